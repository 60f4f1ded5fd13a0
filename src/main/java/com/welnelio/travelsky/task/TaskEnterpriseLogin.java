/*
 * Verifies an enterprise account off the UI thread and sends the user to ticket search for the
 * matching employee record. onPreExecute shows a cancelable loading dialog. doInBackground passes
 * the first parameter to EnterpriseAccessor.validateZQUser and returns null on any exception.
 * onPostExecute dismisses the dialog, then either hands the employee list to selectEmployee or
 * shows a reminder dialog. The context is cast to Activity so the current screen can be finished
 * before UITicketSearch starts.
 */
package com.welnelio.travelsky.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.flight.UITicketSearch;
import com.welnelio.travelsky.flight.http.EnterpriseAccessor;
import com.welnelio.travelsky.model.Employee;
import com.welnelio.travelsky.model.EnterpriseVerifyResult;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.util.Constants;
import com.welnelio.travelsky.util.EnterpriseLoginUtil;

import java.util.List;

public class TaskEnterpriseLogin extends AsyncTask<String, Void, EnterpriseVerifyResult> {
	/**
	 * Loading dialog owned by this task: created in onPreExecute and cleared in onPostExecute.
	 */
	private DialogLoading dialog = null;
	/**
	 * Must be an Activity, because selectEmployee casts it in order to finish the current screen.
	 */
	private Context mContext = null;

	public TaskEnterpriseLogin(Context context) {
		super();
		mContext = context;
	}

	protected void onPreExecute() {
		super.onPreExecute();
		// Builds a new dialog only when none is showing, so repeated calls don't stack spinners.
		if (dialog == null || !dialog.isShowing()) {
			dialog = DialogLoading.show(mContext, mContext.getString(R.string.loading_title), "政企账号验证中...", true,
					DialogLoading.TYPE_TRAIN);
			dialog.setCancelable(true);
		}
	}

	@Override
	protected EnterpriseVerifyResult doInBackground(String... params) {
		// Stays null if the request throws, and onPostExecute then shows the generic retry prompt.
		EnterpriseVerifyResult result = null;
		// The caller must pass at least one string; with none, the index error is caught here and
		// null is returned.
		try {
			// 引入政企系统
			result = EnterpriseAccessor.validateZQUser(mContext, params[0]);
		} catch (Exception e) {
			Log.d("ERROR", "TaskEnterpriseLogin_doInBackground(arg0) " + e);
		}
		return result;
	}

	protected void onPostExecute(EnterpriseVerifyResult result) {
		try {
			super.onPostExecute(result);
			// Dismissed before any navigation or message, so the spinner never outlives the task.
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
			if (result != null) {
				// Success needs a non-empty code, exactly "00", and a non-null list; an empty list
				// passes this check, but selectEmployee then does nothing beyond the toast.
				if (!StringUtil.isEmpty(result.code) && result.code.equals("00") && result.employeeList != null) {
					Toast.makeText(mContext, result.description, Toast.LENGTH_LONG).show();
					// Records the logged-in user's phone as the enterprise login marker before
					// navigating away.
					EnterpriseLoginUtil.set(mContext, LoginUtil.getUserInfo(mContext).phone);
					selectEmployee(result.employeeList);
				} else if (!StringUtil.isEmpty(result.description)) {
					new DialogRemind.Builder(mContext).setCancelable(true).setTitle("提示").setMessage(result.description)
							.setPositiveButton("确定", null).show();
				} else {
					new DialogRemind.Builder(mContext).setCancelable(true).setTitle("提示").setMessage("请稍后再试")
							.setPositiveButton("确定", null).show();
				}
			} else {
				new DialogRemind.Builder(mContext).setCancelable(true).setTitle("提示").setMessage("请稍后再试")
						.setPositiveButton("确定", null).show();
			}
		} catch (Exception e) {
			// Also catches a ClassCastException from selectEmployee when the context is not an
			// Activity.
			Log.d("ERROR", "TaskEnterpriseLogin_onPostExecute(result) " + e);
		}
	}

	/**
	 * One employee opens ticket search directly, several show a single-choice picker, and zero
	 * does nothing.
	 */
	private void selectEmployee(final List<Employee> employeeList) {
		if (employeeList.size() == 1) {
			Intent intent = new Intent(mContext, UITicketSearch.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// UITicketSearch receives the enterprise ticket type and the chosen Employee, which
			// putExtra requires to be Serializable or Parcelable.
			intent.putExtra("ticket_type", Constants.ENTERPRISE_TICKET);
			intent.putExtra("enterprise_employee", employeeList.get(0));
			((Activity) mContext).finish();
			((Activity) mContext).overridePendingTransition(0, 0);
			// The current Activity is finished first, and it still works as the launching context
			// here.
			mContext.startActivity(intent);
		} else if (employeeList.size() > 1) {
			// Labels are group names in list order, so the clicked index maps back to the same
			// Employee.
			String[] cpyArray = new String[employeeList.size()];
			for (int i = 0; i < employeeList.size(); i++) {
				Employee employee = employeeList.get(i);
				cpyArray[i] = employee.enterpriseGroupName;
			}
			new AlertDialog.Builder(mContext).setTitle("请选择政企信息")
					.setSingleChoiceItems(cpyArray, -1, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Employee item = employeeList.get(which);
							Intent intent = new Intent(mContext, UITicketSearch.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							intent.putExtra("ticket_type", Constants.ENTERPRISE_TICKET);
							intent.putExtra("enterprise_employee", item);
							((Activity) mContext).finish();
							((Activity) mContext).overridePendingTransition(0, 0);
							mContext.startActivity(intent);
							dialog.dismiss();
						}
					}).show();
		}
	}
}
