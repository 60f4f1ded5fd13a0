/*
 * Shows the ticket refund screen, whose single button starts a phone call to a fixed
 * customer-service number.
 */
package com.welnelio.travelsky.train;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.shareModule.BaseActivity;

/**
 * 退票：拨打客服电话
 */
public class TrainOrderCancelActivity extends BaseActivity{

    private View mCancelOrderBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_order_cancel);
        initTopBar();
        initTitleText(getString(R.string.title_train_order_cancel));

        mCancelOrderBtn = findViewById(R.id.cancel);
        mCancelOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL places the call directly instead of opening the dialer, which on
                // Android requires the CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:4000000000"));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
