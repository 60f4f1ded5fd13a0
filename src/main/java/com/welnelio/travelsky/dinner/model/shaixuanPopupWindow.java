/*
 * Shows a full-screen, focusable popup of six mutually exclusive price-range chips for filtering
 * shops by average cost, with reset and done buttons. The constructor inflates the layout, and
 * findViews wires every click handler and then calls initShowView so the first chip starts
 * selected. Each chip handler paints itself with the selected shape and white text, paints the
 * other five unselected and black, and stores a matching index/text pair in two shared fields.
 * Only the done button hands that pair to the ShaixuanListener; tapping the bottom area or reset
 * never reports anything.
 */
package com.welnelio.travelsky.dinner.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welnelio.travelsky.R;

public class shaixuanPopupWindow extends PopupWindow {

	/**
	 * Blank area under the chips. Tapping it only dismisses, so the pending choice in the fields
	 * below stays as it was when this same window is shown again.
	 */
	View vBootom;
	TextView shaixuan1;
	TextView shaixuan2;
	TextView shaixuan3;
	TextView shaixuan4;
	TextView shaixuan5;
	TextView shaixuan6;
	TextView chongzhi;
	TextView wancheng;

	/**
	 * Pending selection code for the listener: empty for the first chip, then "1" to "5" for the
	 * second through sixth chip in order. For example, tapping shaixuan4 stores "3". Only the chip
	 * handlers and initShowView write it.
	 */
	String minAvgCostIndex;
	/**
	 * Display label paired with minAvgCostIndex. Every writer sets the two fields together, so
	 * they always describe the same chip.
	 */
	String minAvgCostTxt;
	private Context context;

	/**
	 * Receives the final choice from the done button. It is called without a null check, so it
	 * must be set before the user can tap done.
	 */
	private ShaixuanListener sortlistener;

	public void setShaixuanListener(ShaixuanListener sortlistener) {
		this.sortlistener = sortlistener;
	}

