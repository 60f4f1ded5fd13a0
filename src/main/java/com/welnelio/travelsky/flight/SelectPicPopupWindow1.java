/*
 * Bottom popup that lets the user pick codes from nine checkboxes and reports the choice through
 * UITicketList.MyselectedListener. Box 0 is exclusive with boxes 1 to 8: checking it unchecks the
 * rest, and checking any other box unchecks it, with one boolean flag per box kept in step by the
 * check listeners. Clear restores box 0 alone, cancel just closes, and OK turns the set flags into
 * codes, hands the list to the listener and closes. Releasing a touch above the content panel also
 * closes the window.
 */
package com.welnelio.travelsky.flight;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welnelio.travelsky.R;

import java.util.ArrayList;

public class SelectPicPopupWindow1 extends PopupWindow {

	/**
	 * Box 0 stands apart from boxes 1 to 8; each of 1 to 8 maps to one code in
	 * getFlightCompanyCode, in index order.
	 */
	private CheckBox CheckBox0, CheckBox1, CheckBox2, CheckBox3, CheckBox4,
			CheckBox5, CheckBox6, CheckBox7, CheckBox8;
	private TextView cancelButton, clearButton, okButton;
	private View mMenuView;

	/**
	 * Flags mirror the checked state of the matching boxes and are what getFlightCompanyCode
	 * reads; box 0 starts selected, so an untouched popup yields no codes.
	 */
	private boolean isSelectedCheakBox0 = true;
	private boolean isSelectedCheakBox1 = false;
	private boolean isSelectedCheakBox2 = false;
	private boolean isSelectedCheakBox3 = false;
	private boolean isSelectedCheakBox4 = false;
	private boolean isSelectedCheakBox5 = false;
	private boolean isSelectedCheakBox6 = false;
	private boolean isSelectedCheakBox7 = false;
	private boolean isSelectedCheakBox8 = false;

	/**
	 * Created once per popup and only ever appended to by getFlightCompanyCode; the same list
	 * instance is passed to the listener on each OK.
	 */
	private ArrayList<String> flightComoanyCode = new ArrayList<String>();

