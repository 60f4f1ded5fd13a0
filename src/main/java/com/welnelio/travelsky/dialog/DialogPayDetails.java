/*
 * Shows a payment breakdown in a dialog that can be dismissed by tapping outside it. The coupon
 * and pay amounts given to the first constructor are each shown with a yen sign in front. The
 * other two constructors only pass on to Dialog and leave these amounts unset.
 */
package com.welnelio.travelsky.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import com.welnelio.travelsky.R;

public class DialogPayDetails extends Dialog
{
    private String mTotal;
    private String mCoupon;
    private String mPay;

    public DialogPayDetails(Context context, String totalPrice, String couponPrice, String payPrice)
    {
        super(context, R.style.dialog_2);
        mTotal = totalPrice;
        mCoupon = couponPrice;
        mPay = payPrice;
    }

    public DialogPayDetails(Context context, int theme)
    {
        super(context, theme);
    }

    protected DialogPayDetails(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener)
    {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_pay_details);

        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

        // These lookups only work after setContentView has inflated the layout.
        TextView txtCoupon = (TextView) findViewById(R.id.dialog_pay_txt_coupon_price);
        TextView txtPay = (TextView) findViewById(R.id.dialog_pay_txt_pay_price);

        // The amounts are shown as given, so "12.50" is shown as "￥12.50".
        txtCoupon.setText("￥" + mCoupon);
        txtPay.setText("￥" + mPay);
    }
}
