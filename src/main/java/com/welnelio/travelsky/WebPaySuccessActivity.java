/*
 * Shows the payment result text, order id and price passed in the intent. On the confirm button or
 * Back, it opens the matching order-detail screen and closes itself.
 */
package com.welnelio.travelsky;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welnelio.travelsky.flight.UITicketOrdersDetail;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.train.TrainOrderDetailActivity;
import com.welnelio.travelsky.util.Constants;

public class WebPaySuccessActivity extends BaseActivity {
    private String mWebPayResult, mOrderId, mOrderPrice;
    /**
     * Defaults to the flight ticket type when the "order_type" extra is absent.
     */
    private int mOrderType;// 1001:机票；1002：动车

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_pay_success);

        initTopBar();
        initTitleText("支付结果");

        mWebPayResult = getIntent().getStringExtra("Result");
        mOrderId = getIntent().getStringExtra("OrderId");
        mOrderPrice = getIntent().getStringExtra("OrderPrice");
        mOrderType = getIntent().getIntExtra("order_type", Constants.ORDER_TYPE_FLIGHT_TICKET);

        TextView pay = (TextView) findViewById(R.id.TvPaySuccess);
        pay.setText(mWebPayResult);

        TextView price = (TextView) findViewById(R.id.TvOrderPrice);
        price.setText(mOrderPrice);

        TextView orderId = (TextView) findViewById(R.id.TvOrderId);
        orderId.setText(mOrderId);

        Button mBtnConfirm = (Button) findViewById(R.id.BtnConfirm);
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                backToOrder();

            }
        });
    }

    /**
     * Back is redirected to the order detail rather than returning to the previous payment screen.
     */
    @Override
    public void onBackPressed() {
        backToOrder();
    }

    private void backToOrder() {
        Intent intent = new Intent();
        // Picks the detail screen from the order type: flight orders go to UITicketOrdersDetail
        // and train orders to TrainOrderDetailActivity.
        switch (mOrderType) {
        case Constants.ORDER_TYPE_FLIGHT_TICKET:
            intent.setClass(WebPaySuccessActivity.this,
                UITicketOrdersDetail.class);
            break;
        case Constants.ORDER_TYPE_TRAIN:
            intent.setClass(WebPaySuccessActivity.this,
                TrainOrderDetailActivity.class);
            break;

        default:
            break;
        }
        intent.putExtra("OrderID", mOrderId);
        // The order id and "ESC_TYPE" 1 are passed to whichever detail screen was chosen.
        intent.putExtra("ESC_TYPE", 1);
        startActivity(intent);
        // Finishing removes this result screen from the back stack.
        finish();
    }
}
