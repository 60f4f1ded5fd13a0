/*
 * A process-wide helper builds and shows the app's common dialogs and toasts: confirm alerts,
 * reminder dialogs, single and multi choice pickers, an animated loading dialog and a plain
 * progress dialog. Each show method creates a new dialog from the given context and shows it at
 * once. The loading and progress dialogs are kept in fields so they can be closed later through
 * dismissLoadingDialog or dismissProgressDialog. Every caller shares those fields, so showing a
 * second loading or progress dialog replaces the stored reference, and the earlier dialog can no
 * longer be dismissed from here.
 */
package com.welnelio.travelsky.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.welnelio.travelsky.R;

public class DialogBuilder {

	/**
	 * These are the switch keys for CreateProgressDialog: 0 shows only a message, and 1 also sets
	 * a title.
	 */
	private static final int loadingDialogNoTitle = 0;
	private static final int loadingDialogTitle = 1;
	/**
	 * Holds the loading dialog shown most recently. Every showLoadingDialog variant sets it, and
	 * dismissLoadingDialog clears it.
	 */
	private DialogLoading loading;
	private AlertDialog.Builder abuilder;
	private AlertDialog alert;
	/**
	 * Holds the latest progress dialog from CreateProgressDialog. It is cleared on dismiss, or
	 * when the back key closes a dialog created with isEx.
	 */
	private ProgressDialog mDialog;
	private DialogMultiSelect multiSelect;
	private DialogSingleSelect singleSelect;
	
	private DialogRemind remind;
	private DialogRemind.Builder rBuilder;
	
	private DialogBuilder(){}
	
	/**
	 * This is the holder idiom: the JVM initializes this nested class, and so creates the single
	 * instance, on the first getInstance call. Class initialization makes that creation thread
	 * safe.
	 */
	private static class DialogBuilderInstance{
		private static final DialogBuilder instance=new DialogBuilder();
	}
	
	public static DialogBuilder getInstance(){
		return DialogBuilderInstance.instance;
	}
	
	public void dismissLoadingDialog(){
		
		// Any exception from dismissing is swallowed, and the field is cleared only after dismiss
		// returns.
		try {
			if(loading!=null){
				loading.dismiss();
				loading=null;
			}
		} catch (Exception e) {
			
		}
				
	}
	
	public void showMultiSelectDialog(Context context,String hint,String[] itmes,DialogMultiSelect.OnClickCallBack back){
		multiSelect=new DialogMultiSelect(context, hint, itmes, back);
		multiSelect.show();		
	}
	
	/**
	 * preSelect is passed to the picker unchanged.
	 */
	public void showMultiSelectDialog(Context context,String hint,String[] itmes,String preSelect,DialogMultiSelect.OnClickCallBack back){
		multiSelect=new DialogMultiSelect(context, hint, itmes, preSelect, back);
		multiSelect.show();		
	}
	
	public void showSingleSelectDialog(Context context,String hint,String[] itmes,DialogSingleSelect.OnClickCallBack back){
		singleSelect=new DialogSingleSelect(context, hint, itmes, back);
		singleSelect.show();		
	}
	
	public void showSingleSelectDialog(Context context,String hint,String[] itmes,String preSelect,DialogSingleSelect.OnClickCallBack back){
		singleSelect=new DialogSingleSelect(context, hint, itmes, preSelect, back);
		singleSelect.show();		
	}
	
	/**
	 * Builds a cancelable reminder with a single confirm button that only dismisses it. The title
	 * comes from the dialog_tips string.
	 */
	public void showOKRemindDialog(Context context,String msg){
		rBuilder=new DialogRemind.Builder(context);
		rBuilder.setCancelable(true);
		rBuilder.setTitle(context.getString(R.string.dialog_tips));
		rBuilder.setMessage(msg);
		rBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		rBuilder.show();
	}
	
	/**
	 * Same as the form above, but the caller chooses whether the reminder is cancelable.
	 */
	public void showOKRemindDialog(Context context,Boolean isCancelable,String msg){
		rBuilder=new DialogRemind.Builder(context);
		rBuilder.setCancelable(isCancelable);
		rBuilder.setTitle(context.getString(R.string.dialog_tips));
		rBuilder.setMessage(msg);
		rBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		rBuilder.show();
	}
	
