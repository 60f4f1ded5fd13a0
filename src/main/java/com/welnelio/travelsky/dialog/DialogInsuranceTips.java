/*
 * A cancelable insurance notice dialog whose text depends on the type given at construction:
 * TYPE_PLANE shows the flight insurance string and TYPE_TRAIN shows the train one. Both buttons in
 * the layout just dismiss it.
 */
package com.welnelio.travelsky.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welnelio.travelsky.R;

public class DialogInsuranceTips extends Dialog {
	private int type;
	
	public static final int TYPE_TRAIN=1000;
	public static final int TYPE_PLANE=2000;
	
	private Context mContext;
	public DialogInsuranceTips(Context context,int type) {
		super(context, R.style.dialog_2);
		this.type=type;
		mContext=context;
	}
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_insurance);
		View view = findViewById(R.id.btn1);
		View btn = findViewById(R.id.btn);
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				dismiss();
			}
		});
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				dismiss();
			}
		});
		
		// The back key and taps outside the dialog also close it.
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		
		TextView tips=(TextView) findViewById(R.id.dialog_insurance_txt_tips);
		// Any other type leaves the text view with whatever text the layout defines.
		switch (type) {
		case TYPE_PLANE:
			tips.setText(mContext.getString(R.string.flight_Insurance));
			break;
		case TYPE_TRAIN:
			tips.setText(mContext.getString(R.string.train_insurance));
			break;
		}
		
		
		
	}
	
	
	
}
