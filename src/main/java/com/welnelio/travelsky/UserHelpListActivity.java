/*
 * Shows the help questions of one category, read from a local problem database on a background
 * task. Tapping a question expands its answer below it, and tapping it again collapses it.
 * onCreate reads the category key and display name from the launching intent and starts
 * TaskGetHelpList. Its onPostExecute stores the rows in mProblems, builds ProblemsAdapter and
 * installs the click listener. The adapter and the listener share mShowDetailPos, so at most one
 * row is expanded at a time. If no rows come back, a non-cancellable dialog closes the screen when
 * confirmed.
 */
package com.welnelio.travelsky;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.sql.CommonProblemDBHelper;
import com.welnelio.travelsky.sql.CommonProblemDBHelper.EProblem;

import java.util.ArrayList;

public class UserHelpListActivity extends BaseActivity {
	/**
	 * Filled only by onPostExecute when the query returned at least one row; the adapter reads it
	 * directly, so it must be set before the adapter is attached.
	 */
	private ArrayList<EProblem> mProblems;

	private ListView mList;

	private ProblemsAdapter mAdapter;

	private String type;

	private String typename;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_checkin_help);
		// "type" selects which rows the query returns, while "type_name" only sets the title.
		type = getIntent().getStringExtra("type");
		typename = getIntent().getStringExtra("type_name");
		initTopBar();
		initTitleText(typename);
		mList = (ListView) findViewById(R.id.list);
		// The list has no adapter until the task completes, so it stays empty while the data
		// loads.
		new TaskGetHelpList().execute();
	}

	private class ProblemsAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;
		/**
		 * Position of the single expanded row, or -1 when none; tapping row 3 sets 3, and tapping
		 * row 3 again resets it to -1.
		 */
		private int mShowDetailPos = -1;

		public ProblemsAdapter(Context context) {
			super();
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mProblems.size();
		}

		@Override
		public Object getItem(int position) {
			Object item = null;
			try {
				// An out-of-range position is caught and logged, so the method returns null
				// instead of throwing.
				item = mProblems.get(position);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return item;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			TextView num;
			TextView qustion;
			TextView answer;
			View flag;
			View popView;
			ImageView flag2;
		};

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View v = convertView;
			// Recycled rows reuse the holder stored in their tag, so the child views are looked up
			// only once per inflated row.
			if (convertView == null) {
				v = mInflater.inflate(R.layout.help_detail_item, null);
				holder = new ViewHolder();
				holder.num = (TextView) v.findViewById(R.id.num);
				holder.answer = (TextView) v.findViewById(R.id.answer);
				holder.qustion = (TextView) v.findViewById(R.id.qustion);
				holder.popView = v.findViewById(R.id.layoutPop);
				holder.flag = v.findViewById(R.id.icon_flag);
				holder.flag2 = (ImageView) v.findViewById(R.id.icon_flag2);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}
			// Numbers are 1-based, so position 0 shows "1".
			holder.num.setText(position + 1 + "");
			holder.qustion.setText(mProblems.get(position).ask);

			// Each branch sets the flag, arrow and pop view both ways, because a recycled row may
			// still carry the other state.
			if (position == mShowDetailPos) {
				holder.flag.setVisibility(View.VISIBLE);
				holder.flag2
						.setBackgroundResource(R.drawable.btn_ticket_list_more_hl);
				holder.popView.setVisibility(View.VISIBLE);
				holder.answer.setText(mProblems.get(position).answer);
			} else {
				holder.flag.setVisibility(View.INVISIBLE);
				holder.flag2
						.setBackgroundResource(R.drawable.btn_ticket_list_more);
				// The answer text is left as it is in collapsed rows, since GONE hides the pop
				// view and it takes no space.
				holder.popView.setVisibility(View.GONE);

			}
			return v;
		}

		public void setShowDetailPos(int pos) {
			mShowDetailPos = pos;
		}

		public int getShowDetailPos() {
			return mShowDetailPos;
		}
	}

	private class TaskGetHelpList extends
			AsyncTask<Void, Void, ArrayList<EProblem>> {
		private DialogLoading dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = DialogLoading.show(UserHelpListActivity.this, "提示",
					"加载中，请稍后...");
			// Cancelling the dialog only hides it; the database query keeps running.
			dialog.setCancelable(true);
		}

		@Override
		protected ArrayList<EProblem> doInBackground(Void... params) {
			CommonProblemDBHelper db = new CommonProblemDBHelper(
					UserHelpListActivity.this);
			// A fresh helper is created for each run of the task.
			return db.getProblemsByType(type);
		}

		@Override
		protected void onPostExecute(ArrayList<EProblem> result) {
			if (dialog != null) {
				dialog.dismiss();
			}

			// A null or empty result falls to the else branch and the "no data" dialog.
			if (result != null && result.size() > 0) {
				try {
					mProblems = result;
					mAdapter = new ProblemsAdapter(UserHelpListActivity.this);
					mList.setAdapter(mAdapter);
					mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// 再次点击已展开的条目则收起
							int iLast = mAdapter.getShowDetailPos();
							if (iLast == position) {
								mAdapter.setShowDetailPos(-1);
							} else {
								mAdapter.setShowDetailPos(position);

							}
							// Redraws all rows, so the previously expanded row collapses while the
							// new one expands.
							mAdapter.notifyDataSetChanged();
						}
					});
				} catch (Exception e) {
				}
			} else {
				new DialogRemind.Builder(UserHelpListActivity.this).setTitle(
						"提示").setMessage("没有获取到数据").setCancelable(false)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int id) {
										// Confirming closes the activity, since there is nothing
										// to show.
										finish();
									}
								}).show();
			}
		}
	}

}
