/*
 * Keeps a process-wide call history in a list that is loaded once from shared preferences under
 * INTERCOM_HISTORY and written back as Gson JSON after each change. callStart appends an open
 * record with the call type, devices and start time. callEnd stamps the end time on that same
 * record and closes it, so at most one record is open at a time. getHistoryList trims the stored
 * list to the latest 60 entries.
 */
package com.cyratra.intercom.utils;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyratra.intercom.YZIntercomApplication;
import com.cyratra.intercom.model.CallHistoryBean;
import com.cyratra.intercom.model.YZDevice;

import java.util.ArrayList;
import java.util.List;

public class CallHistoryUtils {

    private static final String TAG = "CallHistoryUtils";
    private static CallHistoryUtils instance = null;

    private SPUtil spUtil;
    private List<CallHistoryBean> historyList = new ArrayList<>();
    private CallHistoryBean itemHistory;

    /**
     * Runs once. Stored JSON that is absent or an empty list gives an empty history, while
     * malformed JSON makes Gson throw out of getInstance.
     */
    private CallHistoryUtils() {
        spUtil = SPUtil.getInstance(YZIntercomApplication.getApplication());
        String jsonStr = spUtil.getString("INTERCOM_HISTORY");
        if (!TextUtils.isEmpty(jsonStr)) {
            List<CallHistoryBean> jsonList = new Gson().fromJson(jsonStr, new TypeToken<List<CallHistoryBean>>(){}.getType());
            if (jsonList != null && jsonList.size() > 0) {
                historyList.addAll(jsonList);
            }
        }
    }


    public static  CallHistoryUtils getInstance() {
        if (instance == null) {
            synchronized (CallHistoryUtils.class) {
                if (instance == null) {
                    instance = new CallHistoryUtils();
                }
            }
        }
        return instance;
    }

    public void callStart(CallType callType, List<YZDevice> deviceList) {
        // A second callStart before callEnd is ignored, so the first call's type and devices are
        // kept.
        if (itemHistory == null) {
            itemHistory = new CallHistoryBean();
            itemHistory.setCallType(callType);
            itemHistory.setDeviceList(deviceList);
            itemHistory.setTime(System.currentTimeMillis());
            historyList.add(itemHistory);
            spUtil.put("INTERCOM_HISTORY", new Gson().toJson(historyList));
            Log.d(TAG, "callStart: = " + new Gson().toJson(historyList));
        }
    }

    public void callEnd() {
        if (itemHistory != null) {
            itemHistory.setEndTime(System.currentTimeMillis());
            // The open record is still the last element, because callStart appended it and
            // trimming keeps the tail of the list.
            historyList.set(historyList.size() - 1, itemHistory);
            spUtil.put("INTERCOM_HISTORY", new Gson().toJson(historyList));
            itemHistory = null;
            Log.d(TAG, "callEnd: = " + new Gson().toJson(historyList));
        }
    }

    public List<CallHistoryBean> getHistoryList() {
        Log.d(TAG, "getHistoryList: size = " + historyList.size());
        if (historyList != null && historyList.size() > 60) {
            // keep only the 60 most recent entries (new ones are appended at the end)
            List<CallHistoryBean> tempList = new ArrayList<>();
            // For example, 65 entries give subList(5, 65), the newest 60. The internal list itself
            // is returned, not a copy.
            tempList.addAll(historyList.subList(historyList.size() - 60, historyList.size()));
            spUtil.put("INTERCOM_HISTORY", new Gson().toJson(tempList));
            if (tempList.size() > 0) {
                historyList = tempList;
            }
        }
        return historyList;
    }
}
