/*
 * Shows the payment screen for an already built train order and hands the payment to one of
 * several channels. onCreate wires the views, reads the order, passengers, contacts and optional
 * coupon from the launching Intent, and fills in the price summary. A tap on submit runs pay(),
 * which either jumps to the success screen when the coupon covers the whole price or calls GoPay
 * to dispatch on the selected mPayType. The Alipay, epay and WeChat routes first fetch a payment
 * serial number from the server and then start the matching SDK or activity; any other type checks
 * the user's saved accounts before opening a web pay screen. Results come back through the
 * Handlers, and failures end in a dialog that reopens the order detail page.
 */
package com.welnelio.travelsky.payment.epay;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.global.MGlobal;
import com.welnelio.network.http.StringRequest;
import com.welnelio.network.http.core.HttpRequestParams;
import com.welnelio.network.http.core.RequestQueue;
import com.welnelio.passport.LoginActivity;
import com.welnelio.travelsky.WelnelioPayActivity;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.WebPayActivity;
import com.welnelio.travelsky.WebPayCardListActivity;
import com.welnelio.travelsky.dialog.DialogBuilder;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.http.PointsAccessor;
import com.welnelio.travelsky.model.ECoupon;
import com.welnelio.travelsky.model.ECouponVerifyResult;
import com.welnelio.travelsky.model.WebPayResult;
import com.welnelio.travelsky.payment.alipay.AlipayTrainHelper;
import com.welnelio.travelsky.payment.alipay_new.NewAlipayTrainHelper;
import com.welnelio.travelsky.payment.alipay_new.PayResult;
import com.welnelio.travelsky.shareModule.comm.CommTools;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.comm.TakePointHelper;
import com.welnelio.travelsky.shareModule.entities.AccountInfo;
import com.welnelio.travelsky.shareModule.entities.AccountInfoList;
import com.welnelio.travelsky.shareModule.entities.Contact;
import com.welnelio.travelsky.shareModule.entities.ContactList;
import com.welnelio.travelsky.shareModule.http.LoginAccessor;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.sql.HighrailOrderDBHelper;
import com.welnelio.travelsky.task.TaskWorker;
import com.welnelio.travelsky.train.TrainOrderActivity;
import com.welnelio.travelsky.train.TrainOrderDetailActivity;
import com.welnelio.travelsky.train.TrainOrderSuccessActivity;
import com.welnelio.travelsky.train.http.TrainAccessor;
import com.welnelio.travelsky.train.model.ETrainOrder;
import com.welnelio.travelsky.train.model.HighrailTicket;
import com.welnelio.travelsky.util.Constants;
import com.welnelio.travelsky.util.EncryptUtil;
import com.welnelio.travelsky.util.ExceptionHandle;
import com.welnelio.travelsky.util.InputHistory;
import com.welnelio.travelsky.wxapi.payOderId;
import com.eshore.network.stat.NetStat;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.security.SecureRandom;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 高铁票预定支付页面
 */
public class PayActivity extends Activity implements View.OnClickListener {

    /**
     * Read from the Intent as a Parcelable; null means no coupon, which switches initData and
     * GoPay to their no-coupon branches and makes the card list receive "0" as the coupon price.
     */
    private ECoupon mCoupon;// 优惠券
    /**
     * Amount still to pay once the coupon is applied, taken from the Intent; a missing extra
     * leaves it at 0.0, and pay() treats any value at or below 0 as fully covered and skips
     * payment.
     */
    private float mTotalPriceAfterCoupon = 0.0F;// 使用优惠券之后的总价

    /**
     * Selected channel, compared with the Constants values in GoPay; it starts as Alipay to match
     * the Alipay button that initView highlights.
     */
    private String mPayType = Constants.ALI_PAY_TYPE;// 支付类型

    private ImageButton ali, xCard, yizhifu, weiXin, bankCard, showDetailIb;// 支付方式

    private View detailV, submitV;// 点击查看详情，提交支付

    private TextView totalMoneyText, startCity, startTime, endCity, endTime,
            contactPhone, startDate, orderTotal, couponTotal, txtInsure;// 总价，出发城市，出发时间，到达时间

    private ListView passengerListv;// 乘车人信息

    private PassengerAdapter passengerAdapter;

    private ContactList mPassengerData;// 乘车人信息

    private ContactList mContactData;// 联系人信息

    private ETrainOrder order;// 订单信息

    /**
     * true means the next tap on the detail arrow shows the detail block; onClick flips it on
     * every tap so the arrow toggles.
     */
    private boolean detailType = true;// 点击  是否显示/隐藏

    private String moneyToPay;
    /**
     * Reassigned by every showLoadingDialog call, so dismissLoadingDialog only closes the most
     * recently shown dialog.
     */
    public DialogLoading pDialog;

    /**
     * Replaced in initData by the order's passenger tickets, which then back PassengerAdapter.
     */
    private List<HighrailTicket> list = new ArrayList<HighrailTicket>();

    /**
     * Serializes the JSON body of the serial-number request in requestAliPaySerial.
     */
    public Gson mBaseGson = new Gson();

