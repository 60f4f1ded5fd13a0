/*
 * Shows the outcome of an order that was just placed or paid. It reads an OrderResultInfo and a
 * start flag from the launching intent, then fills in the status text, order id and price. It
 * shows or hides the pay, order-list, confirm and tip views depending on the flag and the ticket
 * type. Every click goes through one onClick switch. The pay button runs CheckAccountAsyncTask,
 * which fetches the account list off the main thread and then opens a card-list or bank payment
 * screen for the same order id.
 */
package com.welnelio.travelsky;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.model.OrderResultInfo;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.entities.AccountInfoList;
import com.welnelio.travelsky.shareModule.http.LoginAccessor;
import com.welnelio.travelsky.util.Constants;
import com.welnelio.travelsky.util.PhoneUtil;

/**
 * 用户下单或支付成功提示Activity用户界面
 */
public class OrderSuccessActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView mTvOrderSuccess;
	private TextView mTvOrderId;
	private TextView mTvOrderPrice;
	private OrderResultInfo resultInfo;
	/**
	 * A value of 1, which is also the default when the extra is missing, takes the ticket branch;
	 * any other value takes the other branch and makes the order-list button open the hotel list.
	 */
	private int iStartFlag;
	
	private TextView mHomeBtn = null;
	private TextView mPhoneBtn = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_success_old);
        mHomeBtn = (TextView) findViewById(R.id.home);
		mHomeBtn.setOnClickListener(this);
		mPhoneBtn = (TextView) findViewById(R.id.phone);
		mPhoneBtn.setOnClickListener(this);
        
		// Both onCreate and the async task read fields of this object, so the launching intent
		// must carry it under "resultInfo".
		resultInfo = (OrderResultInfo) getIntent().getSerializableExtra("resultInfo");
		iStartFlag = getIntent().getIntExtra("StartFlag", 1);
		
        mTvOrderSuccess = (TextView) findViewById(R.id.TvOrderSuccess);
        // Code "00" counts as success and shows the server's message; any other code shows the
        // fixed failure text, and code itself is dereferenced, so it must be non-null.
        if(resultInfo.code.equals("00")){
        	mTvOrderSuccess.setText(resultInfo.msg);
        }else{
        	mTvOrderSuccess.setText("预订失败！");
        }
        mTvOrderId = (TextView) findViewById(R.id.TvOrderId);
        mTvOrderId.setText(resultInfo.orderId);
        
        mTvOrderPrice = (TextView) findViewById(R.id.TvOrderPrice);
        mTvOrderPrice.setText("￥" + resultInfo.custTotalPay);
        
        ViewGroup mWapPayLayout = (ViewGroup) findViewById(R.id.WapPayLayout);
        Button mBtnWapPay = (Button) findViewById(R.id.BtnWapPay);
        
        Button mBtnShowOrders = (Button) findViewById(R.id.BtnShowOrders);
        mBtnShowOrders.setOnClickListener(this);
        
        Button mBtnConfirm = (Button) findViewById(R.id.BtnConfirm);
        mBtnConfirm.setOnClickListener(this);
        
        // The tip view is declared near the end of the class and must be assigned here before the
        // branches below change its visibility.
        bottom = (TextView) findViewById(R.id.bottom);
        
        //如果是机票
		if(iStartFlag == 1){
	        // An absent extra defaults to COMMON_TICKET, so only an explicit ENTERPRISE_TICKET
	        // value gets the confirm-only layout.
	        int iOrderType = getIntent().getIntExtra("ticket_type", Constants.COMMON_TICKET);
	        if (iOrderType == Constants.ENTERPRISE_TICKET){
	        	mBtnConfirm.setVisibility(View.VISIBLE);
	        	mWapPayLayout.setVisibility(View.GONE);
	        	mBtnShowOrders.setVisibility(View.GONE);
	        	bottom.setVisibility(View.GONE);
	        } else {
	        	mBtnConfirm.setVisibility(View.GONE);
	        	mWapPayLayout.setVisibility(View.VISIBLE);
	        	mBtnShowOrders.setVisibility(View.VISIBLE);
	        	// The pay listener is attached only in this branch, the only one where the pay
	        	// layout is visible.
	        	mBtnWapPay.setOnClickListener(this);
	        	
	        	//订单Tip提示
				if(resultInfo.code.equals("00") && resultInfo.orderTip!=null && !"".equals(resultInfo.orderTip)){
					bottom.setVisibility(View.VISIBLE);
		        	bottom.setText(resultInfo.orderTip);
				}else{
					bottom.setVisibility(View.GONE);
				}
	        }
		}else{
			if("00".equals(resultInfo.code)){
	        	
	        }
        	// Outside the ticket flow, only the order-list button stays visible, whatever the
        	// result code.
        	mBtnConfirm.setVisibility(View.GONE);
        	mWapPayLayout.setVisibility(View.GONE);
        	mBtnShowOrders.setVisibility(View.VISIBLE);
        	bottom.setVisibility(View.GONE);
		}
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.BtnWapPay:
            	CheckAccountAsyncTask checkAccount = new CheckAccountAsyncTask();
            	// A new task is built per click because an AsyncTask instance can be executed only
            	// once.
            	checkAccount.execute();
                break;
            case R.id.BtnShowOrders:
            	if (iStartFlag == 1) {
            		intent = new Intent(Constants.TICKET_ORDERLIST_ACTION_RETURN);
            		// setPackage limits the implicit action to components of this app.
            		intent.setPackage(this.getPackageName());
            	} else {
            		intent = new Intent(Constants.HOTEL_ORDERLIST_ACTION_RETURN);
            		intent.setPackage(this.getPackageName());
            	}
                startActivity(intent);
                break;
            case R.id.BtnConfirm:
            	Intent returnIntent = new Intent(this, UIMainNew.class);
				//返回时，判断是否有其他的MainActivity(MainTab)在栈中，有则清空
				returnIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(returnIntent);
                break;
            case R.id.home:
    			startSingleActivity(new Intent(this, UIMainNew.class));
    			finish();
    			break;
    		case R.id.phone:
    			// The service line is dialled only when PhoneUtil reports the phone as not
    			// disabled.
    			if (!PhoneUtil.isPhoneDisable()) {
    				PhoneUtil.ServicePhone(this);
    			}
    			break;
            default:
                break;
        }
    }
    
    @Override
    public void onBackPressed() {
    	// super is not called, so back does not simply finish this screen; it returns to UIMainNew
    	// and clears the activities above it.
    	Intent intent = new Intent(this, UIMainNew.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    
    // 订单Tip提示
    private TextView bottom;
    
    /**
     * 检查账户信息
     * 
     */
    private class CheckAccountAsyncTask extends AsyncTask<Void, Void, AccountInfoList> {
    	/**
    	 * Created on the UI thread in onPreExecute and dismissed in onPostExecute once the lookup
    	 * returns.
    	 */
    	DialogLoading dlg = null;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dlg = DialogLoading.show(OrderSuccessActivity.this, "请稍后", "查询中...");
			// Non-cancelable, so the user cannot dismiss it and act before the account result
			// arrives.
			dlg.setCancelable(false);
		}

		@Override
		protected AccountInfoList doInBackground(Void... params) {
			// Runs on the worker thread; its result is handed to onPostExecute on the UI thread.
			return LoginAccessor.getAccount(OrderSuccessActivity.this, null, null);
		}

		@Override
		protected void onPostExecute(AccountInfoList result) {
			super.onPostExecute(result);
			if (dlg != null) {
				dlg.dismiss();
			}
			// A non-empty list opens the card list with StartType 1, the order id and the list
			// itself; a null or empty result falls back to bank payment. For example, two saved
			// accounts lead to WebPayCardListActivity, while a null result leads to
			// BankPayActivity.
			if (result != null && result.getList().size() > 0) {
				Intent payIntent = new Intent(OrderSuccessActivity.this, WebPayCardListActivity.class);
				payIntent.putExtra("StartType", 1);
				payIntent.putExtra("OrderId", resultInfo.orderId);
				payIntent.putExtra("AccountInfoList", result);
				startActivity(payIntent);
			}else {
				Intent payIntent = new Intent(OrderSuccessActivity.this, BankPayActivity.class);
				payIntent.putExtra("StartType", BankPayActivity.START_TYPE_PAY);
				payIntent.putExtra("OrderId", resultInfo.orderId);        
				startActivity(payIntent);
			}
		}
    }
}
