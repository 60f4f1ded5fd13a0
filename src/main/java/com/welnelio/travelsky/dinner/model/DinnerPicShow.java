/*
 * Shows one food picture under a top bar with its name, taking the URL and name from the launching
 * intent and drawing the image through ImageLoader4Food.
 */
package com.welnelio.travelsky.dinner.model;

import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.util.ImageLoader4Food;

public class DinnerPicShow extends BaseActivity {

	private String imageUrl;
	private String imageName;
	ImageView imageCtrl;
	TextView txtName;
	ImageLoader4Food imageLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FEATURE_NO_TITLE must be requested before setContentView; the activity draws its own top
		// bar instead.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dinner_pic_show);
		initTopBar();
		imageUrl = getIntent().getStringExtra("imageUrl");
		imageName = getIntent().getStringExtra("imageName");
		initTitleText("查看原图");
		txtName = (TextView) findViewById(R.id.txtImageName);
		imageCtrl = (ImageView) findViewById(R.id.dinner_shop_item_pic);

		setPic();
	}

	private void setPic() {
		imageLoader = new ImageLoader4Food(this);
		// Without a URL the image view keeps its layout default; the name is set either way.
		if (!isEmpty(imageUrl)) {
			imageCtrl.setTag(imageUrl);
			imageLoader.DisplayImage(imageUrl, imageCtrl);
		}

		txtName.setText(imageName);
	}

	/**
	 * Same rule as the order list: null, empty or a single space.
	 */
	private boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0 || str.equals("")
				|| str.equals(" ");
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
