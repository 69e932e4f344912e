/*
 * Provides one process-wide instance, created on the first getInstance call under double-checked
 * locking. It has fields typed for a GroupSendSoundsThread2 sender and a GroupReceiveSoundsThread2
 * receiver, and callGroup takes the calling device and its target list.
 */
package com.cyratra.intercom.utils;

import com.cyratra.intercom.model.YZDevice;

import java.util.List;

/**
 * 组播对讲的工具类
 */
public class GroupIntercomUtils {

    private static final String TAG = "GroupIntercomUtils";

    private static GroupIntercomUtils instance = null;

    private GroupSendSoundsThread2 groupSendSoundsThread;

    private GroupReceiveSoundsThread2 groupReceiveSoundsThread;

    public static GroupIntercomUtils getInstance() {
        if(instance == null) {
            synchronized (GroupIntercomUtils.class) {
                if(instance == null) {
                    instance = new GroupIntercomUtils();
                }
            }
        }
        return instance;
    }

    private GroupIntercomUtils(){

    }

    public void callGroup(YZDevice device,List<YZDevice> deviceList){

    }

}
