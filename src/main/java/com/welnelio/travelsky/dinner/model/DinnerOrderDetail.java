/*
 * Shows one dinner booking, looked up by the order number passed in the intent, and lets the user
 * cancel it or open the comment screen. Loading and cancelling each show a cancellable progress
 * dialog, run the network call on a new thread after a two-second pause, then return to the UI
 * thread to update views. The loaded order, the similar-restaurant list and the cancel result are
 * fields written by the worker thread and read in that UI callback. A successful cancel reruns the
 * whole load so the new status and buttons appear.
 */
package com.welnelio.travelsky.dinner.model;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dinner.http.DinnerAccessor;
import com.welnelio.travelsky.dinner.utils.LeisiCanting;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.util.ImageLoader;

import java.util.ArrayList;

/**
 * 订餐-订单详情
 */
public class DinnerOrderDetail extends BaseActivity {
	ImageLoader imageLoader;
	String orderNo;
	
	ImageView imgV;
	TextView yudingrenV;
	TextView yudingTelV;
	TextView yongcanTimeV;
	TextView yongcanRenshuV;
	TextView yongcanZhuoshuV;
	TextView baojianV;
	TextView beizhuV;
	TextView orderNoV;
	TextView cantingNameV;
	TextView custNameV;
	TextView xiadanriqiV;
	TextView dingdanZhuangtai;
	TextView cancelButton;
	TextView btnAddComment;
	ImageView img1,img2;
	TextView tx1,tx2;
	
	private DialogLoading mPd = null;
	DinnerOrder dinnerOder = null;
	
	/**
	 * Written by the cancel thread and read in its UI callback; it is assigned only when both
	 * orderNo and the booking phone are non-empty.
	 */
	private boolean isCancelOpSuccessed = false;
	private String bookTel;
	
