/*
 * Lists the user's saved bank cards and lets them add, edit, delete or mark a card as default.
 * Each network call runs in a TaskWorker whose callback shows a loading dialog, calls
 * LoginAccessor in DoInBackground, then dismisses the dialog and updates the screen in
 * OnPostExecute. The field mAccountList is shared by the adapter, the click handler and every
 * callback. It is reloaded after a successful delete or default change, and whenever
 * BankPayActivity returns RESULT_OK. Edit and delete first ask the user for the card's last four
 * digits, and mCurrentSelectedIndex records which single row is expanded.
 */
package com.welnelio.passport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.welnelio.travelsky.BankPayActivity;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogBankCardVerify;
import com.welnelio.travelsky.dialog.DialogBuilder;
import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.entities.AccountInfo;
import com.welnelio.travelsky.shareModule.entities.AccountInfoList;
import com.welnelio.travelsky.shareModule.entities.AddResult;
import com.welnelio.travelsky.shareModule.http.LoginAccessor;
import com.welnelio.travelsky.task.TaskWorker;
import com.welnelio.travelsky.util.UtiPay;
import com.eshore.network.stat.NetStat;

public class BankCardListActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Request code used for both the add and the edit launch of BankPayActivity; onActivityResult
	 * matches on it to reload the list.
	 */
	public final static int BANK_CARD = 10001;
	private ListView mList;
	private BankCardListAdapter mAdapter;
	private TextView mBankCardTip;
	private View mBtnAdd;
	private ViewFlipper viewFlipper;

	private AccountInfoList mAccountList;
	/**
	 * Position of the expanded row, or -1 when none is expanded. getView reads it to decide which
	 * row shows its action buttons. It is reset to -1 before each reload so an old position does
	 * not expand a different card.
	 */
	private int mCurrentSelectedIndex = -1;
	private TaskWorker mTaskGetCardList;
	private TaskWorker mTaskDeleteCard;
	private TaskWorker mTaskDefaultCard;
	
	/**
	 * The ViewFlipper switches between the no-card tip and the list. Tapping a list row toggles
	 * that row's expanded state.
	 */
	private void initViews(){
		mBankCardTip = (TextView) findViewById(R.id.bankcard_list_txt_no_card);
		viewFlipper = (ViewFlipper)findViewById(R.id.bankcard_list_viewFlipper);
		mBtnAdd = findViewById(R.id.bankcard_list_lay_newcard);
		mBtnAdd.setOnClickListener(this);
		mList = (ListView)findViewById(android.R.id.list);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				setSelected(position);
				// getView reads mCurrentSelectedIndex, so the rows only redraw with the new
				// expanded state after this notify.
				mAdapter.notifyDataSetChanged();
			}
			
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		NetStat.onResumePage();
	}
	
	/**
	 * Toggles the selection: with the index at -1, tapping row 2 sets it to 2, tapping row 2 again
	 * sets it back to -1, and tapping row 3 then sets it to 3.
	 */
	public void setSelected(int position){
		if(mCurrentSelectedIndex != position){
			mCurrentSelectedIndex = position;
		}else{
			mCurrentSelectedIndex = -1;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comm_module_bankcard_list);
		initTopBar();
		initTitleText("常用银行卡管理");
		initViews();
		// Initial load; the callback's OnPreExecute shows the loading dialog before the fetch
		// starts.
		mTaskGetCardList = new TaskWorker(mGetCardListCallBack);
		mTaskGetCardList.execute();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Reports the page pause when the activity is destroyed, pairing with the onResumePage
		// call in onResume.
		NetStat.onPausePage("常用银行卡管理页面");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK return reloads; a cancelled add or edit leaves the list and the
		// expanded row as they were.
		if(resultCode == RESULT_OK){
			if(requestCode == BANK_CARD){
				mCurrentSelectedIndex = -1;
				mTaskGetCardList = new TaskWorker(mGetCardListCallBack);
				mTaskGetCardList.execute();
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ImgEdit:
				// The tag holds the row position that getView set on this button, parsed back from
				// its string form.
				final int index = Integer.valueOf(v.getTag().toString());
				new DialogBankCardVerify(this, new DialogBankCardVerify.OKCallBack(){

					@Override
					public void OKOnClick(DialogBankCardVerify d, String s) {
						String cardNum = mAccountList.getItem(index).bankCardNo;
						// Requires bankCardNo to have at least four characters; the text typed in
						// the dialog must match the last four exactly.
						String lastFour = cardNum.substring(cardNum.length() - 4);
						if(lastFour.equals(s)){
							Intent intent = new Intent(BankCardListActivity.this, BankPayActivity.class);
							intent.putExtra("StartType", BankPayActivity.START_TYPE_EDIT);
							// The edit screen receives the whole list plus the chosen card, under
							// the edit start type.
							intent.putExtra("AccountInfoList", mAccountList); 
							intent.putExtra("AccountInfo", mAccountList.getItem(index));
							startActivityForResult(intent, BANK_CARD);
						}else{
							Toast.makeText(mContext, "输入有误,验证不通过",Toast.LENGTH_LONG).show();
						}
						// The verify dialog closes whether or not the digits matched.
						d.dismiss();
					}
					
				}).show();
				break;
			case R.id.ImgDelete:
				final int delIndex = Integer.valueOf(v.getTag().toString());
				new DialogBankCardVerify(this, new DialogBankCardVerify.OKCallBack(){
					@Override
					public void OKOnClick(DialogBankCardVerify d, String s){
						String cardNum = mAccountList.getItem(delIndex).bankCardNo;
						String lastFour = cardNum.substring(cardNum.length() - 4);
						if(lastFour.equals(s)){
							// A fresh TaskWorker is created for each delete, with the row position
							// passed as its only parameter.
							mTaskDeleteCard = new TaskWorker(mCallBackDeleteCard);
							mTaskDeleteCard.execute(Integer.valueOf(delIndex));
						}else{
							Toast.makeText(mContext, "输入有误,验证不通过",Toast.LENGTH_LONG).show();
						}
						d.dismiss();
					}
				}).show();
				break;
			case R.id.btnDefault:
				// Setting the default card skips the last-four-digits check that edit and delete
				// require.
				mTaskDefaultCard = new TaskWorker(mCallBackDefaultCard);
				mTaskDefaultCard.execute(Integer.valueOf(v.getTag().toString()));
				break;
			case R.id.bankcard_list_lay_newcard:
				Intent intent = new Intent(this, BankPayActivity.class);
				intent.putExtra("StartType", BankPayActivity.START_TYPE_ADD);
				intent.putExtra("AccountInfoList", mAccountList);
				startActivityForResult(intent, BANK_CARD);
				break;
			// Tapping the collapsed-row area toggles this row's selection. getView then hides
			// more_view and shows more_btns for the expanded row.
			case R.id.more_view:
				setSelected(Integer.valueOf(v.getTag().toString()));
				mAdapter.notifyDataSetChanged();
				break;
			// Tapping the expanded-row buttons area toggles the same row back, collapsing it.
			case R.id.more_btns:
				setSelected(Integer.valueOf(v.getTag().toString()));
				mAdapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
	}
	
	private TaskWorker.TaskCallBack mCallBackDeleteCard =new TaskWorker.TaskCallBack(){

		@Override
		public void OnPreExecute() {
			DialogBuilder.getInstance().showLoadingDialog(BankCardListActivity.this);
		}

		@Override
		public Object DoInBackground(Object... params) {
			AddResult o = null;
			try {
				// A delete is sent as addAccount with operation code "2". If the call throws, o
				// stays null and OnPostExecute shows the generic failure message.
				o = LoginAccessor.addAccount(BankCardListActivity.this, 
						mAccountList.getItem(Integer.valueOf(params[0].toString())), "2");
			} catch (Exception e) {
				Log.d("ERROR", "BankCardListActivity.mTaskDeleteCard.new TaskCallBack() {...}_DoInBackground(params) " + e);
			}
			return o;
		}

		@Override
		public void OnPostExecute(Object generateResult) {
			DialogBuilder.getInstance().dismissLoadingDialog();
			if(generateResult != null){
				AddResult result = (AddResult)generateResult;
				// A result of "0" means success. Any other value shows the server's description
				// text instead.
				if(result.result != null && result.result.equals("0")){
					DialogBuilder.getInstance().showOKRemindDialog(BankCardListActivity.this, "删除成功");
					mCurrentSelectedIndex = -1;
					mTaskGetCardList = new TaskWorker(mGetCardListCallBack);
					mTaskGetCardList.execute();
				}else{
					DialogBuilder.getInstance().showOKRemindDialog(BankCardListActivity.this, result.description);
				}
			}else{
				DialogBuilder.getInstance().showOKRemindDialog(BankCardListActivity.this, "删除失败,请稍候再试");
			}
		}
	};
	
	private TaskWorker.TaskCallBack mCallBackDefaultCard = new TaskWorker.TaskCallBack(){

		@Override
		public void OnPreExecute() {
			DialogBuilder.getInstance().showLoadingDialog(BankCardListActivity.this);
		}

		@Override
		public Object DoInBackground(Object... params) {
			AddResult o = null;
			try {
				// The card's default mark is flipped and sent as an edit ("1"); a failed edit flips
				// it back, so the list shows what the server keeps.
				AccountInfo card = mAccountList.getItem(Integer.valueOf(params[0].toString()));
				card.isDefault = card.isDefault == 1 ? 0 : 1;
				o = LoginAccessor.addAccount(BankCardListActivity.this, card, "1");
				// A null result also counts as a failure and restores the card's original flag,
				// for example 1 → 0 sent, then back to 1.
				if(o == null || !"0".equals(o.result)){
					card.isDefault = card.isDefault == 1 ? 0 : 1;
				}
			} catch (Exception e) {
				Log.d("ERROR", "BankCardListActivity.mTaskDefaultCard.new TaskCallBack() {...}_DoInBackground(params) " + e);
			}
			return o;
		}

		@Override
		public void OnPostExecute(Object generateResult) {
			DialogBuilder.getInstance().dismissLoadingDialog();
			// A successful default change reloads the list without a confirmation dialog, unlike
			// delete.
			if(generateResult != null && "0".equals(((AddResult)generateResult).result)){
				mTaskGetCardList = new TaskWorker(mGetCardListCallBack);
				mTaskGetCardList.execute();
			}else if(generateResult != null){
				DialogBuilder.getInstance().showOKRemindDialog(BankCardListActivity.this, ((AddResult)generateResult).description);
			}else{
				DialogBuilder.getInstance().showOKRemindDialog(BankCardListActivity.this, "设置失败,请稍候再试");
			}
		}
	};
	
	private TaskWorker.TaskCallBack mGetCardListCallBack = new TaskWorker.TaskCallBack() {
		
		@Override
		public Object DoInBackground(Object... params) {
			try {
				// Writes the shared field straight from the background thread and returns null.
				// OnPostExecute therefore reads mAccountList itself. If the call throws, the field
				// keeps its previous value.
				mAccountList = LoginAccessor.getAccount(BankCardListActivity.this, null, null);
			} catch (Exception e) {
				Log.d("ERROR", "BankCardListActivity.mCallBack.new TaskCallBack() {...}_DoInBackground(params) " + e);
			}
			return null;
		}

		@Override
		public void OnPostExecute(Object result) {
			DialogBuilder.getInstance().dismissLoadingDialog();
			// With cards present, the flipper moves off the tip. The adapter is created on the
			// first non-empty load and only notified on later loads.
			if(mAccountList != null && mAccountList.size() > 0){
				if(viewFlipper.getCurrentView() == mBankCardTip){
					viewFlipper.showNext();
				}
				if (mAdapter == null) {
					mAdapter = new BankCardListAdapter(BankCardListActivity.this);
					mList.setAdapter(mAdapter);
				} else {
					mAdapter.notifyDataSetChanged();
				}
			}else{
				// With no cards, the flipper moves off the list. An adapter that already exists is
				// notified so the rows redraw.
				if(viewFlipper.getCurrentView() == mList)
					viewFlipper.showNext();
				if(mAdapter != null)
					mAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void OnPreExecute() {
			DialogBuilder.getInstance().showLoadingDialog(BankCardListActivity.this);
		}
	};
	

	/**
	 * Reads the activity's mAccountList on every call. When a reload replaces the field,
	 * notifyDataSetChanged is enough to show the new cards.
	 */
	private class BankCardListAdapter extends BaseAdapter {

		private LayoutInflater mInflater = null;
		
		public BankCardListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mAccountList.size();
		}

		@Override
		public Object getItem(int position) {
			return mAccountList.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is the position, and item taps are handled by position.
			return position;
		}
		
		
		/**
		 * Caches each row's child views so recycled rows skip the findViewById lookups.
		 */
		class ViewHolder {
			TextView name; // 银行名称
			TextView cardNo; // 银行账号
			ImageView ImgCheck;
			ImageView ImgEdit;
			ImageView ImgDefault;
			ImageView ImgDelete;
			View select;
			View moreView;
			View moreBtns;
			View infoLayout;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AccountInfo info = mAccountList.getItem(position);
			// Inflates a row only when no recycled view is given. The click listeners are set once
			// here because they do not depend on position; the position comes from the tags set
			// below.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.comm_module_bankcard_list_item, null);
				ViewHolder holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.bankcard_list_item_card_name);
				holder.cardNo = (TextView) convertView.findViewById(R.id.bankcard_list_item_card_num);
				holder.ImgCheck = (ImageView) convertView.findViewById(R.id.check_icon);
				holder.ImgEdit = (ImageView)convertView.findViewById(R.id.ImgEdit);
				holder.ImgDefault = (ImageView)convertView.findViewById(R.id.btnDefault);
				holder.ImgDelete = (ImageView)convertView.findViewById(R.id.ImgDelete);
				holder.select =  convertView.findViewById(R.id.select_layout);
				holder.moreView =  convertView.findViewById(R.id.more_view);
				holder.moreBtns =  convertView.findViewById(R.id.more_btns);
				holder.infoLayout =  convertView.findViewById(R.id.bankcard_list_item_lay_info);
				holder.moreBtns.setOnClickListener(BankCardListActivity.this);
				holder.moreView.setOnClickListener(BankCardListActivity.this);
				holder.ImgDefault.setOnClickListener(BankCardListActivity.this);
				holder.ImgEdit.setOnClickListener(BankCardListActivity.this);
				holder.ImgDelete.setOnClickListener(BankCardListActivity.this);
				
				convertView.setTag(holder);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			// recycled rows must point at their current position
			holder.moreBtns.setTag(position);
			holder.moreView.setTag(position);
			holder.ImgDefault.setTag(position);
			holder.ImgEdit.setTag(position);
			holder.ImgDelete.setTag(position);
			String bankName = FlyUtil.getBankName(info.bankCode);
			holder.name.setText(bankName);
			holder.cardNo.setText(UtiPay.HiddenString(5, info.bankCardNo));
			
			// The highlighted default icon appears only when the card is the default and its row
			// is expanded. A default card in a collapsed row shows the plain icon.
			if(info.isDefault == 1 && position == mCurrentSelectedIndex){
				holder.ImgDefault.setBackgroundResource(R.drawable.comm_module_icon_1_hl);
			}else{
				holder.ImgDefault.setBackgroundResource(R.drawable.comm_module_icon_1);
			}
			// The expanded row shows its select marker and action buttons and hides more_view.
			// Every other row does the reverse. INVISIBLE keeps the marker's space so all rows
			// keep the same layout.
			if(mCurrentSelectedIndex == position){
				holder.select.setVisibility(View.VISIBLE);
				holder.moreView.setVisibility(View.GONE);
				holder.moreBtns.setVisibility(View.VISIBLE);
			}else{
				holder.select.setVisibility(View.INVISIBLE);
				holder.moreView.setVisibility(View.VISIBLE);
				holder.moreBtns.setVisibility(View.GONE);
			}
			
			return convertView;
		}
	}
}
