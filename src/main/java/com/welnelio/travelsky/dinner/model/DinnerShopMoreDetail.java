/*
 * Shows a restaurant's extra details (description, signature dishes, opening hours and phone) from
 * a RestaurantDetailInfo passed as the serializable extra shop_detail. Without that extra, only
 * the generic title is shown.
 */
package com.welnelio.travelsky.dinner.model;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dinner.utils.RestaurantDetailInfo;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.utils.StringUtil;

public class DinnerShopMoreDetail extends BaseActivity {

	private TextView txtDesc;
	private TextView txtSpecialty;
	private TextView txtTime;
	private TextView txtPhone;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dinner_shop_more_details);
		initTopBar();
		initTitleText("店家信息");

		RestaurantDetailInfo mDetailInfo = (RestaurantDetailInfo) getIntent().getSerializableExtra(
				"shop_detail");
		// Without the extra, the text views are never filled and keep their layout text.
		if (mDetailInfo != null)
			initData(mDetailInfo);
	}

	private void initData(RestaurantDetailInfo detail) {
		// Replaces the generic title set in onCreate with the shop's name.
		initTitleText(detail.getname(), 16);

		txtDesc = (TextView) findViewById(R.id.txtDesc);
		txtSpecialty = (TextView) findViewById(R.id.txtSpecialty);
		txtTime = (TextView) findViewById(R.id.txtTime);
		txtPhone = (TextView) findViewById(R.id.txtPhone);

		// Each field is written only when StringUtil.isEmpty says it is not empty, so blank values
		// leave the layout's default text in place.
		if (!StringUtil.isEmpty(detail.getintroduce())) {
			txtDesc.setText(detail.getintroduce()); // 店家描述
		}
		if (!StringUtil.isEmpty(detail.getminorCuisine())) {
			txtSpecialty.setText(detail.getminorCuisine()); // 招牌菜
		}
		if (!StringUtil.isEmpty(detail.getbusinessTime())) {
			txtTime.setText(detail.getbusinessTime()); // 营业时间
		}
		if (!StringUtil.isEmpty(detail.getbookTel())) {
			txtPhone.setText(detail.getbookTel()); // 餐厅电话
		}
	}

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
}
