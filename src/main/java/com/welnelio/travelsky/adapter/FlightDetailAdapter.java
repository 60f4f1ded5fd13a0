/*
 * Binds a list of FlightInfo records to reusable flight-status cards that show the route, planned
 * and live times, a progress bar and the preceding flight leg. getView inflates or recycles a card
 * through a ViewHolder, fills it from the item at that position, and wires the order and delete
 * buttons. Delete removes the saved row through FlightSimpleOrderDBHelper and from the shared
 * mData list, then reports the remaining count to the delete listener. When an item has a
 * preceding flight number, each bind starts a ProFlightInfoTask. The task fetches that flight off
 * the UI thread and writes its status into the same holder only if the card still shows the item
 * it was started for. The constructor keeps the caller's list as mData without copying it, so
 * deletes change the caller's list.
 */
package com.welnelio.travelsky.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnelio.travelsky.FlightInfoOrderActivity;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.flight.http.FlightAccessor;
import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.model.FlightInfo;
import com.welnelio.travelsky.model.FlightResult;
import com.welnelio.travelsky.model.Forecast;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.sql.FlightSimpleOrderDBHelper;
import com.welnelio.travelsky.util.DateUtil;
import com.welnelio.travelsky.view.RoundProcessbarView;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * Adapter for flight cards; getView is the only place cards are filled, and every branch in it
 * must set each visible field because views are recycled.
 */
public class FlightDetailAdapter extends BaseAdapter {

	/**
	 * Read directly by getCount, getItem and getView; the delete handler removes entries from it
	 * in place.
	 */
	private ArrayList<FlightInfo> mData;
	private LayoutInflater mInflater = null;
	private Context mContext;
	/**
	 * Optional; the delete handler checks it for null before calling it.
	 */
	private onDeleteListener mOnDeleteListener;
	/**
	 * Called by the previous-flight click handler without a null check, so it must be set before a
	 * card with a proFlightNo can be clicked.
	 */
	private onProFlightListener mOnProFlightListener;

