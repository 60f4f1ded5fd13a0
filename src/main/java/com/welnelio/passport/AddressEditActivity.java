/*
 * Lets the user add a new saved postal address or edit an existing one. onCreate switches to edit
 * mode when a PostalInfo extra is passed (op type "1") and otherwise starts blank with a default
 * region (op type "0"). Province, city and area are picked in cascading single-select dialogs
 * backed by three local database helpers: getProvince fills the province list and calls getCity,
 * and getCity calls getArea, so each choice refreshes the levels below it. On save, the form is
 * validated, the current region codes are copied into the PostalInfo, and an AsyncTask sends it
 * with the op type and reports the result.
 */
package com.welnelio.passport;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogBuilder;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.dialog.DialogSingleSelect;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.CommTools;
import com.welnelio.travelsky.shareModule.comm.Constant;
import com.welnelio.travelsky.shareModule.comm.TakePointHelper;
import com.welnelio.travelsky.shareModule.db.AreaDBHelper;
import com.welnelio.travelsky.shareModule.db.CityLocDBHelper;
import com.welnelio.travelsky.shareModule.db.ProvinceDBHelper;
import com.welnelio.travelsky.shareModule.entities.AddResult;
import com.welnelio.travelsky.shareModule.entities.PostalInfo;
import com.welnelio.travelsky.shareModule.http.LoginAccessor;
import com.eshore.network.stat.NetStat;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the click listener for the three region rows; the save button has its own anonymous
 * listener.
 */
