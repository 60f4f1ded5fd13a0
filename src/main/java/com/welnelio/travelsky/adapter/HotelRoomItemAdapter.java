package com.welnelio.travelsky.adapter;

import android.content.Context;

import com.welnelio.travelsky.model.HotelSearchTermItem;

import java.util.ArrayList;

/**
 * The facts of one room (breakfast, floor, size, broadband, bed) as cells of a grid: each its
 * text after its icon, as the search terms show them, with none checked.
 */
public class HotelRoomItemAdapter extends HotelSearchTermAdapter {
	public HotelRoomItemAdapter(Context context, ArrayList<HotelSearchTermItem> data) {
		// The -1 is the selected position, and no cell has it.
		super(context, data, -1);
	}
}