	ArrayList<LeisiCanting> leisiCantingList = new ArrayList<LeisiCanting>();
	/**
	 * Set once the similar-restaurant row is filled, so reloads after a cancel skip redrawing it.
	 */
	private boolean isLeisiCantingUpdated = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dinner_oder_detail);
		this.initTopBar();
		this.initTitleText("订餐订单详情");
		
		// The order number comes from the "orderNo" extra; if it is missing the loader skips the
		// request and updateView leaves the layout as it is.
		orderNo = getIntent().getStringExtra("orderNo");
		imageLoader=new ImageLoader(this);
		
		// Views must be bound before the load starts, because the UI callback writes straight into
		// these fields.
		intView();
		fillData_RefreshView();
	}
	
	private void upgateLeisiCantingView() {
		// An empty list returns without setting the updated flag, so the next reload tries again.
		if(leisiCantingList.size() == 0)
			return;
		img1 = (ImageView) findViewById(R.id.dinner_leisicanting_img1);
		img2 = (ImageView) findViewById(R.id.dinner_leisicanting_img2);
		tx1 = (TextView) findViewById(R.id.dinner_leisicanting_tx1);
		tx2 = (TextView) findViewById(R.id.dinner_leisicanting_tx2);
		// j counts only entries that have an image, so the rest are skipped: for URLs [empty, A,
		// B, C] slot 1 gets A, slot 2 gets B and C is never used.
		int j = 0;
		for (int i = 0; i < leisiCantingList.size(); i++) {
			String imgurl = leisiCantingList.get(i).getimgUrl();
			if (!isEmpty(imgurl)) {
				j++;
				if (j == 1) {
					img1.setTag(imgurl);
					imageLoader.DisplayImage(imgurl, img1);
					tx1.setText(leisiCantingList.get(i).getname());
				}
				if (j == 2) {
					img2.setTag(imgurl);
					imageLoader.DisplayImage(imgurl, img2);
					tx2.setText(leisiCantingList.get(i).getname());
				}
				if (j == 2) {
					break;
				}
			}
		}
		isLeisiCantingUpdated = true;
	}

	private void fillData_RefreshView() {
		try {
			// A dialog left from an earlier load or cancel is closed first so only one is on
			// screen.
			if (mPd != null)
				mPd.dismiss();
			mPd = DialogLoading.show(DinnerOrderDetail.this, "请稍后",
					"数据加载中...", DialogLoading.TYPE_DINNER);
			mPd.setCancelable(true);

			// Cancelling the loading dialog leaves the screen instead of just hiding the dialog.
			mPd.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					DinnerOrderDetail.this.onBackPressed();
				}
			});
		} catch (Exception e) {
		}
		// 加载数据的线程
		new Thread() {
			public void run() {
				try {
					// Results therefore arrive no sooner than two seconds after the dialog
					// appears.
					Thread.sleep(2000);
					if(!isEmpty(orderNo))
						dinnerOder = DinnerAccessor.getDinnerOrder(DinnerOrderDetail.this, orderNo.trim());
					// Similar restaurants are fetched only while the list is still empty and the
					// order has loaded, because the request needs its restaurantId.
					if(leisiCantingList.size() == 0 && dinnerOder != null)
						leisiCantingList = DinnerAccessor.getLeisiCanting(DinnerOrderDetail.this, dinnerOder.getrestaurantId());
				} catch (Exception e) {
					e.printStackTrace(); 
				}

				// Views may only be touched on the main thread, so results are applied from here
				// even when a request threw.
				runOnUiThread(new Runnable() {
					public void run() {
						if (mPd != null)
							mPd.dismiss();
						updateView();
						if(!isLeisiCantingUpdated)
							upgateLeisiCantingView();
					}
				});
			}
		}.start();

	}

	private void updateView() {

		if (dinnerOder != null) {
			orderNoV.setText("订单号："+StringUtil.parseString(dinnerOder.getbookId()));
			String imgurl=dinnerOder.getimgUrl();
			if (!isEmpty(imgurl)) {
				imgV.setTag(imgurl);
				imageLoader.DisplayImage(imgurl, imgV);
			} else {
				imgV.setImageResource(R.drawable.no_pic);
			}
			cantingNameV.setText(StringUtil.parseString(dinnerOder.getrestaurantName()));			
			custNameV.setText(StringUtil.parseString(dinnerOder.getcustName()));
			xiadanriqiV.setText(StringUtil.parseString(dinnerOder.getinsertTime()));
			dingdanZhuangtai.setText(StringUtil.parseString(dinnerOder.getstatusName()));
			yudingrenV.setText(StringUtil.parseString(dinnerOder.getcustName()));
			yudingTelV.setText(StringUtil.parseString(dinnerOder.getcustTel()));
			yongcanTimeV.setText(StringUtil.parseString(dinnerOder.getbookTime()));
			// Units are appended as text: personNum "4" and deskNum "1" show as "4人" and "1桌".
			yongcanRenshuV.setText(StringUtil.parseString(dinnerOder.getpersonNum())+"人");
			yongcanZhuoshuV.setText(StringUtil.parseString(dinnerOder.getdeskNum())+"桌");
			baojianV.setText(StringUtil.parseString(dinnerOder.getmealEnvironmentName()));
			beizhuV.setText(StringUtil.parseString(dinnerOder.getremark()));
			
			// For example status "2" shows both buttons, "1" shows only the cancel button, and any
			// other value hides both.
			String orderStatu = StringUtil.parseString(dinnerOder.getstatus());

			// 状态1、2、3可取消，状态2、3可评价
			if((orderStatu.equals("1") || orderStatu.equals("2") || orderStatu.equals("3"))){
				cancelButton.setVisibility(View.VISIBLE);
			}
			else
				cancelButton.setVisibility(View.GONE);
			
			if((orderStatu.equals("2") || orderStatu.equals("3"))){
				btnAddComment.setVisibility(View.VISIBLE);
			}
			else
				btnAddComment.setVisibility(View.GONE);
		}
	}
	private void intView(){
		orderNoV = (TextView) findViewById(R.id.dinner_detail_orderNo);
		imgV = (ImageView) findViewById(R.id.dinner_detail_img);
		cantingNameV = (TextView) findViewById(R.id.dinner_detail_jiudian_name);
		custNameV = (TextView) findViewById(R.id.dinner_detail_customName);
		xiadanriqiV = (TextView) findViewById(R.id.dinner_detail_xidantime);
		dingdanZhuangtai = (TextView) findViewById(R.id.dinner_detail_order_state);
		yudingrenV = (TextView) findViewById(R.id.dinner_detail_yudingrens);
		yudingTelV = (TextView) findViewById(R.id.dinner_detail_yudingdianhuas);
		yongcanTimeV = (TextView) findViewById(R.id.dinner_detail_yongcanshijians);
		yongcanRenshuV = (TextView) findViewById(R.id.dinner_detail_yongcanrenshuss);
		yongcanZhuoshuV = (TextView) findViewById(R.id.dinner_detail_yongcanzhuoshuss);
		baojianV = (TextView) findViewById(R.id.dinner_detail_baojianss);
		beizhuV = (TextView) findViewById(R.id.dinner_detail_beizhuss);
		
		cancelButton = (TextView) findViewById(R.id.Btn_DinnerDetail_Cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		
		btnAddComment = (TextView) findViewById(R.id.Btn_Add_Comment);
		btnAddComment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(DinnerOrderDetail.this,DinnerAddComment.class);
				it.putExtra("orderNo", orderNo);
				// Restaurant id, name and phone are passed only once the order has loaded; orderNo
				// is passed either way.
				if(dinnerOder!=null){
					it.putExtra("restaurantId",dinnerOder.getrestaurantId());
					it.putExtra("shopName", dinnerOder.getrestaurantName());
					it.putExtra("mobile", dinnerOder.getcustTel());
				}
				startActivity(it);
			}
		});
	}

	private void cancel() {

		try {
			if (mPd != null)
				mPd.dismiss();
			mPd = DialogLoading.show(DinnerOrderDetail.this, "请稍后",
					"数据加载中...", DialogLoading.TYPE_DINNER);
			mPd.setCancelable(true);

			mPd.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					DinnerOrderDetail.this.onBackPressed();
				}
			});
		} catch (Exception e) {
		}
		// 取消订单的线程
		new Thread() {
			public void run() {
				try {
					Thread.sleep(2000);
					// If the order never loaded, this throws, the catch skips the request and the
					// failure toast follows.
					bookTel = dinnerOder.getcustTel();
					if(!isEmpty(orderNo)&&!isEmpty(bookTel))
					isCancelOpSuccessed = DinnerAccessor.cancelOrder(DinnerOrderDetail.this, orderNo.trim(),bookTel.trim());
				} catch (Exception e) {
					e.printStackTrace();
				}

				runOnUiThread(new Runnable() {
					public void run() {
						
						if (mPd != null)
							mPd.dismiss();
						
						// A successful cancel reloads the order so the new status and button
						// visibility show.
						if(isCancelOpSuccessed){
							Toast.makeText(DinnerOrderDetail.this, "取消预订成功", Toast.LENGTH_SHORT).show();
							fillData_RefreshView();
						}
						else
							Toast.makeText(DinnerOrderDetail.this, "取消失败，请稍后再试", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}.start();
	}
	
	/**
	 * Treats null, zero length and a single space as empty; "  " with two spaces or " a" count as
	 * non-empty.
	 */
	public boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0 || str.equals("")
				|| str.equals(" ") ? true : false;
	}
}