	/**
	 * Cancelable is forced to false here, unlike the two-argument form, and the given listener
	 * replaces the default handler that dismisses.
	 */
	public void showOKRemindDialog(Context context,String msg,DialogInterface.OnClickListener listener){
		rBuilder=new DialogRemind.Builder(context);
		rBuilder.setCancelable(false);
		rBuilder.setTitle(context.getString(R.string.dialog_tips));
		rBuilder.setMessage(msg);
		rBuilder.setPositiveButton("确定", listener);
		
		rBuilder.show();
	}
	
	public void showOKRemindDialog(Context context,Boolean isCancelable,String msg,DialogInterface.OnClickListener listener){
		rBuilder=new DialogRemind.Builder(context);
		rBuilder.setCancelable(isCancelable);
		rBuilder.setTitle(context.getString(R.string.dialog_tips));
		rBuilder.setMessage(msg);
		rBuilder.setPositiveButton("确定", listener);
		
		rBuilder.show();
	}
	
	/**
	 * Uses empty title text and the normal hint list. Because it is cancelable, the back key
	 * closes it without any listener. The stored reference still points to it until
	 * dismissLoadingDialog runs.
	 */
	public void showLoadingDialog(Context c){
		loading = null;
		loading = DialogLoading.show(c, "", "", true);
		loading.setCancelable(true);
	}
	
