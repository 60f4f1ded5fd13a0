/*
 * Shows the booking-success screen, and its one button moves on to the order list, closing this
 * screen so Back does not return here.
 */
package com.welnelio.travelsky.dinner.model;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.shareModule.BaseActivity;

public class DinnerOrderSuccess extends BaseActivity {
	String orderNo;
	TextView DinnerOrderDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dinner_order_success);
		initTopBar();
		initTitleText("预订成功");
		orderNo = getIntent().getStringExtra("orderNo");
		DinnerOrderDetail = (TextView) findViewById(R.id.BtnDinnerOrderDetailSuccesssss);
		DinnerOrderDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 打开订单列表
				if (orderNo != null) {
					// The tap does nothing unless the launching intent carried an orderNo, though
					// the number itself is not passed on.
					Intent i = new Intent(DinnerOrderSuccess.this,
							DinnerOrderList.class);
					startActivity(i);
					finish();
				}
			}
		});
	}
}
