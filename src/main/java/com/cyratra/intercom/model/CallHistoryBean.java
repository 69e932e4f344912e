/*
 * One entry of the call history: the kind of call, the devices in it, and when it started and
 * ended. CallHistoryUtils keeps the list as JSON under INTERCOM_HISTORY.
 */
package com.cyratra.intercom.model;

import com.cyratra.intercom.utils.CallType;

import java.util.List;

public class CallHistoryBean {

    public CallType callType;
    private List<YZDevice> deviceList;
    private long time;
    private long endTime;

    public CallType getCallType() {
        return callType;
    }

    public void setCallType(CallType callType) {
        this.callType = callType;
    }

    public List<YZDevice> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<YZDevice> deviceList) {
        this.deviceList = deviceList;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
