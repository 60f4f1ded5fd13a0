/*
 * DialogInterface clock subclass adding no behaviour; its one-argument constructor delegates with
 * null attributes.
 */
package com.welnelio.travelsky.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DigitalClock;

public class MyClock  extends DigitalClock{
	
	 public MyClock(Context context) {
	        this(context, null);
	    }

	public MyClock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


}
