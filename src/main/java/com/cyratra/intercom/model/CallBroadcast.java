/*
 * Lazily creates one shared instance that, on creation, registers a receiver for the call action
 * on the Context it was given. When that action arrives with a non-empty CallName extra, the
 * receiver starts MainActivity in a new task and forwards the same CallName. A null or empty name
 * is ignored.
 */
package com.cyratra.intercom.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.cyratra.intercom.MainActivity;

public class CallBroadcast {
    private static final String TAG = "CallBroadcast";

    private static final String BROADCAST_ACTION_CALL = "com.cyratra.intercom.call";

    private Context mContext;
    private IntentFilter intentFilter;

    private static CallBroadcast instance = null;

    private CallBroadcast(Context context) {
        mContext = context;

        intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_ACTION_CALL);
        // callReceiver is already set here, because field initializers run before the constructor
        // body even though the field is declared further down.
        mContext.registerReceiver(callReceiver, intentFilter);

    }

    //获取单例
    public static CallBroadcast getInstance(Context context) {
        // Only the first caller's context is used; later calls return the existing instance and
        // ignore their argument.
        if (instance == null) {
            synchronized (CallBroadcast.class) {
                if (instance == null) {
                    instance = new CallBroadcast(context);
                }
            }
        }
        return instance;
    }

    private BroadcastReceiver callReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case BROADCAST_ACTION_CALL : {
                    Log.d(TAG, "onReceive: BROADCAST_ACTION_CALL");
                    String callName = intent.getStringExtra("CallName");
                    if (!TextUtils.isEmpty(callName)) {
                        Intent startCall = new Intent(context, MainActivity.class);
                        // The receiver's context need not be an Activity, and starting an activity
                        // from such a context requires FLAG_ACTIVITY_NEW_TASK.
                        startCall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startCall.putExtra("CallName", callName);
                        context.startActivity(startCall);
                    }
                }
                break;
            }
        }
    };


}
