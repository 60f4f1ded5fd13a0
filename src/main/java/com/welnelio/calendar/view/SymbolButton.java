/*
 * Draws a month-paging button: a flat background over the whole view and a two-stroke chevron
 * pointing left or right. The direction is set only by the constructor that takes a symbol. The
 * AttributeSet constructors leave it null, so those draw just the background. Each onDraw sizes
 * the rectangle to the view, paints the background and then sets up the shared Paint for the
 * arrow.
 */
package com.welnelio.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 
 *日历上一月和下一月按钮控件
 * 
 */
public class SymbolButton  extends View {
	
	//上一页和下一页控制符
	public enum symbol{arrowLeft,arrowRight};
	private final int iColorArrow = -15186284;	
	private final int iColorArrowActive = -35840;	
	private symbol symbolType;
	
	private Paint pt = new Paint();
	//矩形
	private RectF rect = new RectF();
	private RectF rectDraw = new RectF();
	private Context mContext;
	public SymbolButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public SymbolButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public SymbolButton(Context context, symbol s) {
		super(context);
		mContext = context;
		symbolType = s;	
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);		
		rectDraw.set(0, 0, this.getWidth(), this.getHeight());

		drawBound(canvas);
		pt.setAntiAlias(true);
		pt.setStrokeCap(Paint.Cap.ROUND);
		pt.setStrokeWidth(5);
		pt.setColor(iColorArrow);
		// A pressed or focused button draws its arrow in the active colour.
		if (this.isPressed() || this.isFocused()) {
			pt.setColor(iColorArrowActive);
		}

		//绘制上一月和下一月		
		drawArrow(canvas);
	}

	//按钮绘制
	private void drawBound(Canvas canvas) {
		// Both gradient ends use the same colour, so this fills the rectangle with one flat
		// colour.
		LinearGradient lGradBkg = new LinearGradient(rectDraw.left, 0,
				rectDraw.right, 0, CalendarStyle.iColorBkgTopLayout,
				CalendarStyle.iColorBkgTopLayout, Shader.TileMode.CLAMP);
		if (lGradBkg != null) {
			pt.setShader(lGradBkg);
			canvas.drawRect(rectDraw, pt);
		}
		// pt is shared with the arrow drawing, and a shader left on it would override the arrow
		// colour set in onDraw.
		pt.setShader(null);		
	}

	private void drawArrow(Canvas canvas) {		
		rect.set(rectDraw.left, rectDraw.top, rectDraw.right, rectDraw.bottom);
		//上一页和下一个的空隙
		rect.inset(CalendarStyle.dip2px(mContext, 10), CalendarStyle.dip2px(mContext, 3));
		if (symbolType == symbol.arrowRight) {
			canvas.drawLine(rect.right, rect.centerY(), rect.right
					- CalendarStyle.dip2px(mContext, 14), rect.top, pt);
			canvas.drawLine(rect.right, rect.centerY(), rect.right
					- CalendarStyle.dip2px(mContext, 14), rect.bottom, pt);
		}
		if (symbolType == symbol.arrowLeft) {
			canvas.drawLine(rect.left, rect.centerY(), rect.left
					+ CalendarStyle.dip2px(mContext, 14), rect.top, pt);
			canvas.drawLine(rect.left, rect.centerY(), rect.left
					+ CalendarStyle.dip2px(mContext, 14), rect.bottom, pt);
		}
	}
}
