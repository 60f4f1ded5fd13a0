/*
 * Lists common-problem categories read from a local database and opens a detail list for the
 * tapped one. TaskGetHelpList reads the categories off the UI thread behind a cancelable loading
 * dialog. Back on the UI thread it stores them in mProblems and attaches ProblemAdapter and the
 * click handler. A null or empty result shows a dialog that finishes the screen. The adapter and
 * the click handler both read mProblems, which is set only after a non-empty load.
 */
package com.welnelio.travelsky;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.sql.CommonProblemDBHelper;
import com.welnelio.travelsky.sql.CommonProblemDBHelper.EProblem;

import java.util.ArrayList;

public class UserHelpActivity extends BaseActivity {

	private ArrayList<CommonProblemDBHelper.EProblem> mProblems;

	/**
	 * Extra keys under which the tapped category's type and name are passed to
	 * UserHelpListActivity.
	 */
	public static final String TYPE = "type";
	public static final String TYPE_NAME = "type_name";

	private ListView mList;
	private ProblemAdapter mAdapter;

	private LayoutInflater mInflater = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_help);

		initTopBar();
		initTitleText("常见问题");

		// Kept for getView, which inflates rows with it.
		mInflater = LayoutInflater.from(this);

		mList = (ListView) findViewById(R.id.list);
		new TaskGetHelpList().execute();
	}

	private class TaskGetHelpList extends
			AsyncTask<Void, Void, ArrayList<EProblem>> {

		private DialogLoading dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog = DialogLoading.show(UserHelpActivity.this, "提示", "加载中，请稍后...");
			// The user may back out of the loading dialog; nothing here cancels the task itself.
			dialog.setCancelable(true);
		}

		@Override
		protected ArrayList<EProblem> doInBackground(Void... arg0) {
			CommonProblemDBHelper dbHelper = new CommonProblemDBHelper(
					UserHelpActivity.this);
			// A new helper per load; the query runs on the background thread.
			return dbHelper.getProblemTypes();
		}

		@Override
		protected void onPostExecute(ArrayList<EProblem> result) {
			if (dialog != null)
				dialog.dismiss();

			// The adapter and click listener are attached only after data arrives, so getCount
			// never sees a null mProblems.
			if (result != null && result.size() > 0) {
				mProblems = result;

				mAdapter = new ProblemAdapter();
				mList.setAdapter(mAdapter);

				mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent();
						intent.setClass(UserHelpActivity.this,
								UserHelpListActivity.class);
						// position indexes mProblems directly because the adapter shows the rows
						// in the same order.
						intent.putExtra(TYPE, mProblems.get(position).type);
						intent.putExtra(TYPE_NAME,
								mProblems.get(position).typename);
						startActivity(intent);
					}
				});
			} else {
				new DialogRemind.Builder(UserHelpActivity.this)
						.setTitle("提示").setMessage("没有获取到数据")
						.setCancelable(false)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// With no data there is nothing to show, so the non-cancelable
								// dialog makes the user leave the screen.
								finish();
							}
						}).show();
			}
		}

	}

	private class ProblemAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mProblems.size();
		}

		@Override
		public Object getItem(int position) {
			// An out-of-range position yields null instead of throwing.
			Object o = null;
			try {
				o = mProblems.get(position);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return o;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows reuse their ViewHolder, so findViewById runs only when a row is first
			// inflated.
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = mInflater.inflate(R.layout.help_item, null);
				holder.num = (TextView) convertView.findViewById(R.id.num);
				holder.qustion = (TextView) convertView
						.findViewById(R.id.qustion);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Rows are numbered from 1, so position 0 shows "1".
			holder.num.setText(String.valueOf((position + 1)));
			holder.qustion.setText(mProblems.get(position).typename);

			return convertView;
		}

		class ViewHolder {
			TextView num;
			TextView qustion;
		}
	}

}
