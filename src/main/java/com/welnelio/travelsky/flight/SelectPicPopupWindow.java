/*
 * Shows a bottom popup listing saved contacts so the user can view, pick one, or pick several for
 * a ticket order, depending on the mode in ContactIntentData. The constructor wires the buttons
 * and decodes the earlier selection. It then starts GetContactTask, whose onPostExecute calls
 * setShowView to attach ContactListAdapter. The adapter, the confirm button and toggleRadio all
 * share iCheckedContactId and checkedContactIds and the loaded mAllPassengers list. A selection is
 * handed to the listener as a Base64 string of a map holding it under "selected_data". Default
 * toggles and deletes go through ModifyContactTask, which reloads the list on success; dismiss
 * cancels any unfinished task.
 */
package com.welnelio.travelsky.flight;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.passport.ContactEditActivity;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.shareModule.comm.CommTools;
import com.welnelio.travelsky.shareModule.comm.Constant;
import com.welnelio.travelsky.shareModule.entities.AddResult;
import com.welnelio.travelsky.shareModule.entities.Contact;
import com.welnelio.travelsky.shareModule.entities.ContactList;
import com.welnelio.travelsky.shareModule.http.LoginAccessor;
import com.welnelio.travelsky.shareModule.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SelectPicPopupWindow extends PopupWindow {

	private Button btn_cancel, btn_queding;
	private View mMenuView;
	private View mBtnAdd;
	private TextView mAddText;

	private ContactListAdapter mAdapter;
	private ListView mList;
	private TextView mListEmptyView;

	private ContactList mAllPassengers;
	/**
	 * Mode copied from cd.iStartFlag in the constructor; stays -1 until then, and selects the
	 * view, single-pick or multi-pick branch in getView, SetClick and the confirm button.
	 */
	private int iStartFlag = -1;

	private UITicketOrder.MyselectedListener listener;

	// 常旅客 状态

	private boolean bInEditState = false;

	/**
	 * Check icon of the row currently checked in single-pick mode, recorded by getView when it
	 * highlights that row.
	 */
	private View iPrevCHeckView = null;

	/**
	 * Contact id of the single-pick choice; -1 means none yet, in which case getView adopts the
	 * first default contact it renders.
	 */
	private int iCheckedContactId = -1;
	private ContactList mSelectedContactData;
	/**
	 * Contact ids checked in multi-pick mode, seeded from the incoming selection, by the first
	 * default row, and by toggleCheckBox.
	 */
	private ArrayList<Integer> checkedContactIds = new ArrayList<Integer>();

	/**
	 * Operation code sent to newAddContact: toggleDefaultBtn sets "1" and the delete dialog sets
	 * "2". ModifyContactTask reads the field when it runs rather than taking a copy.
	 */
	private String mOpType = "1";
	private String mTitleString = "";
	/**
	 * Cap on checkedContactIds in toggleCheckBox; a value of 0 or less turns the cap off.
	 */
	private int mMaxSelect = 9;
	private Context mContext;
	private ContactIntentData contactIntentData;

	public SelectPicPopupWindow(Context context, UITicketOrder.MyselectedListener mlistener,
			ContactIntentData cd) {
		super(context);
		this.mContext = context;
		this.contactIntentData = cd;
		this.listener = mlistener;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.alert_dialog, null);
		btn_cancel = (Button) mMenuView.findViewById(R.id.btn_fligt_cancel);
		btn_queding = (Button) mMenuView.findViewById(R.id.btn_pick_photo);
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dismiss();
			}
		});
		btn_queding.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				ContactList mSelectContacts = new ContactList();
				boolean found = false;
				// Builds the result in the order of mAllPassengers, not the order of checking. In
				// single mode the loop stops at the first matching id. In multi mode it keeps
				// every contact whose id is checked, e.g. loaded ids [3,5,8] with checked [8,3]
				// gives [3,8].
				for (Contact mContact : mAllPassengers.getList()) {
					switch (iStartFlag) {
					case Constant.CONTACT_ACTION_SINGLE_PICK_INDEX:
						if (iCheckedContactId == Integer
								.valueOf(mContact.id)) {
							mSelectContacts.addItem(mContact);
							found = true;
						}
						break;
					case Constant.CONTACT_ACTION_MULTI_PICK_INDEX:
						for (int id : checkedContactIds) {
							if (Integer.valueOf(mContact.id) == id) {
								mSelectContacts.addItem(mContact);
							}
						}
						break;
					}
					if (found) {
						break;
					}
				}
				// With nothing selected a hint toast appears and the popup stays open.
				if (0 == mSelectContacts.size()) {
					Toast.makeText(mContext, "请" + mTitleString,
							Toast.LENGTH_SHORT).show();
				} else {
					// Same map shape and key that getSelectedContact decodes, so the returned
					// string can come back later as ContactIntentData.base to preselect these
					// contacts.
					Map<String, Object> tmpMap = new HashMap<String, Object>();
					tmpMap.put("selected_data", mSelectContacts);
					final String base = CommTools
							.getStringFromObjectByBase64(tmpMap);
					listener.isfinished(base);
					dismiss();
				}
			}
		});
		// 设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// A finger lifted above the top of pop_layout, in the dimmed area, closes the popup;
		// returning true consumes every touch on the root view.
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

		// 数据初始化

		iStartFlag = cd.iStartFlag;
		// In single-pick mode a row tap already confirms and closes through toggleRadio, and this
		// section is hidden.
		if (iStartFlag == Constant.CONTACT_ACTION_SINGLE_PICK_INDEX) {
			mMenuView.findViewById(R.id.pop_layoutT).setVisibility(View.GONE);
		}
		mTitleString = cd.mTitleString;
		// Must run after iStartFlag is set, because it branches on the mode.
		getSelectedContact();

		// 页面初始化

		mAddText = (TextView) mMenuView.findViewById(R.id.add_text);
		mBtnAdd = mMenuView.findViewById(R.id.add_layout);
		mBtnAdd.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent addIntent = new Intent(mContext,
						ContactEditActivity.class);
				// substring(2) drops the first two characters of the title, so a non-empty title
				// needs at least two characters.
				if (!StringUtil.isEmpty(mTitleString)) {
					addIntent.putExtra("contact_title", "新增"
							+ mTitleString.substring(2));
				}
				addIntent.putExtra("personType", false);
				mContext.startActivity(addIntent);
				dismiss();
			}
		});

		mList = (ListView) mMenuView.findViewById(android.R.id.list);
		mListEmptyView = (TextView) mMenuView.findViewById(R.id.TvContactTip);
		mList.setEmptyView(mListEmptyView);
		mList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row's ViewHolder, set in getView, supplies the position. Long press expands
				// or collapses that row's extra buttons.
				ViewHolder viewHolder = (ViewHolder) view.getTag();
				mAdapter.SetLongClick(viewHolder.position);
				mAdapter.notifyDataSetChanged();
				return true;
			}
		});

		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ViewHolder viewHolder = (ViewHolder) view.getTag();
				mAdapter.SetClick(viewHolder);
			}
		});

		mContactTip = (TextView) mMenuView.findViewById(R.id.TvContactTip);

		// Placeholder list until the task finishes; getContactData replaces it again before
		// loading.
		mAllPassengers = new ContactList();
		getContactData();

	}

	/**
	 * Decodes contactIntentData.base into a map and reads "selected_data". Single mode takes an id
	 * only when exactly one contact was passed. Multi mode copies every id. Other modes leave both
	 * fields untouched.
	 */
	private void getSelectedContact() {
		Map<String, Object> tmpMap = CommTools
				.getObjectFromStringByBase64(contactIntentData.base);
		mSelectedContactData = (ContactList) tmpMap.get("selected_data");
		if (iStartFlag == Constant.CONTACT_ACTION_SINGLE_PICK_INDEX) {
			if (mSelectedContactData != null
					&& mSelectedContactData.size() == 1)
				iCheckedContactId = mSelectedContactData.getFirstItem().id;
		} else if (iStartFlag == Constant.CONTACT_ACTION_MULTI_PICK_INDEX) {
			if (mSelectedContactData != null
					&& mSelectedContactData.size() > 0) {
				for (Contact mCon : mSelectedContactData.getList()) {
					checkedContactIds.add(Integer.valueOf(mCon.id));
				}
			}
		}
	}

	/**
	 * Called from GetContactTask.onPostExecute once data is loaded; view mode also reveals the add
	 * button before the adapter is set up.
	 */
	private void setShowView() {
		if (iStartFlag == Constant.CONTACT_ACTION_VIEW_INDEX)
			setActionView();
		else
			setActionPick();
		if (!StringUtil.isEmpty(mTitleString))
			mAddText.setText("新增" + mTitleString.substring(2));
	}

	/**
	 * The adapter is created only once data exists. With no data and no adapter the list shows
	 * TvContactTip, registered with setEmptyView.
	 */
	private void setActionView() {
		mBtnAdd.setVisibility(View.VISIBLE);
		if (mAllPassengers == null || mAllPassengers.size() <= 0) {
			if (mAdapter != null)
				mAdapter.notifyDataSetChanged();
		} else {
			if (mAdapter == null) {
				mAdapter = new ContactListAdapter(mContext);
				mList.setAdapter(mAdapter);
			} else {
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Same lazy adapter setup as setActionView, without showing the add button.
	 */
	private void setActionPick() {
		if (mAllPassengers == null || mAllPassengers.size() <= 0) {
			if (mAdapter != null)
				mAdapter.notifyDataSetChanged();
		} else {
			if (mAdapter == null) {
				mAdapter = new ContactListAdapter(mContext);
				mList.setAdapter(mAdapter);
			} else {
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Reads mAllPassengers directly, so it must be notified after the list changes. mLastLongCheck
	 * is the row with expanded buttons, mLastCheck the row with the select marker; -1 means none.
	 * bFrist limits the automatic default check in multi mode to one row per adapter.
	 */
	private class ContactListAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;

		private int mLastLongCheck = -1;
		private int mLastCheck = -1;
		private boolean bFrist = true;
		private boolean mSelectMode = true;

		public ContactListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public void setSelectMode(boolean bMode) {
			mSelectMode = bMode;
		}

		public int getCount() {
			return mAllPassengers.size();
		}

		public Object getItem(int position) {
			return mAllPassengers.getItem(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Binds one contact row: text fields, phone visibility, expand state, select marker, then
		 * a mode-specific check icon.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position < 0) {
				throw new AssertionError("tried to get a view out of range");
			}

			Contact mContact = mAllPassengers.getItem(position);

			ViewHolder holder;
			// New rows inflate once and cache their views in a ViewHolder. The four action views
			// share checkListener and carry the holder as tag, so the listener can find the row.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.comm_module_contact_list_item, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.TvName);
				holder.phone = (TextView) convertView
						.findViewById(R.id.TvPhone);
				holder.PhoneLayout = (LinearLayout) convertView
						.findViewById(R.id.TvPhoneLayout);
				holder.cardtype = (TextView) convertView
						.findViewById(R.id.TvCardType);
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
				holder.infoLayout = convertView
						.findViewById(R.id.contact_lay_add);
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

			// Rewritten on every bind because recycled views move between rows and the click
			// handlers read this value.
			holder.position = position;

			holder.name.setText(mContact.name);
			String teleStr = mContact.phone;
			// Phone line hidden for null, empty or a single space.
			if (null != teleStr && !"".equals(teleStr) && !" ".equals(teleStr)) {
				holder.PhoneLayout.setVisibility(View.VISIBLE);
				holder.phone.setText(teleStr);
			} else {
				holder.PhoneLayout.setVisibility(View.GONE);
			}
			holder.cardtype.setText(CommTools.getCardName(mContact.cardType));
			holder.cardNo.setText(mContact.cardNo);
			if (!mSelectMode) {
				holder.ImgCheck.setVisibility(View.GONE);
			} else {
				holder.ImgCheck.setVisibility(View.VISIBLE);
			}

			// The default icon is highlighted only when the contact is default and its row is
			// expanded.
			if (1 == mContact.isDefault && position == mLastLongCheck) {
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
			// Resets the check icon first because recycled views keep their old background; the
			// multi-pick branch only ever sets the highlighted image.
			holder.ImgCheck.setBackgroundResource(R.drawable.comm_module_check);
			switch (iStartFlag) {
			case Constant.CONTACT_ACTION_VIEW_INDEX:
				holder.ImgCheck.setVisibility(View.GONE);
				break;
			case Constant.CONTACT_ACTION_SINGLE_PICK_INDEX:
				if (iCheckedContactId != -1) {
					if (iCheckedContactId == mContact.id) {
						iPrevCHeckView = holder.ImgCheck;
						holder.ImgCheck
								.setBackgroundResource(R.drawable.comm_module_check_hl);
					} else {
						holder.ImgCheck
								.setBackgroundResource(R.drawable.comm_module_check);
					}
				} else {
					// With no chosen id, the first default contact rendered becomes the selection
					// and sets iCheckedContactId, so later rows are not also chosen.
					if (mContact.isDefault == 1) {
						iCheckedContactId = mContact.id;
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
					for (int id : checkedContactIds) {
						if (id == mContact.id) {
							holder.ImgCheck
									.setBackgroundResource(R.drawable.comm_module_check_hl);
						}
					}
				} else {
					// Runs only while nothing is checked and only once, so at most one default
					// contact is auto-checked.
					if (mContact.isDefault == 1 && bFrist) {
						checkedContactIds.add(mContact.id);
						holder.ImgCheck
								.setBackgroundResource(R.drawable.comm_module_check_hl);
						bFrist = false;
					}
				}
				break;
			}
			return convertView;
		}

		/**
		 * Long press toggles expansion: the same position collapses to -1, another expands. Either
		 * way that row gets the select marker, e.g. row 2 twice gives 2 then -1.
		 */
		public void SetLongClick(int position) {
			if (mLastLongCheck != position)
				mLastLongCheck = position;
			else
				mLastLongCheck = -1;
			mLastCheck = position;
		}

		/**
		 * Marks the tapped row, then either confirms a single pick or toggles a multi-pick check,
		 * and redraws.
		 */
		public void SetClick(ViewHolder holder) {
			mLastCheck = holder.position;
			switch (iStartFlag) {
			case Constant.CONTACT_ACTION_SINGLE_PICK_INDEX:
				toggleRadio(holder.ImgCheck, holder.position);
				break;
			case Constant.CONTACT_ACTION_MULTI_PICK_INDEX:
				Contact person = mAllPassengers.getItem(holder.position);
				toggleCheckBox(holder.ImgCheck, person.id);
				break;
			}
			notifyDataSetChanged();
		}

		/**
		 * One handler for the more, default, edit and delete views of every row, told apart by
		 * view id; each tap also moves the select marker to that row.
		 */
		View.OnClickListener checkListener = new View.OnClickListener() {

			public void onClick(View v) {
				int id = v.getId();
				ViewHolder holder = (ViewHolder) v.getTag();
				mLastCheck = holder.position;
				Log.d("onClick", holder.position + "");
				if (id == R.id.more_view) {
					SetLongClick(holder.position);
				} else if (id == R.id.btnDefault) {
					toggleDefaultBtn(holder.position);
				} else if (id == R.id.ImgEdit) {
					// Opens the editor with the tapped contact and closes the popup.
					Intent addIntent = new Intent(mContext,
							ContactEditActivity.class);
					if (!StringUtil.isEmpty(mTitleString)) {
						addIntent.putExtra("contact_title", "编辑"
								+ mTitleString.substring(2));
					}
					Contact mContact = mAllPassengers
							.getItem(holder.position);
					addIntent.putExtra("Passenger", mContact);
					addIntent.putExtra("personType", false);
					mContext.startActivity(addIntent);
					dismiss();

				} else if (id == R.id.ImgDelete) {
					// Copies the position now, since the holder may be rebound to another row
					// before the dialog is confirmed.
					final int iDeleteItem = holder.position;
					// 确认 对话框
					new DialogRemind.Builder(mContext).setTitle("请选择操作")
							.setMessage("确定删除此项常用人信息").setCancelable(true)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.dismiss();
											mOpType = "2";
											if (mModifyContactTask != null)
												mModifyContactTask.cancel(true);
											mModifyContactTask = new ModifyContactTask();
											mModifyContactTask
													.execute(mAllPassengers
															.getItem(iDeleteItem));
										}
									}).setNegativeButton("取消", null).show();
				}
				notifyDataSetChanged();
			}
		};

		/**
		 * Flips isDefault on the local contact before the request, then sends the whole contact
		 * with operation "1", cancelling any earlier modify task.
		 */
		private void toggleDefaultBtn(final int iPos) {
			Contact mContact = mAllPassengers.getItem(iPos);
				if (1 == mContact.isDefault)
					mContact.isDefault = 0;
				else
					mContact.isDefault = 1;
				mOpType = "1";
				if (mModifyContactTask != null)
					mModifyContactTask.cancel(true);
				mModifyContactTask = new ModifyContactTask();
				mModifyContactTask.execute(mContact);
		}

		/**
		 * Records the tapped contact's id and builds a one-item selection from the loaded list. It
		 * passes the selection to isContactSelectFinished, not the confirm button's isfinished,
		 * then closes the popup.
		 */
		private void toggleRadio(View v, int checkPos) {
			Contact contact = mAllPassengers
					.getItem(checkPos);
			iCheckedContactId = contact.id;
			ContactList mSelectContacts = new ContactList();
			boolean found = false;
			for (Contact mContact : mAllPassengers.getList()) {
				switch (iStartFlag) {
				case Constant.CONTACT_ACTION_SINGLE_PICK_INDEX:
					if (iCheckedContactId == Integer
							.valueOf(mContact.id)) {
						mSelectContacts.addItem(mContact);
						found = true;
					}
					break;
				case Constant.CONTACT_ACTION_MULTI_PICK_INDEX:
					for (int id : checkedContactIds) {
						if (Integer.valueOf(mContact.id) == id) {
							mSelectContacts.addItem(mContact);
						}
					}
					break;
				}
				if (found) {
					break;
				}
			}
			if (0 == mSelectContacts.size())
				Toast.makeText(mContext, "请" + mTitleString,
						Toast.LENGTH_SHORT).show();
			else {
				Map<String, Object> tmpMap = new HashMap<String, Object>();
				tmpMap.put("selected_data", mSelectContacts);
				final String base = CommTools
						.getStringFromObjectByBase64(tmpMap);
				listener.isContactSelectFinished(base);
				dismiss();
			}

		}

		/**
		 * checkPos holds a contact id, not a row position. An unchecked id is added and
		 * highlighted unless the cap is reached; a checked id is unhighlighted and removed.
		 * Example with cap 9: a tenth id only shows the limit toast.
		 */
		private void toggleCheckBox(View checkImageView, int checkPos) {

			if (!checkedContactIds.contains(checkPos)) {
				if (mMaxSelect > 0 && checkedContactIds.size() >= mMaxSelect) {
					Toast.makeText(mContext, "最多选择5位乘车人！",
							Toast.LENGTH_SHORT).show();
				} else {
					checkImageView
							.setBackgroundResource(R.drawable.comm_module_check_hl);
					checkedContactIds.add(checkPos);
				}
			} else {
				checkImageView
						.setBackgroundResource(R.drawable.comm_module_check);
				for (int i = 0; i < checkedContactIds.size(); i++) {
					if (checkPos == checkedContactIds.get(i))
						checkedContactIds.remove(i);
				}
			}
		}
	}

	/**
	 * Cancels a pending load before starting a new one so only the latest task fills
	 * mAllPassengers.
	 */
	private void getContactData() {
		if (mAllPassengers != null)
			mAllPassengers = new ContactList();
		if (mGetContactTask != null) {
			mGetContactTask.cancel(true);
		}
		mGetContactTask = new GetContactTask();
		mGetContactTask.execute();
	}

	private DialogLoading mPd;

	private GetContactTask mGetContactTask;

	/**
	 * Cancels any unfinished load or modify task and drops the contact list when the popup closes.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		if (mGetContactTask != null
				&& mGetContactTask.getStatus() != AsyncTask.Status.FINISHED) {
			mGetContactTask.cancel(true);
		}
		if (mModifyContactTask != null
				&& mModifyContactTask.getStatus() != AsyncTask.Status.FINISHED) {
			mModifyContactTask.cancel(true);
		}
		if (mAllPassengers != null)
			mAllPassengers = null;
	}

	/**
	 * Loads contacts off the UI thread behind a loading dialog. onPreExecute shows the dialog only
	 * if none is showing and ignores any failure to show it.
	 */
	private class GetContactTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				if (mPd == null || !mPd.isShowing()) {
					mPd = DialogLoading.show(mContext, "请稍后", "数据处理中...");
					mPd.setCancelable(true);
				}
			} catch (Exception e) {
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			// A list already held statically by UITicketOrder is reused without a request. If the
			// request throws, mAllPassengers keeps the empty list set by getContactData.
			if (UITicketOrder.mAllPassengers != null)
				mAllPassengers = UITicketOrder.mAllPassengers;
			else
				try {
					mAllPassengers = LoginAccessor.newGetContacts(mContext,
							"0");
				} catch (Exception e) {
					e.printStackTrace();
				}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			setShowView();
			if (mPd != null)
				mPd.dismiss();
		}

	}

	private TextView mContactTip;

	/**
	 * Task sending one contact to newAddContact with the current mOpType, for a default toggle or
	 * a delete.
	 */
	private ModifyContactTask mModifyContactTask;

	// 修改常旅客
	private class ModifyContactTask extends AsyncTask<Contact, Void, AddResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				mPd = DialogLoading.show(mContext, "请稍后", "数据处理中...");
				mPd.setCancelable(true);
			} catch (Exception e) {
			}

		}

		@Override
		protected AddResult doInBackground(Contact... params) {

			// Stays null when the call throws; onPostExecute treats that as a failure.
			AddResult result = null;
			try {
				result = LoginAccessor.newAddContact(mContext, params[0],
						mOpType);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(AddResult result) {
			super.onPostExecute(result);
			// Three outcomes. A null result shows a retry toast. A result code other than "0"
			// shows the server description in a dialog, or the retry toast when the description is
			// blank. Code "0" reports success and reloads.
			if (result == null) {

				if (mPd != null && mPd.isShowing()) {
					mPd.dismiss();
				}
				Toast.makeText(mContext, "请稍后再试", Toast.LENGTH_SHORT).show();
			} else if (result.result == null || !result.result.equals("0")) {
				if (mPd != null && mPd.isShowing())
					mPd.dismiss();
				if (result.description == null || result.description.equals(""))
					Toast.makeText(mContext, "请稍后再试", Toast.LENGTH_SHORT)
							.show();
				else
					try {
						new DialogRemind.Builder(mContext)
								.setTitle("提示")
								.setMessage(result.description)
								.setCancelable(true)
								.setPositiveButton(android.R.string.ok,
										null).show();
					} catch (Exception e) {
					}
			} else {
				// Picks the success message from the operation, then reloads contacts so the new
				// default or the removed row appears.
				String message;
				if (mOpType == "1") {
					message = "编辑常用联系人成功";
				} else {
					message = "删除常用联系人成功";
				}
				Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
				getContactData();
			}
		}
	}

	/**
	 * Cached row views plus the row position, stored as tag on the row and on its action views.
	 */
	class ViewHolder {
		TextView name;
		TextView phone;
		TextView cardtype;
		TextView cardNo;
		ImageView ImgCheck;
		ImageView ImgEdit;
		ImageView ImgDefault;
		ImageView ImgDelete;
		int position;
		View select;
		View moreView;
		View infoLayout;
		View moreBtns;
		LinearLayout PhoneLayout;
	}
}