	/**
	 * callType selects the DialogLoading hint list, for example DialogLoading.TYPE_HOTEL.
	 */
	public void showLoadingDialog(Context c,int callType){
		
		loading = null;
		loading = DialogLoading.show(c, "", "", true,callType);
		loading.setCancelable(true);
	}
	
	
	/**
	 * 取消时调用c.onBackPressed()
	 * @param c
	 * @param callType
	 */
	public void showLoadingDialogBk(final Context c,int callType){
		
		loading = null;
		loading = DialogLoading.show(c, "", "", true,callType);
		loading.setCancelable(true);
	    // Cancelling, for example with the back key, also backs out of the screen. The cast needs
	    // c to be an Activity, and a failed cast or callback is only logged.
	    loading.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				try {
					dialog.dismiss();
					((Activity) c).onBackPressed();
				} catch (Exception e) {
					Log.d("ERROR", "DialogBuilder.showLoadingDialogBk(...).new OnCancelListener() {...}_onCancel(dialog) "+e);
				}
				
			}
		});
		
	}
	
	
	
	/**
	 * 取消时结束掉当前页面c.finish()
	 * @param c
	 * @param callType
	 */
	public void showLoadingDialogEx(final Context c,int callType){
		
		loading = null;
		loading = DialogLoading.show(c, "", "", true,callType);
		loading.setCancelable(true);
	    // Works like the Bk variant, but cancelling finishes the activity directly instead of
	    // going through onBackPressed.
	    loading.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				try {
					dialog.dismiss();
					((Activity) c).finish();
				} catch (Exception e) {
					Log.d("ERROR", "DialogBuilder.showLoadingDialogEx(...).new OnCancelListener() {...}_onCancel(dialog) "+e);
				}
				
			}
		});
		
	}
	
	public void showOKAlertDialog(Context context, String title, String content){
		abuilder=new AlertDialog.Builder(context);
		abuilder.setTitle(title);
		abuilder.setMessage(content);
		abuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		abuilder.create().show();
	}
	
	/**
	 * The listener replaces the default confirm handler, which only dismisses.
	 */
	public void showOKAlertDialog(Context context, String title, String content, DialogInterface.OnClickListener listener){
		abuilder=new AlertDialog.Builder(context);
		abuilder.setTitle(title);
		abuilder.setMessage(content);
		abuilder.setPositiveButton("确定", listener);
		abuilder.create().show();
	}
	
	/**
	 * The back and search keys cannot close this alert. setCancelable(false) and a key listener
	 * that consumes both keys leave the confirm button as the only way out.
	 */
	public void showOKAlertDialogEX(Context context, String title, String content, DialogInterface.OnClickListener listener){
		abuilder=new AlertDialog.Builder(context);
		abuilder.setTitle(title);
		abuilder.setMessage(content);
		abuilder.setPositiveButton("确定", listener);
		abuilder.setCancelable(false);
		abuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returning true marks these keys as handled, so the dialog's default handling
				// never sees them. Other keys return false and are processed normally.
				if(keyCode==KeyEvent.KEYCODE_BACK
						||keyCode==KeyEvent.KEYCODE_SEARCH){
					
					return true;
				}
				return false;
			}
		});
		abuilder.create().show();
	}
	
	public void showOKCancelAlertDialog(Context context, String title, String content,
			DialogInterface.OnClickListener OKButtonOnClickListener){
		abuilder=new AlertDialog.Builder(context);
		abuilder.setTitle(title);
		abuilder.setMessage(content);
		abuilder.setPositiveButton("确定", OKButtonOnClickListener);
		// The cancel button only dismisses, and OKButtonOnClickListener decides what confirm does.
		abuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		abuilder.create().show();
	}
	
	/**
	 * 
	  * Description 自定义按钮文字AlertDialog
	  * @param context
	  * @param title
	  * @param content
	  * @param LeftBtnOnClickListener
	 */
	public void showCustomButtonAlertDialog(Context context, String title, String content,
			String LeftBtnString, DialogInterface.OnClickListener LeftBtnOnClickListener,
			String RightBtnString, DialogInterface.OnClickListener RightBtnOnClickListener){
		abuilder=new AlertDialog.Builder(context);
		abuilder.setTitle(title);
		abuilder.setMessage(content);
		// The left text and listener go in the positive button slot, and the right ones go in the
		// negative slot.
		abuilder.setPositiveButton(LeftBtnString, LeftBtnOnClickListener);
		abuilder.setNegativeButton(RightBtnString, RightBtnOnClickListener);
		abuilder.create().show();
	}
	
	public AlertDialog showAlertDialogSingleChoice(Context c , String title, String[] items, DialogInterface.OnClickListener listener){
		alert = null;
		// Item 0 starts checked, and the listener receives the index that was tapped. Tapping an
		// item does not close a single choice dialog, so the dialog is returned and also stored in
		// alert.
		alert = new AlertDialog.Builder(c).setTitle(title).setSingleChoiceItems(items, 0, listener).show();
		return alert;
	}
	
	public void dismissProgressDialog() {
		try {
			// Only a dialog that is showing gets dismissed and cleared, so a hidden one keeps its
			// reference. Exceptions are logged, not thrown.
			if (mDialog.isShowing()) {
				mDialog.dismiss();
				mDialog = null;
			}
		} catch (Exception e) {
			Log.e("ERROR","UtiDialogsFactory.DismissProgressDialog()", e);
		}
	}
	
	public void showToastInfoShort(Context context, String string) {
		Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
	}
	
	public void showToastInfoLong(Context context, String string) {
		Toast.makeText(context, string, Toast.LENGTH_LONG).show();
	}
	
	public void showProgressDialogNoTitle( Context context,String message) {
		CreateProgressDialog( context,loadingDialogNoTitle, message, null,false);
	}
	
	/**
	 * redirect becomes the dialog title through the loadingDialogTitle branch.
	 */
	public void showProgressDialog(Context context, String message,String redirect) {
		CreateProgressDialog( context,loadingDialogTitle, message, redirect,false);
	}
	
	/**
	 * 
	  * Description 按返回键时结束当前页面
	  * @param context
	  * @param message
	 */
	public void showProgressDialogNoTitleEX( final Context context,String message) {
		// With isEx true, the back key handler runs, and it casts context to Activity to finish
		// it.
		CreateProgressDialog( context,loadingDialogNoTitle, message, null,true);
	}

	protected void CreateProgressDialog(final Context context, int id, String message,
			String title,boolean isEx) {
		mDialog = new ProgressDialog(context);
		// The dialog cannot be cancelled by a tap outside it. Without the isEx key handler, the
		// back key simply cancels it.
		mDialog.setCancelable(true);
		mDialog.setIndeterminate(true);
		mDialog.setCanceledOnTouchOutside(false);
		// An id other than these two constants leaves both title and message unset.
		switch (id) {
			// loading
			case loadingDialogNoTitle:
				mDialog.setMessage(message);
				mDialog.setIndeterminate(true);
				break;
			case loadingDialogTitle:
				mDialog.setTitle(title);
				mDialog.setMessage(message);
				break;
		}
		
		if(isEx){
			mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					boolean result=false;
					// Back closes the dialog, finishes the activity and clears the shared field.
					// Returning true stops the default cancel from also running. Search is
					// swallowed, and other keys fall through.
					if(keyCode==KeyEvent.KEYCODE_BACK){
						dialog.dismiss();
						((Activity) context).finish();
						mDialog=null;
						result=true;
					}else if(keyCode==KeyEvent.KEYCODE_SEARCH){
						
						result=true;
					}
					return result;
				}
			});
		}
		mDialog.show();
	}

}
