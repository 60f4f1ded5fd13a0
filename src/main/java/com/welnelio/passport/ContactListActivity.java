/*
 * Shows the user's saved contacts in a list and lets them mark a default, edit, delete, or pick
 * one or several to hand back to the caller. onCreate reads the intent extras: mode, maximum
 * count, title, and a Base64-serialized prior selection. GetContactTask then loads the contacts in
 * the background, and setShowView lays out the list and bottom bar for the mode. The inner adapter
 * draws rows from the shared mAllPassengers list. Selection lives in iCheckedContactId for single
 * pick and in checkedContactIds for multi pick. Default toggles and deletes go through
 * ModifyContactTask, whose success reloads the list, and finishing a pick serializes the chosen
 * contacts back into the launching intent as the result.
 */
package com.welnelio.passport;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.CommTools;
import com.welnelio.travelsky.shareModule.comm.Constant;
import com.welnelio.travelsky.shareModule.comm.TakePointHelper;
import com.welnelio.travelsky.shareModule.entities.AddResult;
import com.welnelio.travelsky.shareModule.entities.Contact;
import com.welnelio.travelsky.shareModule.entities.ContactList;
import com.welnelio.travelsky.shareModule.http.LoginAccessor;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.eshore.network.stat.NetStat;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactListActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Created lazily by setActionView or setActionPick only once contacts exist, so it stays null
	 * after an empty load and callers check it before notifying.
	 */
	private ContactListAdapter mAdapter;

	private TextView mAddText;
	private View mBtnAdd;
	private View mBtnSelected;
	private ListView mList;
	/**
	 * Backing data for the adapter. getContactData clears it before each reload, and
	 * GetContactTask replaces it only when a load returns a list.
	 */
	private ContactList mAllPassengers;
	/**
	 * 底部的view
	 */
	private ViewGroup mBottom;
	/**
	 * 无数据时的view
	 */
	private TextView mListEmptyView;
	/**
	 * Kept so a reload or onDestroy can cancel a load that has not finished.
	 */
	private GetContactTask mGetContactTask;
	/**
	 * Shared by both tasks. GetContactTask reuses a dialog that is already showing, while
	 * ModifyContactTask always opens a new one.
	 */
	private DialogLoading mPd;
	/**
	 * Holds one of the Constant CONTACT_ACTION_* values from the "action_model" extra, defaulting
	 * to the view mode. It stays -1 if there was no network at creation.
	 */
	private int iStartFlag = -1;
	private boolean bInEditState = false;
	private View iPrevCHeckView = null;
	/**
	 * Contact id picked in single-pick mode, where -1 means none. getView may fill it with the
	 * default contact on first draw.
	 */
	private int iCheckedContactId = -1;
	/**
	 * Ids picked in multi-pick mode, seeded from the caller's selection and read by onFinish.
	 */
	private ArrayList<Integer> checkedContactIds = new ArrayList<Integer>();
    /**
     * Operation code sent to newAddContact: "1" is set by the default toggle and "2" by delete. It
     * also chooses the success message.
     */
    private String mOpType = "1";
    private ModifyContactTask mModifyContactTask;
    private TextView mContactTip;
    private String mTitleString = "";
    /**
     * A value of 0 or less means multi pick has no limit.
     */
    private int mMaxSelect = 0;
	@Override
	protected void onResume() {
		super.onResume();
		NetStat.onResumePage();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comm_module_contact_list);
		initTopBar();
		// Without network only a NETWORKUNAVAILABLE message is posted. None of the views below are
		// looked up and no load starts.
		if (!CommTools.isNetworkAvailable(this)) {
			Message msg = new Message();
			msg.what = Constant.NETWORKUNAVAILABLE;
			mHandler.sendMessage(msg);
		} else {
		    mMaxSelect = getIntent().getIntExtra("MAX_NUM", 0);
			iStartFlag = getIntent().getIntExtra("action_model", Constant.CONTACT_ACTION_VIEW_INDEX);
			mTitleString=getIntent().getStringExtra("contact_title");
			// Must follow the read of iStartFlag, because it branches on the mode.
			getSelectedContact();
			mAddText = (TextView) findViewById(R.id.add_text);
			mBtnAdd = findViewById(R.id.add_layout);
			mBtnAdd.setOnClickListener(this);
			mBottom = (ViewGroup) findViewById(R.id.bottom);
			mBtnSelected = findViewById(R.id.BtnSelected);
			mBtnSelected.setOnClickListener(this);

			mList = (ListView) findViewById(android.R.id.list);
			mListEmptyView = (TextView) findViewById(R.id.TvContactTip);
			mList.setEmptyView(mListEmptyView);
			// The row is taken from holder.position, which getView refreshes on every bind, so
			// recycled views report their current row.
			mList.setOnItemLongClickListener(new ListView.OnItemLongClickListener() {
				public boolean onItemLongClick(AdapterView<?> parent, View view,
						int position, long id) {
					ViewHolder holder = (ViewHolder) view.getTag();
					mAdapter.SetLongClick(holder.position);
					mAdapter.notifyDataSetChanged();
					return true;
				}
			});

			mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					ViewHolder holder = (ViewHolder) view.getTag();
					mAdapter.SetClick(holder);
				}
			});

			// Same view id as mListEmptyView.
			mContactTip = (TextView) findViewById(R.id.TvContactTip);
			// Gives getContactData a list to clear, and it counts zero until the first load
			// completes.
			mAllPassengers = new ContactList();
			getContactData();
		}
	}
	
	/**
	 * Decodes the "selected_data" extra with the CommTools Base64 helper into a map and takes the
	 * ContactList under the same key. Single pick preselects only when exactly one contact was
	 * passed. Multi pick copies every id, and view mode ignores the selection.
	 */
	private void getSelectedContact(){
		String base = getIntent().getStringExtra("selected_data");
		mSelectedContactData = (ContactList) CommTools.getObjectFromStringByBase64(base).get("selected_data");	
		if(iStartFlag == Constant.CONTACT_ACTION_SINGLE_PICK_INDEX){
			if(mSelectedContactData!=null&&mSelectedContactData.size() == 1){
				iCheckedContactId = mSelectedContactData.getFirstItem().id;
			}
		}else if(iStartFlag == Constant.CONTACT_ACTION_MULTI_PICK_INDEX){
			if(mSelectedContactData!= null && mSelectedContactData.size()>0){
				for(Contact item:mSelectedContactData.getList()){
					checkedContactIds.add(item.id);
				}	
			}
			
		}
	}

	/**
	 * Runs after each load. A non-empty custom title overrides the mode's default title, and the
	 * add label takes the title minus its first two characters, so a title "ABcd" gives the add
	 * prefix plus "cd".
	 */
	private void setShowView() {
		if(iStartFlag == Constant.CONTACT_ACTION_VIEW_INDEX){
			initTitleText("常用联系人");
			setActionView();
		}else{
			initTitleText("选择常用联系人");
			setActionPick();
		}
		
		if(!StringUtil.isEmpty(mTitleString)){
			initTitleText(mTitleString);
			mAddText.setText("新增"+mTitleString.substring(2));
		}
	}

	/**
	 * The add button is shown and the bottom bar hidden. The adapter is built the first time data
	 * exists and only notified afterwards.
	 */
	private void setActionView() {
		mBtnAdd.setVisibility(View.VISIBLE);
		// 数据不为空
		if (mAllPassengers != null && mAllPassengers.size() > 0) {
			if (mAdapter == null) {
				mAdapter = new ContactListAdapter(ContactListActivity.this);
				mList.setAdapter(mAdapter);
			} else {
				mAdapter.notifyDataSetChanged();
			}

		} else {// 数据为空
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
		}
		mBottom.setVisibility(View.INVISIBLE);

	}

	/**
	 * The bottom confirm bar appears only in multi pick with data, because single pick returns as
	 * soon as a row is tapped.
	 */
	private void setActionPick() {
		if (mAllPassengers != null && mAllPassengers.size() > 0) {
			if (mAdapter == null) {
				mAdapter = new ContactListAdapter(ContactListActivity.this);
				mList.setAdapter(mAdapter);
			} else {
				mAdapter.notifyDataSetChanged();
			}

			if (iStartFlag == Constant.CONTACT_ACTION_MULTI_PICK_INDEX) {
				mBottom.setVisibility(View.VISIBLE);
			} else {
				mBottom.setVisibility(View.INVISIBLE);
			}
		} else {
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
			mBottom.setVisibility(View.INVISIBLE);

		}

	}

	/**
	 * Any OK result from the add or edit screen triggers a full reload. Request codes, which are
	 * the add view id or a row position, are not distinguished.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			getContactData();
		}
	}

	/**
	 * Cancelled AsyncTasks skip onPostExecute, so a late result cannot touch the list or dialogs
	 * of this finishing activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		NetStat.onPausePage("常用联系人列表页面");
		if (mGetContactTask != null
				&& mGetContactTask.getStatus() != AsyncTask.Status.FINISHED) {
			mGetContactTask.cancel(true);
		}
		if (mModifyContactTask!= null
				&& mModifyContactTask.getStatus() != AsyncTask.Status.FINISHED) {
			mModifyContactTask.cancel(true);
		}
	}

	/**
	 * Clearing and notifying first removes stale rows while loading. Cancelling the earlier load
	 * means only the newest task's result is expected to apply.
	 */
	private void getContactData() {
		if (mAllPassengers != null) {
			mAllPassengers.clear();
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
		}
		if (mGetContactTask != null)
			mGetContactTask.cancel(true);
		mGetContactTask = new GetContactTask();
		mGetContactTask.execute();
	}



	public void onClick(View v) {
		if (v.getId() == R.id.add_layout) {
			TakePointHelper.InsertPoint(ContactListActivity.this, TakePointHelper.Module.CONTACTOR, TakePointHelper.OPERATION.INSERT, TakePointHelper.UI.CONTACTOR, "");
			Intent addIntent = new Intent(ContactListActivity.this,
					ContactEditActivity.class);
			if(!StringUtil.isEmpty(mTitleString)){
				
				addIntent.putExtra("contact_title", "新增"+mTitleString.substring(2));
			}
			// Passed through to the editor unchanged, defaulting to false.
			boolean isOnlyAdult  = getIntent().getBooleanExtra("personType", false);
			addIntent.putExtra("personType", isOnlyAdult);
			// The request code is this view's id, but onActivityResult only inspects the result
			// code.
			startActivityForResult(addIntent, R.id.add_layout);

		} else if (v.getId() == R.id.BtnSelected) {
			onFinish();
		} 

	}
	/**
	 * The caller's prior selection, used only to seed the checked state in getSelectedContact.
	 */
	private ContactList mSelectedContactData ;
	/**
	 * Builds the result in list order, not in the order items were picked. Single pick stops at
	 * the first id match. Multi pick adds each loaded contact whose id is in checkedContactIds, so
	 * loaded ids 3, 7, 9 with checked [9, 3] give 3, 9, and checked ids with no loaded contact are
	 * dropped. An empty result shows a toast and stays open. Otherwise the contacts are written in
	 * the same map-and-Base64 form that getSelectedContact decodes.
	 */
	private void onFinish() {
		ContactList result = new ContactList();
		for (Contact item : mAllPassengers.getList()) {
			if (iStartFlag == Constant.CONTACT_ACTION_SINGLE_PICK_INDEX) {
				if (iCheckedContactId == Integer.valueOf(item.id)) {
					result.addItem(item);
					break;
				}
			} else if (iStartFlag == Constant.CONTACT_ACTION_MULTI_PICK_INDEX) {

				for (int iContactId : checkedContactIds) {
					if (Integer.valueOf(item.id) == iContactId) {
						result.addItem(item);
					}
				}
			}
		}

		if (result.size() == 0) {
			Toast.makeText(this, "请选择常用联系人", Toast.LENGTH_SHORT).show();
		} else {
			HashMap<String, Object> hm = new HashMap<String, Object>();
			hm.put("selected_data", result);
			String base = CommTools.getStringFromObjectByBase64(hm);
			Intent intent = getIntent();
			intent.putExtra("selected_data", base);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * Cached on each row view and on its clickable children. position is rewritten on every bind,
	 * so listeners read the current row.
	 */
	class ViewHolder {
		TextView name;
		TextView phone;
		LinearLayout PhoneLayout;
		TextView cardtype;
		TextView cardNo;
		ImageView ImgCheck;
		ImageView ImgEdit;
		ImageView ImgDefault;
		ImageView ImgDelete;
		View select;
		View moreView;
		View moreBtns;
		View infoLayout;
		int position;
	}

	/**
	 * Reads mAllPassengers directly, so replacing that field and notifying is enough to show new
	 * data.
	 */
	private class ContactListAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;
		/**
		 * Row whose action buttons are expanded, or -1. mLastCheck is the last touched row, which
		 * shows select_layout.
		 */
		private int mLastLongCheck = -1;
		private int mLastCheck = -1;
		/**
		 * In multi pick with nothing checked, only the first default contact drawn is
		 * auto-checked, once per adapter.
		 */
		private boolean bFrist = true;
		/**
		 * Defaults to true. Outside the adapter it is never set false, and view mode hides the
		 * check icon in the switch below.
		 */
		private boolean mSelectMode = true;

		public ContactListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public void setSelectMode(boolean bMode) {
			mSelectMode = bMode;
		}

		@Override
		public int getCount() {
			return mAllPassengers.size();
		}

		@Override
		public Object getItem(int position) {
			return mAllPassengers.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			// Row positions double as ids.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position < 0) {
				throw new AssertionError("tried to get a view out of range");
			}
			Contact item = mAllPassengers.getItem(position);
			ViewHolder holder;
			// Inflation and listener wiring happen once per new row view. Each clickable child is
			// tagged with the holder so the shared checkListener can find its row.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.comm_module_contact_list_item, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.TvName);
				holder.phone = (TextView) convertView.findViewById(R.id.TvPhone);
				holder.PhoneLayout = (LinearLayout) convertView.findViewById(R.id.TvPhoneLayout);
				holder.cardtype = (TextView) convertView.findViewById(R.id.TvCardType);
				holder.cardNo = (TextView) convertView
						.findViewById(R.id.TvCardNo);
				holder.ImgCheck = (ImageView) convertView
						.findViewById(R.id.check_icon);
				holder.ImgEdit = (ImageView) convertView
						.findViewById(R.id.ImgEdit);
				holder.ImgDefault = (ImageView) convertView
						.findViewById(R.id.btnDefault);
				holder.ImgDelete = (ImageView) convertView
						.findViewById(R.id.ImgDelete);
				holder.select = convertView.findViewById(R.id.select_layout);
				holder.moreView = convertView.findViewById(R.id.more_view);
				holder.moreBtns = convertView.findViewById(R.id.more_btns);
				holder.infoLayout = convertView.findViewById(R.id.contact_lay_add);
				holder.moreView.setTag(holder);
				holder.moreView.setOnClickListener(checkListener);
				holder.ImgDefault.setTag(holder);
				holder.ImgDefault.setOnClickListener(checkListener);
				holder.ImgEdit.setTag(holder);
				holder.ImgEdit.setOnClickListener(checkListener);
				holder.ImgDelete.setTag(holder);
				holder.ImgDelete.setOnClickListener(checkListener);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.position = position;
			holder.name.setText(item.name);
			String phoneText = item.phone;
			 // Hides the phone row for a null, empty or single-space value.
			 if (phoneText == null || "".equals(phoneText)|| " ".equals(phoneText)) {
				  holder.PhoneLayout.setVisibility(View.GONE);
			    } else {
			      holder.PhoneLayout.setVisibility(View.VISIBLE);
			      holder.phone.setText(phoneText);
			    }
			holder.cardtype.setText(CommTools.getCardName(item.cardType));
			holder.cardNo.setText(item.cardNo);

			if (!mSelectMode) {
				holder.ImgCheck.setVisibility(View.GONE);
			} else {
				holder.ImgCheck.setVisibility(View.VISIBLE);
			}

			// The highlighted default icon shows only on a default contact whose row is currently
			// expanded.
			if (item.isDefault == 1 && position == mLastLongCheck) {
				holder.ImgDefault
						.setBackgroundResource(R.drawable.comm_module_icon_1_hl);
			} else {
				holder.ImgDefault
						.setBackgroundResource(R.drawable.comm_module_icon_1);
			}

			if (mLastCheck == position) {
				holder.select.setVisibility(View.VISIBLE);
			} else {
				holder.select.setVisibility(View.INVISIBLE);
			}

			if (mLastLongCheck == position) {
				holder.moreView.setVisibility(View.GONE);
				holder.moreBtns.setVisibility(View.VISIBLE);
			} else {
				holder.moreView.setVisibility(View.VISIBLE);
				holder.moreBtns.setVisibility(View.GONE);
			}

			// Resets the check icon first because a recycled view may still carry a highlighted
			// background. The multi-pick branch relies on this, since it only ever sets the
			// highlight.
			holder.ImgCheck.setBackgroundResource(R.drawable.comm_module_check);
			switch (iStartFlag) {
			case Constant.CONTACT_ACTION_VIEW_INDEX:
				holder.ImgCheck.setVisibility(View.GONE);
				break;
			case Constant.CONTACT_ACTION_SINGLE_PICK_INDEX:
				// With no preselection, the first default contact drawn becomes the pick, which
				// also changes what onFinish returns.
				if (iCheckedContactId != -1) {
					if (iCheckedContactId == item.id) {
						iPrevCHeckView = holder.ImgCheck;
						holder.ImgCheck
								.setBackgroundResource(R.drawable.comm_module_check_hl);
					} else {
						holder.ImgCheck
								.setBackgroundResource(R.drawable.comm_module_check);
					}

				} else {
					if (item.isDefault == 1) {
						iCheckedContactId = item.id;
						iPrevCHeckView = holder.ImgCheck;
						holder.ImgCheck
								.setBackgroundResource(R.drawable.comm_module_check_hl);
					} else {
						holder.ImgCheck
								.setBackgroundResource(R.drawable.comm_module_check);
					}
				}
				break;
			case Constant.CONTACT_ACTION_MULTI_PICK_INDEX:
				if (checkedContactIds.size() > 0) {
					for (int iContactId : checkedContactIds) {
						if (iContactId == item.id)
							holder.ImgCheck
									.setBackgroundResource(R.drawable.comm_module_check_hl);
					}
				} else {
					if (item.isDefault == 1 && bFrist) {
						checkedContactIds.add(item.id);
						holder.ImgCheck
								.setBackgroundResource(R.drawable.comm_module_check_hl);
						bFrist = false;
					}
				}
			}
			return convertView;
		}

		/**
		 * Long-pressing the same row twice collapses it, so row 2 gives 2 and then -1, and another
		 * row moves the expansion. Either way the row becomes the last touched.
		 */
		public void SetLongClick(int position) {
			if (mLastLongCheck != position) {
				mLastLongCheck = position;
			} else {
				mLastLongCheck = -1;
			}

			mLastCheck = position;
		}
		
		/**
		 * Single pick finishes at once through toggleRadio. Multi pick toggles the contact's id,
		 * and view mode only highlights the row.
		 */
		public void SetClick(ViewHolder holder) {
			mLastCheck = holder.position;
			switch (iStartFlag) {
			case Constant.CONTACT_ACTION_SINGLE_PICK_INDEX:
				toggleRadio(holder.ImgCheck, holder.position);
				break;
			case Constant.CONTACT_ACTION_MULTI_PICK_INDEX:
				Contact boxContact = mAllPassengers.getItem(holder.position);
				toggleCheckBox(holder.ImgCheck, boxContact.id);
				break;

			}
			notifyDataSetChanged();

		}

		/**
		 * Shared by every row and dispatched on the clicked view's id. It always ends by redrawing
		 * the list.
		 */
		View.OnClickListener checkListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int itemId = v.getId();
				ViewHolder holder = (ViewHolder) v.getTag();
				mLastCheck = holder.position;
				Log.d("onClick", holder.position+"");
				if (itemId == R.id.more_view) {
					SetLongClick(holder.position);
				} else if (itemId == R.id.btnDefault) {
				    TakePointHelper.InsertPoint(ContactListActivity.this, TakePointHelper.Module.CONTACTOR, TakePointHelper.OPERATION.SET_DEFAULT, TakePointHelper.UI.CONTACTOR, "");
					toggleDefaultBtn(holder.position);
				} else if (itemId == R.id.ImgEdit) {
				    TakePointHelper.InsertPoint(ContactListActivity.this, TakePointHelper.Module.CONTACTOR, TakePointHelper.OPERATION.UPDATE, TakePointHelper.UI.CONTACTOR, "");
					Intent addIntent = new Intent(ContactListActivity.this,
							ContactEditActivity.class);
					if(!StringUtil.isEmpty(mTitleString)){
						
						addIntent.putExtra("contact_title", "编辑"+mTitleString.substring(2));
					}
					Contact item = mAllPassengers.getItem(holder.position);
					addIntent.putExtra("Passenger", item);
					boolean isOnlyAdult = getIntent().getBooleanExtra("personType", false);
					addIntent.putExtra("personType", isOnlyAdult);
					// The request code is the row position, and any OK result reloads everything.
					startActivityForResult(addIntent,
							holder.position);
				} else if (itemId == R.id.ImgDelete) {
				    TakePointHelper.InsertPoint(ContactListActivity.this, TakePointHelper.Module.CONTACTOR, TakePointHelper.OPERATION.DELETE, TakePointHelper.UI.CONTACTOR, "");
				    // The position is captured now so the confirm handler deletes the row chosen
				    // here, even if the holder is rebound while the dialog is open.
				    final int iDeleteItem = holder.position;
				    new DialogRemind.Builder(ContactListActivity.this).setTitle("请选择操作")
	                .setMessage("确定删除此项常用人信息")
	                .setCancelable(true)
	                .setPositiveButton("确定",
	                        new DialogInterface.OnClickListener() {
	                            public void onClick(DialogInterface dialog, int id) {
	                                dialog.dismiss();
	                                if (!CommTools.isNetworkAvailable(ContactListActivity.this)) {
	                                    Message msg = new Message();
	                                    msg.what = Constant.NETWORKUNAVAILABLE;
	                                    mHandler.sendMessage(msg);
	                                } else {
	                                    // Set before execute so doInBackground sends the delete
	                                    // code.
	                                    mOpType = "2";
	                                    if (mModifyContactTask!= null)
	                                    	mModifyContactTask.cancel(true);
	                                    mModifyContactTask = new ModifyContactTask();
	                                    mModifyContactTask.execute(mAllPassengers.getItem(iDeleteItem));
	                                }
	                            }

	                        }).setNegativeButton("取消", null)
	                .show();
				}
				notifyDataSetChanged();
			}
		};

		/**
		 * Flips the flag locally before the server call. A success reloads the list from the
		 * server, and otherwise the local value stands until a later reload replaces the list.
		 */
		private void toggleDefaultBtn(int pos) {
			Contact item = mAllPassengers.getItem(pos);
			if (item.isDefault == 1) {
				item.isDefault = 0;
			} else {
				item.isDefault = 1;
			}
			mOpType = "1";
            if (mModifyContactTask!= null)
            	mModifyContactTask.cancel(true);
            mModifyContactTask = new ModifyContactTask();
            mModifyContactTask.execute(item);
		}

		/**
		 * Records the tapped contact's id and returns the selection immediately.
		 */
		private void toggleRadio(View v, int pos) {
			Contact item = mAllPassengers.getItem(pos);
			iCheckedContactId = item.id;
			onFinish();
		}

		/**
		 * Adds the id when under the limit: with mMaxSelect 3 and three ids checked, a fourth
		 * shows a toast and is not added. Unchecking removes matching entries from the list.
		 */
		private void toggleCheckBox(View v, int contactId) {

			if (!checkedContactIds.contains(contactId)) {
				if(mMaxSelect > 0 && checkedContactIds.size() >= mMaxSelect) {
	                Toast.makeText(ContactListActivity.this, "最多选择5位乘车人！", Toast.LENGTH_SHORT).show();
				}else {
    				v.setBackgroundResource(R.drawable.comm_module_check_hl);
    				checkedContactIds.add(contactId);
				}
			} else {
				v.setBackgroundResource(R.drawable.comm_module_check);
				for (int i = 0; i < checkedContactIds.size(); i++) {
					if (contactId == checkedContactIds.get(i)) {
						checkedContactIds.remove(i);
					}
				}
			}
		}

	}

	/**
	 * Loads contacts through newGetContacts with "0". If the call throws, mLoaded stays null and
	 * the list keeps the cleared data, so the empty view shows.
	 */
	private class GetContactTask extends AsyncTask<Void, Void, Void> {

		private ContactList mLoaded;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {


			    // A dialog still showing from ModifyContactTask's success path is reused instead
			    // of stacking a second one.
			    if (mPd == null || !mPd.isShowing()) {
	                mPd = DialogLoading.show(ContactListActivity.this,
	                        "请稍后", "数据处理中...");
	                mPd.setCancelable(true);
			    }
			
			} catch (Exception e) {
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				mLoaded = LoginAccessor.newGetContacts(ContactListActivity.this, "0");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// A failed load keeps the current, already cleared list rather than setting null,
			// which getCount would not survive.
			if (mLoaded != null) {
				mAllPassengers = mLoaded;
			}
			setShowView();
			if (mPd != null)
				mPd.dismiss();
		}

	}
	/**
	 * Sends one contact together with mOpType to the server. A result string of "0" counts as
	 * success.
	 */
	private class ModifyContactTask extends AsyncTask<Contact, Void, AddResult> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				mPd = DialogLoading.show(ContactListActivity.this, "请稍后", "数据处理中...");
				mPd.setCancelable(true);
			} catch (Exception e) {
			}
		}

		@Override
		protected AddResult doInBackground(Contact... params) {
			AddResult result = null;
			try {
				

				result = LoginAccessor.newAddContact(ContactListActivity.this,
						params[0], mOpType);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(AddResult result) {
			super.onPostExecute(result);
			String message = "";

			// A null result means the call threw or returned nothing.
			if (result == null) {
				if (mPd != null&&mPd.isShowing()) {
					mPd.dismiss();
				}
				Toast.makeText(ContactListActivity.this, "请稍后再试", Toast.LENGTH_SHORT).show();
			} else {
				// On success the dialog is left up. The reload reuses it and dismisses it after
				// loading.
				if (result.result != null && result.result.equals("0")) {
					if (mOpType == "1") {
						message = "编辑常用联系人成功";
					} else {
						message = "删除常用联系人成功";
					}
					Toast.makeText(ContactListActivity.this, message, Toast.LENGTH_SHORT)
							.show();
					getContactData();
				} else {
					if (mPd != null&&mPd.isShowing()) {
						mPd.dismiss();
					}
					// The server's description is shown when non-empty, and a generic toast is
					// shown otherwise.
					if (result.description != null
							&& !result.description.equals("")) {
						try {
							new DialogRemind.Builder(ContactListActivity.this)
									.setTitle("提示")
									.setMessage(result.description)
									.setCancelable(true)
									.setPositiveButton(android.R.string.ok,
											null).show();
						} catch (Exception e) {
						}
					} else {
						Toast.makeText(ContactListActivity.this, "请稍后再试",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		}

	}
	
}
