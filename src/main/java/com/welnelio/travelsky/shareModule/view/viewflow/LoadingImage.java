/*
 * Plays a loading animation by showing a shrinking top slice of one bitmap. startLoadingImage
 * decodes the resource, records its size, creates a Handler on the calling thread and schedules a
 * timer every 10 ms that advances height and posts refreshView. refreshView runs on that Handler's
 * thread, crops the top allHeight - height rows and sets them as the image. stopLoadingImage
 * cancels the timer and may be called before any start.
 */
package com.welnelio.travelsky.shareModule.view.viewflow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

public class LoadingImage extends ImageView {
	private Context mContext;
	private static final long CYCLE_TIME = 10; // 滚动周期
	private static Handler mHandler;
	private int height = 1;
	private Timer mTimer;
	private int allHeight;
	private int allWidth;
	private Bitmap mLoading;
	private Bitmap mBitmap;

	public LoadingImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public LoadingImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public LoadingImage(Context context) {
		super(context);
		mContext = context;
	}

	public void startLoadingImage(int resource_id_loading) {
		mLoading = BitmapFactory.decodeResource(mContext.getResources(),
				resource_id_loading);
		allHeight = mLoading.getHeight();
		allWidth = mLoading.getWidth();

		mHandler = new Handler();
		mTimer = new Timer();
		// timeTask is a single field, and a TimerTask cannot be scheduled twice, so each start
		// schedules a fresh task that delegates to it.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				timeTask.run();
			}
		}, 0, CYCLE_TIME);
	}

	public void stopLoadingImage() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer.purge();
			mTimer = null;
		}
	}

	private TimerTask timeTask = new TimerTask() {
		@Override
		public void run() {
			// With allHeight 50, height climbs 2, 3 ... 49 and then resets to 1, so the crop runs
			// from about 48 rows down to 1 and starts again.
			if (height < allHeight) {
				height++;
			}
			mHandler.post(refreshView);
			if (height == (allHeight - 1)) {
				height = 1;
			}
		}
	};

	private Runnable refreshView = new Runnable() {
		@Override
		public void run() {
			mBitmap = Bitmap.createBitmap(mLoading, 0, 0, allWidth, allHeight
					- height);
			setImageBitmap(mBitmap);
		}
	};
}
