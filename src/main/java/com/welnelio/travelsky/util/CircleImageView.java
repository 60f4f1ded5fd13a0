/*
 * Draws the drawable's bitmap through a shader that is scaled and centred to fill a circle in the
 * middle of the view, then strokes a ring around it. Drawables that are not bitmaps fall back to
 * ImageView's usual drawing. Border width and colour are read once from the layout attributes and
 * keep those values afterwards.
 */
package com.welnelio.travelsky.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.welnelio.travelsky.R;

/**
 * An image shown in a circle, with a border of border_width in border_color.
 */
public class CircleImageView extends ImageView {
	private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mBorderWidth;

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
		// A width of 0 (the default) turns the border off. The colour defaults to white.
		mBorderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
		mBorderPaint.setColor(a.getColor(R.styleable.CircleImageView_border_color, Color.WHITE));
		a.recycle();
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setStrokeWidth(mBorderWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable d = getDrawable();
		if (!(d instanceof BitmapDrawable) || ((BitmapDrawable) d).getBitmap() == null) {
			super.onDraw(canvas);
			return;
		}
		Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		// The border is kept inside the view: a 100x80 view with a 4px border gets centre (50,40)
		// and radius 36.
		float radius = Math.min(cx, cy) - mBorderWidth;
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		// The shorter bitmap side spans the diameter, so the image covers the circle and the
		// longer side is cropped. A 200x100 bitmap at radius 36 scales by 0.72 to 144x72, then
		// shifts by (-22,4) to centre it.
		float scale = 2 * radius / Math.min(bitmap.getWidth(), bitmap.getHeight());
		Matrix m = new Matrix();
		m.setScale(scale, scale);
		m.postTranslate(cx - bitmap.getWidth() * scale / 2, cy - bitmap.getHeight() * scale / 2);
		shader.setLocalMatrix(m);
		mBitmapPaint.setShader(shader);
		canvas.drawCircle(cx, cy, radius, mBitmapPaint);
		if (mBorderWidth > 0) {
			// A stroke is centred on its path, so radius plus half the width fills exactly the
			// ring between the image edge and the view's shorter edge.
			canvas.drawCircle(cx, cy, radius + mBorderWidth / 2f, mBorderPaint);
		}
	}
}
