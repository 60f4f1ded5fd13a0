/*
 * Draws a semicircular progress gauge behind the children of a RelativeLayout. dispatchDraw paints
 * three pie-shaped arcs in order. First comes a gray upper half, then an orange wedge sweeping
 * clockwise from the left by 1.8 degrees per percent. Last, a white upper half inset by mDrawSize
 * on each side covers the centre, leaving a band of that width. setProcess stores the percent and
 * invalidates the view to trigger the repaint.
 */
package com.welnelio.travelsky.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.welnelio.travelsky.R;

public class RoundProcessbarView extends RelativeLayout {

	private int mPercent = 0;
	private int mWidth = 	0;
	private int mHeight = 	0;
	private Paint mPaint;
	private Paint mFramePaint;
	private Paint mDisPaint;
	private RectF mRoundOval;
	/**
	 * Width in pixels of the visible band; the white arc is inset by this amount on every side.
	 */
	private int mDrawSize = 50;
	
	public RoundProcessbarView(Context context) {
        this(context, null);
    }

	public RoundProcessbarView(Context context, AttributeSet attr)  {
        super(context, attr);
        // the one-argument constructor passes no attributes
        if (attr != null) {
        // Defaults 180 and 90 are used when the attribute is absent; dispatchDraw replaces both
        // with the real size anyway.
        mWidth 	= attr.getAttributeIntValue("android","layout_width",180); 
    	mHeight	= attr.getAttributeIntValue("android","layout_height",90); 
        }
        mFramePaint = new Paint();
        mFramePaint.setAntiAlias(true);  
        mFramePaint.setStrokeWidth(10);  
        mFramePaint.setColor(getResources().getColor(R.color.gray_line));
        mPaint = new Paint();
        mPaint.setAntiAlias(true);  
        mPaint.setStrokeWidth(10);  
        mPaint.setColor(getResources().getColor(R.color.font_orange));
        mDisPaint = new Paint();
        mDisPaint.setAntiAlias(true);  
        mDisPaint.setStrokeWidth(10);  
        mDisPaint.setColor(Color.WHITE);
	}
	
	public void clear(){
	}

	@Override  
    protected void dispatchDraw(Canvas canvas) {  
		// The laid-out size is re-read on every draw, overriding the constructor and init values.
		mWidth = getWidth();
		mHeight = getHeight();
		drawBackground(canvas);
		drawProcess(canvas);
		drawDisProcess(canvas);
		super.dispatchDraw(canvas);  
    }
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	
	private void drawBackground(Canvas canvas){
		// The oval is twice the view height, so its upper half fills the view; a 180-degree sweep
		// starting at 180 runs from 9 o'clock over 12 to 3 o'clock.
		RectF rect = new RectF(0,0,mWidth,mHeight*2); 
		canvas.drawArc(rect, 180, 180, true, mFramePaint);
	}
	
	private void drawProcess(Canvas canvas){
		RectF rect = new RectF(0,0,mWidth,mHeight*2); 
		if(mPercent >=100){
			mPercent = 100;
		}
		else if(mPercent <= 0){
			mPercent = 0;
		}
		// Sweep angle: for example 50 percent gives 90 degrees, ending at the top of the gauge,
		// and 100 gives the full half circle.
		float dregree = (float)(1.8*mPercent);
		canvas.drawArc(rect, 180, dregree, true, mPaint);
	}
	
	private void drawDisProcess(Canvas canvas){
		// Drawn last, this white semicircle hides the pie centres so only an outer band of
		// mDrawSize pixels stays visible; for example, a 180 by 90 view gives an inner rectangle
		// of 50,50 to 130,130.
		RectF rect = new RectF(mDrawSize,mDrawSize,mWidth - mDrawSize,mHeight*2 - mDrawSize); 
		canvas.drawArc(rect, 180, 180, true, mDisPaint);
	}

	/**
	 * The next dispatchDraw overwrites these values with the laid-out size.
	 */
	public void init(int width,int height){
		mWidth = width;
		mHeight = height;
	}
	public void setProcess(int percent){
		mPercent = percent;
		invalidate(); 
		
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		Log.d("RoundProcessbarView onMeasure",""+getWidth()+getHeight());
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);  
	}
}
