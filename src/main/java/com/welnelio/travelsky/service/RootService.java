/*
 * Background service that polls once a minute and posts the result as a status-bar notification.
 * onCreate starts a Timer whose task, when the network is available, fetches a CallBoard through
 * FlightAccessor.getBestMarkAd and shows its title. Tapping the notification opens
 * CallBoardActivity. onDestroy cancels the timer, and onBind returns null, so binding is not
 * offered.
 */
package com.welnelio.travelsky.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.welnelio.travelsky.CallBoardActivity;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.flight.http.FlightAccessor;
import com.welnelio.travelsky.model.CallBoard;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.util.NetIOUtils;

import java.util.Timer;
import java.util.TimerTask;

public class RootService extends Service {
    private NotificationManager mNM;
    private CallBoard mCallBoard = null;
    private int mServiceId = 1;
    private Timer mThread;
    /**
     * Both delays are in milliseconds: 60*1000 = 60000, so the first poll comes one minute after
     * creation and then repeats every minute.
     */
    private int mStartTime = 60*1000;
    private int mCycleTime = 60*1000;
    
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    @Override
	public void onCreate() {
    	Log.d("TravelSky Service", "onCreate");
        mNM = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        
        TimerTask task = new TimerTask(){
    		// Runs on the Timer's own thread, so the network fetch stays off the main thread.
    		public void run() {
    			Log.d("TravelSky Service", "TimeRun");
    			if (NetIOUtils.isNetworkAvailableS(RootService.this))
    			{
    				Log.d("TravelSky Service", "NetworkAvailable");
    				mCallBoard = FlightAccessor.getBestMarkAd(RootService.this);
    				showNotification(mCallBoard.title);
    			}
    	    }
    	};
        
    	mThread = new Timer();
    	mThread.schedule(task, mStartTime, mCycleTime);
    	
	}

	@Override
	public void onDestroy() {
		mThread.cancel();
		mThread = null;
	}

	private void showNotification(String text) {
    	Log.d("TravelSky Service", "showNotification begin");
        Notification notification = new Notification(R.drawable.icon, text,
                System.currentTimeMillis());
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, CallBoardActivity.class), 0);
        notification.setLatestEventInfo(this, "Test", text,
                contentIntent);

        // The ongoing flag keeps the notification from being swiped away. Reusing mServiceId
        // replaces the previous notification on each poll.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;

        mNM.notify(mServiceId, notification);
        
        Log.d("TravelSky Service", "showNotification end");
    }
	
	private void hideNotification() {
		mNM.cancel(mServiceId);
	}
}
