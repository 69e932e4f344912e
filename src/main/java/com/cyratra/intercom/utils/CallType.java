/*
 * Call roles: unknown, one-to-one calling or called, group calling or called.
 */
package com.cyratra.intercom.utils;

public enum  CallType {

    UNKNOWN,
    CALLING,
    CALLED,
    GROUP_CALLING,
    GROUP_CALLED

}
