/*
 * Screen for sharing the app with friends by phone number. On each resume GetSharedAppMsg fetches
 * the share text from the ticket server and shows it. The contact button runs GetContactDataTask,
 * which fills mContactData, and then showContactList lets the user tick rows whose "Id" values go
 * into mCheckedIndex. On confirm, "Name:Number," entries are appended to the content field. Submit
 * validates both fields and builds mSendPhonrNum before SendSharedAppMsg reads it in onPreExecute.
 * The three AsyncTasks share one loading dialog through mPd, and each result ends in
 * onCreateDialog's reminder dialogs.
 */
package com.welnelio.travelsky;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.CommTools;
import com.welnelio.travelsky.shareModule.entities.ShareInfo;
import com.welnelio.travelsky.shareModule.http.HttpHelper;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.util.PhoneUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SoftShareActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Shared by all three tasks; each onPreExecute overwrites it, so it only refers to the most
	 * recently shown loading dialog.
	 */
	private DialogLoading mPd;
	/**
	 * Friend numbers joined with "|" and ending in "|", for example "13800000000|13900000000|";
	 * rebuilt on every submit and read by SendSharedAppMsg.
	 */
	private String mSendPhonrNum = "";
	/**
	 * Set only on submit, after the user's own number has passed CommTools.isValidPhoneNum.
	 */
	private String mUserPhoneNum = "";
	/**
	 * Rows with keys "Id" (Integer), "Name" and "Number"; null until the first contact load, then
	 * replaced as a whole by each GetContactDataTask.
	 */
	private ArrayList<Map<String, Object>> mContactData = null;
	private View mLayoutShareDetail;
	private TextView mTvShareDetail;

	/**
	 * Dialog ids passed to showDialog and handled in onCreateDialog; both dialogs finish the
	 * activity when confirmed.
	 */
	private static final int UNKNOWERROR = 0;
	private static final int SUCCESS = 1;

	/**
	 * Projection for the N200 query, read by fixed indexes 0 to 3, so the column order must stay
	 * as written.
	 */
	private final String[] NUM_PROJECTION3 = new String[] { ContactsContract.CommonDataKinds.Phone._ID,
		ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER,
		ContactsContract.CommonDataKinds.Phone.DATA1 };

	private GetSharedAppMsg mGetSharedAppMsg;
	private EditText name;
	private EditText phone;
	private EditText content;
	
    private TextView mHomeBtn = null;
    private TextView mPhoneBtn = null;
	/**
	 * Read through COL_ID, COL_NAME and COL_HAS_PHONE, so the array order and those indexes must
	 * change together.
	 */
	private String[] selectCol = { ContactsContract.Contacts._ID,
			ContactsContract.Contacts.DISPLAY_NAME,
			ContactsContract.Contacts.HAS_PHONE_NUMBER };
	private final int COL_ID = 0;
	private final int COL_NAME = 1;
	private final int COL_HAS_PHONE = 2;
	
	/**
	 * Order must match COL_PHONE_NUMBER (0) and COL_PHONE_ID (1).
	 */
	private String[] selPhoneCols = { ContactsContract.CommonDataKinds.Phone.DATA1,
			ContactsContract.CommonDataKinds.Phone._ID };
		private final int COL_PHONE_NUMBER = 0;
 private final int COL_PHONE_ID = 1;

 /**
  * Holds the "Id" values of ticked rows, not list positions; the OK handler matches them against
  * mContactData.
  */
 private ArrayList<Integer> mCheckedIndex = new ArrayList<Integer>();
 /**
  * Kept so a running load can be cancelled before a new one starts.
  */
 private GetContactDataTask mGetContactData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.comm_module_soft_share);

        mHomeBtn = (TextView)findViewById(R.id.home);
        mHomeBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	startSingleActivity(new Intent(SoftShareActivity.this, UIMainNew.class));
                        finish();
                    }
                }
        );
        
        mPhoneBtn = (TextView)findViewById(R.id.phone);
        mPhoneBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!PhoneUtil.isPhoneDisable()){
                        	PhoneUtil.ticketServicePhone(SoftShareActivity.this);
                        }
                    }
                }
        );

		name = (EditText) findViewById(R.id.EditName);
		phone = (EditText) findViewById(R.id.EditPhone);
		// Prefills the sender's phone and name from the logged-in user when that info exists.
		if (LoginUtil.isLogin(this)
				&& LoginUtil.getUserInfo(this) != null) {
			phone.setText(LoginUtil.getUserInfo(this).phone);
			name.setText(LoginUtil.getUserInfo(this).realname);
		}
		content = (EditText) findViewById(R.id.EditContent);
		// Moves the caret to the end whenever focus changes, so typing continues after the
		// appended contact entries.
		content.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				content.setSelection(content.getText().length());
			}
		});
		mLayoutShareDetail = findViewById(R.id.LayoutShareDetail);
		mTvShareDetail = (TextView) findViewById(R.id.tvShareDetail);

		
		Button chooseChontact = (Button) findViewById(R.id.BtnChooseContact);
		chooseChontact.setOnClickListener(this);
		
		Button submit = (Button) findViewById(R.id.BtnSubmit);
		submit.setOnClickListener(this);
	}

	/**
	 * Runs on first start and on every return to the foreground, so the share text is fetched
	 * again each time.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mGetSharedAppMsg = new GetSharedAppMsg();
		mGetSharedAppMsg.execute();
	}

	/**
	 * With the legacy showDialog API the built dialog is cached per id, so this runs once per id;
	 * the builder also shows the dialog itself.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case UNKNOWERROR:
			dialog = new DialogRemind.Builder(this)
					.setTitle("提示")
					.setMessage(R.string.networkerror)
					.setPositiveButton("确定",
							new AlertDialog.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							}).show();
			break;
		case SUCCESS:
			dialog = new DialogRemind.Builder(this)
					.setTitle("软件分享")
					.setMessage("软件分享成功")
					.setPositiveButton("确定",
							new AlertDialog.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							}).show();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.BtnChooseContact) {
			// Cancels any earlier load so only one task writes mContactData and shows a list.
			if (mGetContactData != null) {
				mGetContactData.cancel(true);
				mGetContactData = null;
			}
			mGetContactData = new GetContactDataTask();
			mGetContactData.execute();
		} else if (v.getId() == R.id.BtnSubmit) {
			// Checks run in order: own number present, friend field present, own number valid,
			// then each friend entry; the first failure focuses its field and stops.
			if (phone.getText().length() <= 0) {
				phone.requestFocus();
				Toast.makeText(this, "请填写您的电话号码", Toast.LENGTH_LONG).show();
				return;
			}
			if(content.getText().length() <= 0) {
				content.requestFocus();
				Toast.makeText(this, "请选择您的好友电话号码", Toast.LENGTH_LONG).show();
				return;
			}
			this.mUserPhoneNum = this.phone.getText().toString();
			if (!CommTools.isValidPhoneNum(mUserPhoneNum)) {
				phone.requestFocus();
				Toast.makeText(this, "您的电话号码有误，请重新填写", Toast.LENGTH_LONG)
						.show();
				return;
			}
			// Reset so a second submit, or one after a failed entry, does not keep numbers from an
			// earlier attempt.
			mSendPhonrNum = "";
			// Entries are "Name:Number" or a bare number; split drops trailing empty strings, so a
			// final comma is harmless. Example: "Ann:13800000000,13900000000," gives
			// "13800000000|13900000000|".
			String[] tempstr = content.getText().toString().split(",");
			if(tempstr!= null && tempstr.length > 0){
				for(String str:tempstr){
					String pNumber = str;
					if(str.indexOf(":")!= -1)
						pNumber =  str.split(":", -1)[1];
					if (!CommTools.isValidPhoneNum(pNumber)) {
						Toast.makeText(this, "好友电话号码“" + pNumber + "”无效，请重新输入", Toast.LENGTH_LONG)
								.show();
						content.requestFocus();
						return;
					}
					mSendPhonrNum += pNumber + "|";
				}
			}

			new SendSharedAppMsg().execute();
		}

	}
	
	/**
	 * Shows nothing but a toast when the list is null or empty; otherwise builds a multi-select
	 * list over mContactData inside an AlertDialog.
	 */
	private void showContactList() {
		if (mContactData != null && mContactData.size() != 0) {
			ListView list = new ListView(this);
			list.setFadingEdgeLength(0);
			list.setDivider(null);
			MultiPickAdapter adapter = new MultiPickAdapter(this);
			list.setAdapter(adapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Clicking a row toggles its checkbox, which fires the adapter's listener and
					// updates mCheckedIndex.
					CheckBox chk = (CheckBox) view.findViewById(R.id.box);
					chk.setChecked(!chk.isChecked());
				}
			});

			// Starts each dialog with nothing ticked, since row state is restored from this list.
			mCheckedIndex.clear();

			// mShowDialog comes from BaseActivity; the dialog is built only while it is true.
			if (mShowDialog) {
				new AlertDialog.Builder(this).setTitle("选择好友")
						.setView(list)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										String temp = content.getText().toString();
										// Adds a separator when existing text does not end with a
										// comma, so "Ann:13800000000" becomes "Ann:13800000000,"
										// before new entries.
										if(!temp.equals("") && temp.lastIndexOf(",")!= (temp.length() - 1) ){
											temp += ",";
										}
										// Walks mContactData in list order, so appended entries
										// follow the list, not the order they were ticked.
										for (int i = 0; i < mContactData.size(); i++) {
											Map<String, Object> map = mContactData
													.get(i);
											for (Integer ii : mCheckedIndex) {
												// Compares as int values, so the boxed Integer ids
												// are matched by value.
												if (ii == Integer.valueOf(map
														.get("Id").toString()).intValue()) {
													temp += map.get("Name")+":"+map.get("Number") +",";
													break;
												}
											}
										}
										content.setText(temp);
										 content.setSelection(content.getText().length());
									}
								}).setNegativeButton("取消", null).show();
			}
		} else {
			Toast.makeText(this, "联系人列表为空！", Toast.LENGTH_LONG).show();
		}
	}


	/**
	 * Reads mContactData and mCheckedIndex directly from the activity instead of holding its own
	 * copy.
	 */
	private class MultiPickAdapter extends BaseAdapter {
		private Context mContext;

		public MultiPickAdapter(Context context) {
			mContext = context;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getCount() {
			return mContactData.size();
		}

		@Override
		public Map<String, Object> getItem(int position) {
			return mContactData.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.comm_module_multi_pick_contact_list_item, null);
			final Map<String, Object> map = getItem(position);
			((TextView) view.findViewById(R.id.TvName)).setText(map.get("Name")
					.toString());
			((TextView) view.findViewById(R.id.TvPhone)).setText(map
					.get("Number").toString());
			CheckBox chk = ((CheckBox) view.findViewById(R.id.box));
			// Restores the tick when a row is created again, for example on scroll; it runs before
			// the listener is attached, so it does not add to mCheckedIndex.
			if (mCheckedIndex.contains(map.get("Id"))) {
				chk.setChecked(true);
			} else {
				chk.setChecked(false);
			}

			chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					int flag = Integer.valueOf(map.get("Id").toString());
					if (isChecked) {
						mCheckedIndex.add(flag);
					} else {
						// Removes entries equal to the row's id when it is unticked.
						for (int i = 0; i < mCheckedIndex.size(); i++) {
							if (mCheckedIndex.get(i) == flag) {
								mCheckedIndex.remove(i);
							}
						}
					}
				}
			});
			return view;
		}
	}

	/**
	 * Loads phone-bearing contacts off the UI thread behind a cancelable loading dialog, then
	 * opens the picker.
	 */
	private class GetContactDataTask extends AsyncTask<Void, Void, Void> {
		ArrayList<Map<String, Object>> tempContactData = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mPd = DialogLoading.show(SoftShareActivity.this, "提示",
					"数据加载中...");
			mPd.setCancelable(true);
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			tempContactData = new ArrayList<Map<String, Object>>();
			// For the "N200" model only, one query on the phone table gives one row per number;
			// rows are kept when HAS_PHONE_NUMBER is "1", and any exception leaves whatever was
			// collected so far.
			if (PhoneUtil.getModel().equals("N200")) {
				try {
				Cursor cursor = getContentResolver().query(
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						NUM_PROJECTION3, null, null, null);

				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();

					while (!cursor.isAfterLast()) {
						int id = cursor.getInt(0);
						String name = cursor.getString(1);
						String has_phone_number = cursor.getString(2);
						String number = cursor.getString(3);

						if (has_phone_number.equals("1")) {
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("Id", id);
							map.put("Name", name);
							map.put("Number", number);

							tempContactData.add(map);
						}
						cursor.moveToNext();
					}
				}
				if (cursor != null) {
					cursor.close();
				}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Selects contacts with a non-empty name and at least one number, sorted by name
				// with the locale collation.
				String where = "((" + ContactsContract.Contacts.DISPLAY_NAME
				+ " NOTNULL) AND ("
				+ ContactsContract.Contacts.HAS_PHONE_NUMBER + "=1) AND ("
						+ ContactsContract.Contacts.DISPLAY_NAME + " != '' ))";
				
				Cursor cursor = getContentResolver().query(
						ContactsContract.Contacts.CONTENT_URI, selectCol,
						where, null,
						ContactsContract.Contacts.DISPLAY_NAME
								+ " COLLATE LOCALIZED ASC");

				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();

					while (!cursor.isAfterLast()) {
						int id = cursor.getInt(COL_ID);
						if (cursor.getInt(COL_HAS_PHONE) > 0) {
							// A contact with several numbers yields several rows with the same
							// name, each keyed by the phone row's _ID, so the ids stay distinct.
							String name = cursor.getString(COL_NAME);
							// 取每个联系人的号码
							Cursor cursorPhone = SoftShareActivity.this
									.getContentResolver().query(
											ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
											selPhoneCols,
											ContactsContract.CommonDataKinds.Phone.CONTACT_ID
													+ "=" + id, null, null);
							if (cursorPhone != null
									&& cursorPhone.moveToFirst()) {
								do {
									String phoneNum = cursorPhone
											.getString(COL_PHONE_NUMBER);
									int nId = cursorPhone.getInt(COL_PHONE_ID);
									Map<String, Object> map = new HashMap<String, Object>();
									map.put("Id", nId);
									map.put("Name", name);
									map.put("Number", phoneNum);
									tempContactData.add(map);
								} while (cursorPhone.moveToNext());
							}
							if (cursorPhone != null) {
								cursorPhone.close();
							}
						}

						cursor.moveToNext();
					}

				}
				if (cursor != null) {
					cursor.close();
				}
			}
			// Publishes the whole list at once, replacing any earlier one.
			mContactData = tempContactData;
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (mPd != null) {
				mPd.dismiss();
			}
			// Runs on the UI thread after the loading dialog is dismissed.
			showContactList();
		}
	}
	/**
	 * Reads the STAT_PRODUCT_ID manifest meta-data on the UI thread, then fetches the share text
	 * with it in the background.
	 */
	private class GetSharedAppMsg extends AsyncTask<Void, Void, String> {
		String productId;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mPd = DialogLoading.show(SoftShareActivity.this, "提示",
					"数据加载中...");
			mPd.setCancelable(true);
			try {
				Bundle data = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
				if(data != null){
				productId= data.getString("STAT_PRODUCT_ID");
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... arg0) {
			return getShareAppMsg(SoftShareActivity.this, productId);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (mPd != null && mPd.isShowing()) {
				mPd.dismiss();
			}
			// A non-empty text is shown as the hint of the detail view and the scroll view returns
			// to the top; null or empty shows the network-error dialog, which finishes the screen.
			if (result != null && !result.equals("")) {
				mLayoutShareDetail.setVisibility(View.VISIBLE);
				mTvShareDetail.setHint(result);
				ScrollView sv = (ScrollView) findViewById(R.id.Sv);
				sv.scrollTo(0, 0);
			} else {
				if (mShowDialog) {
					showDialog(UNKNOWERROR);
				}
			}

		}
	}

	/**
	 * The ShareInfo is built in onPreExecute because it reads EditText views, which must be
	 * touched on the UI thread.
	 */
	private class SendSharedAppMsg extends AsyncTask<Void, Void, Boolean> {

		ShareInfo share = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mPd = DialogLoading.show(SoftShareActivity.this, "提示",
					"软件分享中...");
			mPd.setCancelable(true);

			try {
				 share = new ShareInfo();
				 Bundle data = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
					if(data != null){
					String productId= data.getString("STAT_PRODUCT_ID");
					share.classid = productId;
				}
				 share.userPhonenum = mUserPhoneNum;
				 String ts = name.getText().toString();
				 // An empty name field is sent as "".
				 if (ts!= null && !ts.equals("")) {
					 share.userName = ts;
					} else {
						share.userName = "";
					}
				 share.senderPhonenum = mSendPhonrNum;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			return sendShareAppMsg(SoftShareActivity.this, share);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			if (mPd != null && mPd.isShowing()) {
				mPd.dismiss();
			}
			// Without mShowDialog the outcome is not shown at all; otherwise success or failure
			// picks the dialog id.
			if (mShowDialog) {
				if (result) {
					showDialog(SUCCESS);

				} else {
					showDialog(UNKNOWERROR);
				}
			}
		}
	}

	/**
	 * Posts method "getShareAppMsg" with a JSON "req" holding the product id. It returns the
	 * "context" field only when resultCode is "00"; any other code, an empty reply or an exception
	 * gives null.
	 */
	private String getShareAppMsg(Context context, String productId) {
		String result = null;
		String server_url = context.getResources().getString(R.string.ticket_url);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "getShareAppMsg");
		HashMap<String, Object> mapReq = new HashMap<String, Object>();
		mapReq.put("samClassid", productId);
		params.put("req", CommTools.getJSONObject(mapReq).toString());
		try {
			String response = HttpHelper.doRequestForString(this, server_url, 0,params);
			if (response != null && !"".equals(response)) {
				JSONObject json = new JSONObject(response);
				String resultCode = json.optString("resultCode");
				if (resultCode != null && resultCode.equals("00")) {
					result = json.optString("context");
				}
			}
		} catch (Exception e) {
			e.fillInStackTrace();
		}
		return result;
	}

	/**
	 * Posts method "sendShareAppMsg" with the share fields plus the device and subscriber ids from
	 * PhoneUtil. It returns true only when resultCode is "00"; everything else, including
	 * exceptions, gives false.
	 */
	private boolean sendShareAppMsg(Context context, ShareInfo share) {
		boolean result = false;
		String server_url = context.getResources().getString(R.string.ticket_url);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "sendShareAppMsg");
		HashMap<String, Object> mapReq = new HashMap<String, Object>();
		mapReq.put("samClassid", share.classid);
		mapReq.put("samDeviceId", PhoneUtil.getEsn(context));
		mapReq.put("samUserId", PhoneUtil.getImsi(context));
		mapReq.put("samUserPhonenum", share.userPhonenum);
		mapReq.put("samUserName", share.userName);
		mapReq.put("samSenderPhonenum", share.senderPhonenum);
		params.put("req", CommTools.getJSONObject(mapReq).toString());
		try {
			String response = HttpHelper.doRequestForString(this, server_url, 0,params);
			if (response != null && !"".equals(response)) {
				JSONObject json = new JSONObject(response);
				String resultCode = json.optString("resultCode");
				if (resultCode != null && resultCode.equals("00")) {
					result = true;
				}
			}
		} catch (Exception e) {
			e.fillInStackTrace();
		}
		return result;
	}

}
