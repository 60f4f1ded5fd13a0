/*
 * Configures a plain calendar grid once, from the constructor: it spans the parent's width, wraps
 * its height, has seven columns with no gaps and a white background.
 */
package com.welnelio.calendar.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.LinearLayout;

/**
 *
 *自定义日历视图
 *
 */

public class CalendarGridView extends GridView {

	public CalendarGridView(Context context) {
		super(context);
		this.setGirdView(context);
	}

	private void setGirdView(Context context){
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(layoutParams);
		// Seven columns turn the adapter's 42 dates into six week rows.
		this.setNumColumns(7);
		this.setGravity(Gravity.CENTER_VERTICAL);
		this.setVerticalSpacing(0);
		this.setHorizontalSpacing(0);
		this.setBackgroundColor(Color.parseColor("#ffffff"));
	}
}
