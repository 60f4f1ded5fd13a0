/*
 * Adapts AsyncTask to a TaskCallBack so callers can supply the three phases without subclassing.
 * OnPreExecute and OnPostExecute run on the UI thread, and DoInBackground runs on the worker
 * thread with the execute arguments. Its return value is passed on to OnPostExecute.
 */
package com.welnelio.travelsky.task;

import android.os.AsyncTask;

public class TaskWorker extends AsyncTask<Object, Void, Object> {

	/**
	 * Must be non-null, since each phase calls it without a check.
	 */
	private TaskCallBack mCallBack;

	public TaskWorker(TaskCallBack callBack) {
		super();
		this.mCallBack = callBack;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mCallBack.OnPreExecute();
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return mCallBack.DoInBackground(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		mCallBack.OnPostExecute(result);
	}

	public interface TaskCallBack {
		void OnPreExecute();
		Object DoInBackground(Object[] params);
		void OnPostExecute(Object result);
	}
}