public class AddressEditActivity extends BaseActivity implements
		View.OnClickListener {
	private Button mBtnSave;
	private EditText mEditName;
	private EditText mEditPhone;
	private EditText mEditAddress;
	private EditText mEditPostalCode;

	private View mLayProvince;
	private View mLayCity;
	private View mLayArea;
	private TextView mTxtProvince;
	private TextView mTxtCity;
	private TextView mTxtArea;
	/**
	 * Address being edited, or null in add mode until saveAddress creates one; the same object is
	 * reused and overwritten on every later save.
	 */
	private PostalInfo mPostal;
	private static AlertDialog ad;
	private AddAddressTask mAddAddressTask;
	/**
	 * Sent to the server with the address; it also picks the tracking point and the success
	 * message.
	 */
	private String mOpType = "0";
	private DialogLoading mPd;
	/**
	 * Maps display names to codes for the lists now loaded; because they are keyed by name, two
	 * rows with the same name keep only the last code read.
	 */
	private Map<String, String> provinceMap = new HashMap<String, String>();
	private Map<String, String> cityMap = new HashMap<String, String>();
	private Map<String, String> areaMap = new HashMap<String, String>();
	private LinearLayout cityLayout;
	/**
	 * Names shown in the dialogs, filled in the maps' iteration order, which a HashMap does not
	 * tie to database row order.
	 */
	private String[] cityItem;
	private String[] proItem;
	private String[] areaItem;
	/**
	 * Starting selection for add mode; in edit mode onCreate replaces it with the passed address,
	 * and later dialog picks or select-first loads replace it again.
	 */
	private String currentProvince = "310000";
	private String currentCity = "310100";
	private String currentArea = "310101";
	private String currentProvinceName = "上海市";
	private String currentCityName = "上海市辖区";
	private String currentAreaName = "黄浦区";

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with NetStat.onPausePage in onDestroy for page statistics.
		NetStat.onResumePage();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comm_module_address_edit);
		initTopBar();
		mEditName = (EditText) findViewById(R.id.EditName);
		mEditPhone = (EditText) findViewById(R.id.EditPhone);
		mEditAddress = (EditText) findViewById(R.id.EditAddress);
		mEditPostalCode = (EditText) findViewById(R.id.EditPostalCode);
		mLayProvince = findViewById(R.id.address_edit_lay_province);
		mLayCity = findViewById(R.id.address_edit_lay_city);
		mLayArea = findViewById(R.id.address_edit_lay_area);
		mTxtProvince = (TextView) findViewById(R.id.address_edit_txt_province);
		mTxtCity = (TextView) findViewById(R.id.address_edit_txt_city);
		mTxtArea = (TextView) findViewById(R.id.address_edit_txt_area);
		mLayProvince.setOnClickListener(this);
		mLayCity.setOnClickListener(this);
		mLayArea.setOnClickListener(this);

		// Whether this extra is present decides between edit and add mode.
		mPostal = (PostalInfo) getIntent().getSerializableExtra("PostalInfo");
		if (mPostal != null) {
			mOpType = "1";
			initTitleText("编辑常用地址");
			mEditName.setText(mPostal.postalname);
			// Puts the cursor after the prefilled text; each field of the passed address must be
			// non-null, since length() is called on it.
			mEditName.setSelection(mPostal.postalname.length());
			mEditPhone.setText(mPostal.postalphone);
			mEditPhone.setSelection(mPostal.postalphone.length());
			mEditAddress.setText(mPostal.postaladdr);
			mEditAddress.setSelection(mPostal.postaladdr.length());
			mEditPostalCode.setText(mPostal.postalcode);
			mEditPostalCode.setSelection(mPostal.postalcode.length());
			currentProvince = mPostal.postalprovince;
			currentCity = mPostal.postalcity;
			currentArea = mPostal.postalarea;
			// Turns the stored codes back into display names, one helper per level, each closed
			// after its lookup.
			CityLocDBHelper cdb = new CityLocDBHelper(this);
			currentCityName = cdb.getCityName(currentCity);
			ProvinceDBHelper pdb = new ProvinceDBHelper(this);
			currentProvinceName = pdb.getProvinceName(currentProvince);
			AreaDBHelper adb = new AreaDBHelper(this);
			currentAreaName = adb.getAreaName(currentArea);
			if (cdb != null) {
				cdb.close();
			}
			if (pdb != null) {
				pdb.close();
			}
			if (adb != null) {
				adb.close();
			}

		} else {
			mOpType = "0";
			initTitleText("新增常用地址");
		}
		mTxtProvince.setText(currentProvinceName);
		mTxtCity.setText(currentCityName);
		mTxtArea.setText(currentAreaName);
		// Passing false keeps the stored or default selection while the lists load; the dialogs
		// pass true so that changing a higher level selects the first entry below it.
		getProvince(false);
		mBtnSave = (Button) findViewById(R.id.BtnSave);
		mBtnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Records a tracking point for add or update before saving.
				if (mOpType == "0") {
					TakePointHelper.InsertPoint(AddressEditActivity.this,
							TakePointHelper.Module.ADDRESS,
							TakePointHelper.OPERATION.SAVE,
							TakePointHelper.UI.INSERT_ADDRESS, "");
				} else {
					TakePointHelper.InsertPoint(AddressEditActivity.this,
							TakePointHelper.Module.ADDRESS,
							TakePointHelper.OPERATION.SAVE,
							TakePointHelper.UI.UPDATE_ADDRESS, "");
				}
				saveAddress();
			}
		});
	}

	/**
	 * Checks name, phone, address and postal code in that order; the first failure focuses its
	 * field, shows a toast and returns without sending, e.g. the ten-digit phone "1380013800"
	 * fails the [0-9]{11} check.
	 */
	private void saveAddress() {
		String name = mEditName.getText().toString();
		if ("".equals(name)) {
			mEditName.requestFocus();
			Toast.makeText(this, "请填写收件人", Toast.LENGTH_LONG).show();
			return;
		} else if (!name
				.matches("(^[\u4e00-\u9fa5]{2,10}$)|(^[a-zA-z][a-zA-z\\s\\/]{0,48}[a-zA-z]$)")) {
			mEditName.requestFocus();
			Toast.makeText(this, "姓名应为2-10个字符", Toast.LENGTH_LONG).show();
			return;
		}
		String phone = mEditPhone.getText().toString();
		if (!phone.matches("[0-9]{11}")) {
			mEditPhone.requestFocus();
			Toast.makeText(this, "请填写正确的手机号码", Toast.LENGTH_LONG).show();
			return;
		}
		String address = mEditAddress.getText().toString();
		if (address == null || "".equals(address.trim())) {
			mEditAddress.requestFocus();
			Toast.makeText(this, "请填写详细地址", Toast.LENGTH_LONG).show();
			return;
		}
		String postalCode = mEditPostalCode.getText().toString();
		// The postal code must be exactly six digits; "20000" fails.
		if (postalCode == null || "".equals(postalCode.trim())
				|| !postalCode.matches("[0-9]{6}")) {
			mEditPostalCode.requestFocus();
			Toast.makeText(this, "请填写正确的邮政编码", Toast.LENGTH_LONG).show();
			return;
		}

		// With no network nothing is built or sent; the failure is reported by posting
		// NETWORKUNAVAILABLE to mHandler.
		if (!CommTools.isNetworkAvailable(this)) {
			Message msg = new Message();
			msg.what = Constant.NETWORKUNAVAILABLE;
			mHandler.sendMessage(msg);
			return;
		}
		if (mPostal == null) {
			mPostal = new PostalInfo();
		}
		mPostal.postalname = name;
		mPostal.postalphone = phone;
		mPostal.postaladdr = address;
		mPostal.postalcode = postalCode;
		// These codes can be empty strings when the chosen province or city had no rows below it,
		// because getCity and getArea clear them in that case.
		mPostal.postalarea = currentArea;
		mPostal.postalcity = currentCity;
		mPostal.postalprovince = currentProvince;
		// Cancels a save still in flight so that only the latest request's result is handled.
		if (mAddAddressTask != null) {
			mAddAddressTask.cancel(true);
		}
		mAddAddressTask = new AddAddressTask();
		mAddAddressTask.execute(mPostal);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		NetStat.onPausePage("编辑常用地址页面");
		// Cancelling stops onPostExecute from running, so no dialog is shown for an activity that
		// is already destroyed.
		if (mAddAddressTask != null
				&& mAddAddressTask.getStatus() != AsyncTask.Status.FINISHED) {
			mAddAddressTask.cancel(true);
		}

	}

	/**
	 * Shows a loading dialog, calls LoginAccessor.newAddAddress off the UI thread with the address
	 * and op type, then turns the AddResult into a dialog or toast.
	 */
	private class AddAddressTask extends AsyncTask<PostalInfo, Void, AddResult> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				mPd = DialogLoading.show(AddressEditActivity.this, "请稍后",
						"数据处理中...");
				// The user may dismiss the loading dialog; this does not cancel the task itself.
				mPd.setCancelable(true);
			} catch (Exception e) {
			}
		}

		@Override
		protected AddResult doInBackground(PostalInfo... params) {
			// Stays null if the call throws, which onPostExecute reports as a retry toast.
			AddResult result = null;
			try {
				result = LoginAccessor.newAddAddress(AddressEditActivity.this,
						params[0], mOpType);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(AddResult result) {
			super.onPostExecute(result);
			if (mPd != null) {
				mPd.dismiss();
			}
			// Four outcomes: null gives a retry toast; result "0" gives a success dialog that sets
			// RESULT_OK and finishes; a non-empty description is shown in a dialog that finishes
			// without setting a result; anything else gives a retry toast.
			if (result == null) {
				Toast.makeText(AddressEditActivity.this, "请稍后再试",
						Toast.LENGTH_SHORT).show();
			} else if (result.result != null && result.result.equals("0")) {
				try {
					String message;
					if (mOpType == "0") {
						message = "添加常用地址成功!";
					} else {
						message = "编辑常用地址成功!";
					}
					new DialogRemind.Builder(AddressEditActivity.this)
							.setTitle("提示").setMessage(message)
							.setCancelable(false)
							.setPositiveButton(android.R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											setResult(RESULT_OK);
											finish();
										}
									}).show();
				} catch (Exception e) {
				}
			} else if (result.description != null
					&& !result.description.equals("")) {
				try {
					new DialogRemind.Builder(AddressEditActivity.this)
							.setTitle("提示")
							.setMessage(result.description)
							.setCancelable(true)
							.setPositiveButton(android.R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											finish();
										}
									}).show();
				} catch (Exception e) {
				}
			} else {
				Toast.makeText(AddressEditActivity.this, "请稍后再试",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Picking a province stores its code and name, then reloads cities with select-first so the
	 * city and area show the first entries of the new province.
	 */
	private void showProvinceDailog() {

		DialogBuilder.getInstance().showSingleSelectDialog(this, "选择省份",
				proItem, new DialogSingleSelect.OnClickCallBack() {

					@Override
					public void onClick(String item, Dialog dialog, int which) {
						String provincename = proItem[which];
						// The chosen name comes from proItem, which was built from provinceMap's
						// keys, so the lookup finds a code.
						currentProvince = provinceMap.get(provincename)
								.toString();
						currentProvinceName = provincename;
						mTxtProvince.setText(provincename);
						getCity(true);
						dialog.dismiss();
					}
				});
	}

	/**
	 * Picking a city stores it and reloads the areas of that city, selecting the first one.
	 */
	private void showCityDailog() {
		DialogBuilder.getInstance().showSingleSelectDialog(this, "选择城市",
				cityItem, new DialogSingleSelect.OnClickCallBack() {

					@Override
					public void onClick(String item, Dialog dialog, int which) {
						String cityename = cityItem[which];
						currentCity = cityMap.get(cityename).toString();
						currentCityName = cityename;
						mTxtCity.setText(cityename);
						getArea(true);
						dialog.dismiss();
					}
				});
	}

	/**
	 * Area is the lowest level, so picking one only stores its code and name.
	 */
	private void showAreaDailog() {
		DialogBuilder.getInstance().showSingleSelectDialog(this, "选择区域",
				areaItem, new DialogSingleSelect.OnClickCallBack() {

					@Override
					public void onClick(String item, Dialog dialog, int which) {
						String areaename = areaItem[which];
						currentAreaName = areaename;
						currentArea = areaMap.get(areaename).toString();
						mTxtArea.setText(areaename);
						dialog.dismiss();
					}
				});
	}

	/**
	 * Loads all provinces into the selection list, then loads the cities.
	 * */
	private void getProvince(boolean selectFirst) {
		// Called only from onCreate, so provinceMap is filled once and never cleared.
		ProvinceDBHelper pdb = new ProvinceDBHelper(this);
		Cursor c = null;
		try {
			c = pdb.selectAll(new String[] { "_id", "provincename",
					"provincecode" });
			c.moveToFirst();
			while (!c.isAfterLast()) {
				// Column indexes follow the projection above: 1 is the name and 2 is the code.
				String provincename = c.getString(1);
				String province_code = c.getString(2);
				provinceMap.put(provincename, province_code);
				c.moveToNext();
			}

			proItem = new String[provinceMap.size()];
			int i = 0;
			for (Map.Entry<String, String> entry : provinceMap.entrySet()) {
				proItem[i] = entry.getKey();
				i++;
			}

			// Loads the cities of currentProvince, which in turn loads the areas.
			getCity(selectFirst);
		} catch (Exception e) {
			e.printStackTrace();
			NetStat.onError(mContext);
		} finally {
			if (c != null) {
				c.close();
			}
			if (pdb != null) {
				pdb.close();
			}
		}
	}

	/**
	 * Loads the cities of the current province.
	 * */
	private void getCity(boolean selectFirst) {
		CityLocDBHelper cdb = new CityLocDBHelper(this);
		Cursor c = null;
		try {
			c = cdb.select("provincecode", currentProvince);
			cityMap.clear();
			c.moveToFirst();
			while (!c.isAfterLast()) {
				// Column 3 is read as the city name and column 4 as its code.
				String citycode = c.getString(4);
				String cityename = c.getString(3);
				cityMap.put(cityename, citycode);
				c.moveToNext();
			}
			cityItem = new String[cityMap.size()];
			if (cityItem.length > 0) {
				mLayCity.setEnabled(true);
				mLayArea.setEnabled(true);
				int i = 0;
				for (Map.Entry<String, String> entry : cityMap.entrySet()) {
					cityItem[i] = entry.getKey();
					// With selectFirst, the first map entry becomes the current city, e.g. after a
					// new province is chosen its first listed city is shown.
					if (selectFirst && i == 0) {
						currentCity = entry.getValue();
						currentCityName = entry.getKey();
						mTxtCity.setText(entry.getKey());
					}

					getArea(selectFirst);
					i++;
				}
			} else {
				mTxtCity.setText("");
				mTxtArea.setText("");
				currentCityName = "";
				currentCity = "";
				currentAreaName = "";
				currentArea = "";
				mLayCity.setEnabled(false);
				mLayArea.setEnabled(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			NetStat.onError(mContext);
		} finally {
			if (c != null) {
				c.close();
			}
			if (cdb != null) {
				cdb.close();
			}
		}
	}

	/**
	 * Loads the areas of the current city.
	 * */
	private void getArea(boolean selectFirst) {
		AreaDBHelper adb = new AreaDBHelper(this);
		Cursor c = null;
		try {
			c = adb.select("citycode", currentCity);
			areaMap.clear();
			c.moveToFirst();
			while (!c.isAfterLast()) {
				// Column 1 is read as the area name and column 2 as its code.
				String areacode = c.getString(2);
				String areaname = c.getString(1);
				areaMap.put(areaname, areacode);
				c.moveToNext();
			}
			areaItem = new String[areaMap.size()];
			if (areaItem.length > 0) {
				mLayArea.setEnabled(true);
				int i = 0;
				for (Map.Entry<String, String> entry : areaMap.entrySet()) {
					areaItem[i] = entry.getKey();
					// With selectFirst, the first map entry becomes the current area.
					if (selectFirst && i == 0) {
						currentAreaName = entry.getKey();
						currentArea = entry.getValue();
						mTxtArea.setText(entry.getKey());
					}
					i++;
				}
			} else {
				mTxtArea.setText("");
				currentAreaName = "";
				currentArea = "";
				mLayArea.setEnabled(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			NetStat.onError(mContext);
		} finally {
			if (c != null) {
				c.close();
			}
			if (adb != null) {
				adb.close();
			}
		}
	}

	/**
	 * Opens the dialog for whichever region row was tapped, chosen by view id.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.address_edit_lay_province) {
			showProvinceDailog();
		} else if (v.getId() == R.id.address_edit_lay_city) {
			showCityDailog();
		} else if (v.getId() == R.id.address_edit_lay_area) {
			showAreaDailog();
		}

	}

}