	/**
	 * mISelected is called only from the OK button, never on cancel, clear or touch dismissal.
	 */
	public SelectPicPopupWindow1(final Context context,
			final UITicketList.MyselectedListener mISelected) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.flight_select_popw, null);

		CheckBox0 = (CheckBox) mMenuView.findViewById(R.id.flightcompanyindex0);
		CheckBox1 = (CheckBox) mMenuView.findViewById(R.id.flightcompanyindex1);
		CheckBox2 = (CheckBox) mMenuView.findViewById(R.id.flightcompanyindex2);
		CheckBox3 = (CheckBox) mMenuView.findViewById(R.id.flightcompanyindex3);
		CheckBox4 = (CheckBox) mMenuView.findViewById(R.id.flightcompanyindex4);
		CheckBox5 = (CheckBox) mMenuView.findViewById(R.id.flightcompanyindex5);
		CheckBox6 = (CheckBox) mMenuView.findViewById(R.id.flightcompanyindex6);
		CheckBox7 = (CheckBox) mMenuView.findViewById(R.id.flightcompanyindex7);
		CheckBox8 = (CheckBox) mMenuView.findViewById(R.id.flightcompanyindex8);

		// The initial state is applied before the listener is attached, so setting it fires no
		// callback.
		CheckBox0.setChecked(isSelectedCheakBox0);
		CheckBox0
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Unchecking boxes 1 to 8 fires each one's own listener, which already
						// clears its flag; the explicit resets below set the same values directly.
						if (isChecked) {
							isSelectedCheakBox0 = true;
							setChekBox(CheckBox1, false);
							setChekBox(CheckBox2, false);
							setChekBox(CheckBox3, false);
							setChekBox(CheckBox4, false);
							setChekBox(CheckBox5, false);
							setChekBox(CheckBox6, false);
							setChekBox(CheckBox7, false);
							setChekBox(CheckBox8, false);
							isSelectedCheakBox1 = false;
							isSelectedCheakBox2 = false;
							isSelectedCheakBox3 = false;
							isSelectedCheakBox4 = false;
							isSelectedCheakBox5 = false;
							isSelectedCheakBox6 = false;
							isSelectedCheakBox7 = false;
							isSelectedCheakBox8 = false;
						} else {
							// Unchecking box 0 touches no other box, so all nine can end up
							// unchecked; OK then adds nothing.
							isSelectedCheakBox0 = false;
						}
					}
				});

		CheckBox1.setChecked(isSelectedCheakBox1);
		CheckBox1
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Selecting any company deselects box 0; setChekBox fires box 0's listener
						// with false, which clears isSelectedCheakBox0 before the next line does.
						if (isChecked) {
							isSelectedCheakBox1 = true;
							setChekBox(CheckBox0, false);
							isSelectedCheakBox0 = false;
						} else {
							// Unchecking a company leaves box 0 off even when no company remains
							// checked.
							isSelectedCheakBox1 = false;
						}
					}
				});

		// Boxes 2 to 8 repeat the pattern of box 1, each with its own flag.
		CheckBox2.setChecked(isSelectedCheakBox2);
		CheckBox2
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							isSelectedCheakBox2 = true;
							setChekBox(CheckBox0, false);
							isSelectedCheakBox0 = false;
						} else {
							isSelectedCheakBox2 = false;
						}
					}
				});

		CheckBox3.setChecked(isSelectedCheakBox3);
		CheckBox3
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							isSelectedCheakBox3 = true;
							setChekBox(CheckBox0, false);
							isSelectedCheakBox0 = false;
						} else {
							isSelectedCheakBox3 = false;
						}
					}
				});

		CheckBox4.setChecked(isSelectedCheakBox4);
		CheckBox4
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							isSelectedCheakBox4 = true;
							setChekBox(CheckBox0, false);
							isSelectedCheakBox0 = false;
						} else {
							isSelectedCheakBox4 = false;
						}
					}
				});

		CheckBox5.setChecked(isSelectedCheakBox5);
		CheckBox5
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							isSelectedCheakBox5 = true;
							setChekBox(CheckBox0, false);
							isSelectedCheakBox0 = false;
						} else {
							isSelectedCheakBox5 = false;
						}
					}
				});

		CheckBox6.setChecked(isSelectedCheakBox6);
		CheckBox6
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							isSelectedCheakBox6 = true;
							setChekBox(CheckBox0, false);
							isSelectedCheakBox0 = false;

						} else {
							isSelectedCheakBox6 = false;
						}
					}
				});

		CheckBox7.setChecked(isSelectedCheakBox7);
		CheckBox7
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							isSelectedCheakBox7 = true;
							setChekBox(CheckBox0, false);
							isSelectedCheakBox0 = false;

						} else {
							isSelectedCheakBox7 = false;
						}
					}
				});

		CheckBox8.setChecked(isSelectedCheakBox8);
		CheckBox8
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							isSelectedCheakBox8 = true;
							setChekBox(CheckBox0, false);
							isSelectedCheakBox0 = false;
						} else {
							isSelectedCheakBox8 = false;
						}
					}
				});

		cancelButton = (TextView) mMenuView
				.findViewById(R.id.fligh_select_quxiao);
		clearButton = (TextView) mMenuView.findViewById(R.id.fligh_select_qingchu);
		okButton = (TextView) mMenuView.findViewById(R.id.fligh_select_queding);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel closes without notifying the listener and keeps the current checks and
				// flags on this instance.
				dismiss();
			}
		});

		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checking box 0 first makes its listener clear boxes 1 to 8, so the following
				// setChecked(false) calls change no state and fire no callbacks; the flags are
				// then reset explicitly.
				CheckBox0.setChecked(true);
				CheckBox1.setChecked(false);
				CheckBox2.setChecked(false);
				CheckBox3.setChecked(false);
				CheckBox4.setChecked(false);
				CheckBox5.setChecked(false);
				CheckBox6.setChecked(false);
				CheckBox7.setChecked(false);
				CheckBox8.setChecked(false);
				isSelectedCheakBox0 = true;
				isSelectedCheakBox1 = false;
				isSelectedCheakBox2 = false;
				isSelectedCheakBox3 = false;
				isSelectedCheakBox4 = false;
				isSelectedCheakBox5 = false;
				isSelectedCheakBox6 = false;
				isSelectedCheakBox7 = false;
				isSelectedCheakBox8 = false;
			}
		});

		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Codes are collected before the callback so the listener sees the current
				// selection; dismiss comes last.
				getFlightCompanyCode();
				mISelected.isfinished(flightComoanyCode);
				dismiss();

			}
		});
		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// Translucent black ARGB colour (alpha 0xb0) used as the window background.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// getTop is relative to the panel's parent while event.getY is relative to
				// mMenuView; they agree when the panel is a direct child of mMenuView. Example:
				// with a top of 300, a release at y 120 dismisses and one at y 450 does not.
				int height = mMenuView.findViewById(R.id.flight_pop_layout)
						.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch that reaches mMenuView itself, including
				// ACTION_DOWN, which is needed to receive the later ACTION_UP.
				return true;
			}
		});

	}

	/**
	 * Programmatic setChecked fires the box's change listener only when the state actually
	 * changes, which is what keeps the flags in step.
	 */
	private synchronized void setChekBox(CheckBox cb, boolean isck) {
		cb.setChecked(isck);
	}

	private void getFlightCompanyCode() {
		// With box 0 selected the window is dismissed here but the method keeps going; since
		// selecting box 0 clears flags 1 to 8, nothing is appended in that case.
		if (isSelectedCheakBox0) {
			dismiss();
		}

		// Codes are appended in box order; for example, boxes 2 and 5 selected on a fresh popup
		// give [MU, SC].
		if (isSelectedCheakBox1) {
			flightComoanyCode.add("CA");
		}
		if (isSelectedCheakBox2) {
			flightComoanyCode.add("MU");
		}
		if (isSelectedCheakBox3) {
			flightComoanyCode.add("CZ");
		}
		if (isSelectedCheakBox4) {
			flightComoanyCode.add("HU");
		}
		if (isSelectedCheakBox5) {
			flightComoanyCode.add("SC");
		}
		if (isSelectedCheakBox6) {
			flightComoanyCode.add("ZH");
		}
		if (isSelectedCheakBox7) {
			flightComoanyCode.add("MF");
		}
		if (isSelectedCheakBox8) {
			flightComoanyCode.add("FM");
		}

	}

}
