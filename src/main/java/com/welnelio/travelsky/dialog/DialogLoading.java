/*
 * A loading dialog shows an animated logo, a title line and one hint picked at random from a
 * string array chosen by the dialog type. The type is set at construction and read once in
 * onCreate. The static show helpers build and display the dialog in one call. cancel and dismiss
 * stop the logo animation after closing the window.
 */
package com.welnelio.travelsky.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.shareModule.view.viewflow.LoadingImage;

import java.util.Random;

public class DialogLoading extends Dialog {
	
	public static final int TYPE_NORMAL=1000;//普通的加载(随机提示)
	public static final int TYPE_HOTEL=1001;//酒店(随机提示)
	public static final int TYPE_TICKET=1002;//机票(随机提示)
	public static final int TYPE_FLIGHT_STATE=1003;//航班状态(随机提示)
	public static final int TYPE_FLIGHT_CHECKIN=1004;//值机(随机提示)
	public static final int TYPE_TRAIN=1005;//火车票(随机提示)
	public static final int TYPE_ENTERPRISE=1006;//企业管家(随机提示)
	public static final int TYPE_DINNER=1007;//订餐(随机提示)
	public static final int TYPE_DINNER_INTIT=1008;//订餐初始化(随机提示)
	
	/**
	 * Every constructor uses this theme except the one that takes an explicit theme.
	 */
	private static int mStyle=R.style.dialog;
	/**
	 * This default title is replaced by setTitle in the constructors that take a title, and
	 * onCreate copies it into the title view. setTitle(String) is an overload that only stores the
	 * text, so it has to run before onCreate for the text to show.
	 */
	private String mTitle = "Loading...";
	private LoadingImage mLoadingImage;
	private Random r;
	private int dialogType=TYPE_NORMAL;

	public DialogLoading(Context context) {
		super(context, mStyle);
	}
	
	public DialogLoading(Context context, int theme,String strTitle) {
		super(context, theme);
		setTitle(strTitle);
	}
	public DialogLoading(Context context,String strTitle) {
		super(context, mStyle);
		setTitle(strTitle);
	}
	
	public DialogLoading(Context context,String strTitle,int type) {
		super(context, mStyle);
		setTitle(strTitle);
		dialogType=type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.comm_module_loading_dialog);
		TextView title = (TextView) findViewById(R.id.loading_title_text);
		title.setText(mTitle);
		mLoadingImage = (LoadingImage) findViewById(R.id.loading_img);
		mLoadingImage.startLoadingImage(R.drawable.loadinglogo_2);
		
		/**
		 * 创建进度条的时候,进行随机提示
		 */
		
		String[] list=null;
		// Each type maps to its own string array of hints.
		switch (dialogType) {
		case TYPE_NORMAL:
			list=getContext().getResources().getStringArray(R.array.user_note);
			break;
		case TYPE_HOTEL:
			list=getContext().getResources().getStringArray(R.array.user_note_hotel);
			break;
		case TYPE_TICKET:
			list=getContext().getResources().getStringArray(R.array.user_note_ticket);
			break;
		case TYPE_FLIGHT_STATE:
			list=getContext().getResources().getStringArray(R.array.user_note_flightstate);
			break;
		case TYPE_FLIGHT_CHECKIN:
			list=getContext().getResources().getStringArray(R.array.user_note_flightcheckIn);
			break;
		case TYPE_TRAIN:
			list=getContext().getResources().getStringArray(R.array.user_note_train);
			break;
		case TYPE_ENTERPRISE:
			list=getContext().getResources().getStringArray(R.array.user_note_enterprise);
			break;
		case TYPE_DINNER:
			list=getContext().getResources().getStringArray(R.array.dinner_reminds);
			break;
		case TYPE_DINNER_INTIT:
			list=getContext().getResources().getStringArray(R.array.dinner_reminds_init);
			break;
		
		}
		
		r=new Random();
		TextView randText=(TextView) findViewById(R.id.rand_text);
		// nextInt can be negative, so the remainder ranges from -(length-1) to length-1, and
		// Math.abs turns it into a valid index. For example, -7 % 5 is -2, which gives index 2.
		int irand=r.nextInt()%list.length;
		randText.setText(list[Math.abs(irand)]);
		
	}

	public void setTitle(String strTitle) {
		mTitle = strTitle;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void cancel() {
		super.cancel();
		// The animation started in onCreate is stopped here and in dismiss, because either call
		// can close the dialog.
		mLoadingImage.stopLoadingImage();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		mLoadingImage.stopLoadingImage();
	}

	public static DialogLoading show(Context context, String strTitle,
			String msg) {
		// The msg argument is what the title view displays. DialogBuilder passes empty strings,
		// which leaves that line blank.
		DialogLoading dlg = new DialogLoading(context, msg);
		dlg.show();
		return dlg;
	}
	
	
	public static DialogLoading show(Context context, String strTitle,
			String msg,boolean b,int type) {
		// type selects the hint array that onCreate picks from.
		DialogLoading dlg = new DialogLoading(context, msg,type);
		dlg.show();
		return dlg;
	}

	public static DialogLoading show(Context context, String strTitle,
			String msg, boolean b) {
		DialogLoading dlg = new DialogLoading(context, msg);
		dlg.show();
		return dlg;
	}
	
	public static DialogLoading show(Context context, String strTitle,
			String msg, int type) {
		DialogLoading dlg = new DialogLoading(context, msg,type);
		dlg.show();
		return dlg;
	}

}
