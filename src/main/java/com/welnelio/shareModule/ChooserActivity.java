/*
 * Custom share chooser that resolves which activities can handle the intent passed in
 * EXTRA_INTENT. It keeps only those whose package is on a fixed accept list and shows them in a
 * list, or shows a placeholder text when none match. Tapping an entry reports a points action,
 * aims the intent at that component, starts it and closes the chooser. createChooser builds the
 * intent that opens this screen.
 */
package com.welnelio.shareModule;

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

import com.welnelio.shareModule.adapter.CreateChooserAdapter;
import com.welnelio.shareModule.utils.PointsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ChooserActivity extends BaseActivity
{
	private ListView mLvChooser;
	private TextView mTvTitle;
	private TextView mTvNoContent;
	private Intent mPassIntent;
	private List<HashMap<String, Object>> mChooserList;
	/**
	 * Because ACCEPT_LIST is non-empty, isActivityAccept acts as a whitelist of package names, and
	 * IGNORE_LIST is never consulted.
	 */
	private final String[] ACCEPT_LIST = new String[] { "com.sina.weibo", "com.tencent.mm", "com.android.mms", "im.yixin" };
	private final String[] IGNORE_LIST = new String[] {};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.comm_module_chooser);

		Intent intent = this.getIntent();
		String title = intent.getStringExtra(Intent.EXTRA_TITLE);
		mPassIntent = (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT);

		mLvChooser = (ListView) findViewById(R.id.lvChooser);
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvNoContent = (TextView) findViewById(R.id.tvNoContent);

		if (title != null) {
			mTvTitle.setText(title);
		} else {
			mTvTitle.setText("");
		}

		// 分享集合
		final PackageManager pm = getPackageManager();
		List<ResolveInfo> resList = pm.queryIntentActivities(mPassIntent, PackageManager.MATCH_DEFAULT_ONLY);
		ResolveInfo.DisplayNameComparator rComparator = new ResolveInfo.DisplayNameComparator(pm);
		// Entries are sorted by display label first, so the list is alphabetical apart from the
		// entry moved to the top below.
		Collections.sort(resList, rComparator);
		mChooserList = new ArrayList<HashMap<String, Object>>();
		for (ResolveInfo res : resList) {
			final String activityName = res.activityInfo.name;
			// The filter is given the package name of the resolved activity, not its class name.
			if (isActivityAccept(res.activityInfo.packageName)) {
				HashMap<String, Object> activityInfoMap = new HashMap<String, Object>();
				activityInfoMap.put("AppIcon", res.loadIcon(pm));
				activityInfoMap.put("AppLabel", res.loadLabel(pm));
				activityInfoMap.put("AppPackageName", res.activityInfo.applicationInfo.packageName);
				activityInfoMap.put("AppActivityName", activityName);
				// The messaging compose activity is inserted at index 0 so it heads the list.
				// Every other match keeps its sorted order.
				if (activityName.equals("com.android.mms.ui.ComposeMessageActivity")) {
					mChooserList.add(0, activityInfoMap);
				} else {
					mChooserList.add(activityInfoMap);
				}
			}
		}
		if (mChooserList == null || mChooserList.size() == 0) {
			mTvNoContent.setVisibility(View.VISIBLE);
			mLvChooser.setVisibility(View.GONE);
		} else {
			mTvNoContent.setVisibility(View.GONE);
			mLvChooser.setVisibility(View.VISIBLE);
		}

		CreateChooserAdapter adapter = new CreateChooserAdapter(this, mChooserList);
		mLvChooser.setAdapter(adapter);
		mLvChooser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id)
			{
				PointsUtil.sendPointsAction_Task(ChooserActivity.this, PointsUtil.FEEDBACK);
				
				// position indexes mChooserList, the same list handed to the adapter, so the map
				// read here belongs to the tapped row.
				HashMap<String, Object> chooserMap = (HashMap<String, Object>) mChooserList.get(position);
				// Setting an explicit package and class makes the start go straight to the chosen
				// activity rather than resolving the intent again.
				mPassIntent.setClassName((String) chooserMap.get("AppPackageName"), (String) chooserMap.get("AppActivityName"));
				startActivity(mPassIntent);
				ChooserActivity.this.finish();
			}
		});

	}

	private boolean isActivityAccept(String actName)
	{
		boolean result = true;
		// Example: with the accept list non-empty, a package equal to one entry returns true and
		// any other package returns false. With both lists empty, every package is accepted.
		if (ACCEPT_LIST != null && ACCEPT_LIST.length > 0) {
			result = false;
			for (String str : ACCEPT_LIST) {
				if (str.equals(actName)) {
					result = true;
					break;
				}
			}
		} else if (IGNORE_LIST != null && IGNORE_LIST.length > 0) {
			result = true;
			for (String str : IGNORE_LIST) {
				if (str.equals(actName)) {
					result = false;
					break;
				}
			}
		}
		return result;
	}

	public static Intent createChooser(Context context, Intent intent, String title)
	{
		Intent newIntent = new Intent(context, ChooserActivity.class);
		newIntent.putExtra(Intent.EXTRA_INTENT, intent);
		// A null or empty title is replaced by a default title string, so the chooser header
		// always gets text.
		if (title != null && !(title.equals(""))) {
			newIntent.putExtra(Intent.EXTRA_TITLE, title);
		} else {
			newIntent.putExtra(Intent.EXTRA_TITLE, "好友分享");
		}
		return newIntent;
	}
}
