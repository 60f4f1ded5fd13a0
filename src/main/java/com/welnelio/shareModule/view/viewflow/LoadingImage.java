/*
 * Animates a loading bar by showing a shrinking top slice of a resource bitmap. A Timer thread
 * advances the slice height every CYCLE_TIME ms and posts a Runnable through a Handler, so
 * setImageBitmap runs on the thread that called startLoadingImage. startLoadingImage must be
 * called before any tick, because it loads the bitmap and creates the handler that the task uses.
 */
package com.welnelio.shareModule.view.viewflow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Gif Loading 滚动条效果
 */
public class LoadingImage extends ImageView {

    /**
     * This field is static, so every instance shares it, and each startLoadingImage call replaces
     * it.
     */
    private static Handler mHandler;

    private int allHeight;
    private int allWidth;
    private int height = 1;
    
    private Context mContext;

    private Bitmap mLoading;
    private Bitmap mBitmap;

    private static final long CYCLE_TIME = 10; // 滚动条频率，单位ms

    private Timer mTimer;
    /**
     * A TimerTask can be scheduled only once, so each startLoadingImage call schedules a new task
     * that delegates to this one.
     */
    private TimerTask timeTask = new TimerTask() {
        public void run() {
            if (height < allHeight) {
                height = height + 1;
            }
            mHandler.post(refreshView);
            // With allHeight 5, height runs 2, 3, 4 and then resets to 1, so the slice cycles
            // instead of shrinking to zero rows.
            if (height == allHeight - 1) {
                height = 1;
            }
        }
    };

    private Runnable refreshView = new Runnable() {
        public void run() {
            // Keeps the top allHeight - height rows of the loaded bitmap, so a larger height shows
            // a shorter image.
            mBitmap = Bitmap.createBitmap(mLoading, 0, 0, allWidth, allHeight - height);
            setImageBitmap(mBitmap);
        }
    };

    public LoadingImage(Context context) {
        super(context);
        mContext = context;
    }
    
    public LoadingImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }
    
    public LoadingImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }
    
    /**
     * 启动滚动条
     * @param resource_id_loading
     */
    public void startLoadingImage(int resource_id_loading){
        mLoading = BitmapFactory.decodeResource(mContext.getResources(), resource_id_loading);

        allHeight = mLoading.getHeight();
        allWidth = mLoading.getWidth();

        mHandler = new Handler();

        // Cancels any earlier timer first, so repeated starts never leave two timers ticking.
        stopLoadingImage();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            public void run() {
                timeTask.run();
            }
        }, 0, CYCLE_TIME);
    }

    // 暂停定时器，释放资源
    public void stopLoadingImage(){
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            // Setting the timer to null makes a second stop call do nothing.
            mTimer = null;
        }
    }
}
