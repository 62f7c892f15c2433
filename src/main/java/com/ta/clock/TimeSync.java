/*
 * Process-wide clock that adds an offset learned from the server to the device time, and holds a
 * context that init sets once.
 */
package com.ta.clock;

import android.content.Context;

public  class TimeSync {

    public Context mContext = null;
    public long timeOffset = 0; //ms


    public static final TimeSync INSTANCE = new TimeSync();


    public  static TimeSync getInstance() {
        return INSTANCE;
    }

    public long getCurrentTime(){
        return  System.currentTimeMillis() + timeOffset;
    }
    public String getCurrentTimeString(){
        return getCurrentTime()+"";
    }
    public void setServerTime(long serverTime){

        // The offset is server time minus local time, e.g. server 5000 and local 3000 give 2000,
        // which getCurrentTime then adds back.
        timeOffset = serverTime - System.currentTimeMillis();
    }


    public  synchronized void init(Context c) {

        if(mContext == null)
            if(c != null) {
                // The application context is preferred. Later calls, and calls with null, leave
                // the stored context unchanged.
                mContext = c.getApplicationContext() != null?c.getApplicationContext():c;
            } else {
                return;
            }


    }

    public Context getContext() {
        return  mContext;
    }
}
