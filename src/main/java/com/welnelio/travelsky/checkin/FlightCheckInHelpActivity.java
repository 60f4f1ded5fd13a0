/*
 * Shows a list of check-in help questions from FlightCheckInUtil.CheckInHelpList, each entry a
 * JSON object with "q" and "a". Tapping a row expands its answer, and tapping it again collapses
 * it. The click listener and HelpAdapter share mShowDetailPos: at most one row is expanded, -1
 * means none, and each change is followed by notifyDataSetChanged so that getView redraws the
 * rows.
 */
package com.welnelio.travelsky.checkin;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.util.FlightCheckInUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlightCheckInHelpActivity extends BaseActivity {
	
	private ListView mList;
	private HelpAdapter mAdapter;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_checkin_help);
		initTopBar();
		initTitleText("手机选座帮助");
		
		mList = (ListView) findViewById(R.id.list);
		
		mAdapter = new HelpAdapter(this, FlightCheckInUtil.CheckInHelpList);
		mList.setAdapter(mAdapter);
		
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Toggle: if row 2 is open, tapping row 2 sets -1 and everything collapses;
				// tapping row 4 moves the open row to 4.
				int iLast = mAdapter.getShowDetailPos();
	    		if (iLast == position) {
	    			mAdapter.setShowDetailPos(-1);
				} else {
					mAdapter.setShowDetailPos(position);
				}				
	    		mAdapter.notifyDataSetChanged();
			 }
		});
		
	}
	
    public class HelpAdapter extends BaseAdapter {
    	
        private JSONArray mData;        
        private Context mContext;   
        private LayoutInflater mInflater = null;  
    	/**
    	 * Index of the one expanded row, or -1 when all rows are collapsed; it starts collapsed.
    	 */
    	private int mShowDetailPos = -1;

        public HelpAdapter(Context context, JSONArray data) {
        	mData = data;
        	mContext = context;  
        	mInflater = LayoutInflater.from(context);  
        }  
        
        public int getCount() {
            return mData.length();
        }

		/**
		 * Returns null for an index outside the array, because the JSONException is caught and
		 * only logged.
		 */
		public Object getItem(int position) {
			Object rst = null;
			try {
				rst = mData.get(position);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return rst;
		}

		public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
        	ViewHolder holder = null;
  
            // A recycled row reuses the holder stored in its tag, so the findViewById lookups run
            // only once for each inflated row.
            if (convertView == null) {  
                convertView = mInflater.inflate(R.layout.flight_checkin_help_item, null);
                holder = new ViewHolder();  
                holder.num = ((TextView)convertView.findViewById(R.id.num));
                holder.answer = ((TextView)convertView.findViewById(R.id.answer));
                holder.qustion = ((TextView)convertView.findViewById(R.id.qustion));                

                holder.popView = convertView.findViewById(R.id.layoutPop);
                holder.flag2 = ((ImageView)convertView.findViewById(R.id.icon_flag2)); 
                
                convertView.setTag(holder);  
            } else {  
                holder = (ViewHolder)convertView.getTag();  
            }
            
            JSONObject jsonItem = mData.optJSONObject(position);
            // optString yields an empty string when the key is missing, so the row shows blank
            // text instead of failing.
            String strQ = jsonItem.optString("q");
            String strA = jsonItem.optString("a");
            
            // The number shown is 1-based: position 0 displays "1".
            holder.num.setText(""+(position+1));
            holder.qustion.setText(strQ);
            
            // Both branches set the icon and visibility, because a recycled row keeps its previous
            // state; the answer text is set only when it is shown.
            if (position == mShowDetailPos) {
            	holder.flag2.setBackgroundResource(R.drawable.button_up);
            	holder.popView.setVisibility(View.VISIBLE);
            	holder.answer.setText(strA);
            } else {
            	holder.flag2.setBackgroundResource(R.drawable.btn_ticket_list_more);
            	holder.popView.setVisibility(View.GONE);
            }
            
            return convertView;          
        }
        
        class ViewHolder {
        	TextView num;
        	TextView qustion;
        	TextView answer;
        	ImageView flag2;
        	View popView;
        }
        
        public void setShowDetailPos(int pos) {
        	mShowDetailPos = pos;
        }
        
        public int getShowDetailPos() {
        	return mShowDetailPos;
        }
	
    }
}
