/*
 * Shows a list of recommended apps fetched from a server and lets the user start downloading one.
 * onCreate binds the list view and then runs TaskGetBestAppList. The task shows a loading dialog,
 * calls CommonAccessor.GetBestAppList off the main thread, and on completion either fills the list
 * with an AdpBestAppList or shows an alert with the server message or a network-failure text. Each
 * row's download button starts DownloadService with that app's download url and name.
 */
package com.welnelio.travelsky;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.downloader.DownloadService;
import com.welnelio.travelsky.http.CommonAccessor;
import com.welnelio.travelsky.model.EBestAppShare;
import com.welnelio.travelsky.model.EBestAppShareResult;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.util.ImageLoader;

import java.util.ArrayList;

public class UIBestAppShare extends BaseActivity {
	
	private ListView mListView;
	/**
	 * Created in onPreExecute and dismissed in onPostExecute, so it is null until the task first
	 * starts, which is why onPostExecute checks it.
	 */
	private DialogLoading mDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uibestappshare);
		initTopBar();
		initTitleText("精品推荐");
		initView();
		// initView must run first because onPostExecute sets the adapter on mListView, which would
		// still be null otherwise.
		initData();
	}
	
	private void initView(){
		mListView = (ListView)findViewById(R.id.uibestappshare_list);
	}
	
	private void initData(){
		TaskGetBestAppList task = new TaskGetBestAppList();
		task.execute();
	}

	private class TaskGetBestAppList extends AsyncTask<Void, Void, EBestAppShareResult> {

		@Override
		protected void onPreExecute() {
			mDialog = new DialogLoading(UIBestAppShare.this, "请稍后", DialogLoading.TYPE_NORMAL);
			// Only the back key can cancel the dialog, since outside touches are disabled on the
			// next line; cancelling leaves the screen through onBackPressed.
			mDialog.setCancelable(true);
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					UIBestAppShare.this.onBackPressed();
				}
			});
			mDialog.show();
		}

		@Override
		protected EBestAppShareResult doInBackground(Void... params) {
			// Any exception from the request is logged and leaves result null, which onPostExecute
			// reports with the network-failure alert.
			EBestAppShareResult result = null;
			try {
				result = CommonAccessor.GetBestAppList(UIBestAppShare.this, 1, 100, "0", "0");
			} catch (Exception e) {
				Log.d("ERROR", "UIBestAppShare.TaskGetBestAppList_doInBackground(params) " + e);
			}
			return result;
		}

		@Override
		protected void onPostExecute(EBestAppShareResult result) {
			try {
				if (mDialog != null) {
					mDialog.dismiss();
				}
				if (result != null) {
					// A code of "0" fills the list from result.appList; any other code shows the
					// server's msg in an alert and leaves the list empty.
					if ("0".equals(result.code)) {
						AdpBestAppList adapter = new AdpBestAppList(result.appList);
						mListView.setAdapter(adapter);
					} else {
						new DialogRemind.Builder(UIBestAppShare.this)
								.setTitle("提示")
								.setMessage(result.msg)
								.setPositiveButton("确定",
										null).show();
					}
				} else {
					new DialogRemind.Builder(UIBestAppShare.this)
							.setTitle("提示")
							.setMessage("网络故障发生故障,请稍后重试")
							.setPositiveButton("确定", null)
							.show();
				}
			} catch (Exception e) {
				Log.d("ERROR", "UIBestAppShare.TaskGetBestAppList_onPostExecute(result) " + e);
			}
		}
	}
	
	/**
	 * Backs the list with the fetched apps, binding one list item layout per entry and loading
	 * each icon through ImageLoader.
	 */
	private class AdpBestAppList extends BaseAdapter {
		private ArrayList<EBestAppShare> mList;
		private LayoutInflater mInflater;
		public ImageLoader imageLoader;

		public AdpBestAppList(ArrayList<EBestAppShare> list) {
			mList = list;
			mInflater = LayoutInflater.from(UIBestAppShare.this);
			imageLoader = new ImageLoader(UIBestAppShare.this);
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so callers must identify rows by position.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				ViewHolder holder;
				// A new row is inflated and its child views cached in a ViewHolder tag only when
				// there is no view to recycle; recycled rows reuse the cached holder.
				if (convertView == null) {
					convertView = mInflater.inflate(
							R.layout.uibestappshare_list_item, null);
					holder = new ViewHolder();
					holder.imgIcon = (ImageView)convertView.findViewById(R.id.uibestappshare_item_img_icon);
					holder.txtBtn = (TextView)convertView.findViewById(R.id.uibestappshare_item_txt_download);
					holder.txtCount = (TextView)convertView.findViewById(R.id.uibestappshare_item_txt_count);
					holder.txtDesc = (TextView)convertView.findViewById(R.id.uibestappshare_item_txt_details);
					holder.txtName = (TextView)convertView.findViewById(R.id.uibestappshare_item_txt_name);
					holder.txtSize = (TextView)convertView.findViewById(R.id.uibestappshare_item_txt_size);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				holder.txtCount.setText("共被下载" + mList.get(position).getDownloadNum() + "次");
				holder.txtName.setText(mList.get(position).getAppName());
				holder.txtDesc.setText(mList.get(position).getAppDescript());
				holder.txtSize.setText(mList.get(position).getFileSize());
				imageLoader.DisplayImage(mList.get(position).getIconUrl(), holder.imgIcon);
				// The position is stored on the button's tag, and the click handler reads the
				// index back from the tag to pick which app to download.
				holder.txtBtn.setTag(position);
				holder.txtBtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						int index = Integer.valueOf(v.getTag().toString());
						// The started service receives the app's DownloadUrl as "url" and AppName
						// as "name".
						Intent intent = new Intent(mContext, DownloadService.class);
						intent.putExtra("url", mList.get(index).DownloadUrl);
						intent.putExtra("name", mList.get(index).AppName);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startService(intent);
					}
				});
				return convertView;
			} catch (Exception e) {
				Log.d("ERROR", "UIBestAppShare.AdpBestAppList_getView(position, convertView, parent) " + e);
				// On any binding error the row is logged and null is returned in place of a view.
				return null;
			}
		}

		class ViewHolder {
			ImageView imgIcon;
			TextView txtBtn;
			TextView txtName;
			TextView txtDesc;
			TextView txtSize;
			TextView txtCount;
		}
	}

}
