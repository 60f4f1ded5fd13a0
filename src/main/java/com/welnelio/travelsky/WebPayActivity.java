/*
 * Collects credit-card details to pay for the order named by the "OrderId" extra, submits the
 * payment and then opens a result screen. onCreate picks a detail lookup by "order_type": flight
 * orders use OrderDetailAsyncTask2 and train orders use OrderDetailAsyncTask. Either one enables
 * the commit button only after it has worked out the amount due, coupon included. Commit validates
 * the form, fills the shared mWebPayRequest and starts the matching payment task. After a
 * successful payment, SaveAccountInfoTask stores the card first when the save box is ticked;
 * otherwise the success screen opens directly.
 */
package com.welnelio.travelsky;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.travelsky.dialog.DialogBuilder;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.dialog.DialogSingleSelect;
import com.welnelio.travelsky.flight.UITicketOrderSuccess;
import com.welnelio.travelsky.flight.http.FlightAccessor;
import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.http.PointsAccessor;
import com.welnelio.travelsky.model.ECoupon;
import com.welnelio.travelsky.model.ECouponVerifyResult;
import com.welnelio.travelsky.model.OrderReqTranseq;
import com.welnelio.travelsky.model.OrderTicketItem;
import com.welnelio.travelsky.model.WebPayRequest;
import com.welnelio.travelsky.model.WebPayResult;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.entities.AccountInfo;
import com.welnelio.travelsky.shareModule.entities.AccountInfoList;
import com.welnelio.travelsky.shareModule.http.LoginAccessor;
import com.welnelio.travelsky.shareModule.utils.CheckCetiType;
import com.welnelio.travelsky.shareModule.utils.IDTextWatcher;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.train.TrainOrderSuccessActivity;
import com.welnelio.travelsky.train.http.TrainAccessor;
import com.welnelio.travelsky.train.model.ETrainOrder;
import com.welnelio.travelsky.util.Constants;

import java.util.Iterator;
import java.util.List;

public class WebPayActivity extends BaseActivity implements View.OnClickListener {
    private EditText mCardEdit;
    private EditText mCVEdit;
    private ViewGroup mLayoutLife;
    private EditText mOwnerEdit;
    private EditText mIDEdit;
    private CheckBox mCheckSave;
    private Button mBtnCommit;
    private TextView mCardRemind;
    private TextView mDateRemind;
    private Spinner spinner_month;
    private Spinner spinner_year;

    /**
     * Payment payload built in stages: a detail task fills orderId and transAmt (plus teleNum for
     * trains), the commit handler adds the card fields, and the payment tasks and
     * SaveAccountInfoTask read it.
     */
    private WebPayRequest mWebPayRequest;
    private IDTextWatcher mTextWatcher;

    /**
     * Handles to started tasks, kept so onDestroy can cancel unfinished ones and commit can refuse
     * a second payment while one is still pending or running.
     */
    private OrderDetailAsyncTask mOrderDetailAsyncTask;
    private OrderStartAsyncTask mOrderStartAsyncTask;
    private OrderTicketAsyncTask mOrderTicketAsyncTask;
    private OrderTrainAsyncTask mOrderTrainAsyncTask;
    private OrderDetailAsyncTask2 mOrderDetailAsyncTask2;
    private String mOrderId;
    /**
     * Order kind from the intent, defaulting to flight; it selects the detail task, the payment
     * task and the success screen.
     */
    private int mOrderType;

    /**
     * Loading dialog shared by the order and payment tasks; each onPreExecute replaces it and each
     * onPostExecute dismisses whichever one is current.
     */
    private DialogLoading mPd = null;

    /**
     * Position in FlyUtil.getBankNameList() of the last bank picked in the dialog, used to
     * preselect it on reopening; prefilling from a saved account does not change it.
     */
    private int iBankIndex = 0;
    private ViewGroup mLayoutBank;
    private TextView mTvBank;
    private TextView mTvLife;
    private TextView mTvOrderPrice;
    /**
     * Help texts shown by the expiry-date and CVV hint links.
     */
    private String mDateMessage = "        信用卡有效期一般在信用卡正面下方。标准格式为月份在前，年份在后。例如：09/11 表示有效期为 2011 年 9 月。";
    private String mCardMessage = "        CVV2/CVC2码是打印在信用卡背面的最后3位数字。";

