/*
 * Handles incoming SMS broadcasts for pending flight check-ins. When a stored check-in record
 * exists and the sender exactly matches one of the stored listen numbers, it puts the sender and
 * the joined message text into that record and saves it through CheckInAccessor. After a
 * successful save the pending record is cleared, so later messages are ignored until a new record
 * is stored.
 */
package com.welnelio.travelsky.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import com.welnelio.travelsky.http.CheckInAccessor;
import com.welnelio.travelsky.model.CheckInMsgInfo;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.util.FlightCheckInUtil;

import java.util.ArrayList;

/*短信拦截实现类*/
public class SMSBroadcastReceiver extends BroadcastReceiver {
      private static final String TAG = "SMSBroadcastReceiver";
      
      @Override 
      public void onReceive(Context context, Intent intent) { 
    	  String addr = null;
          String body = ""; 
          // The broadcast is ignored unless both the listen numbers and a pending record exist.
          // These checks run before any PDUs are read.
          ArrayList<String> mNumbers = FlightCheckInUtil.getListenNumber(context);
          if(mNumbers == null || mNumbers.size() <= 0)
        	  return;
          
          CheckInMsgInfo mCheckInfo = FlightCheckInUtil.getCheckInInfo(context);
          if(mCheckInfo == null)
        	  return;
          
          Object[] _pdus = (Object[]) intent.getExtras().get("pdus"); 
          if(_pdus == null || _pdus.length <= 0)
          {
        	  Log.d(TAG, "SMSBroadcastReceiver---->_pdus == null || _pdus.length <= 0");
        	  return;
          }
          
          SmsMessage[] message = new SmsMessage[_pdus.length]; 
           for (int i = 0; i < _pdus.length; i++) { 
               message[i] = SmsMessage.createFromPdu((byte[]) _pdus[i]); 
           } 
           // A long SMS arrives as several PDUs. Their bodies are joined in order, and addr keeps
           // the sender of the last part.
           for (SmsMessage currentMessage : message) { 
               addr = currentMessage.getDisplayOriginatingAddress(); 
               body += currentMessage.getDisplayMessageBody(); 
           } 
          try { 
              /*短息验证*/
        	  String mobileNum = addr;
        	  boolean bListen = false;
        	  
        	  for(String strNum : mNumbers)
           	  {
           		  // This is an exact string match, so the same number written with and without a
           		  // country prefix does not match.
           		  if(strNum.equals(mobileNum))
           		  {
           			  bListen = true;
           		  }
           	  }
              
              if (bListen) { 
            	  body = body.replace("\\", "");
            	  mCheckInfo.senderPhone = addr;
            	  mCheckInfo.msg = body;
            	  // The record is cleared only when the save returns true. After a failed save the
            	  // record stays for the next matching message.
            	  if (CheckInAccessor.saveCheckinInfo(context, mCheckInfo))
            		  FlightCheckInUtil.setCheckInInfo(context, null);
              } 
          } catch (Exception e) { 
              e.printStackTrace(); 
             
              Log.d(TAG,e.toString());
          } 
      }
      
}
