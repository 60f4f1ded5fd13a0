/*
 * Shows a list of maps as chooser rows, each with an icon and a label. The same list goes to
 * ArrayAdapter and is also kept for getView, which inflates a new row on every call and fills it
 * from the map at that position.
 */
package com.welnelio.travelsky.shareModule.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnelio.travelsky.R;

import java.util.HashMap;
import java.util.List;

public class CreateChooserAdapter extends ArrayAdapter<HashMap<String, Object>> {
    private int mResource = R.layout.comm_module_chooser_list_item;
    
	private List<HashMap<String, Object>> mChooserList = null;
    private Context mContext = null;
    
    public CreateChooserAdapter(Context context, List<HashMap<String, Object>> chooserList) {
    	super(context, 0, chooserList);
    	this.mChooserList = chooserList;
    	this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	LayoutInflater inflater = LayoutInflater.from(mContext);
    	View view = inflater.inflate(mResource, null);
    	ImageView imgAppIcon = (ImageView) view.findViewById(R.id.imgIcon);
    	TextView tvAppLabel = (TextView) view.findViewById(R.id.tvLabel);
    	// A position past the end of the list, or a null map, leaves the row as the layout draws
    	// it.
    	if(mChooserList.size() > position) {
    		HashMap<String, Object> share = mChooserList.get(position);
    		if(share != null) {
    			// These casts throw ClassCastException if a map holds another type under "AppIcon"
    			// or "AppLabel". A missing key gives null, which clears the icon or the text.
    			imgAppIcon.setImageDrawable((Drawable) share.get("AppIcon"));
    			tvAppLabel.setText((CharSequence) share.get("AppLabel"));
    		}
    	}
    	return view;
    }
}
