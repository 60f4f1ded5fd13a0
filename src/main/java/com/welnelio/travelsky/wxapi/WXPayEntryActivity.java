/*
 * Receives WeChat payment results. Each incoming intent, whether on creation or on re-delivery,
 * goes to the WeChat API, which calls back onResp. onResp maps the error code to a notice and, for
 * pay responses, shows it in a dialog. When the dialog is dismissed, the order success screen
 * opens if payment succeeded, the shared order id is cleared and the activity finishes.
 */
package com.welnelio.travelsky.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.train.TrainOrderSuccessActivity;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	// IWXAPI接口是第三方app和微信的openapi提供通信通道，通过IWXAPIFactory访问。
	private IWXAPI api;
    
    /**
     * Set to true only for code 0 and read by the dismiss listener.
     */
    private boolean paySuccess = false;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.pay_result);
        //创建和微信支付的通信通道
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	// Replacing the stored intent keeps getIntent in step with the newest delivery before it
    	// is handled.
    	setIntent(intent);
        api.handleIntent(intent, this);
    }
	@Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Codes other than 0, -1 and -2 leave this null, and it is formatted into the message as
        // is.
        String payResultNOtice = null;
        
        if(String.valueOf(resp.errCode).equals("0")){
        	payResultNOtice = "支付成功";
        	paySuccess = true;
        	}
        
        if(String.valueOf(resp.errCode).equals("-1"))
        	payResultNOtice = "支付失败";
        
        if(String.valueOf(resp.errCode).equals("-2"))
        	payResultNOtice = "支付取消";
    	
    	// Only pay responses show the dialog; for other types nothing is shown and the activity is
    	// not finished here.
    	if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					if(paySuccess){
						System.out.println("支付成功");
						Intent i = new Intent(WXPayEntryActivity.this,TrainOrderSuccessActivity.class);
						// The order id comes from the static payOderId holder and is added as the
						// OrderId extra only when set.
						if(payOderId.orderid != null){
							i.putExtra("OrderId", payOderId.orderid);
						}
						startActivity(i);
					}
					// Cleared on every dismissal, success or not, so the next payment does not
					// reuse this order id.
					payOderId.orderid = null;
					finish();
				}
			});
            
            builder.setMessage(getString(R.string.pay_result_callback_msg,
            		payResultNOtice));
            builder.show();
        }
    }
}
