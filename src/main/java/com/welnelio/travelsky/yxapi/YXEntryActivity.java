/*
 * Handles Yixin share callbacks for the app. Incoming requests are ignored. A response either
 * closes the activity or, on success, reports the share through UtiShare in the background. The
 * API instance comes from the UtiYiXin singleton.
 */
package com.welnelio.travelsky.yxapi;

import android.os.AsyncTask;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogBuilder;
import com.welnelio.travelsky.util.UtiShare;
import com.welnelio.travelsky.util.UtiYiXin;

import im.yixin.sdk.api.BaseReq;
import im.yixin.sdk.api.BaseResp;
import im.yixin.sdk.api.BaseYXEntryActivity;
import im.yixin.sdk.api.IYXAPI;

/**
 * 易信回调
 */
public class YXEntryActivity extends BaseYXEntryActivity {
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    /**
     * 获取易信实例
     */
    @Override
    protected IYXAPI getIYXAPI() {
        return UtiYiXin.getInstance().api;
    }

    /**
     * 易信发送请求给第三方应用时，第三方进行处理后回调
     */
    @Override
    public void onReq(BaseReq req) {

        switch (req.getType()) {
        default:
            break;
        }
    }

    /**
     * 第三方应用发送到易信的请求处理后的响应结果，返回到第三方应用中
     */
    @Override
    public void onResp(BaseResp resp) {
        // Only errCode 0 reports success; -2 and every other code close the screen at once.
        switch (resp.errCode) {
        case -2:
            finish();
            break;
        case 0:// 结果正常
            new TaskCallBack().execute();
            break;
        default:
            finish();
            break;
        }
    }

    class TaskCallBack extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the background call, so the progress dialog stays
            // visible while ShareSuccessCallBack runs.
            DialogBuilder.getInstance().showProgressDialogNoTitleEX(
                    YXEntryActivity.this,
                    getString(R.string.dialog_sharing));
        }

        @Override
        protected String doInBackground(Void... params) {
            return UtiShare.ShareSuccessCallBack(YXEntryActivity.this, 2);
        }

        @Override
        protected void onPostExecute(String result) {
            DialogBuilder.getInstance().dismissProgressDialog();
            // The toast and finish happen whatever string the callback returned.
            DialogBuilder.getInstance().showToastInfoLong(
                    YXEntryActivity.this,
                    getString(R.string.dialog_sharing_success));
            finish();
        }
    }

}
