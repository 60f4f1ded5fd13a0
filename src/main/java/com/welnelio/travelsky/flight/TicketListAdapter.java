/*
 * Binds each flight in oneTripItem's flights list to a reusable list row showing times, price,
 * airline, flight number and model, airports with terminals, discount and airline logo. sortType
 * is fixed at construction and decides whether the price or the departure time is drawn bold at
 * 22sp. Tapping a row records a FLIGHT_LIST tracking point and opens UITicketDetail with the
 * flight, the trip's airport names, titleTxt and isSearchBack. When the hosting activity's intent
 * carries a "flightSearch" with an employee, the tap also passes tkType and that employee.
 */
package com.welnelio.travelsky.flight;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.flight.model.TicketSearch;
import com.welnelio.travelsky.flight.model.UITicketDetail;
import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.model.oneFlight;
import com.welnelio.travelsky.shareModule.comm.TakePointHelper;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;

public class TicketListAdapter extends BaseAdapter {
	/**
	 * Set from the constructor. A value of 2 or 3 emphasises the price, 0 or 1 the departure time,
	 * and any other value, such as this default -1, neither.
	 */
	int sortType = -1;
	double intValues;
	/**
	 * Sent to the detail screen only for enterprise searches.
	 */
	int tkType;

	/**
	 * Holds a row's child views. They are found once when the row is inflated and kept as the
	 * row's tag, so recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView beginTime;
		TextView endTime;
		TextView price;
		TextView airlineCompany;
		TextView airType;
		TextView beginAirport;
		TextView endAirport;
		TextView discount; 
		ImageView airlogo;
		View listitemView;
	}

	private Context mContext;
	private item oneTripItem;
	private String titleTxt;
	private boolean isSearchBack;

	public TicketListAdapter(Context context, int ticketType, int sType,String TitleTxt,item OneTripItem,boolean IsSeachBack) {
		mContext = context;
		tkType = ticketType;
		sortType = sType;
		oneTripItem = OneTripItem;
		titleTxt = TitleTxt;
		isSearchBack = IsSeachBack;
	}
  
	public int getCount() {
		// The row count follows the flights list, so that list must be non-null while the adapter
		// is attached.
		return oneTripItem.flights.size();
	}

	public Object getItem(int position) {
		return oneTripItem.flights.get(position);
	}

	public long getItemId(int position) {
		// Ids are positions, so they change whenever the flights list is reordered.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.flight_list_item, null);
			holder.listitemView = convertView.findViewById(R.id.layoutItem); // 子布局
			holder.beginTime = (TextView) convertView.findViewById(R.id.from_time);
			holder.endTime = (TextView) convertView.findViewById(R.id.to_time);
			holder.price = (TextView) convertView.findViewById(R.id.price_text_flight);
			holder.airlineCompany = (TextView) convertView.findViewById(R.id.air_company_name);
			holder.airType = (TextView) convertView.findViewById(R.id.plane_type);
			holder.beginAirport = (TextView) convertView.findViewById(R.id.from_city);
			holder.endAirport = (TextView) convertView.findViewById(R.id.to_city);
			holder.discount = (TextView) convertView.findViewById(R.id.tickets_discount);
			holder.airlogo = (ImageView)convertView.findViewById(R.id.flight_air_company_logo);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The cast holds only while the flights list carries oneFlight elements. The final local
		// lets the click listener below keep this row's flight.
		final oneFlight OneFlight = (oneFlight) getItem(position);
		
		
		// Logged-in and logged-out rows get the same price text and the same emphasis.
		if (LoginUtil.getisLogin()) {
			// Shows the flight price string as given; it need not be numeric.
			holder.price.setText("￥" + StringUtil.parseString(OneFlight.price));
			if (sortType == 2 || sortType == 3) {
				holder.price.getPaint().setFakeBoldText(true);
				holder.price.setTextSize(22f);
				holder.price.setSingleLine();
			} else if (sortType == 0 || sortType == 1) {
				holder.beginTime.getPaint().setFakeBoldText(true);
				holder.beginTime.setTextSize(22f);
				holder.beginTime.setSingleLine();
			}

		} else if (!LoginUtil.getisLogin()) {
			holder.price.setText("￥" + StringUtil.parseString(OneFlight.price));
			if (sortType == 2 || sortType == 3) {
				holder.price.getPaint().setFakeBoldText(true);
				holder.price.setTextSize(22f);
				holder.price.setSingleLine();
			} else if (sortType == 0 || sortType == 1) {
				holder.beginTime.getPaint().setFakeBoldText(true);
				holder.beginTime.setTextSize(22f);
				holder.beginTime.setSingleLine();
			}
		}

		holder.beginTime.setText(StringUtil.parseString(OneFlight.beginTime));//出发时间
		holder.endTime.setText(StringUtil.parseString(OneFlight.endTime));//到达时间
		
		// Overwrites the price text set above, so the row shows the raw price string.
		holder.price.setText("¥" + StringUtil.parseString(OneFlight.price));//价格

		holder.airlineCompany.setText(StringUtil.parseString(OneFlight.airlineCompany));//航空公司
		// For flightNo "X100" and flightModel "320" this shows "  |  X100  |  机型320".
		holder.airType.setText("  |  " + StringUtil.parseString(OneFlight.flightNo) + "  |  机型" + StringUtil.parseString(OneFlight.flightModel));//机型等

		// The trip-level airport name and the flight's terminal are joined with no separator.
		holder.beginAirport.setText(StringUtil.parseString(oneTripItem.beginAirportName)+StringUtil.parseString(OneFlight.beginTerminal));//出发机场
		holder.endAirport.setText(StringUtil.parseString(oneTripItem.endAirportName)+StringUtil.parseString(OneFlight.endTerminal));//终点机场
		
		holder.discount.setText(StringUtil.parseString(OneFlight.discount)+"折");//折扣

		//航空公司二字码和logo
		String airCode = StringUtil.parseString(OneFlight.airlineCompanyCode);
		// An empty code leaves the logo view's background as it is. The code is trimmed before the
		// logo lookup.
		if(!airCode.equals("")){
			holder.airlogo.setBackground(FlyUtil.getLogoIndexZX(mContext, airCode.trim()));
		}
		
		// Rows whose layout has no layoutItem get no click handling.
		if(holder.listitemView != null)
		{
			// A new listener is set on every bind, so a recycled row always opens the flight it
			// currently shows.
			holder.listitemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					TakePointHelper.InsertPoint(mContext,
							TakePointHelper.Module.FLIGHT, TakePointHelper.OPERATION.CHOOSE_FLIGHT_NO,
							TakePointHelper.UI.FLIGHT_LIST, "");
					Intent i = new Intent(mContext, UITicketDetail.class);
					i.putExtra("beginAirport", StringUtil.parseString(oneTripItem.beginAirportName));
					i.putExtra("endAirport", StringUtil.parseString(oneTripItem.endAirportName));
					// The flight travels as an extra, so oneFlight must be a type Intent accepts,
					// such as Serializable or Parcelable.
					i.putExtra("onflight", OneFlight);
					i.putExtra("titleTxt", titleTxt);
					i.putExtra("isSearchBack", isSearchBack);
					// An enterprise search (one that carries the employee) books through the enterprise order screen.
					TicketSearch search = (TicketSearch) ((android.app.Activity) mContext).getIntent().getSerializableExtra("flightSearch");
					if (search != null && search.employee != null) {
						i.putExtra("ticket_type", tkType);
						i.putExtra("enterprise_employee", search.employee);
					}
					mContext.startActivity(i);
				}
			});
		}
		
		return convertView;
	}


}
