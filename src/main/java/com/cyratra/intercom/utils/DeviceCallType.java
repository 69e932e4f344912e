/*
 * Two kinds of device call: DEVICE_TYPE_ALL and DEVICE_TYPE_DEVICE.
 */
package com.cyratra.intercom.utils;

public enum DeviceCallType {


    DEVICE_TYPE_ALL,
    DEVICE_TYPE_DEVICE

}
