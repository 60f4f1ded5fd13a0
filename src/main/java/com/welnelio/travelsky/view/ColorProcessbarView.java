/*
 * Draws a horizontal progress bar behind the children of a RelativeLayout. The bar is a gray
 * rectangle over the whole view, with an orange rectangle from the left edge whose width is the
 * stored percent of the view width. setProcess and setColor change the state and call invalidate,
 * and dispatchDraw then repaints both layers before the children.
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

public class ColorProcessbarView extends RelativeLayout {

	/**
	 * Progress in percent; drawProcess clamps it into 0 to 100 and writes the clamped value back
	 * to this field.
	 */
	private int mPercent = 0;
	private int mWidth = 	0;
	private int mHeight = 	0;
	private Paint mPaint;
	private Paint mPaintBk;
	private RectF mRoundOval;
	
	public ColorProcessbarView(Context context) {
        this(context, null);
    }

	public ColorProcessbarView(Context context, AttributeSet attr)  {
        super(context, attr);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);  
        mPaint.setStrokeWidth(10);  
        mPaint.setColor(getResources().getColor(R.color.font_orange));
        
        mPaintBk = new Paint();
        mPaintBk.setAntiAlias(true);  
        mPaintBk.setStrokeWidth(10);  
        mPaintBk.setColor(Color.GRAY);
	}
	
	public void clear(){
	}

	@Override  
    protected void dispatchDraw(Canvas canvas) {  
		// The size is re-read from the laid-out view on every draw, so values given to init are
		// replaced before anything is painted.
		mWidth = getWidth();
		mHeight = getHeight();
		drawBackground(canvas);
		drawProcess(canvas);
		// Calling super last paints any child views on top of the bar.
		super.dispatchDraw(canvas);  
    }
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	
	private void drawBackground(Canvas canvas){
		RectF rect = new RectF(0,0,mWidth,mHeight); 
		canvas.drawRect(rect,mPaintBk);
	}
	
	private void drawProcess(Canvas canvas){
		
		if(mPercent >=100){
			mPercent = 100;
		}
		else if(mPercent <= 0){
			mPercent = 0;
		}
		// Bar width in pixels; for example 30 percent of a 200-pixel-wide view gives 30 * 200 /
		// 100 = 60.
		float dregree = ((float)mPercent * (float)mWidth/ 100);  
		RectF rect = new RectF(0,0,dregree,mHeight); 
		canvas.drawRect(rect,mPaint);
		
	}


	public void init(int width,int height){
		mWidth = width;
		mHeight = height;
	}
	public void setProcess(int percent){
		mPercent = percent;
		invalidate(); 
		
	}
	
	public void setColor(int color){
		
		// A new Paint replaces the orange one built in the constructor; the gray background paint
		// stays as it was.
		mPaint  = new Paint();
        mPaint.setAntiAlias(true);  
        mPaint.setStrokeWidth(10);  
        mPaint.setColor(color);
        invalidate(); 
	}
	

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		Log.d("RoundProcessbarView onMeasure",""+getWidth()+getHeight());
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);  
	}
}
