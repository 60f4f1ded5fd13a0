/*
 * Shows a custom share picker. It finds the activities that can handle a wrapped intent, keeps
 * only those whose package is in an allow-list, and lets the user pick one. createChooser builds
 * the launch intent, with the wrapped intent stored under EXTRA_INTENT. onCreate reads it back,
 * queries the PackageManager, sorts the matches by label and turns them into row maps for
 * CreateChooserAdapter. A tap points the wrapped intent at the chosen component, starts it and
 * closes the picker.
 */
package com.welnelio.travelsky.shareModule;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.shareModule.adapter.CreateChooserAdapter;
import com.welnelio.travelsky.shareModule.utils.PointsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ChooserActivity extends BaseActivity {
    /**
     * The intent to share, taken from EXTRA_INTENT. It is used for the handler query and is later
     * retargeted and started as is.
     */
    private Intent mPassIntent;
    /**
     * Each map has the keys "AppIcon", "AppLabel", "AppPackageName" and "AppActivityName". A
     * list-view row position indexes this list directly, so its order is the display order.
     */
    private List<HashMap<String, Object>> mChooserList;
    private ListView mLvChooser;
    private TextView mTvNoContent;
    // 允许显示的应用列表
    private final String[] ACCEPT_LIST = { "com.sina.weibo",
            "com.tencent.mm",
            "com.android.mms",
            "im.yixin" };
    /**
     * Consulted only when ACCEPT_LIST is empty. In that case every package is accepted except the
     * ones listed here.
     */
    private final String[] IGNORE_LIST = {};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.comm_module_chooser);
        initTopBar();
        initTitleText("选项");
        Intent intent = this.getIntent();
        String title = intent.getStringExtra(Intent.EXTRA_TITLE);
        // No null check is made, so callers must put an intent under EXTRA_INTENT. It goes
        // straight into queryIntentActivities below.
        mPassIntent = (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT);
        mLvChooser = (ListView) findViewById(R.id.lvChooser);
        mTvNoContent = (TextView) findViewById(R.id.tvNoContent);
        if (null != title) {
            initTitleText(title);
        } else {
            initTitleText("");
        }

        PackageManager packageManager = getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities that declare CATEGORY_DEFAULT in their filter.
        List<ResolveInfo> resList = packageManager.queryIntentActivities(
                mPassIntent, PackageManager.MATCH_DEFAULT_ONLY);
        ResolveInfo.DisplayNameComparator rComparator = new ResolveInfo.DisplayNameComparator(
                packageManager);
        // sort according to the label name
        Collections.sort(resList, rComparator);

        mChooserList = new ArrayList<HashMap<String, Object>>();
        for (ResolveInfo res : resList) {
            String activityName = res.activityInfo.name;
            // The filter goes by package name, so every matching activity of an accepted app is
            // listed.
            if (isActivityAccept(res.activityInfo.packageName)) {
                HashMap<String, Object> activityInfoMap = new HashMap<String, Object>();
                activityInfoMap.put("AppIcon", res.loadIcon(packageManager));
                activityInfoMap.put("AppLabel", res.loadLabel(packageManager));
                activityInfoMap.put("AppPackageName", res.activityInfo.applicationInfo.packageName);
                activityInfoMap.put("AppActivityName", activityName);
                // The SMS compose screen is moved to the top, ahead of the label order. The other
                // entries keep their sorted order.
                if (activityName.equals("com.android.mms.ui.ComposeMessageActivity")) {
                    mChooserList.add(0, activityInfoMap);
                } else {
                    mChooserList.add(activityInfoMap);
                }
            }
        }

        // With no accepted handlers, the empty-state text replaces the list.
        if (null == mChooserList || 0 == mChooserList.size()) {
            mTvNoContent.setVisibility(View.VISIBLE);
            mLvChooser.setVisibility(View.GONE);
        }else{
            mTvNoContent.setVisibility(View.GONE);
            mLvChooser.setVisibility(View.VISIBLE);
        }

        CreateChooserAdapter adapter = new CreateChooserAdapter(this,
                mChooserList);
        mLvChooser.setAdapter(adapter);
        mLvChooser.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                PointsUtil.sendPointsAction_Task(ChooserActivity.this, PointsUtil.FEEDBACK);
                HashMap<String, Object> chooserMap = mChooserList.get(position);
                // setClassName makes the intent explicit, so only the chosen component receives
                // it.
                mPassIntent.setClassName(
                        (String) chooserMap.get("AppPackageName"),
                        (String) chooserMap.get("AppActivityName"));
                startActivity(mPassIntent);
                ChooserActivity.this.finish();
            }
        });
    }

    /**
     * Returns true only on an exact match when ACCEPT_LIST is non-empty. Otherwise it returns true
     * unless the name is in IGNORE_LIST. With both lists empty it returns true. For example,
     * "com.tencent.mm" gives true, and any package outside the four listed entries gives false.
     */
    private boolean isActivityAccept(String actName){
        boolean result_accept = true;
        if (null != ACCEPT_LIST && ACCEPT_LIST.length > 0) {
            result_accept = false;
            for (String str : ACCEPT_LIST) {
                if (str.equals(actName))
                    return true;
            }
            return result_accept;
        } else if (null != IGNORE_LIST && IGNORE_LIST.length > 0) {
            result_accept = true;
            for (String str : IGNORE_LIST) {
                if (str.equals(actName))
                    result_accept = false;
            }
        }
        return result_accept;
    }

    /**
     * @param context
     * @param intent
     * @param title	为null或者无内容时，默认显示 "好友分享"
     * @return
     */
    public static Intent createChooser(Context context, Intent intent,
                                       String title) {
        Intent reIntent = new Intent(context, ChooserActivity.class);
        reIntent.putExtra(Intent.EXTRA_INTENT, intent);

        // A non-empty title goes under EXTRA_TITLE, which onCreate reads. Null or "" stores the
        // default text under the plain key "title".
        if (null != title && !title.equals("")) {
            reIntent.putExtra(Intent.EXTRA_TITLE, title);
        } else {
            reIntent.putExtra("title", "好友分享");
        }
        return reIntent;
    }
}
