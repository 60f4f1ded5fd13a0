/*
 * Collects a restaurant review with four star ratings and free text, then submits it off the UI
 * thread. onCreate takes the shop name, restaurant id, order number and mobile from the launching
 * intent before initView wires the submit button. The button checks each rating and then the text
 * in turn, stopping at the first missing one with a shake and a toast. Once all are present it
 * fills a DinnerPinlun and starts addComment, which sends it through DinnerAccessor and opens the
 * restaurant's comment list on success, or shows a failure toast on the UI thread.
 */
package com.welnelio.travelsky.dinner.model;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dinner.http.DinnerAccessor;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.utils.StringUtil;

public class DinnerAddComment extends BaseActivity {

	private TextView txtShopName;
	private RatingBar rateTotal,rateTaste, rateService, rateEnvironment;
	private EditText txtContent;
	private LinearLayout submitComment;
	
	/**
	 * Built fresh on each valid submit and read by the addComment thread; it stays null until the
	 * first submit passes validation.
	 */
	private DinnerPinlun model = null;
	
	private String restaurantId = null;
	private String orderNo = null;
	private String mobile = null;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dinner_shop_add_comment);
		
		initTopBar();
		initTitleText("添加评论");
		
		txtShopName = (TextView) findViewById(R.id.txtShopName);
		txtShopName.setText(getIntent().getStringExtra("shopName"));
		restaurantId = getIntent().getStringExtra("restaurantId");
		orderNo = getIntent().getStringExtra("orderNo");
		mobile = getIntent().getStringExtra("mobile");
		
		initView();
	}

	private void initView() {
		rateTotal = (RatingBar) findViewById(R.id.rateTotal);
		rateTaste = (RatingBar) findViewById(R.id.rateTaste);
		rateService = (RatingBar) findViewById(R.id.rateService);
		rateEnvironment = (RatingBar) findViewById(R.id.rateEnvironment);
		txtContent = (EditText) findViewById(R.id.txtContent);
		submitComment = (LinearLayout) findViewById(R.id.submitComment);
		submitComment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Animation shake = AnimationUtils
						.loadAnimation(DinnerAddComment.this, R.anim.shake);
				// Checks run in on-screen order and only the first failing field is flagged, so a
				// user with several gaps fixes them one press at a time.
				if (rateTotal.getRating() <= 0) {
					rateTotal.requestFocus();
					rateTotal.startAnimation(shake);
					Toast.makeText(DinnerAddComment.this, "请选择总评分",
							Toast.LENGTH_SHORT).show();
				} else if (rateTaste.getRating() <= 0) {
					rateTaste.requestFocus();
					rateTaste.startAnimation(shake);
					Toast.makeText(DinnerAddComment.this, "请选择口味评分",
							Toast.LENGTH_SHORT).show();
				} else if (rateService.getRating() <= 0) {
					rateService.requestFocus();
					rateService.startAnimation(shake);
					Toast.makeText(DinnerAddComment.this, "请选择服务评分",
							Toast.LENGTH_SHORT).show();
				} else if (rateEnvironment.getRating() <= 0) {
					rateEnvironment.requestFocus();
					rateEnvironment.startAnimation(shake);
					Toast.makeText(DinnerAddComment.this, "请选择环境评分",
							Toast.LENGTH_SHORT).show();
				} else if (StringUtil.isEmpty(txtContent.getText().toString())) {
					txtContent.requestFocus();
					txtContent.startAnimation(shake);
					Toast.makeText(DinnerAddComment.this, "请录入评价内容",
							Toast.LENGTH_SHORT).show();
				} else {
					model = new DinnerPinlun();
					model.setrestaurantId(restaurantId);
					// 评分提交时减1
					model.setscore(String.valueOf(((int) rateTotal.getRating())-1));
					model.settaste(String.valueOf(((int) rateTaste.getRating())-1));// 口味评分
					model.setservice(String.valueOf(((int) rateService.getRating())-1));// 服务评分
					model.setenvironment(String.valueOf(((int) rateEnvironment.getRating())-1));// 环境评分
					model.setcontent(txtContent.getText().toString());
					model.setsource("2");
					model.settel(mobile);
					// The network call runs on its own thread; each valid press starts another one
					// that reads the current model.
					new addComment().start();
				}

			}
		});

	}

	private class addComment extends Thread {
		@Override
		public void run() {
			try {
				// If the thread runs without a built model, nothing is sent.
				if (model != null) {
					boolean result = DinnerAccessor.addComment(
							DinnerAddComment.this, model);
					if (result) {
						Intent it = new Intent(DinnerAddComment.this,DinnerShopPinglun.class);
						if(restaurantId!=null){
							it.putExtra("restaurantId", restaurantId);
						}
						DinnerAddComment.this.startActivity(it);
					} else {
						// This thread is not the UI thread, so the failure toast is posted to the
						// UI thread through runOnUiThread.
						DinnerAddComment.this.runOnUiThread(new Runnable(){
							@Override
							public void run() {
								Toast.makeText(DinnerAddComment.this, "抱歉，提交失败，请稍后再试",Toast.LENGTH_SHORT).show();
							}
							
						});
						
					}
				}
			} catch (Exception e) {
				// Exceptions from the submit are only printed; the user then sees neither the
				// comment list nor the failure toast.
				e.printStackTrace();
			}
		}
	}
}