	public FlightDetailAdapter(Context context, ArrayList<FlightInfo> data) {
		this.mData = data;
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	public void setOnDeleteListener(onDeleteListener l) {
		mOnDeleteListener = l;
	}

	public void setOnProFlightListener(onProFlightListener l) {
		mOnProFlightListener = l;
	}

	/**
	 * On first use a card is inflated and its child views are cached in a ViewHolder stored as the
	 * view's tag; recycled views get the holder back from the tag, so state left by an earlier
	 * item must be overwritten below.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.flight_info_detail_flow_item, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.status = (TextView) convertView
					.findViewById(R.id.flight_status);
			holder.flightName = (TextView) convertView
					.findViewById(R.id.flight_name);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.cityFrom = (TextView) convertView
					.findViewById(R.id.city_from);
			holder.cityTo = (TextView) convertView.findViewById(R.id.city_to);
			holder.airportFrom = (TextView) convertView
					.findViewById(R.id.airport_from);
			holder.airportTo = (TextView) convertView
					.findViewById(R.id.airport_to);
			holder.terminalFrom = (TextView) convertView
					.findViewById(R.id.terminal_from);
			holder.terminalTo = (TextView) convertView
					.findViewById(R.id.terminal_to);
			holder.timeFrom = (TextView) convertView
					.findViewById(R.id.from_time_text);
			holder.timeTo = (TextView) convertView.findViewById(R.id.to_time_text);
			holder.realTimeFrom = (TextView) convertView
					.findViewById(R.id.real_from_time_text);
			holder.realTimeTo = (TextView) convertView
					.findViewById(R.id.real_to_time_text);
			holder.timeTitle1 = (TextView) convertView
					.findViewById(R.id.time_title1);
			holder.timeTitle2 = (TextView) convertView
					.findViewById(R.id.time_title2);
			holder.order = convertView.findViewById(R.id.btn_order);
			holder.delete = convertView.findViewById(R.id.btn_delete);
			holder.processBar = (RoundProcessbarView) convertView
					.findViewById(R.id.process_layout);
			holder.proFlight = convertView.findViewById(R.id.pro_layout);
			// Starts disabled; only a ProFlightInfoTask that delivers a result for the current
			// item enables it.
			holder.proFlight.setEnabled(false);
			
			holder.proIcon = (ImageView) convertView.findViewById(R.id.pro_icon);
			holder.proFlightTitle = (TextView) convertView
					.findViewById(R.id.proflight_no);
			holder.proFlightDetail = (TextView) convertView
					.findViewById(R.id.proflight_info);
			
			holder.weatherFrom = (TextView) convertView
					.findViewById(R.id.weather_from);
			holder.weatherTo = (TextView) convertView
					.findViewById(R.id.weather_to);
			holder.tempFrom = (TextView) convertView
					.findViewById(R.id.temp_from);
			holder.tempTo = (TextView) convertView.findViewById(R.id.temp_to);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// position is stored on the holder for the card bound at this index.
		FlightInfo item = mData.get(position);
		holder.position = position;
		// The first two characters of flightNo are used as the carrier code for the logo lookup,
		// e.g. "XY123" gives "XY", so flightNo must have at least two characters.
		String flyCompanyCode = item.flightNo.substring(0, 2);
		holder.icon.setBackgroundResource(FlyUtil.getLogoIndex(flyCompanyCode));
		holder.flightName.setText(item.flightCompany + item.flightNo);
		// Shows only the text before the first space of flyTime; index > 0 requires a space past
		// position 0, so with no space or a leading space the whole string is shown.
		int index = item.flyTime.indexOf(" ");
		if (index > 0) {
			holder.time.setText(item.flyTime.substring(0, index));
		} else {
			holder.time.setText(item.flyTime);
		}

		// City names fall back to the raw dep and arr fields when the code lookup returns empty;
		// the two airport lookups below use the same fallback.
		String depCity = FlyUtil
				.getCityNameByCityCode(mContext, item.depcode);
		if (StringUtil.isEmpty(depCity)) {
			depCity = item.dep;
		}
		holder.cityFrom.setText(depCity);

		String arrCity = FlyUtil
				.getCityNameByCityCode(mContext, item.arrcode);
		if (StringUtil.isEmpty(arrCity)) {
			arrCity = item.arr;
		}
		holder.cityTo.setText(arrCity);

		String depAirport = FlyUtil.getAirportByCityCode(mContext,
				item.depcode);
		if (StringUtil.isEmpty(depAirport)) {
			depAirport = item.dep;
		}
		holder.airportFrom.setText(depAirport);

		String arrAirport = FlyUtil.getAirportByCityCode(mContext,
				item.arrcode);
		if (StringUtil.isEmpty(arrAirport)) {
			arrAirport = item.arr;
		}
		holder.airportTo.setText(arrAirport);
		// Empty terminals are hidden, and set ones get the suffix for "terminal". VISIBLE is set
		// again because a recycled card may have been hidden.
		if (StringUtil.isEmpty(item.flightHTerminal)) {
			holder.terminalFrom.setVisibility(View.GONE);
		} else {
			holder.terminalFrom.setVisibility(View.VISIBLE);
			holder.terminalFrom.setText(item.flightHTerminal + "航站楼");
		}
		if (StringUtil.isEmpty(item.flightTerminal)) {
			holder.terminalTo.setVisibility(View.GONE);
		} else {
			holder.terminalTo.setVisibility(View.VISIBLE);
			holder.terminalTo.setText(item.flightTerminal + "航站楼");
		}
		holder.timeFrom.setText(item.deptimePlan);
		holder.timeTo.setText(item.arrtimePlan);
		// 设置预计、实际时间
		if (item.flightState.equals("计划") || item.flightState.equals("延误")) {
			holder.timeTitle1.setText("预计    ");
			holder.timeTitle2.setText("    预计");
			holder.realTimeFrom.setText(item.deptimeReady);
			holder.realTimeTo.setText(item.arrtimeReady);
		} else if (item.flightState.equals("到达")) {
			holder.timeTitle1.setText("实际    ");
			holder.timeTitle2.setText("    实际");
			if (StringUtil.isEmpty(item.deptime)) {
				holder.realTimeFrom.setText("--:--");
			}else {
				holder.realTimeFrom.setText(item.deptime);
			}
			if (StringUtil.isEmpty(item.arrtime)) {
				holder.realTimeTo.setText("--:--");
			}else {
				holder.realTimeTo.setText(item.arrtime);
			}
		} else if (item.flightState.equals("起飞")) {
			holder.timeTitle1.setText("实际    ");
			holder.timeTitle2.setText("    预计");
			if (StringUtil.isEmpty(item.deptime)) {
				holder.realTimeFrom.setText("--:--");
			}else {
				holder.realTimeFrom.setText(item.deptime);
			}
			if (StringUtil.isEmpty(item.arrtimeReady)) {
				holder.realTimeTo.setText("--:--");
			}else {
				holder.realTimeTo.setText(item.arrtimeReady);
			}
		} else {
			holder.timeTitle1.setText("");
			holder.timeTitle2.setText("");
			holder.realTimeFrom.setText("--:--");
			holder.realTimeTo.setText("--:--");
		}
		// The item rides on the order button's tag; the click handler reads it back, and
		// ProFlightInfoTask compares this tag with its own item to detect that the card was
		// rebound.
		holder.order.setTag(item);
		holder.order.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FlightInfo info = (FlightInfo) v.getTag();
				Intent it = new Intent(mContext,
						FlightInfoOrderActivity.class);
				it.putExtra("flightinfo", info);
				try {
					// If flyTime cannot be parsed, the stack trace is printed and the activity
					// starts without the SearchDate extra.
					it.putExtra("SearchDate",
							DateUtil.convertStringToDate(info.flyTime));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				mContext.startActivity(it);
			}
		});
		// Only items with a non-negative dbID get a delete button, since only they have a row to
		// delete.
		if (item.dbID >= 0) {
			holder.delete.setVisibility(View.VISIBLE);
			holder.delete.setTag(item);
			holder.delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					FlightInfo info = (FlightInfo) v.getTag();
					FlightSimpleOrderDBHelper db = new FlightSimpleOrderDBHelper(
							mContext);
					// Deletes the table row first, then removes the same object from mData. It
					// then reports the remaining size and refreshes the list.
					db.delete(info.dbID);
					db.close();
					mData.remove(info);
					if (mOnDeleteListener != null) {
						mOnDeleteListener.onDeleteItem(mData.size());
					}
					notifyDataSetChanged();
				}
			});
		} else {
			holder.delete.setVisibility(View.GONE);
		}
		holder.status.setText(item.flightState);

		// Progress is 0 for planned, cancelled and delayed flights and 100 for arrived ones. For a
		// flight that has taken off it is the elapsed time over the planned duration, e.g. 30 of
		// 120 gives 30*100/120 = 25 with integer division. Other states stay at 0.
		int iProcess = 0;

		if (item.flightState.equals("计划") || item.flightState.equals("取消")
				|| item.flightState.equals("延误")) {
			iProcess = 0;
		} else if (item.flightState.equals("到达")) {
			iProcess = 100;
		} else if (item.flightState.equals("起飞")) {
			int iTimeTotal = DateUtil.getShortTimeDif(item.arrtimePlan,
					item.deptimePlan);
			int iTime = DateUtil.getShortTimeNow(item.deptime);
			iProcess = iTime * 100 / iTimeTotal;
		}
		
		holder.processBar.setProcess(iProcess);
		// The empty case leaves proIcon visibility as it was, and clears and disables the proFlight
		// click handler, so a recycled card does not keep the previous flight's listener.
		if (StringUtil.isEmpty(item.proFlightNo)) {
			
			holder.proIcon.setBackgroundResource(R.drawable.flightstatus_add);
			holder.proFlightDetail.setVisibility(View.GONE);
			holder.proFlightTitle.setText("没有前续航班");
			holder.proFlight.setOnClickListener(null);
			holder.proFlight.setEnabled(false);
		} else {
			// A new task runs on every bind that has a previous flight; the holder's cached
			// proFlightInfo lets it skip the network when the flight number matches.
			holder.proIcon.setVisibility(View.VISIBLE);
			ProFlightInfoTask task = new ProFlightInfoTask();
			task.mItem = item;
			task.execute(holder);
			// The position is stored as the view's id, and the click handler reads it back with
			// getId() to pass to the listener.
			holder.proFlight.setId(position);
			holder.proFlight.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int num = v.getId();
					mOnProFlightListener.onProFlight(num);
				}
			});
		}
		return convertView;
	}

	/**
	 * Holds the child views of one card plus per-card state; proFlightInfo caches the previous
	 * flight fetched for this holder so a later bind with the same proFlightNo reuses it.
	 */
	class ViewHolder {
		public ImageView icon;
		public TextView weatherFrom;
		public TextView weatherTo;
		public TextView tempFrom;
		public TextView tempTo;
		public TextView status;
		public TextView airportFrom;
		public TextView airportTo;
		public TextView cityFrom;
		public TextView cityTo;
		public TextView flightName;
		public TextView terminalFrom;
		public TextView terminalTo;
		public TextView time;
		public View order;
		public View delete;
		public View proFlight;
		public RoundProcessbarView processBar;
		public TextView timeFrom;
		public TextView timeTo;
		public TextView realTimeFrom;
		public TextView realTimeTo;
		public TextView timeTitle1;
		public TextView timeTitle2;
		public ImageView proIcon;
		public TextView proFlightTitle;
		public TextView proFlightDetail;
		public FlightInfo proFlightInfo;
		
		public Forecast forecastFrom;
		public Forecast forecastTo;
		
		public int position;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they shift after a delete.
		return position;
	}

	/**
	 * Loads the previous flight leg for one card. The caller sets mItem before execute and passes
	 * the holder as the only parameter. doInBackground returns a cached or fetched FlightInfo, and
	 * onPostExecute renders it on the UI thread.
	 */
	public class ProFlightInfoTask extends
			AsyncTask<ViewHolder, Void, FlightInfo> {

		private ViewHolder mViewHolder;
		private FlightInfo mItem;

		public ProFlightInfoTask() {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected FlightInfo doInBackground(ViewHolder... params) {
			mViewHolder = params[0];
			// Uses the item captured at bind time, so later changes to the list do not affect it.
			FlightInfo item = mItem;
			// The holder's cached flight is reused when its flightNo matches. Otherwise today's
			// state is queried, and the first entry of a result with code "00" and a non-empty
			// list is taken. Any other outcome yields null.
			if (mViewHolder.proFlightInfo == null
					|| !item.proFlightNo.equals(mViewHolder.proFlightInfo.flightNo)) {
				if (!StringUtil.isEmpty(item.proFlightNo)) {
					FlightResult proResult = FlightAccessor
							.getProFlightStateInfo(mContext, item.proFlightNo,
									DateUtil.getCurrentDate());
					if (proResult != null && "00".equals(proResult.resultcode)
							&& proResult.flightInfoList != null
							&& proResult.flightInfoList.size() > 0) {
						return proResult.flightInfoList.get(0);
					}
				}
			} else {
				return mViewHolder.proFlightInfo;
			}
			return null;
		}

		@Override
		protected void onPostExecute(FlightInfo result) {
			// order's tag is reset on every bind, so a mismatch means the holder now shows another
			// item and the result is dropped.
			if (result != null && mViewHolder.order.getTag() == mItem) {
				mViewHolder.proIcon.setBackgroundResource(R.drawable.flightstatus_add);
				mViewHolder.proFlightTitle.setText("前续航班："+result.flightNo);
				mViewHolder.proFlightDetail.setVisibility(View.VISIBLE);
				// Builds the status line from the fetched state: estimated departure for planned
				// or delayed, cancelled, arrival time for arrived, estimated arrival for taken
				// off. Each of these falls back to a plain state phrase when its time is empty.
				if (result.flightState.equals("计划")
						|| result.flightState.equals("延误")) {
					if (StringUtil.isEmpty(result.deptimeReady)) {
						mViewHolder.proFlightDetail.setText(result.flightState+"中");
					}else {
						mViewHolder.proFlightDetail.setText("预计"+result.deptimeReady+"起飞");
					}
				} else if (result.flightState.equals("取消")) {
					mViewHolder.proFlightDetail.setText("已取消");
				} else if (result.flightState.equals("到达")) {
					if (StringUtil.isEmpty(result.arrtime)) {
						mViewHolder.proFlightDetail.setText("已到达");
					}else {
						mViewHolder.proFlightDetail.setText("已于"+result.arrtime+"抵达");
					}
				} else if (result.flightState.equals("起飞")) {
					if (StringUtil.isEmpty(result.arrtimeReady)) {
						mViewHolder.proFlightDetail.setText("已起飞");
					}else {
						mViewHolder.proFlightDetail.setText("预计"+result.arrtimeReady+"抵达");
					}
				}
				// The cache is filled only when empty, so once set it keeps its first flight;
				// doInBackground fetches again whenever the flight number differs.
				if (mViewHolder.proFlightInfo == null) {
					mViewHolder.proFlightInfo = result;
				}
				mViewHolder.proFlight.setEnabled(true);
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Receives the number of items left after a delete.
	 */
	public interface onDeleteListener {

		public void onDeleteItem(int remain);
	}

	/**
	 * Receives the position that getView stored as the proFlight view id.
	 */
	public interface onProFlightListener {

		public void onProFlight(int num);
	}

}
