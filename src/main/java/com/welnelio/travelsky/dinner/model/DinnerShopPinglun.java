/*
 * Lists a restaurant's comments. getPinlunList shows a cancelable loading dialog, and cancelling
 * it backs out of the screen. It fetches comments on a background thread only when none are held
 * yet, then on the UI thread dismisses the dialog and calls setListView. When there are comments,
 * the adapter, reading the shared result list, shows each with a masked phone number, time,
 * indented text and a star image from its score.
 */
package com.welnelio.travelsky.dinner.model;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dinner.http.DinnerAccessor;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.util.ImageLoader;

import java.util.ArrayList;

public class DinnerShopPinglun extends BaseActivity {
	private DialogLoading mPd = null;
	private TextView mTvZanwu;
	private ListView pinlunListView;
	/**
	 * Starts as an empty list so the size check in getPinlunList triggers the first fetch.
	 */
	private ArrayList<DinnerPinlun> result = new ArrayList<DinnerPinlun>();
	String restaurantId;
	PinlunListAdapter pinlunListAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dinner_shoppinglun);
		initTopBar();
		initTitleText("餐厅评论");

		mTvZanwu = (TextView) findViewById(R.id.dinner_shop_pinglun_zanwu);
		pinlunListView = (ListView) findViewById(R.id.dinner_shop_pinglun_list);

		restaurantId = getIntent().getStringExtra("restaurantId");

		getPinlunList();
	}

	private void getPinlunList() {
		try {
			if (mPd != null) {
				mPd.dismiss();
			}
			mPd = DialogLoading.show(this, "请稍候", "数据加载中...",
					DialogLoading.TYPE_DINNER);
			mPd.setCancelable(true);
			mPd.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					onBackPressed();
				}
			});
		} catch (Exception e) {
		}
		new Thread() {
			public void run() {
				try {
					// The fetch runs only while result is empty, so a later call reuses data
					// already loaded; on an exception result keeps its previous content.
					if (result.size()==0) {
						result = DinnerAccessor.getDinnerPinlunList(
								DinnerShopPinglun.this, restaurantId);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The UI update is posted even after a failure so the dialog is always dismissed.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mPd != null) {
							mPd.dismiss();
						}
						setListView();
					}
				});
			}
		}.start();
	}

	private void setListView() {
		// With no comments, the empty-list label keeps the visibility the layout gives it and no
		// adapter is attached.
		if (result == null || result.size() == 0) {
		} else {
			mTvZanwu.setVisibility(View.GONE);
			showList();
		}
	}

	private void showList() {
		pinlunListAdapter = new PinlunListAdapter(this);
		pinlunListView.setAdapter(pinlunListAdapter);
	}

	/**
	 * Only 11-character values are masked, e.g. "13812345678" becomes "138****5678"; other lengths
	 * are returned unchanged.
	 */
	private String convertTel(String tel) {
		String result = tel;
		if (tel.length() == 11) {
			StringBuilder builder = new StringBuilder(tel.substring(0, 3))
					.append("****").append(
							tel.substring(tel.length() - 4, tel.length()));
			result = builder.toString();
		}
		return result;
	}

	/**
	 * 评论列表适配器
	 */
	private class PinlunListAdapter extends BaseAdapter {

		private LayoutInflater mInflater = null;

		public PinlunListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			new ImageLoader(context);
		}

		@Override
		public int getCount() {
			// The adapter is created only after setListView has checked that result is non-null
			// and non-empty.
			return result.size();
		}

		@Override
		public Object getItem(int position) {
			return result.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.dinner_shop_pinglun_item, null);
				holder = new ViewHolder();
				holder.tel = (TextView) convertView
						.findViewById(R.id.txtTel);
				holder.time = (TextView) convertView
						.findViewById(R.id.dinner_shop_pinglun_item_time);
				holder.star = (ImageView) convertView
						.findViewById(R.id.dinner_shop_pinglun_item_star);
				holder.content = (TextView) convertView
						.findViewById(R.id.dinner_shop_item_pinglun);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			DinnerPinlun item = result.get(position);
			holder.time.setText(StringUtil.parseString(item.gettime()));
			// Two leading spaces indent each comment's text.
			holder.content.setText("  "
					+ StringUtil.parseString(item.getcontent()));
			holder.tel.setText(convertTel(item.gettel()));
			if (!StringUtil.isEmpty(item.getscore())) {
				// The score is trimmed before parsing; 0 through 4 map to one through five stars,
				// and any other value, or an empty score, leaves the star image as it was.
				int score = Integer.parseInt(item.getscore().trim());
				switch (score) {
				case 0:
					holder.star.setImageResource(R.drawable.ico_1star);
					break;
				case 1:
					holder.star.setImageResource(R.drawable.ico_2star);
					break;
				case 2:
					holder.star.setImageResource(R.drawable.ico_3star);
					break;
				case 3:
					holder.star.setImageResource(R.drawable.ico_4star);
					break;
				case 4:
					holder.star.setImageResource(R.drawable.ico_5star);
					break;
				default:
					break;
				}
			}

			return convertView;
		}
	}

	/**
	 * Caches the four row views found once per inflated row, so recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView time;
		TextView tel;
		TextView content;
		ImageView star;
	}

}