    /**
     * Reads the intent extras, binds the views, prefills from a saved account when one was passed,
     * then starts the detail lookup for the order type. The commit button gets no listener here,
     * so taps do nothing until a detail task succeeds, and an order type other than flight or
     * train never enables it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_pay);
        initTopBar();
        initTitleText("信用卡支付");
        mOrderId = getIntent().getStringExtra("OrderId");
        mOrderType = getIntent().getIntExtra("order_type", Constants.ORDER_TYPE_FLIGHT_TICKET);
        mAccountList = (AccountInfoList) getIntent().getSerializableExtra("AccountInfoList");
        mAccountItem = (AccountInfo) getIntent().getSerializableExtra("AccountInfo");
        String strName = getIntent().getStringExtra("OrderName");
        String strNo = getIntent().getStringExtra("OrderCardNo");

        mTvOrderPrice = (TextView) findViewById(R.id.TvPayPrice);
        mLayoutBank = (ViewGroup) findViewById(R.id.LayoutBank);
        mLayoutBank.setOnClickListener(this);
        mTvBank = (TextView) findViewById(R.id.bank_text);
        mTvBank.requestFocus();
        mLayoutLife = (ViewGroup) findViewById(R.id.LayoutLife);
        mLayoutLife.setOnClickListener(this);
        mTvLife = (TextView) findViewById(R.id.life_text);
        mCardEdit = (EditText) findViewById(R.id.card_text);
        mCVEdit = (EditText) findViewById(R.id.cv_text);
        mOwnerEdit = (EditText) findViewById(R.id.owner_text);
        mIDEdit = (EditText) findViewById(R.id.ID_text);
        mTextWatcher = new IDTextWatcher(this, mIDEdit);
        mIDEdit.addTextChangedListener(mTextWatcher);
        mCheckSave = (CheckBox) findViewById(R.id.check_save);
        // Saving the card is opt-out: the box starts ticked, so a successful payment goes through
        // SaveAccountInfoTask unless the user unticks it.
        mCheckSave.setChecked(true);
        mBtnCommit = (Button) findViewById(R.id.BtnCommit);

        // Name and ID number from the intent are written before initView, so a saved account
        // passed along with them overwrites both.
        if (strName != null) {
            mOwnerEdit.setText(strName);
        }
        if (strNo != null) {
            mIDEdit.setText(strNo);
        }

        mCardRemind = (TextView) findViewById(R.id.card_remind);
        // setFlags replaces the whole flag set with only the underline flag, which makes the two
        // hint texts look like links.
        mCardRemind.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mCardRemind.setOnClickListener(this);
        mDateRemind = (TextView) findViewById(R.id.date_remind);
        mDateRemind.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mDateRemind.setOnClickListener(this);

        if (mAccountItem != null) {
            initView();
        }

        // A fresh request exists before the lookup runs; the flight detail task later replaces it,
        // while the train detail task fills this same object.
        mWebPayRequest = new WebPayRequest();
        switch (mOrderType) {
            case Constants.ORDER_TYPE_FLIGHT_TICKET:
                mOrderDetailAsyncTask2 = new OrderDetailAsyncTask2();
                mOrderDetailAsyncTask2.execute();
                break;
            case Constants.ORDER_TYPE_TRAIN:
                mOrderDetailAsyncTask = new OrderDetailAsyncTask();
                mOrderDetailAsyncTask.execute();
                break;
            default:
                break;
        }
    }

    /**
     * Copies the saved account into the form. expiryDate must have at least seven characters laid
     * out as four year digits, one separator and two month digits, as SaveAccountInfoTask writes
     * it, so "YYYY-MM" is shown as "YYYY年MM月", the shape the commit handler later slices.
     */
    private void initView() {
        mTvBank.setText(FlyUtil.getBankName(mAccountItem.bankCode));

        mCardEdit.setText(mAccountItem.bankCardNo);
        mCVEdit.setText(mAccountItem.cvv2);
        String date = mAccountItem.expiryDate.substring(0, 4) + "年"+ mAccountItem.expiryDate.substring(5, 7) + "月";
        mTvLife.setText(date);
        mOwnerEdit.setText(mAccountItem.cardHolder);
        mIDEdit.setText(mAccountItem.idCardNo);
    }

