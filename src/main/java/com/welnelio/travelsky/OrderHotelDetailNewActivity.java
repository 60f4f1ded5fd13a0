/*
 * Shows one hotel order passed in its intent under a fixed title, filling the fields only from
 * that extra.
 */
package com.welnelio.travelsky;

import android.os.Bundle;
import android.widget.TextView;

import com.welnelio.travelsky.model.OrderHotelItem;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.util.Constants;

/**
 * One hotel order of the older order list: hotel, stay date, price and status of the
 * "OrderHotelItem" extra.
 */
public class OrderHotelDetailNewActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before any view lookup, which would find nothing without it.
		setContentView(R.layout.order_hotel_detail_new);
		initTopBar();
		initTitleText("订单详情");
		OrderHotelItem item = (OrderHotelItem) getIntent().getSerializableExtra("OrderHotelItem");
		// Without the extra, the text fields stay as the layout defines them.
		if (item != null) {
			((TextView) findViewById(R.id.TvHotel)).setText(item.getHotelName());
			((TextView) findViewById(R.id.TvDate)).setText("入住日期 : " + item.getOrderBeginDate());
			((TextView) findViewById(R.id.TvPrice)).setText("￥" + item.getOrderPrice());
			((TextView) findViewById(R.id.TvStatus)).setText(Constants.HOTEL_ORDER_STATUS.get(item.getOrderStatus()));
		}
	}
}
