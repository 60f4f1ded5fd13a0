package com.welnelio.travelsky.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * Flight rows of the older ticket list: a SimpleAdapter that also remembers which row shows its
 * detail (-1 for none).
 */
public class TicketAdapter extends SimpleAdapter {
	private int mShowDetailPos = -1;

	public TicketAdapter(Context context, List<? extends Map<String, ?>> data, int resource,
			String[] from, int[] to) {
		super(context, data, resource, from, to);
	}

	/**
	 * notifyDataSetChanged makes the list rebind its rows so they see the new position. Pass -1 to
	 * show no detail.
	 */
	public void setShowDetailPos(int pos) {
		mShowDetailPos = pos;
		notifyDataSetChanged();
	}
}