	/**
	 * Inflates with a null parent, so the root layout params are ignored and the size comes from
	 * the FILL_PARENT calls below. findViews must run after super because it reads
	 * getContentView().
	 */
	public shaixuanPopupWindow(Context context) {
		super(LayoutInflater.from(context).inflate(
				R.layout.dinner_shop_shaixuan, null));
		this.context = context;
		findViews();
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.FILL_PARENT);
		// Focus plus a non-null background lets the popup dismiss on the back key. The empty
		// BitmapDrawable itself draws nothing.
		setFocusable(true);
		setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * Looks up each view in the inflated content and attaches its handler. The chip handlers
	 * reference all six chip fields, which works because they only run on a click, after this
	 * method has assigned every field.
	 */
	private void findViews() {
		View mPopEnter = getContentView();
		vBootom = mPopEnter.findViewById(R.id.shop_shaixuan_bottom);
		vBootom.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// 不限
		shaixuan1 = (TextView) mPopEnter.findViewById(R.id.shop_shaixuan1_txt);
		// Unrestricted chip. It produces the same colours and field values as initShowView, so
		// choosing it is equivalent to reset.
		shaixuan1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				shaixuan1.setBackground(context.getResources().getDrawable(
						R.drawable.dinner_xiaofeiqujian_bg_selected_shape));
				shaixuan1.setTextColor(Color.WHITE);
				shaixuan3.setBackground(context.getResources().getDrawable(
						R.drawable.dinner_xiaofeiqujian_bg_uselected_shape));
				shaixuan3.setTextColor(Color.BLACK);
				shaixuan4.setBackground(context.getResources().getDrawable(
						R.drawable.dinner_xiaofeiqujian_bg_uselected_shape));
				shaixuan4.setTextColor(Color.BLACK);
				shaixuan5.setBackground(context.getResources().getDrawable(
						R.drawable.dinner_xiaofeiqujian_bg_uselected_shape));
				shaixuan5.setTextColor(Color.BLACK);
				shaixuan6.setBackground(context.getResources().getDrawable(
						R.drawable.dinner_xiaofeiqujian_bg_uselected_shape));
				shaixuan6.setTextColor(Color.BLACK);
				shaixuan2.setBackground(context.getResources().getDrawable(
						R.drawable.dinner_xiaofeiqujian_bg_uselected_shape));
				shaixuan2.setTextColor(Color.BLACK);

				minAvgCostIndex = "";
				minAvgCostTxt = "不限";
			}
		});

		// 50以内---
		shaixuan2 = (TextView) mPopEnter.findViewById(R.id.shop_shaixuan2_txt);
		// Every chip handler repeats one pattern: select itself, deselect the other five, then set
		// the pair. Adding a chip means updating every handler and initShowView, or two chips can
		// look selected at once.
		shaixuan2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				shaixuan2.setBackground(context.getResources().getDrawable(
						R.drawable.dinner_xiaofeiqujian_bg_selected_shape));
				shaixuan2.setTextColor(Color.WHITE);
				shaixuan3.setBackground(context.getResources().getDrawable(
						R.drawable.dinner_xiaofeiqujian_bg_uselected_shape));
				shaixuan3.setTextColor(Color.BLACK);
				shaixuan4.setBackground(context.getResources().getDrawable(
						R.drawable.dinner_xiaofeiqujian_bg_uselected_shape));
				shaixuan4.setTextColor(Color.BLACK);
				shaixuan5.setBackground(context.getResources().getDrawable(
						R.drawable.dinner_xiaofeiqujian_bg_uselected_shape));
				shaixuan5.setTextColor(Color.BLACK);
				shaixuan6.setBackground(context.getResources().getDrawable(
						R.drawable.dinner_xiaofeiqujian_bg_uselected_shape));
				shaixuan6.setTextColor(Color.BLACK);
				shaixuan1.setBackground(context.getResources().getDrawable(
						R.drawable.dinner_xiaofeiqujian_bg_uselected_shape));
				shaixuan1.setTextColor(Color.BLACK);

				minAvgCostIndex = "1";
				minAvgCostTxt = "50以内";
			}
		});

		// 50-100
		shaixuan3 = (TextView) mPopEnter.findViewById(R.id.shop_shaixuan3_txt);
		shaixuan3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				shaixuan3.setBackground(context.getResources().getDrawable(
						R.drawable.dinner_xiaofeiqujian_bg_selected_shape));
				shaixuan3.setTextColor(Color.WHITE);
				shaixuan2.setBackground(context.getResources().getDrawable(
						R.drawable.dinner_xiaofeiqujian_bg_uselected_shape));
				shaixuan2.setTextColor(Color.BLACK);
				shaixuan4.setBackground(context.getResources().getDrawable(
						R.drawable.dinner_xiaofeiqujian_bg_uselected_shape));
				shaixuan4.setTextColor(Color.BLACK);
				shaixuan5.setBackground(context.getResources().getDrawable(
						R.drawable.dinner_xiaofeiqujian_bg_uselected_shape));
				shaixuan5.setTextColor(Color.BLACK);
				shaixuan6.setBackground(context.getResources().getDrawable(
						R.drawable.dinner_xiaofeiqujian_bg_uselected_shape));
				shaixuan6.setTextColor(Color.BLACK);
				shaixuan1.setBackground(context.getResources().getDrawable(
						R.drawable.dinner_xiaofeiqujian_bg_uselected_shape));
				shaixuan1.setTextColor(Color.BLACK);

				minAvgCostIndex = "2";
				minAvgCostTxt = "50~100";
			}
		});

		// 100-200
		shaixuan4 = (TextView) mPopEnter.findViewById(R.id.shop_shaixuan4_txt);
		shaixuan4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				shaixuan4.setBackground(context.getResources().getDrawable(
						R.drawable.dinner_xiaofeiqujian_bg_selected_shape));
				shaixuan4.setTextColor(Color.WHITE);
				shaixuan2.setBackground(context.getResources().getDrawable(
						R.drawable.dinner_xiaofeiqujian_bg_uselected_shape));
				shaixuan2.setTextColor(Color.BLACK);
				shaixuan3.setBackground(context.getResources().getDrawable(
						R.drawable.dinner_xiaofeiqujian_bg_uselected_shape));
				shaixuan3.setTextColor(Color.BLACK);
				shaixuan5.setBackground(context.getResources().getDrawable(
						R.drawable.dinner_xiaofeiqujian_bg_uselected_shape));
				shaixuan5.setTextColor(Color.BLACK);
				shaixuan6.setBackground(context.getResources().getDrawable(
						R.drawable.dinner_xiaofeiqujian_bg_uselected_shape));
				shaixuan6.setTextColor(Color.BLACK);
				shaixuan1.setBackground(context.getResources().getDrawable(
						R.drawable.dinner_xiaofeiqujian_bg_uselected_shape));
				shaixuan1.setTextColor(Color.BLACK);

				minAvgCostIndex = "3";
				minAvgCostTxt = "100~200";
			}
		});

		// 200-500
		shaixuan5 = (TextView) mPopEnter.findViewById(R.id.shop_shaixuan5_txt);
		shaixuan5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				shaixuan5.setBackground(context.getResources().getDrawable(
						R.drawable.dinner_xiaofeiqujian_bg_selected_shape));
				shaixuan5.setTextColor(Color.WHITE);
				shaixuan2.setBackground(context.getResources().getDrawable(
						R.drawable.dinner_xiaofeiqujian_bg_uselected_shape));
				shaixuan2.setTextColor(Color.BLACK);
				shaixuan3.setBackground(context.getResources().getDrawable(
						R.drawable.dinner_xiaofeiqujian_bg_uselected_shape));
				shaixuan3.setTextColor(Color.BLACK);
				shaixuan4.setBackground(context.getResources().getDrawable(
						R.drawable.dinner_xiaofeiqujian_bg_uselected_shape));
				shaixuan4.setTextColor(Color.BLACK);
				shaixuan6.setBackground(context.getResources().getDrawable(
						R.drawable.dinner_xiaofeiqujian_bg_uselected_shape));
				shaixuan6.setTextColor(Color.BLACK);
				shaixuan1.setBackground(context.getResources().getDrawable(
						R.drawable.dinner_xiaofeiqujian_bg_uselected_shape));
				shaixuan1.setTextColor(Color.BLACK);

				minAvgCostIndex = "4";
				minAvgCostTxt = "200~500";
			}
		});

		// 500以上
		shaixuan6 = (TextView) mPopEnter.findViewById(R.id.shop_shaixuan6_txt);
		shaixuan6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				shaixuan6.setBackground(context.getResources().getDrawable(
						R.drawable.dinner_xiaofeiqujian_bg_selected_shape));
				shaixuan6.setTextColor(Color.WHITE);
				shaixuan2.setBackground(context.getResources().getDrawable(
						R.drawable.dinner_xiaofeiqujian_bg_uselected_shape));
				shaixuan2.setTextColor(Color.BLACK);
				shaixuan3.setBackground(context.getResources().getDrawable(
						R.drawable.dinner_xiaofeiqujian_bg_uselected_shape));
				shaixuan3.setTextColor(Color.BLACK);
				shaixuan4.setBackground(context.getResources().getDrawable(
						R.drawable.dinner_xiaofeiqujian_bg_uselected_shape));
				shaixuan4.setTextColor(Color.BLACK);
				shaixuan5.setBackground(context.getResources().getDrawable(
						R.drawable.dinner_xiaofeiqujian_bg_uselected_shape));
				shaixuan5.setTextColor(Color.BLACK);
				shaixuan1.setBackground(context.getResources().getDrawable(
						R.drawable.dinner_xiaofeiqujian_bg_uselected_shape));
				shaixuan1.setTextColor(Color.BLACK);

				minAvgCostIndex = "5";
				minAvgCostTxt = "500以上";
			}
		});

		// 点击重置
		chongzhi = (TextView) mPopEnter.findViewById(R.id.dinner_shop_chongzhi);
		// Restores the default chip and values but keeps the popup open and does not call the
		// listener. The caller only sees the result when done is tapped.
		chongzhi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				initShowView();
			}
		});

		// 点击完成
		wancheng = (TextView) mPopEnter.findViewById(R.id.dinner_shop_wancheng);
		// Dismisses first, then reports the pending pair. For example, after tapping the 50~100
		// chip the listener gets ("2", "50~100"). With no chip tapped since construction or reset,
		// it gets the default pair from initShowView.
		wancheng.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				sortlistener.onSelect(minAvgCostIndex, minAvgCostTxt);
			}
		});

		// Placed last because initShowView dereferences all six chips. Moving it earlier would run
		// before the later chip fields are assigned.
		initShowView();
	}

	/**
	 * Default state: first chip highlighted, the rest plain, and the pair set to the unrestricted
	 * values. Used at construction and by the reset button.
	 */
	private void initShowView() {
		shaixuan1
				.setBackground(context
						.getResources()
						.getDrawable(
								R.drawable.dinner_xiaofeiqujian_bg_selected_shape));
		shaixuan1.setTextColor(Color.WHITE);
		shaixuan2
				.setBackground(context
						.getResources()
						.getDrawable(
								R.drawable.dinner_xiaofeiqujian_bg_uselected_shape));
		shaixuan2.setTextColor(Color.BLACK);
		shaixuan3
				.setBackground(context
						.getResources()
						.getDrawable(
								R.drawable.dinner_xiaofeiqujian_bg_uselected_shape));
		shaixuan3.setTextColor(Color.BLACK);
		shaixuan4
				.setBackground(context
						.getResources()
						.getDrawable(
								R.drawable.dinner_xiaofeiqujian_bg_uselected_shape));
		shaixuan4.setTextColor(Color.BLACK);
		shaixuan5
				.setBackground(context
						.getResources()
						.getDrawable(
								R.drawable.dinner_xiaofeiqujian_bg_uselected_shape));
		shaixuan5.setTextColor(Color.BLACK);
		shaixuan6
				.setBackground(context
						.getResources()
						.getDrawable(
								R.drawable.dinner_xiaofeiqujian_bg_uselected_shape));
		shaixuan6.setTextColor(Color.BLACK);

		minAvgCostIndex = "";
		minAvgCostTxt = "不限";
	}

	/**
	 * Implemented by the caller to receive the chosen index and label when done is tapped.
	 */
	public interface ShaixuanListener {
		void onSelect(String minAvgCostIndex, String minAvgCostTxt);

	}

}