    /**
     * Cancels every tracked task that has not finished, so none of them runs onPostExecute against
     * a finished activity; cancel(true) also interrupts the worker thread, which the train detail
     * task's sleep catches.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mOrderStartAsyncTask != null && mOrderStartAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            mOrderStartAsyncTask.cancel(true);
        }
        if (mOrderTicketAsyncTask != null && mOrderTicketAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            mOrderTicketAsyncTask.cancel(true);
        }
        if (mOrderTrainAsyncTask != null && mOrderTrainAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            mOrderTrainAsyncTask.cancel(true);
        }
        if (mOrderDetailAsyncTask != null && mOrderDetailAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            mOrderDetailAsyncTask.cancel(true);
        }
        if (mOrderDetailAsyncTask2 != null && mOrderDetailAsyncTask2.getStatus() != AsyncTask.Status.FINISHED) {
            mOrderDetailAsyncTask2.cancel(true);
        }
    }

    /**
     * Back asks for confirmation first; only the positive button finishes, after which onDestroy
     * cancels any unfinished task.
     */
    @Override
    public void onBackPressed() {
        new DialogRemind.Builder(this).setTitle("提示").setMessage("您确定要退出支付页面吗？")
                .setCancelable(true).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * One click handler serves the bank row, the expiry row, both hint links and the commit
     * button, dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        Animation shake;
        switch (v.getId()) {
            case R.id.LayoutBank:
                // The dialog lists bank names and preselects the one at iBankIndex; only the name
                // is displayed, and the bank code is looked up from that name at commit.
                DialogBuilder.getInstance().showSingleSelectDialog(this, "选择发卡银行", FlyUtil.getBankNameList(),
                        FlyUtil.getBankNameList()[iBankIndex], new DialogSingleSelect.OnClickCallBack() {
                            @Override
                            public void onClick(String item, Dialog dialog, int which) {
                                iBankIndex = which;
                                mTvBank.setText(FlyUtil.getBankNameList()[iBankIndex]);
                                dialog.dismiss();
                            }
                        });
                break;
            case R.id.card_remind:
                new DialogRemind.Builder(this).setTitle("CVV2/CVC2码")
                        .setImage(R.drawable.cvv)
                        .setMessage(mCardMessage)
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .setPositiveButton("", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                break;
            case R.id.LayoutLife:
                // Builds a year and month picker in a custom view; the spinners are stored in
                // fields because the dialog's button listener reads their positions later.
                List<String> yearArr = FlyUtil.getYears(10);

                LayoutInflater factory = LayoutInflater.from(this);
                final View textEntryView = factory.inflate(R.layout.web_card_life, null);

                spinner_year = (Spinner) textEntryView.findViewById(R.id.spinner_year);
                ArrayAdapter<String> adapter_year = new ArrayAdapter<String>(this,
                        android.R.layout.simple_spinner_item, yearArr);
                adapter_year.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_year.setAdapter(adapter_year);

                // Month labels are two digits plus the month character, so when the year label is
                // four digits plus one character the month always sits at characters 5–6, which
                // the commit handler and SaveAccountInfoTask rely on.
                final String[] monthArr = new String[12];
                monthArr[0] = "01月";
                monthArr[1] = "02月";
                monthArr[2] = "03月";
                monthArr[3] = "04月";
                monthArr[4] = "05月";
                monthArr[5] = "06月";
                monthArr[6] = "07月";
                monthArr[7] = "08月";
                monthArr[8] = "09月";
                monthArr[9] = "10月";
                monthArr[10] = "11月";
                monthArr[11] = "12月";

                spinner_month = (Spinner) textEntryView.findViewById(R.id.spinner_month);
                ArrayAdapter<String> adapter_month = new ArrayAdapter<String>(this,
                        android.R.layout.simple_spinner_item, monthArr);
                adapter_month.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_month.setAdapter(adapter_month);

                new AlertDialog.Builder(this).setTitle("请选择：").setView(textEntryView)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                String year = "";
                                // getSelectedItemPosition returns -1 when nothing is selected, and
                                // that part of the text then stays empty.
                                if (spinner_year.getSelectedItemPosition() >= 0) {
                                    year = yearArr.get(spinner_year.getSelectedItemPosition());
                                }
                                String month = "";
                                if (spinner_month.getSelectedItemPosition() >= 0) {
                                    month = monthArr[spinner_month.getSelectedItemPosition()];
                                }

                                // Year and month labels are joined with no extra separator, so the
                                // text is exactly the two labels back to back.
                                mTvLife.setText(year + month);
                            }
                        }).setNegativeButton("返回", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                }).show();
                break;
            case R.id.date_remind:
                new DialogRemind.Builder(this).setTitle("有效期")
                        .setImage(R.drawable.date)
                        .setMessage(mDateMessage)
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .setPositiveButton("", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                break;
            case R.id.BtnCommit:
                // Fields are checked in screen order; the first empty or invalid one gets focus, a
                // shake animation and a toast, and the handler returns before touching the
                // request.
                shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                String bank = mTvBank.getText().toString();
                if (bank == null || bank.equals("")) {
                    mTvBank.requestFocus();
                    mTvBank.startAnimation(shake);
                    Toast.makeText(this, "请选择发卡银行", Toast.LENGTH_SHORT).show();
                    return;
                }
                String bankAccount = mCardEdit.getText().toString();
                if (bankAccount == null || bankAccount.equals("")) {
                    mCardEdit.requestFocus();
                    mCardEdit.startAnimation(shake);
                    Toast.makeText(this, "请填写银行卡号", Toast.LENGTH_SHORT).show();
                    return;
                }
                String cvv2 = mCVEdit.getText().toString();
                if (cvv2 == null || cvv2.equals("")) {
                    mCVEdit.requestFocus();
                    mCVEdit.startAnimation(shake);
                    Toast.makeText(this, "请填写CVV2/CVC2", Toast.LENGTH_SHORT).show();
                    return;
                }
                String lifeDate = mTvLife.getText().toString();
                if (lifeDate == null || lifeDate.equals("")) {
                    mTvLife.requestFocus();
                    mTvLife.startAnimation(shake);
                    Toast.makeText(this, "请选择有效期", Toast.LENGTH_SHORT).show();
                    return;
                }
                String owner = mOwnerEdit.getText().toString();
                if (owner == null || owner.equals("")) {
                    mOwnerEdit.requestFocus();
                    mOwnerEdit.startAnimation(shake);
                    Toast.makeText(this, "请填写持卡人姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                String ID = mIDEdit.getText().toString();
                // The ID must also pass CheckCetiType.isIdCard, so a non-empty but malformed
                // number is rejected with the same prompt.
                if (ID == null || ID.equals("") || !CheckCetiType.isIdCard(ID)) {
                    mIDEdit.requestFocus();
                    mIDEdit.startAnimation(shake);
                    Toast.makeText(this, "请填写持卡人身份证号码", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Card fields are added to the request that already holds the amount from the
                // detail task; bankId is the code looked up from the displayed bank name.
                mWebPayRequest.bankName = bank;
                mWebPayRequest.bankAccount = bankAccount;
                mWebPayRequest.bankId = FlyUtil.getBankCode(bank);
                String date = mTvLife.getText().toString();
                // validDate is month then the last two year digits: characters 5–6 give the month
                // and 2–3 the year tail, so text shaped "YYYY年MM月" yields "MMYY".
                mWebPayRequest.validDate = date.substring(5, 7) + date.substring(2, 4);
                mWebPayRequest.cvv2 = cvv2;
                mWebPayRequest.name = owner;
                mWebPayRequest.idType = "00";
                mWebPayRequest.idNo = ID;
                // orderId is reset to the intent's id here, replacing whatever the detail task
                // copied in.
                mWebPayRequest.orderId = mOrderId;

                switch (mOrderType) {
                    case Constants.ORDER_TYPE_FLIGHT_TICKET:
                        // A payment task that is still pending or running makes the tap return
                        // early, so repeated taps cannot start a second payment.
                        if (mOrderTicketAsyncTask != null && mOrderTicketAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
                            return;
                        }
                        mOrderTicketAsyncTask = new OrderTicketAsyncTask();
                        mOrderTicketAsyncTask.execute();
                        break;
                    case Constants.ORDER_TYPE_TRAIN:
                        if (mOrderTrainAsyncTask != null && mOrderTrainAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
                            return;
                        }
                        mOrderTrainAsyncTask = new OrderTrainAsyncTask();
                        mOrderTrainAsyncTask.execute();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the flight order detail, then enables commit and shows the amount due. A null detail
     * or any resultcode other than "00" shows a dialog whose button finishes the activity; for a
     * non-"00" code the server's message is shown.
     */
    private class OrderDetailAsyncTask2 extends AsyncTask<Void, Void, Void> {
        /**
         * Result of the background fetch, read by onPostExecute on the UI thread after
         * doInBackground has returned.
         */
        private OrderTicketItem mTicketOrderDetail = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mPd = DialogLoading.show(WebPayActivity.this, "请稍后", "订单查询中...", DialogLoading.TYPE_TICKET);
            mPd.setCancelable(true);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            mTicketOrderDetail = FlightAccessor.newSearchOrderDetail(WebPayActivity.this, mOrderId);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (mPd != null) {
                mPd.dismiss();
            }
            if (mTicketOrderDetail == null) {
                new DialogRemind.Builder(WebPayActivity.this).setTitle("提示").setMessage("订单查询失败，请稍后再试")
                        .setCancelable(true).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        }).show();
                return;
            }
            if (mTicketOrderDetail != null && mTicketOrderDetail.resultcode.equals("00")) {
                mBtnCommit.setOnClickListener(WebPayActivity.this);
                // The request is replaced rather than updated, so it holds only orderId and
                // transAmt until commit adds the card fields.
                mWebPayRequest = new WebPayRequest();
                mWebPayRequest.orderId = mTicketOrderDetail.orderId;
                mWebPayRequest.transAmt = mTicketOrderDetail.custTotalPay;
                if (mTicketOrderDetail.couponInfo != null) {
                    // With a coupon the amount is the total minus the coupon, rounded to cents:
                    // 1280.0 minus 50.5 is 1229.5, times 100 is 122950, and dividing back gives
                    // 1229.5. Float.valueOf throws NumberFormatException on non-numeric text.
                    float realityPrice = Math.round((
                            Float.valueOf(mTicketOrderDetail.custTotalPay)
                                    - Float.valueOf(mTicketOrderDetail.couponInfo.getAmount())) * 100) / (float) 100;
                    mWebPayRequest.transAmt = String.valueOf(realityPrice);
                }

                // The label shows transAmt as stored, so a coupon result appears in Java's float
                // text form, for example "1229.5" rather than "1229.50".
                mTvOrderPrice.setText("￥" + mWebPayRequest.transAmt);
            } else {
                new DialogRemind.Builder(WebPayActivity.this).setTitle("提示")
                        .setMessage(mTicketOrderDetail.message).setCancelable(true)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        }).show();
            }
        }
    }

    /**
     * Train counterpart: loads the order into the activity's order field and, when it carries a
     * coupon number, verifies that coupon for the "train" channel; onPostExecute then works out
     * the amount due.
     */
    private class OrderDetailAsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                mPd = DialogLoading.show(WebPayActivity.this, "请稍后", "订单查询中...", DialogLoading.TYPE_TRAIN);
                mPd.setCancelable(true);

            } catch (Exception e) {

            }
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                // Waits two seconds before querying; an interrupt from cancel(true) lands in the
                // InterruptedException branch and skips the fetch.
                Thread.sleep(2000);
                order = TrainAccessor.getOrderDetail(WebPayActivity.this, mOrderId);
                if (order != null) {
                    // A coupon number that is null, empty or the literal text "null" counts as no
                    // coupon, and no verification call is made.
                    if (order.getCouponNo() != null && !order.getCouponNo().equals("")
                            && !order.getCouponNo().equals("null")) {
                        // Stored in an activity field and read in onPostExecute, which runs after
                        // doInBackground has finished.
                        mCouponResult =
                                PointsAccessor.veriftyCoupon(WebPayActivity.this, order.getCouponNo(),
                                        "train");
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                if (mPd != null) {
                    mPd.dismiss();
                }
            } catch (Exception e) {

            }
            if (order == null) {
                // This dialog cannot be cancelled, so the user must press its button, which closes
                // the page.
                new DialogRemind.Builder(WebPayActivity.this).setTitle("提示").setMessage("抱歉，请稍后再试！")
                        .setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        }).show();
            } else {
                mBtnCommit.setOnClickListener(WebPayActivity.this);
                // Unlike the flight path, this fills the request created in onCreate and also
                // copies the contact phone, so getContact() must return non-null here.
                mWebPayRequest.orderId = order.getOrderId();
                mWebPayRequest.transAmt = order.getTotalPrice();
                mWebPayRequest.teleNum = order.getContact().phone;
                if (order != null && order.getCouponNo() != null
                        && !order.getCouponNo().equals("") && !order.getCouponNo().equals("null")) {
                    // The discount applies only when verification returned code "0" with a coupon;
                    // otherwise the full total is charged. Rounding works as in the flight task:
                    // 300 minus 20 gives 280.0, shown as "280.0".
                    if (mCouponResult != null && mCouponResult.getCode().equals("0")) {
                        ECoupon coupon = mCouponResult.getCoupon();
                        if (coupon != null) {
                            float total = Float.valueOf(order.getTotalPrice());
                            float amount = Float.valueOf(coupon.getAmount());
                            total = Math.round((total - amount) * 100) / (float) 100;
                            mWebPayRequest.transAmt = String.valueOf(total);
                        }
                    }
                }
                mTvOrderPrice.setText("￥" + mWebPayRequest.transAmt);
            }
        }
    }

    private class OrderStartAsyncTask extends AsyncTask<Void, Void, OrderReqTranseq> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mPd = DialogLoading.show(WebPayActivity.this, "请稍后", "订单查询中...");
            mPd.setCancelable(true);
        }

        @Override
        protected OrderReqTranseq doInBackground(Void... arg0) {
            return FlightAccessor.IVRPayOrder(WebPayActivity.this, mOrderId);
        }

        @Override
        protected void onPostExecute(OrderReqTranseq result) {
            super.onPostExecute(result);

            if (mPd != null) {
                mPd.dismiss();
            }
            if (result != null && "00".equals(result.resultCode)) {
                int length = result.orderAmount.length();
                mTvOrderPrice.setText("￥" + result.orderAmount.substring(0, length - 2));
                mBtnCommit.setOnClickListener(WebPayActivity.this);
                mWebPayRequest.orderId = result.orderSeq;
                mWebPayRequest.transAmt = result.orderAmount;
                mWebPayRequest.orderReqTranseq = result.serialNo;
            } else {
                new DialogRemind.Builder(WebPayActivity.this).setTitle("提示").setMessage("订单查询失败，请稍后再试")
                        .setCancelable(true).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        }).show();
            }
        }
    }

    /**
     * Submits the flight payment with the filled request. A null result only shows a toast and
     * leaves the form open for another try; resultcode "00" counts as paid; any other code opens
     * WebPaySuccessActivity with a failure message and the displayed price, then finishes.
     */
    private class OrderTicketAsyncTask extends AsyncTask<Void, Void, WebPayResult> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mPd = DialogLoading.show(WebPayActivity.this, "请稍后", "在线支付中...");
            mPd.setCancelable(true);
        }

        @Override
        protected WebPayResult doInBackground(Void... arg0) {
            return FlightAccessor.bestPayIVR(WebPayActivity.this, mWebPayRequest);
        }

        @Override
        protected void onPostExecute(WebPayResult result) {
            super.onPostExecute(result);
            if (mPd != null) {
                mPd.dismiss();
            }
            if (result == null) {
                Toast.makeText(WebPayActivity.this, "抱歉，请稍后再试", Toast.LENGTH_LONG).show();
            } else if ("00".equals(result.resultcode)) {
                // With saving on, navigation is left to SaveAccountInfoTask, which opens the
                // success screen after its upload.
                if (mCheckSave.isChecked()) {
                    new SaveAccountInfoTask().execute();
                } else {
                    Intent successIntent = new Intent(WebPayActivity.this, UITicketOrderSuccess.class);
                    successIntent.putExtra("OrderId", mOrderId);
                    startActivity(successIntent);
                    finish();
                }
            } else {
                Intent intent = new Intent(WebPayActivity.this, WebPaySuccessActivity.class);
                intent.putExtra("order_type", Constants.ORDER_TYPE_FLIGHT_TICKET);
                intent.putExtra("OrderId", mOrderId);
                intent.putExtra("OrderPrice", mTvOrderPrice.getText().toString());
                intent.putExtra("Result", "支付失败！");
                startActivity(intent);
                finish();

            }
        }
    }

    /**
     * Train version of the payment task with the same flow, except that success is resultcode "0"
     * and the train success screen is opened.
     */
    private class OrderTrainAsyncTask extends AsyncTask<Void, Void, WebPayResult> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mPd = DialogLoading.show(WebPayActivity.this, "请稍后", "在线支付中...");
            mPd.setCancelable(true);
        }

        @Override
        protected WebPayResult doInBackground(Void... arg0) {
            return TrainAccessor.payBank(WebPayActivity.this, mWebPayRequest);
        }

        @Override
        protected void onPostExecute(WebPayResult result) {
            super.onPostExecute(result);
            if (mPd != null) {
                mPd.dismiss();
            }
            if (result == null) {
                Toast.makeText(WebPayActivity.this, "抱歉，请稍后再试", Toast.LENGTH_LONG).show();
            } else if ("0".equals(result.resultcode)) {
                if (mCheckSave.isChecked()) {
                    new SaveAccountInfoTask().execute();
                } else {
                    Intent successIntent = new Intent(WebPayActivity.this, TrainOrderSuccessActivity.class);
                    successIntent.putExtra("OrderId", mOrderId);
                    startActivity(successIntent);
                    finish();
                }
            } else {
                Intent intent = new Intent(WebPayActivity.this, WebPaySuccessActivity.class);
                intent.putExtra("order_type", Constants.ORDER_TYPE_TRAIN);
                intent.putExtra("OrderId", mOrderId);
                intent.putExtra("OrderPrice", mTvOrderPrice.getText().toString());
                intent.putExtra("Result", "支付失败！");
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Saved accounts and the account to prefill, both read from the intent in onCreate; either may
     * be null.
     */
    private AccountInfoList mAccountList = null;
    private AccountInfo mAccountItem = null;
    /**
     * Train order and coupon check, written by OrderDetailAsyncTask in the background and read in
     * its onPostExecute.
     */
    private ETrainOrder order;
    private ECouponVerifyResult mCouponResult;

    /**
     * Returns the first saved account whose bank code and card number both equal the arguments. It
     * returns null when either argument is empty, when the list is null, or when nothing matches.
     * Each entry it checks must have a non-null bankCode and a non-null bankCardNo.
     */
    public AccountInfo findAccountItem(String bankCode, String cardNum) {
        if (!StringUtil.isEmpty(bankCode) && !StringUtil.isEmpty(cardNum) && mAccountList != null) {
            AccountInfo item;
            for (Iterator<AccountInfo> iterator = mAccountList.getList().iterator(); iterator
                    .hasNext();) {
                item = iterator.next();
                if (item.bankCode.equals(bankCode) && item.bankCardNo.equals(cardNum)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Uploads the card just used, then opens the success screen for the order type whatever the
     * upload did, since addAccount's return value is not read.
     */
    private class SaveAccountInfoTask extends AsyncTask<Void, Void, Void> {
        DialogLoading dlg;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dlg = DialogLoading.show(WebPayActivity.this, "请稍后", "上传数据中...");
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            AccountInfo info = new AccountInfo();
            // Type stays "0" for a card not in the saved list; a match on bank code and card
            // number switches it to "1" and carries that entry's id.
            String type = "0";
            if (mAccountList != null) {
                AccountInfo tempinfo = findAccountItem(mWebPayRequest.bankId, mWebPayRequest.bankAccount);
                if (tempinfo != null) {
                    type = "1";
                    info.id = tempinfo.id;
                }
            }
            info.isDefault = 1;
            info.bankCode = mWebPayRequest.bankId;
            info.bankCardNo = mWebPayRequest.bankAccount;
            info.cvv2 = mWebPayRequest.cvv2;
            String date = mTvLife.getText().toString();
            // Reverses initView's slicing: text shaped "YYYY年MM月" is stored as "YYYY-MM", the
            // layout initView reads back.
            info.expiryDate = date.substring(0, 4) + "-" + date.substring(5, 7);
            info.cardHolder = mWebPayRequest.name;
            info.idCardNo = mWebPayRequest.idNo;
            LoginAccessor.addAccount(WebPayActivity.this, info, type);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            dlg.dismiss();
            Intent successIntent = new Intent();
            // Only flight and train set a target class; the payment tasks that start this task
            // exist only for those two types.
            switch (mOrderType) {
                case Constants.ORDER_TYPE_FLIGHT_TICKET:
                    successIntent.setClass(WebPayActivity.this, UITicketOrderSuccess.class);
                    break;
                case Constants.ORDER_TYPE_TRAIN:
                    successIntent.setClass(WebPayActivity.this, TrainOrderSuccessActivity.class);
                    break;
                default:
                    break;
            }
            successIntent.putExtra("OrderId", mOrderId);
            startActivity(successIntent);
            finish();
        }
    }
}
