/*
 * Shows a restaurant's pictures in a grid, under two tabs that request picture type "1" or "2".
 * Each tab click restyles both tabs, stores the new type and calls getPicList. getPicList shows a
 * modal loading dialog and fetches the list on a background thread into the shared picList field.
 * It then posts message 1 to picHandler, which on the UI thread hides the dialog, toggles the
 * no-pictures tip and attaches a fresh PicListAdapter. The adapter reads picList directly, and
 * tapping a picture opens DinnerPicShow with that image's url and name.
 */
package com.welnelio.travelsky.dinner.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dinner.http.DinnerAccessor;
import com.welnelio.travelsky.dinner.utils.ResImageBean;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.util.ImageLoader4Food;

import java.util.ArrayList;

public class DinnerShopPicLibrary extends BaseActivity {
	private TextView txtNopicsTips;
	GridView gridPic;
	ArrayList<ResImageBean> picList;
	private String restaurantId;
	private DialogLoading mPd = null;
	private String shopName;
	PicListAdapter picListAdapter;
	
	LinearLayout layoutEnvTab;
	LinearLayout layoutRoomTab;
	
	/**
	 * Picture category sent with each fetch: "1" at start and for the environment tab, "2" for the
	 * room tab; the background thread reads it when it runs.
	 */
	private String type="1";
	
