package com.welnelio.shareModule.view.viewflow;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时逐帧切换背景图片的动画控件
 */
public class GifPicView extends ImageView {

    /**
     * Per instance, so each view owns its timer and clear() cancels this view's own one.
     */
    private Timer mRollTimer;
    private long mCycleTime = 300; // 图片切换间隔时间
    private int[] mPicList = new int[]{}; // 显示的列表
    
    private final int UPDATE_VIEW = 1001;
    Handler myHandler;
    
    private int mCount = 1;

    public GifPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        myHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case UPDATE_VIEW:
                        // Cycles through six frames, so mPicList needs at least six entries; with
                        // the empty default array nothing is shown.
                        if (mPicList.length == 0) {
                            break;
                        }
                        int iNum = mCount % 6;
                        setBackgroundResource(mPicList[iNum]);
                        mCount = iNum + 1;
                        invalidate();
                        break;
                }
            }
        };    
        
        // The timer thread only posts a message; the background change runs on the handler's
        // thread.
        TimerTask task = new TimerTask() {
            public void run() {
                Message msg = new Message();
                msg.what = UPDATE_VIEW;
                myHandler.sendMessage(msg);
            }
        };
        
        mRollTimer = new Timer();
        mRollTimer.schedule(task, 0, mCycleTime);
        
        // Reads index 0 of mPicList only when the list has entries.
        if (mPicList.length > 0) {
            setBackgroundResource(mPicList[0]);
        }
    }

    public GifPicView(Context context) {
        this(context, null);
    }
    
    public void clear(){
        mRollTimer.cancel();
        mRollTimer = null;
    }
}