    /**
     * Order matters here: initView must run before initData because initData writes into the views
     * it looks up, and getIntentValue must run before initData so order, contacts and coupon are
     * already set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to come before setContentView, otherwise Android throws when the
        // window feature is requested.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.train_pay_choose);

        // 控件初始化
        initView();
        // 获取intent值
        getIntentValue();
        // 数据初始化
        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        NetStat.onResumePage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetStat.onPausePage("火车票支付页面");
    }

    /**
     * 控件初始化
     */
    private void initView() {

        // 标题栏
        TextView topTitleTv = (TextView) findViewById(R.id.topbar_txt_title);
        topTitleTv.setText("支付方式");
        topTitleTv.setVisibility(View.VISIBLE);

        // 消息
        findViewById(R.id.top_right_v).setVisibility(View.GONE);
        // 返回
        ImageView topBackImg = (ImageView) findViewById(R.id.topbar_img_back);

        // 卡宝宝
        findViewById(R.id.lay_card_pay).setVisibility(View.GONE);
        txtInsure = (TextView) findViewById(R.id.insure);

        // The back arrow asks for confirmation; the positive button closes this screen and leaves
        // the order unpaid, the negative button only dismisses the dialog.
        topBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogRemind.Builder(PayActivity.this)
                        .setTitle("提示")
                        .setMessage(
                                "订单还未支付，返回将退出支付，稍后可在订单详情中选择支付，是否确认退出支付页面？")
                        .setCancelable(true)
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }

                }).show();
            }
        });
        // Alipay starts highlighted so the visible choice agrees with the default mPayType.
        ali = (ImageButton) findViewById(R.id.btn_ali_pay);
        ali.setBackgroundResource(R.drawable.button_pitch_on);
        xCard = (ImageButton) findViewById(R.id.btn_card_pay);
        yizhifu = (ImageButton) findViewById(R.id.btn_yi_pay);
        weiXin = (ImageButton) findViewById(R.id.btn_weixin_pay);
        bankCard = (ImageButton) findViewById(R.id.btn_jcard_pay);
        ali.setOnClickListener(this);
        xCard.setOnClickListener(this);
        yizhifu.setOnClickListener(this);
        weiXin.setOnClickListener(this);
        bankCard.setOnClickListener(this);

        showDetailIb = (ImageButton) findViewById(R.id.show_detail);
        detailV = findViewById(R.id.order_detail_view);
        submitV = findViewById(R.id.submit_pay_view);

        totalMoneyText = (TextView) findViewById(R.id.train_pay_moneynum);
        startCity = (TextView) findViewById(R.id.train_start_city);
        startTime = (TextView) findViewById(R.id.train_start_time);
        endCity = (TextView) findViewById(R.id.train_end_city);
        endTime = (TextView) findViewById(R.id.train_end_time);
        startDate = (TextView) findViewById(R.id.train_start_date);
        orderTotal = (TextView) findViewById(R.id.train_order_total_tv);
        couponTotal = (TextView) findViewById(R.id.train_coupon_total_tv);
        contactPhone = (TextView) findViewById(R.id.train_people_phonenum);

        passengerListv = (ListView) findViewById(R.id.train_passenger_list_v);

        // The detail arrow and the submit area share this activity's onClick with the five pay
        // buttons.
        showDetailIb.setOnClickListener(this);
        submitV.setOnClickListener(this);

    }

    /**
     * 获取intent值
     */
    private void getIntentValue() {

        // Passengers and contacts arrive as Serializable ContactList objects and the order as a
        // Serializable ETrainOrder; any missing extra comes back as null.
        mPassengerData = (ContactList) getIntent().getSerializableExtra(
                "mPassengerData");
        mContactData = (ContactList) getIntent().getSerializableExtra(
                "mContactData");

        order = (ETrainOrder) getIntent().getSerializableExtra(
                "order");

        // The coupon is read as a Parcelable, while the reduced price defaults to 0.0F when the
        // extra is absent.
        mCoupon = (ECoupon) getIntent().getParcelableExtra("mCoupon");
        mTotalPriceAfterCoupon = getIntent().getFloatExtra(
                "mTotalPriceAfterCoupon", 0.0F);
    }

    /**
     * 数据初始化
     */
    private void initData() {

        // Stays 0 when order is null; it is the count shown after the "×" in the ticket and
        // insurance labels.
        int personCount = 0;
        if (order != null) {
            order = this.order;

            startCity.setText(order.getStartStation());

            startTime.setText(order.getStartTime());

            endCity.setText(order.getEndStation());

            endTime.setText(order.getEndTime());

            startDate.setText(order.getDate());


            // 乘车人列表数据
            list = order.getPassengers();
            // The passenger count is taken from the ticket list, so one ticket per passenger gives
            // the multiplier shown in the price labels.
            personCount = list.size();

            passengerAdapter = new PassengerAdapter(this,
                    R.layout.train_passenger_item, list);

            passengerListv.setAdapter(passengerAdapter);
            // Fixes the list height to the sum of its rows so every passenger is shown without the
            // list scrolling on its own.
            getTotalHeightofListView(passengerListv);

            // The delivery fee rows become visible only when deliverType is exactly "TD"; null or
            // any other value leaves them as the layout defines them.
            if (order.deliverType != null &&
                    order.deliverType.equals("TD")) {
                TextView lblDeliverFee = (TextView) findViewById(R.id.lblDeliverFee);
                TextView txtDeliverFee = (TextView) findViewById(R.id.txtDeliverFee);
                lblDeliverFee.setVisibility(View.VISIBLE);
                txtDeliverFee.setVisibility(View.VISIBLE);
            }

        }

        // Only the first contact's phone is shown; a null or empty contact list leaves the field
        // as it is.
        if (mContactData != null && mContactData.size() > 0) {
            Contact contact = mContactData.getItem(0);
            contactPhone.setText(contact.phone);
        }

        // Both branches show mTotalPriceAfterCoupon as the total; with a coupon the coupon field
        // shows its amount and moneyToPay is set, without one it shows "0". Example: ticket price
        // 100 with 2 passengers gives the label "￥100×2人".
        if (mCoupon != null) {

            totalMoneyText.setText(String.valueOf(mTotalPriceAfterCoupon));
            couponTotal.setText(mCoupon.getAmount());
            orderTotal.setText("￥" + order.getTicketPrice() +
                    "×" +
                    personCount + "人");

            // getsafePrice can return the literal text "null"; both that and a real null display
            // "￥0" instead of an insurance line.
            if (order.getsafePrice() != null && !order.getsafePrice().equals("null")) {
                txtInsure.setText("￥" + order.getsafePrice() + "×" +
                        personCount + "人");
            } else {
                txtInsure.setText("￥0");
            }

            moneyToPay = String.valueOf(mTotalPriceAfterCoupon);

        } else {

            orderTotal.setText("￥" + order.getTicketPrice() +
                    "×" +
                    personCount + "人");
            totalMoneyText.setText(String.valueOf(mTotalPriceAfterCoupon));

            if (order.getsafePrice() != null && !order.getsafePrice().equals("null")) {
                txtInsure.setText("￥" + order.getsafePrice() + "×" +
                        personCount + "人");
            } else {
                txtInsure.setText("￥0");
            }

            couponTotal.setText("0");
        }

    }

    /**
     * Builds a fresh view for each item (no convertView), measures it without constraints and adds
     * the heights, then adds one divider between each pair of rows. Example: 3 rows of 80px with
     * 2px dividers give 240 + 2×2 = 244. Returns without change when the list has no adapter.
     */
    public static void getTotalHeightofListView(ListView listView) {
        ListAdapter mAdapter = listView.getAdapter();
        if (mAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // getView is called once per item here purely for measuring, so the adapter must be able
        // to build every row eagerly.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View mView = mAdapter.getView(i, null, listView);
            mView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            totalHeight += mView.getMeasuredHeight();

        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Only count − 1 dividers are added because dividers sit between rows, not after the last
        // one.
        params.height = totalHeight
                + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }


    /**
     * Static, so it is shared by every PayActivity instance and outlives finish(); a new payment
     * screen opened within 5 seconds of the last accepted submit still ignores its first tap.
     */
    private static long lastClickTime;

    /**
     * Returns true when fewer than 5000 ms have passed since the last accepted call; only accepted
     * calls update the timestamp, so rejected taps do not extend the window. Example: accepted at
     * 10000, a tap at 13000 is rejected, a tap at 15001 is accepted.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 5000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 单击事件
     */
    @Override
    public void onClick(View v) {

        try {

            // Each pay button sets mPayType and highlights only itself by resetting the other four
            // to the off drawable, so a new button has to be added to every case.
            switch (v.getId()) {

                // 点击  确定/确认支付
                case R.id.submit_pay_view:

                    // The analytics point is recorded before the double-click check, so every tap
                    // on submit is counted, including the ones that are ignored.
                    TakePointHelper.InsertPoint(
                            PayActivity.this,
                            TakePointHelper.Module.TRAIN,
                            TakePointHelper.OPERATION.PAY,
                            TakePointHelper.UI.PAY,
                            "");

                    // 防止重复提交
                    if (!isFastDoubleClick()) {
                        submit();
                    }

                    break;

                //支付方式点击
                case R.id.btn_ali_pay:
                    mPayType = Constants.ALI_PAY_TYPE;
                    ali.setBackgroundResource(R.drawable.button_pitch_on);
                    xCard.setBackgroundResource(R.drawable.button_pitch_off);
                    yizhifu.setBackgroundResource(R.drawable.button_pitch_off);
                    weiXin.setBackgroundResource(R.drawable.button_pitch_off);
                    bankCard.setBackgroundResource(R.drawable.button_pitch_off);
                    break;
                // This button sets the same Alipay type as the Alipay button, so GoPay takes the
                // Alipay route for either; only the highlighted button differs.
                case R.id.btn_jcard_pay:
                    mPayType = Constants.ALI_PAY_TYPE;
                    bankCard.setBackgroundResource(R.drawable.button_pitch_on);
                    ali.setBackgroundResource(R.drawable.button_pitch_off);
                    xCard.setBackgroundResource(R.drawable.button_pitch_off);
                    yizhifu.setBackgroundResource(R.drawable.button_pitch_off);
                    weiXin.setBackgroundResource(R.drawable.button_pitch_off);
                    break;
                case R.id.btn_card_pay:
                    mPayType = Constants.DEFAULT_PAY_TYPE;
                    xCard.setBackgroundResource(R.drawable.button_pitch_on);
                    ali.setBackgroundResource(R.drawable.button_pitch_off);
                    yizhifu.setBackgroundResource(R.drawable.button_pitch_off);
                    weiXin.setBackgroundResource(R.drawable.button_pitch_off);
                    bankCard.setBackgroundResource(R.drawable.button_pitch_off);
                    break;
                case R.id.show_detail:
                    if (detailType) {
                        detailV.setVisibility(View.VISIBLE);
                        showDetailIb.setBackgroundResource(R.drawable.button_tri_nm);
                        detailType = false;
                    } else {
                        detailV.setVisibility(View.GONE);
                        showDetailIb.setBackgroundResource(R.drawable.button_tri_dw);
                        detailType = true;
                    }

                    break;
                case R.id.btn_yi_pay:
                    mPayType = Constants.EPAY_PAY_TYPE;
                    yizhifu.setBackgroundResource(R.drawable.button_pitch_on);
                    ali.setBackgroundResource(R.drawable.button_pitch_off);
                    xCard.setBackgroundResource(R.drawable.button_pitch_off);
                    weiXin.setBackgroundResource(R.drawable.button_pitch_off);
                    bankCard.setBackgroundResource(R.drawable.button_pitch_off);
                    break;
                case R.id.btn_weixin_pay:
                    mPayType = Constants.WPAY_PAY_TYPE;
                    yizhifu.setBackgroundResource(R.drawable.button_pitch_off);
                    ali.setBackgroundResource(R.drawable.button_pitch_off);
                    xCard.setBackgroundResource(R.drawable.button_pitch_off);
                    weiXin.setBackgroundResource(R.drawable.button_pitch_on);
                    bankCard.setBackgroundResource(R.drawable.button_pitch_off);
                    break;

            }

        } catch (final Exception e) {
            // Any exception from the switch is reported on a new thread instead of the UI thread;
            // failures inside the report itself are only printed.
            Thread mThread = new Thread() {
                @Override
                public void run() {
                    try {
                        ExceptionHandle
                                .HandleException(
                                        PayActivity.this,
                                        "火车票预订支付异常：PayActivity_onClick",
                                        e);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            };
            mThread.start();

        }
    }

    /**
     * 提交支付
     */
    private void submit() {
        // Submission goes straight to pay(); the duplicate-tap guard lives in onClick, not here.
        pay();
    }

    /**
     * 支付主流程
     */
    private void pay() {

        // When the coupon covers the whole price no channel is used: the success screen opens with
        // the order id and this screen finishes.
        if (mTotalPriceAfterCoupon <= 0) {// 全部用优惠券付款
            System.out.println("PayActivity-----pay()");
            Intent i = new Intent(this, TrainOrderSuccessActivity.class);
            i.putExtra("OrderId", order.getOrderId());
            startActivity(i);
            finish();
        } else {
            System.out.println("PayActivity-----GoPay() 1");
            GoPay();
        }
    }

    /**
     * Opens the order detail page with the order id, isOldOder "0" and ESC_TYPE 1, then finishes
     * this screen; every failed or refused payment path ends here.
     */
    private void backToOrder() {
        Intent intent = new Intent(this, TrainOrderDetailActivity.class);
        intent.putExtra("OrderID", order.getOrderId());
        intent.putExtra("isOldOder", "0");
        intent.putExtra("ESC_TYPE", 1);
        startActivity(intent);
        finish();
    }

    /**
     * 跳转到支付页面
     */
    public void GoPay() {

        // With a coupon the order's total is overwritten with the displayed total, which initData
        // set from mTotalPriceAfterCoupon, so the screens started below read the reduced price.
        if (mCoupon != null) {

            order.setTotalPrice(totalMoneyText.getText().toString());

        }

        if (mPayType.equals(Constants.ALI_PAY_TYPE)) {// 支付宝支付
            // MGlobal.mUseNewRequest chooses between the encrypted serial request and the older
            // AsyncTask; both end in NewAlipayTrainHelper.goPay with newMHandler receiving the
            // result.
            if (MGlobal.mUseNewRequest) {
                System.out.println("ALI_PAY_TYPE  1");
                requestAliPaySerial(order.getOrderId());
            } else {
                System.out.println("ALI_PAY_TYPE  2");
                new AlipayAsyncTask().execute();
            }

        } else if (mPayType.equals(Constants.EPAY_PAY_TYPE)) {// 翼支付
            new EpayAsyncTask().execute();

        } else if (mPayType.equals(Constants.WPAY_PAY_TYPE)) {// 微信支付
            new WpayAsyncTask().execute();

        } else if (mPayType.equals(Constants.WELNELIO_PAY_TYPE)) {
            // Requires a logged-in user with stored user info; otherwise login opens for result
            // with CLEAR_TOP and SINGLE_TOP, so an existing login screen in the task is brought
            // forward instead of a second one being created.
            DialogBuilder.getInstance().dismissLoadingDialog();
            if (LoginUtil.isLogin(this) && LoginUtil.getUserInfo(this) != null) {
                Intent intent = new Intent(this, WelnelioPayActivity.class);
                intent.putExtra("order_type", Constants.ORDER_TYPE_TRAIN);
                intent.putExtra("ORDER_ID", order.getOrderId());
                intent.putExtra("ORDER_PRICE", order.getTotalPrice());
                startActivityForResult(intent, TrainOrderActivity.KEY_GOPAY);
            } else {
                System.out.println("PayActivity-----GoPay()   -----WELNELIO_PAY_TYPE--------没有登录");
                Intent loginIntent = new Intent(this, LoginActivity.class);
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(loginIntent, TrainOrderActivity.LOGIN_ID);
            }
        } else {
            // Any type not matched above, such as the default type set by the card button, goes
            // through the saved-account check.
            System.out.println("PayActivity-----GoPay()   ------------");
            new CheckAccountAsyncTask().execute();
        }
    }

    /**
     * 关闭生产数据中的动画
     */
    public void dismissLoadingDialog() {
        // Null-safe and limited to pDialog; dialogs shown through DialogBuilder are closed
        // separately.
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }

    /**
     * 显示生产数据中的动画
     */
    public void showLoadingDialog(Activity act, String content, boolean cancel,
                                  int type) {
        // Stored in pDialog so dismissLoadingDialog can close it later; cancel decides whether the
        // back key can dismiss it.
        pDialog = DialogLoading.show(act, "请稍后", content, type);
        pDialog.setCancelable(cancel);
    }

    /**
     * 获取支付序列
     */
    private void requestAliPaySerial(String orderID) {

        // Not cancelable; both the success and the error callback close it.
        showLoadingDialog(this, "正在提交，请稍后...", false, DialogLoading.TYPE_TRAIN);

        StringRequest sr = new StringRequest();

        HttpRequestParams pa = new HttpRequestParams();

        // The body is a JSON object with the order number and a fresh random UUID per request,
        // serialized by Gson and DES-encrypted with the MGlobal key.
        JsonObject client = new JsonObject();
        client.addProperty("orderNo", orderID);
        client.addProperty("uuid", UUID.randomUUID().toString());

        // If encryption throws, the exception is swallowed and the request is still sent, just
        // without a body parameter.
        try {
            pa.param("body",
                    EncryptUtil.desEncrypt(mBaseGson.toJson(client),
                            MGlobal.getNewRequestMIKey()));
        } catch (Exception e) {

        }

        pa.param("header", MGlobal.newRequestHeader(this));

        sr.setRequestParams(pa);

        // Posts to the ws/order/serial path of the service; the response is read back in
        // onRequestAliPaySerialSuccess.
        sr.PostWelnelioService("ws/order/serial");

        // The callbacks are registered by method name as strings, so the two public methods below
        // must keep exactly these names and signatures.
        sr.onSuccess(this, "onRequestAliPaySerialSuccess");

        sr.onError(this, "onRequestAliPaySerialError");

        // Only queues the request; this method returns at once and the result arrives through the
        // named callbacks.
        RequestQueue.instance().push(sr);

    }

    /**
     * 获取支付序列成功
     *
     * @param request sr
     */
    public void onRequestAliPaySerialSuccess(StringRequest request) {
        // The dialog is closed first so that every outcome, including a swallowed parse error,
        // leaves no spinner on screen.
        dismissLoadingDialog();

        if (request != null && request.getResponseObject() != null
                && request.getResponseObject().length() != 0) {

            try {
                // The response is decrypted with the same key as the request and parsed as JSON;
                // optString returns "" for a missing key, so code is never null here and a missing
                // code counts as a refusal.
                String result = EncryptUtil.desDecrypt(
                        request.getResponseObject(),
                        MGlobal.getNewRequestMIKey());

                JSONObject json = new JSONObject(result);
                String code = json.optString("code");
                String message = json.optString("msg");
                String serialNo = json.optString("serialNo");
                // Only code "0" starts Alipay with the returned serial number; any other code
                // shows the server's msg and returns to the order detail page.
                if (code != null && code.equals("0")) {
                    // 发起支付
                    NewAlipayTrainHelper.goPay(this, newMHandler, order, serialNo);
                } else {
                    // The refusal dialog uses the server's msg text, which can be empty if the key
                    // was missing from the response.
                    new DialogRemind.Builder(PayActivity.this)
                            .setTitle("提示").setMessage(message)
                            .setCancelable(true)
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int id) {
                                            dialog.dismiss();
                                            backToOrder();
                                        }
                                    }).show();
                }
            } catch (Exception e) {

            }
        } else {
            // A null or empty response gets a generic payment error and the same return to the
            // order detail page.
            new DialogRemind.Builder(PayActivity.this)
                    .setTitle("提示")
                    .setMessage("支付异常。")
                    .setCancelable(true)
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    backToOrder();
                                }
                            }).show();
        }
    }


    /**
     * 获取支付序列失败
     *
     * @param request sr
     */
    public void onRequestAliPaySerialError(StringRequest request) {
        // A network failure is handled the same way as a refused request: close the spinner, show
        // a generic error, go back to the order.
        dismissLoadingDialog();
        new DialogRemind.Builder(PayActivity.this).setTitle("提示")
                .setMessage("支付异常。").setCancelable(true)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        backToOrder();
                    }
                }).show();
    }

    /**
     * Opens the epay screen with the serial number as REQ_ID plus the order id; this activity is
     * not finished, so going back returns here.
     */
    public void goEPay(String paySequences) {
        Intent i = new Intent(this, EpayActivity_train.class);
        i.putExtra("REQ_ID", paySequences);
        i.putExtra("ORDER_ID", order.getOrderId());
        i.putExtra("EPAY", true);
        startActivity(i);
    }


    /**
     * Builds a WeChat PayReq from the server's prepay id and a locally generated nonce and
     * timestamp, signs it and hands it to the WeChat app through the SDK.
     */
    public void goWpay(WebPayResult wpr) {

        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

        PayReq req = new PayReq();

        // The app id returned by the server is registered with the SDK before the request is
        // built.
        msgApi.registerApp(wpr.appid);

        req.appId = "YOUR_WX_APP_ID";
        req.partnerId = "YOUR_WX_PARTNER_ID";
        req.prepayId = wpr.prepayid;
        // "Sign=WXPay" is the fixed package value that WeChat app payment expects.
        req.packageValue = "Sign=WXPay";

        req.nonceStr = genNonceStr();
        req.timeStamp = String.valueOf(genTimeStamp());

        // The keys are added in ascending alphabetical order, and genAppSign joins them as given
        // without sorting, so a new parameter must go in its sorted place for the signature to
        // match what WeChat computes.
        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", req.appId));
        signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
        signParams.add(new BasicNameValuePair("package", req.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

        // The signature covers the six fields above exactly as they are set on req, so changing
        // any of them after this line would invalidate it.
        req.sign = genAppSign(signParams);

        msgApi.registerApp(wpr.appid);
        msgApi.sendReq(req);
        // The order id is recorded in payOderId after the request is sent.
        payOderId.orderid = order.getOrderId();
    }

    /**
     * Hashes 16 bytes from SecureRandom with MD5 and uses the digest string as the nonce, so each
     * payment request gets a new unpredictable value.
     */
    private String genNonceStr() {

        byte[] seed = new byte[16];
        new SecureRandom().nextBytes(seed);
        return MD5.getMessageDigest(seed);

    }

    /**
     * Converts milliseconds to whole seconds by integer division. Example: 12345678 ms gives
     * 12345.
     */
    private long genTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 获取微信APP端的签名
     */
    private String genAppSign(List<NameValuePair> params) {

        // Joins each pair as name=value& in list order, appends key= and the API key, then
        // MD5-hashes and upper-cases the result. Example: appid=a and noncestr=n give
        // "appid=a&noncestr=n&key=" followed by the key.
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append("YOUR_WX_API_KEY");

        String appSign = MD5.getMessageDigest(sb.toString().getBytes())
                .toUpperCase();
        // The final signature is written to the verbose log under the weixin_pay tag.
        Log.v("weixin_pay", appSign);
        return appSign;
    }

    /**
     * Fetches a serial number for the "wxpay" channel on a background thread; the pre and post
     * steps run on the UI thread to show and close the loading dialog.
     */
    private class WpayAsyncTask extends AsyncTask<Void, Void, WebPayResult> {

        @Override
        protected void onPreExecute() {

            showLoadingDialog(PayActivity.this, "正在提交，请稍后...", false,
                    DialogLoading.TYPE_TRAIN);

            super.onPreExecute();
        }

        @Override
        protected WebPayResult doInBackground(Void... params) {

            // Reads order from the background thread, so the order id must already be set when the
            // task is executed.
            return TrainAccessor.loadPaySequences(PayActivity.this,
                    order.getOrderId(),
                    "wxpay");
        }

        @Override
        protected void onPostExecute(WebPayResult result) {

            super.onPostExecute(result);

            dismissLoadingDialog();
            // Success needs a non-null result with resultcode exactly "0"; otherwise the server's
            // message, or a generic one when result is null, is shown before returning to the
            // order.
            if (result != null && result.resultcode != null && result.resultcode.equals("0")) {

                System.out.println("llllllll serialNo:" + result.serialNo);

                goWpay(result);
            } else {
                new DialogRemind.Builder(PayActivity.this)
                        .setTitle("提示").setMessage(result != null ? result.message : "支付异常。")
                        .setCancelable(true)
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        dialog.dismiss();
                                        backToOrder();
                                    }
                                }).show();
            }
        }
    }

    /**
     * 翼支付
     */
    private class EpayAsyncTask extends AsyncTask<Void, Void, WebPayResult> {

        /**
         * Same flow as the WeChat task, but the serial number is requested with a null channel and
         * handed to goEPay on success.
         */
        @Override
        protected void onPreExecute() {

            showLoadingDialog(PayActivity.this, "正在提交，请稍后...", false,
                    DialogLoading.TYPE_TRAIN);

            super.onPreExecute();
        }

        @Override
        protected WebPayResult doInBackground(Void... params) {

            // Passes null as the channel, the same argument the older Alipay task uses.
            return TrainAccessor.loadPaySequences(PayActivity.this, order.getOrderId(), null);
        }

        @Override
        protected void onPostExecute(WebPayResult result) {

            super.onPostExecute(result);

            dismissLoadingDialog();
            if (result != null && result.resultcode != null && result.resultcode.equals("0")) {

                System.out.println("llllllll serialNo:" + result.serialNo);

                goEPay(result.serialNo);
            } else {
                new DialogRemind.Builder(PayActivity.this)
                        .setTitle("提示").setMessage(result != null ? result.message : "支付异常。")
                        .setCancelable(true)
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        dialog.dismiss();
                                        backToOrder();
                                    }
                                }).show();
            }
        }
    }

    /**
     * 检查用户常用卡
     */
    private class CheckAccountAsyncTask extends
            AsyncTask<Void, Void, AccountInfoList> {

        /**
         * Shows no dialog of its own and later closes DialogBuilder's loading dialog, not pDialog.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected AccountInfoList doInBackground(Void... params) {
            // Loads the user's saved accounts with null arguments; a null result is accepted below
            // and leads to the plain web pay screen.
            AccountInfoList result = LoginAccessor.getAccount(
                    PayActivity.this, null, null);

            return result;
        }

        @Override
        protected void onPostExecute(AccountInfoList result) {

            super.onPostExecute(result);

            DialogBuilder.getInstance().dismissLoadingDialog();

            // Requires mPassengerData to hold at least one passenger; only the first passenger's
            // name and card number are passed on.
            String strName = mPassengerData.getList().get(0).name;

            String strCardNo = null;

            // The card number is passed only when the first passenger's cardType equals "1"; any
            // other type leaves OrderCardNo out of the Intent.
            if (mPassengerData.getList().get(0).cardType
                    .equals("1")) {
                strCardNo = mPassengerData.getList().get(0).cardNo;
            }

            Intent payIntent = new Intent();

            payIntent.putExtra("order_type", Constants.ORDER_TYPE_TRAIN);
            payIntent.putExtra("StartType", 1);// 状态
            payIntent.putExtra("OrderId", order.getOrderId());
            payIntent.putExtra("Passenger_Ticket", mPassengerData);

            if (strName != null) {
                payIntent.putExtra("OrderName", strName);
            }

            if (strCardNo != null) {
                payIntent.putExtra("OrderCardNo", strCardNo);
            }

            // Counts saved accounts whose cvv2 is not empty; at least one opens the card list with
            // the accounts and the coupon price ("0" without a coupon), while none, or a null or
            // empty result, opens WebPayActivity. Example: 3 accounts with one cvv2 give sum 1 and
            // the card list.
            if (result != null && result.getList().size() > 0) {
                int sum = 0;
                for (AccountInfo info : result.getList()) {
                    if (!StringUtil.isEmpty(info.cvv2)) {
                        sum++;
                    }
                }
                if (sum > 0) {
                    payIntent.setClass(PayActivity.this,
                            WebPayCardListActivity.class);
                    payIntent.putExtra("AccountInfoList", result);
                    payIntent.putExtra("order_type", Constants.ORDER_TYPE_TRAIN);
                    if (mCoupon != null) {
                        payIntent.putExtra("mCouponPrice", mCoupon.getAmount());
                    } else {
                        payIntent.putExtra("mCouponPrice", "0");
                    }
                } else {
                    payIntent.setClass(PayActivity.this, WebPayActivity.class);
                }
            } else {
                payIntent.setClass(PayActivity.this, WebPayActivity.class);
            }

            // Whichever screen was chosen is started for result with KEY_GOPAY, carrying the order
            // type, order id and passenger list set above.
            startActivityForResult(payIntent, TrainOrderActivity.KEY_GOPAY);// 页面跳转
        }
    }

    /**
     * 支付宝支付
     */
    private class AlipayAsyncTask extends
            AsyncTask<Void, Void, WebPayResult> {

        /**
         * Older Alipay path used when MGlobal.mUseNewRequest is off; it fetches the serial with a
         * null channel and then uses the same new Alipay helper and handler.
         */
        @Override
        protected void onPreExecute() {

            showLoadingDialog(PayActivity.this, "正在提交，请稍后...", false,
                    DialogLoading.TYPE_TRAIN);

            super.onPreExecute();
        }

        @Override
        protected WebPayResult doInBackground(Void... params) {

            return TrainAccessor.loadPaySequences(PayActivity.this,
                    order.getOrderId(),
                    null);
        }

        @Override
        protected void onPostExecute(WebPayResult result) {

            super.onPostExecute(result);

            dismissLoadingDialog();

            // A null result and a non-"0" code get different texts: the generic error versus the
            // server's message; both then return to the order.
            if (result != null) {// 正确获取到id
                if (result.resultcode != null
                        && result.resultcode.equals("0")) {

                    NewAlipayTrainHelper.goPay(PayActivity.this, newMHandler, order,
                            result.serialNo);
                } else {
                    new DialogRemind.Builder(PayActivity.this)
                            .setTitle("提示").setMessage(result.message)
                            .setCancelable(true)
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int id) {
                                            dialog.dismiss();
                                            backToOrder();
                                        }
                                    }).show();
                }
            } else {
                new DialogRemind.Builder(PayActivity.this)
                        .setTitle("提示")
                        .setMessage("支付异常。")
                        .setCancelable(true)
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        backToOrder();
                                    }
                                }).show();
            }
        }
    }

    /**
     * 支付宝消息接收回调
     */
    private Handler mHandler = new Handler() {
        // Expects what 1 with the raw Alipay result string in obj; other values fall through to
        // the default case.
        @Override
        public void handleMessage(Message msg) {
            try {
                String strRet = (String) msg.obj;
                switch (msg.what) {
                    case 1: {
                        DialogBuilder.getInstance().dismissLoadingDialog();
                        try {
                            String resultCode = AlipayTrainHelper.getResultCode(strRet);

                            // The signature check runs before the result code is looked at, so a
                            // result that fails it (checkResult 1) is rejected even when its code
                            // reports success.
                            int checkResult = AlipayTrainHelper.checkSign(strRet);

                            if (checkResult == 1) {//订单被窜改
                                new DialogRemind.Builder(PayActivity.this)
                                        .setTitle("提示")
                                        .setMessage(
                                                "您的订单信息已被非法篡改"

                                        )
                                        .setCancelable(false)
                                        .setPositiveButton(
                                                "确定",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int id) {
                                                        dialog.dismiss();
                                                        backToOrder();
                                                    }
                                                }).show();
                            } else if (resultCode.equals("9000")) {
                                // Status "9000" opens the success screen and returns early, which
                                // skips super.handleMessage below.
                                Intent i = new Intent(PayActivity.this,
                                        TrainOrderSuccessActivity.class);
                                i.putExtra("OrderId", order.getOrderId());
                                startActivity(i);
                                finish();
                                return;
                            } else {
                                new DialogRemind.Builder(PayActivity.this)
                                        .setTitle("提示")
                                        .setMessage(
                                                AlipayTrainHelper
                                                        .getErrorInfo(resultCode)

                                        )
                                        .setCancelable(false)
                                        .setPositiveButton(
                                                "确定",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int id) {
                                                        dialog.dismiss();
                                                        backToOrder();
                                                    }
                                                }).show();
                            }
                        } catch (Exception e) {
                            // Any exception while parsing shows the helper's generic error for an
                            // empty code and then returns to the order detail page.
                            e.printStackTrace();
                            NetStat.onError(PayActivity.this);
                            new DialogRemind.Builder(PayActivity.this)
                                    .setTitle("提示")
                                    .setMessage(
                                            AlipayTrainHelper.getErrorInfo(""))
                                    .setCancelable(false)
                                    .setPositiveButton("确定",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int id) {
                                                    backToOrder();
                                                    dialog.dismiss();
                                                }
                                            }).show();
                        }
                        break;
                    }
                    default:
                        break;
                }
                // Reached for every message except the early success return; the outer catch only
                // prints and reports errors.
                super.handleMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
                NetStat.onError(PayActivity.this);
            }
        }
    };

    /**
     * 新版支付宝支付结果回调
     */
    private Handler newMHandler = new Handler() {
        // Receives the result posted by NewAlipayTrainHelper.goPay: what 1 carries the raw pay
        // result string, what 2 a check result shown as a toast.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    try {
                        // The raw string is parsed into PayResult, and only resultStatus "9000"
                        // counts as a paid order.
                        PayResult payResult = new PayResult((String) msg.obj);
                        payResult.getResult();
                        String resultStatus = payResult.getResultStatus();

                        // TextUtils.equals tolerates a null status, which simply falls into the
                        // error branch.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            Intent i = new Intent(PayActivity.this,
                                    TrainOrderSuccessActivity.class);
                            i.putExtra("OrderId", order.getOrderId());
                            startActivity(i);
                            finish();
                        } else {
                            new DialogRemind.Builder(PayActivity.this)
                                    .setTitle("提示")
                                    .setMessage(
                                            AlipayTrainHelper
                                                    .getErrorInfo(resultStatus))
                                    .setCancelable(false)
                                    .setPositiveButton(
                                            "确定",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int id) {
                                                    dialog.dismiss();
                                                    backToOrder();
                                                }
                                            }).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        NetStat.onError(PayActivity.this);
                        new DialogRemind.Builder(PayActivity.this)
                                .setTitle("提示")
                                .setMessage(
                                        AlipayTrainHelper.getErrorInfo(""))
                                .setCancelable(false)
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int id) {
                                                backToOrder();
                                                dialog.dismiss();
                                            }
                                        }).show();
                    }
                    break;
                }
                case 2: {
                    // A what 2 message only shows its obj in a short toast and changes no state.
                    Toast.makeText(PayActivity.this, "检查结果为：" + msg.obj,
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Binds each HighrailTicket to a row showing the name and either the ID document or the
     * birthday.
     */
    class PassengerAdapter extends ArrayAdapter<HighrailTicket> {

        private int mResource;
        private List<HighrailTicket> mList;

        private LayoutInflater mInflater;
        /**
         * Shared row views, overwritten on every getView call, so between calls they hold the last
         * row that was bound.
         */
        private TextView name, idcard, idcardtype;

        public PassengerAdapter(Context context, int resource,
                                List<HighrailTicket> list) {
            super(context, resource, list);
            mResource = resource;
            mList = list;
            mInflater = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // The item is taken from mList, the same list object handed to the ArrayAdapter
            // constructor.
            HighrailTicket info = mList.get(position);

            // Reuses convertView when given; inflating with a null parent means the root layout
            // parameters from the row XML are not applied.
            if (convertView == null) {
                convertView = mInflater.inflate(mResource, null);
            }

            name = (TextView) convertView.findViewById(R.id.train_passenger_name);
            idcard = (TextView) convertView.findViewById(R.id.train_people_idcard);
            idcardtype = (TextView) convertView.findViewById(R.id.train_people_idcardtype);

            name.setText(info.name);

            // Adults (contactType equal to FlyUtil.ADULT_TICKET) show the card type name and
            // number, both blank if either is empty; other passengers show the birthday labelled
            // 出生日期, or blanks. contactType must not be null.
            String cardType = CommTools.getCardName(info.cardType);

            //显示成人证件类型
            if (info.contactType.equals(FlyUtil.ADULT_TICKET)) {
                if (StringUtil.isEmpty(cardType) || StringUtil.isEmpty(info.cardNo)) {
                    idcardtype.setText("");
                    idcard.setText("");
                } else {
                    idcardtype.setText(cardType);
                    idcard.setText(info.cardNo);
                }
            } else {
                if (StringUtil.isEmpty(info.brithday)) {
                    idcardtype.setText("");
                    idcard.setText("");
                } else {
                    idcardtype.setText("出生日期");
                    idcard.setText(info.brithday);
                }
            }

            return convertView;
        }

    }

    /**
     * 验证优惠券
     */
    private TaskWorker.TaskCallBack mCallBackVeriftyCoupon = new TaskWorker.TaskCallBack() {

        // TaskWorker callbacks that check the coupon with the server in the background and, when
        // it is usable, place the order through OrderTicketAsyncTask.
        @Override
        public void OnPreExecute() {
            // 显示“正在加载“控件
            DialogBuilder.getInstance().showLoadingDialog(
                    PayActivity.this);
        }

        @Override
        public Object DoInBackground(Object[] params) {

            ECouponVerifyResult result = null;
            try {
                // Verifies mCoupon's number for the "train" scene, so mCoupon must be non-null;
                // any exception becomes a null result, which OnPostExecute reports as a failure.
                result = PointsAccessor.veriftyCoupon(PayActivity.this,
                        mCoupon.getCno(), "train");
            } catch (Exception e) {
                Log.d("ERROR",
                        "UICoupons.mCallBackLoadPoint.new TaskCallBack() {...}_DoInBackground(params) "
                                + e);
                result = null;
            }

            return result;
        }

        @Override
        public void OnPostExecute(Object result) {

            try {
                ECouponVerifyResult mResult = (ECouponVerifyResult) result;
                // A null result shows a retry message and closes the loading dialog but keeps the
                // user on this screen.
                if (mResult == null) {
                    DialogBuilder.getInstance().showOKRemindDialog(
                            PayActivity.this, "优惠券验证失败,请稍后再试");
                    DialogBuilder.getInstance()
                            .dismissLoadingDialog();
                } else if (mResult.getCode().equals("0")) {
                    // Code "0" with coupon status "1" continues to order placement, leaving the
                    // loading dialog for that task to manage; any other status reports the coupon
                    // as expired.
                    if (mResult.getCoupon().getStatus()
                            .equals("1")) {// 可以使用
                        new OrderTicketAsyncTask().execute();
                    } else {
                        DialogBuilder.getInstance().showOKRemindDialog(
                                PayActivity.this, "优惠券已失效！");
                        DialogBuilder.getInstance()
                                .dismissLoadingDialog();
                    }
                } else {
                    // A non-zero code shows the server's message and also finishes this screen.
                    DialogBuilder.getInstance().showOKRemindDialog(
                            PayActivity.this, mResult.getMsg());
                    DialogBuilder.getInstance()
                            .dismissLoadingDialog();
                    finish();
                }

            } catch (Exception e) {
                // Exceptions such as a wrong result type or a null code end in a toast only.
                Toast.makeText(PayActivity.this, "优惠券验证失败,请稍后再试",
                        Toast.LENGTH_SHORT).show();
            }

        }
    };

    /**
     * 预定火车票,优惠券使用接口
     * POST
     */
    private class OrderTicketAsyncTask extends
            AsyncTask<Void, Void, String> {
        /**
         * Places the order with the server and, on success, either opens the order detail page or
         * continues to payment with the same order object.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 显示“正在加载“控件
            DialogBuilder.getInstance().showLoadingDialog(
                    PayActivity.this, DialogLoading.TYPE_TRAIN);
        }


        @Override
        protected String doInBackground(Void... arg0) {

            // 保留用户信息--------------------------------------

            try {
                // Saves passengers and contacts under "Train_Input" before ordering; a JSON
                // failure is reported and the order still proceeds.
                InputHistory.saveInput(PayActivity.this,
                        "Train_Input", mPassengerData,
                        mContactData);
            } catch (JSONException e) {
                e.printStackTrace();
                NetStat.onError(PayActivity.this);
            }

            String result = null;

            try {
                // Any exception leaves result null, which shows an order-creation failure message.
                result = TrainAccessor.makeOrder(PayActivity.this, order);
            } catch (Exception e) {
                e.printStackTrace();
                NetStat.onError(PayActivity.this);
            }
            return result;
        }


        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            // A null result closes the loading dialog and reports the failure; there is no retry.
            if (result == null) {
                DialogBuilder.getInstance().dismissLoadingDialog();
                DialogBuilder.getInstance().showOKRemindDialog(PayActivity.this,
                        "对不起，订单生成失败，请稍后再试！");
            } else {
                try {


                    JSONObject json = new JSONObject(result);
                    String code = json.optString("code");
                    String message = json.optString("message");
                    // On code "0" the returned order number is stored in the order, which GoPay
                    // and every later screen use.
                    if (code.equals("0")) {

                        Log.d("***********************train_Pay_OnLine", message);

                        // Later screens and backToOrder read the order id from this object, so it
                        // must be set before GoPay runs.
                        order.setOrderId(json.optString("orderNo"));

                        // 非登录则保存订单
                        if (!LoginUtil.isLogin(PayActivity.this)) {
                            // For guests the order is written to the local database so it can be
                            // found without an account; the helper is closed right after the
                            // insert.
                            HighrailOrderDBHelper db = new HighrailOrderDBHelper(
                                    PayActivity.this);
                            db.insert(order);
                            db.close();
                        }

                        // 如果用优惠券抵除了所有的支付，则直接跳转到订单详情页面
                        if (mTotalPriceAfterCoupon <= 0) {

                            // A coupon covering everything opens the order detail page with the
                            // new order number instead of going to payment.
                            Intent intent = new Intent(
                                    PayActivity.this, TrainOrderDetailActivity.class);
                            intent.putExtra("OrderID", json.optString("orderNo"));

                            intent.putExtra("isOldOder", "0");

                            startActivity(intent);

                            finish();
                        } else {// 否则，继续支付
                            GoPay();
                        }

                    } else if (code.equals("1")) {

                        // Code "1" closes the loading dialog and shows the server's message,
                        // leaving the user on this screen.
                        DialogBuilder.getInstance().dismissLoadingDialog();
                        DialogBuilder.getInstance().showOKRemindDialog(
                                PayActivity.this, message);

                        return;
                    }

                } catch (JSONException e) {
                    // Malformed JSON is printed and reported to NetStat; no dialog is shown.
                    e.printStackTrace();
                    NetStat.onError(PayActivity.this);
                }
            }
        }

    }

}
