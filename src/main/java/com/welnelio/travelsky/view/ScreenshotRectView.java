/*
 * Draws an outline around a screenshot selection. Callers store the corner coordinates with
 * setRect and switch the screenshotStart flag on or off. While the flag is set, onDraw paints the
 * stored rectangle as a red outline with no fill.
 */
package com.welnelio.travelsky.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.view.View;

public class ScreenshotRectView extends View{
	
	private Paint				paint		= new Paint(Paint.FILTER_BITMAP_FLAG);
	
	private int startX;
	private int startY;
	private int endX;
	private int endY;
	
	/**
	 * While false, onDraw draws no rectangle, so the view shows only what the base View draws.
	 */
	private boolean screenshotStart; 
	
	 @Override
      protected void onDraw(Canvas canvas) {
           if(!screenshotStart){
        	   paint.setColor(Color.TRANSPARENT);
           }else{
        	   paint.setStyle(Style.STROKE);
        	   paint.setColor(Color.RED);
               // A new Rect is built from the stored corners on every draw, after the stroke style
               // and color are set.
               canvas.drawRect(new Rect(startX,startY,endX,endY), paint);
           }
          super.onDraw(canvas);
      }
	
	public ScreenshotRectView(Context context) {
		super(context);
	}
	
	 /**
     * set rect position
     */
    public void setRect(int startX, int startY, int endX, int endY ){
           // This only stores the corners and requests no redraw, so the new rectangle appears on
           // the next onDraw.
           this.startX=startX;
           this.startY=startY;
           this.endX=endX;
           this.endY=endY;
    }

	public boolean isScreenshotStart() {
		return screenshotStart;
	}

	public void setScreenshotStart(boolean screenshotStart) {
		this.screenshotStart = screenshotStart;
	}
    

}