	TextView txtEnv;
	TextView txtRoom;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dinner_shop_pic_lib);

		initTopBar();
		// If this extra is absent, getPicList skips the fetch and picList stays null, so the
		// no-pictures tip is shown.
		restaurantId = getIntent().getStringExtra("restaurantId");
		shopName = getIntent().getStringExtra("shop_name");
		initTitleText(shopName, 16);
		
		txtEnv = (TextView) findViewById(R.id.txtEnv);
		txtRoom = (TextView) findViewById(R.id.txtRoom);
		layoutEnvTab = (LinearLayout) findViewById(R.id.layout_environment_tab);
		layoutEnvTab.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				layoutEnvTab.setBackground(getResources().getDrawable(R.drawable.train_btn_tab_dw));
				layoutRoomTab.setBackground(getResources().getDrawable(R.drawable.train_btn_tab_nm));
				
				txtEnv.setTextColor(getResources().getColor(R.color.white));
				txtRoom.setTextColor(getResources().getColor(R.color.black));
				
				// The type is set before getPicList so the new thread requests the tab just
				// chosen.
				type = "1";
				getPicList();
			}
		});
		layoutRoomTab = (LinearLayout) findViewById(R.id.layout_room_tab);
		layoutRoomTab.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				layoutEnvTab.setBackground(getResources().getDrawable(R.drawable.train_btn_tab_nm));
				layoutRoomTab.setBackground(getResources().getDrawable(R.drawable.train_btn_tab_dw));
				
				txtEnv.setTextColor(getResources().getColor(R.color.black));
				txtRoom.setTextColor(getResources().getColor(R.color.white));
				
				type = "2";
				getPicList();
			}
		});
		
		gridPic = (GridView) findViewById(R.id.grid_pic);
		txtNopicsTips = (TextView) findViewById(R.id.txtNopicsTips);

		getPicList();

	}

	private void dismissRemindDialog() {
		if (mPd != null) {
			mPd.dismiss();
		}
	}

	/**
	 * Any earlier dialog is dismissed first so repeated tab taps do not stack dialogs; if showing
	 * fails, the exception is swallowed and mPd keeps its previous value.
	 */
	private void showRemindDialog() {
		try {
			if (mPd != null) {
				mPd.dismiss();
			}
			mPd = DialogLoading.show(this, "请稍后", "数据加载中...", DialogLoading.TYPE_DINNER);
			mPd.setCancelable(false);
		} catch (Exception e) {
			
		}
	}

	private void getPicList() {
		// 进度条
		showRemindDialog();
		new Thread() {
			public void run() {
				try {
					// When the fetch is skipped or throws, picList keeps whatever it held before,
					// including a list from the other tab.
					if (restaurantId != null) {
						picList = DinnerAccessor.getImageList(
								DinnerShopPicLibrary.this, restaurantId,type);
					}
					Message message = new Message();
					message.what = 1;
					picHandler.sendMessage(message);

				} catch (Exception e) {
					e.printStackTrace();
					// Message 1 is sent on failure too, so the dialog is dismissed and the grid
					// rebuilt either way.
					picHandler.sendEmptyMessage(1);
				}
			}
		}.start();
	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs on the
	 * UI thread and may touch views.
	 */
	private Handler picHandler = new Handler() {
		public void handleMessage(Message message) {
			switch (message.what) {
			case 1:
				dismissRemindDialog();
				if (picList == null || picList.size() == 0) {
					txtNopicsTips.setVisibility(View.VISIBLE);
				} else {
					txtNopicsTips.setVisibility(View.GONE);
				}

				// A new adapter on every load makes the grid re-read picList, which may have been
				// replaced by the background thread.
				picListAdapter = new PicListAdapter(DinnerShopPicLibrary.this);
				gridPic.setAdapter(picListAdapter);
				break;
			}
		}
	};

	protected void onDestroy() {
		super.onDestroy();
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onPause() {
		super.onPause();
	}

	public class PicListAdapter extends BaseAdapter {
		ArrayList<ResImageBean> picListData = new ArrayList<ResImageBean>();
		private Context context;
		SyncImageLoader2 syncImageLoader2;

		public PicListAdapter(Context ct) {
			imageLoader = new ImageLoader4Food(ct);
			context = ct;
		}

		public int getCount() {
			// A null list counts as zero cells.
			return (picList == null ? 0 : picList.size());
		}

		public Object getItem(int position) {
			// Positions past the end yield null instead of throwing.
			return position >= getCount() ? null : picList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ResImageBean db = picList.get(position);
			final String imgurl = db.getimageUrl();
			final String imgName=db.getimageName();

			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.dinner_pic_lib_item, null);
				holder.imageCtrl = (ImageView) convertView
						.findViewById(R.id.dinner_shop_item_pic);
				holder.txtImageName = (TextView) convertView
						.findViewById(R.id.txtImageName);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The listener is bound on every call, so recycled views open the item they now show.
			holder.imageCtrl.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					Intent intent = new Intent(DinnerShopPicLibrary.this,
							DinnerPicShow.class);
					intent.putExtra("imageUrl", imgurl);
					intent.putExtra("imageName", imgName);
					startActivity(intent);
				}
			});

			// The placeholder is set first so a recycled cell does not keep showing the previous
			// picture while the new one loads.
			holder.imageCtrl.setImageResource(R.drawable.food_no_pic);
			if (!isEmpty(imgurl)) {
				// The url is kept as the view's tag so a late load callback can check the cell
				// still shows this image.
				holder.imageCtrl.setTag(imgurl);
				imageLoader.DisplayImage(imgurl, holder.imageCtrl);
				holder.txtImageName.setText(imgName);
			} else {
				imageLoader.DisplayImage(imgurl, holder.imageCtrl);
			}
			return convertView;
		}

		/**
		 * Null, zero length and a single space count as empty; two spaces "  " do not.
		 */
		public boolean isEmpty(final CharSequence str) {
			return str == null || str.length() == 0 || str.equals("")
					|| str.equals(" ");
		}

		AbsListView.OnScrollListener onScrollListener2 = new AbsListView.OnScrollListener() {
			// Idle scrolling releases image loading for the visible range; flinging or touch
			// scrolling pauses it.
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					loadImage();
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					syncImageLoader2.lock();
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					syncImageLoader2.lock();
					break;
				default:
					break;
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		};

		SyncImageLoader2.OnImageLoadListener imageLoadListener2 = new SyncImageLoader2.OnImageLoadListener() {
			public void onImageLoad(Integer t, Bitmap drawable, ImageView imgV,
					String imgurl) {
				// The bitmap is applied only if the view's tag still equals the url it was
				// requested for, so a recycled cell is not given another item's picture.
				if (imgV.getTag() != null && imgV.getTag().equals(imgurl)
						&& drawable != null) {
					imgV.setImageBitmap(drawable);
				}
			}

			public void onError(Integer t) {
			}
		};

		ImageLoader4Food imageLoader;

		public void loadImage() {
			// The visible range is clamped to real items, e.g. 10 items with last visible position
			// 12 gives end 9, before loading is limited to start..end and resumed.
			int start = gridPic.getFirstVisiblePosition();
			int end = gridPic.getLastVisiblePosition();
			if (end >= getCount()) {
				end = getCount() - 1;
			}
			syncImageLoader2.setLoadLimit(start, end);
			syncImageLoader2.unlock();
		}

		class ViewHolder {
			ImageView imageCtrl;
			TextView txtImageName;
		}
	}

}
