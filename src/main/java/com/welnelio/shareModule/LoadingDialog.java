/*
 * Themed loading dialog that shows a title, an animated LoadingImage and one random note. The note
 * is picked from a string array chosen by a type constant. The constructors store the title and
 * type and onCreate reads them, so both must be set before the dialog is first shown. cancel and
 * dismiss stop the animation, and the static show overloads create and show a dialog in one call.
 */
package com.welnelio.shareModule;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.shareModule.view.viewflow.LoadingImage;

import java.util.Random;

public class LoadingDialog extends Dialog
{
	public static final int TYPE_NORMAL = 1000;
	public static final int TYPE_HOTEL = 1001;
	public static final int TYPE_TICKET = 1002;
	public static final int TYPE_FLIGHT_STATE = 1003;
	public static final int TYPE_FLIGHT_CHECKIN = 1004;
	public static final int TYPE_TRAIN = 1005;
	public static final int TYPE_ENTERPRISE = 1006;
	/**
	 * This is the theme used by every constructor except the one that takes an explicit theme.
	 */
	private static int mStyle = R.style.dialog;
	private LoadingImage mLoadingImage;
	
	private Random r;

	private int dialogType = TYPE_NORMAL;
	

	private String mTitle = "Loading...";;

	public LoadingDialog(Context context)
	{
		super(context, mStyle);
	}

	public LoadingDialog(Context context, int theme,String strTitle)
	{
		super(context, theme);
		// This setTitle(String) overload only stores the text. The title view is filled from
		// mTitle in onCreate.
		setTitle(strTitle);
	}
	public LoadingDialog(Context context,String strTitle)
	{
		super(context, mStyle);
		setTitle(strTitle);
	}
	
	public LoadingDialog(Context context,String strTitle,int type)
	{
		super(context, mStyle);
		setTitle(strTitle);
		dialogType = type ;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comm_module_loading_dialog);

		TextView title = (TextView) findViewById(R.id.loading_title_text);
		title.setText(mTitle);
		mLoadingImage = (LoadingImage) findViewById(R.id.loading_img);
		mLoadingImage.startLoadingImage(R.drawable.loadinglogo_2);
		TextView randText = (TextView) findViewById(R.id.rand_text);
		String[] list = (String[]) null;
		// Each type constant selects its own string array of notes.
		switch (dialogType) {
		case TYPE_NORMAL:
			list = getContext().getResources().getStringArray(R.array.user_note);
			break;
		case TYPE_HOTEL:
			list = getContext().getResources().getStringArray(R.array.user_note_hotel);
			break;
		case TYPE_TICKET:
			list = getContext().getResources().getStringArray(R.array.user_note_ticket);
			break;
		case TYPE_FLIGHT_STATE:
			list = getContext().getResources().getStringArray(R.array.user_note_flightstate);
			break;
		case TYPE_FLIGHT_CHECKIN:
			list = getContext().getResources().getStringArray(R.array.user_note_flightcheckIn);
			break;
		case TYPE_TRAIN:
			list = getContext().getResources().getStringArray(R.array.user_note_train);
			break;
		case TYPE_ENTERPRISE:
			list = getContext().getResources().getStringArray(R.array.user_note_enterprise);
			break;
		}
		r = new Random();
		// nextInt can be negative, so the remainder falls between -(length-1) and length-1, and
		// Math.abs brings it into range. For example, -7 % 3 is -1, which gives index 1.
		int irand = r.nextInt() % list.length;
		randText.setText(list[Math.abs(irand)]);
	}

	public void setTitle(String strTitle)
	{
		mTitle = strTitle;
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	public void cancel()
	{
		super.cancel();
		// Stopping the animation here keeps it from running after the dialog is closed.
		mLoadingImage.stopLoadingImage();
	}

	@Override
	public void dismiss()
	{
		super.dismiss();
		mLoadingImage.stopLoadingImage();
	}

	public static LoadingDialog show(Context context,String strTitle,String msg){
		// msg, not strTitle, becomes the text shown in the title view.
		LoadingDialog dlg = new LoadingDialog(context,msg);
		dlg.show();
		return dlg;
	}

	public static LoadingDialog show(Context context,String strTitle,String msg , boolean flag, int type){
		LoadingDialog dlg = new LoadingDialog(context,msg,type);
		dlg.show();
		return dlg;
	}
	
	public static LoadingDialog show(Context context,String strTitle,String msg , boolean flag){
		LoadingDialog dlg = new LoadingDialog(context,msg);
		dlg.show();
		return dlg;
	}
	
	public static LoadingDialog show(Context context,String strTitle,String msg ,int type){
		LoadingDialog dlg = new LoadingDialog(context,msg,type);
		dlg.show();
		return dlg;
	}
	
}
