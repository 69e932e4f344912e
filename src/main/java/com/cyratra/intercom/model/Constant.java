/*
 * Holds shared constants only: string keys, message types and values, plus one int. The class has
 * no behaviour.
 */
package com.cyratra.intercom.model;

public class Constant {
    public final static String TYPE = "TYPE";
    public final static String START_DEVICE = "START_DEVICE";
    /**
     * The value is the plain key "data", not the constant's name, so lookups must use "data".
     */
    public final static String SOCKET_MESSAGE_DATA = "data";
    public static final String SOCKET_TYPE_CONNECT_DEVICE = "CONNECT_DEVICE";
    public static final String SOCKET_TYPE_CONN_SUCCESS = "CONN_SUCCESS";
    public static final String SOCKET_TYPE_CALL_STOP = "CALL_STOP";
    public static final String SOCKET_TYPE_BUSY = "BUSY";
    public final static String CALL_DEVICE = "CALL_DEVICE";
    public final static String CALL_IN = "CALL_IN";
    /**
     * These three values are lower-case field keys, unlike the upper-case values of most other
     * constants.
     */
    public final static String DEVICE_NAME = "name";
    public final static String DEVICE_ADDRESS = "address";
    public final static String DEVICE_MODEL = "model";
    public final static String GROUP_ALL_CALL = "GROUP_ALL_CALL";
    public final static String STOP_ALL_GROUP_CALL = "STOP_ALL_GROUP_CALL";
    public final static String STOP_GROUP_CALL = "STOP_GROUP_CALL";
    public final static String GROUP_ADDRESS = "GROUP_ADDRESS";
    public final static String GROUP_CALL = "GROUP_CALL";
    public final static String SUB_PLAYER_STATE = "SUB_PLAYER_STATE";
    /**
     * Its value is a different string from its name, so match on the value.
     */
    public final static String MUSIC_STATE_INFO = "ACTION_TO_REMOTE_CONTROL_SERVER";
    /**
     * This is the only int constant here; the rest are strings.
     */
    public final static int TYPE_PLAYER_STATE = 3;
    public final static String SERVICE_SOCKET_MESSAGE_CONNECT_OK = "CONNECT_OK";
}
