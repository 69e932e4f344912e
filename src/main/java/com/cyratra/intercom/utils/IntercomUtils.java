/*
 * Coordinates intercom calls as one shared singleton. It holds a single call state (isCalling,
 * callType, the peer device and the group member list) and starts and stops the audio threads for
 * one-to-one or group calls. It records call start and end through the call history helper and
 * passes call events on to registered listeners. A one-to-one call runs callDevice, then
 * connServerSocketSuccess, which starts audio and sends a CONNECT_DEVICE JSON message; a group
 * call runs callGroup into startGroupIntercom. Each start and stop method also broadcasts
 * ACTION_INTERCOM_STATE with a START or STOP value.
 */
package com.cyratra.intercom.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import com.cyratra.intercom.MainActivity;
import com.cyratra.intercom.YZIntercomApplication;
import com.cyratra.intercom.model.YZDevice;

import java.net.Inet4Address;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IntercomUtils {

    private static final String TAG = "IntercomUtils";
    /**
     * Lazily created singleton; only the context passed on the first getInstance call is ever
     * stored.
     */
    private static IntercomUtils instance = null;

    /**
     * Copy of the current group call's members, filled by startGroupIntercom, handed to the stop
     * thread by stopGroupIntercom and then cleared.
     */
    private List<YZDevice> deviceList;

    /**
     * Listeners are notified in registration order; addIntercomListener rejects entries already
     * present by equals.
     */
    private List<IntercomListener> listenerList;

    public interface IntercomListener {
        void callSuccess(String address);

        void callFailure();

        void callBusy();

        void callHangup();
    }

    private ServiceSocket serviceSocket;
    /**
     * Set by callDevice; connServerSocketSuccess sends through it, and stopIntercom uses it when
     * callType is CALLING.
     */
    public ClientSocket clientSocket;

    private ReceiveSoundsThread receiveSoundsThread;
    private SendSoundsThread sendSoundsThread;

    private GroupSendSoundsThread2 groupSendSoundsThread2;
    /**
     * One receiver per remote group member; the member whose address equals the local IP gets
     * none.
     */
    private List<GroupReceiveSoundsThread2> receiveSoundsThreadList;

    private GroupSendSoundsThread groupSendSoundsThread;
    private GroupReceiveSoundsThread groupReceiveSoundsThread;

    private CallHistoryUtils callHistoryUtils;

    private Context mContext;

    /**
     * Shared guard that stops a second call from starting; set by both start methods and cleared
     * by both stop methods.
     */
    private boolean isCalling = false;

    /**
     * CALLING/CALLED mark one-to-one calls and GROUP_CALLING/GROUP_CALLED mark group calls;
     * stopIntercom resets it to UNKNOWN, while stopGroupIntercom leaves it as it is.
     */
    private CallType callType = CallType.UNKNOWN;

    /**
     * Peer of the current one-to-one call; ReceiveSoundsThread reads it through getDevice to
     * filter incoming packets.
     */
    private YZDevice device;


    private ConnectivityManager mConnectivityManager;


    public final static String ACTION_INTERCOM_STATE = "com.cyratra.intercom.STATE";
    public final static String KEY_INTERCOM_STATE = "INTERCOM_STATE";
    public final static String VALUE_INTERCOM_START = "INTERCOM_START_START";
    public final static String VALUE_INTERCOM_STOP = "INTERCOM_START_STOP";

    /**
     * Private so that instances come only from getInstance.
     */
    private IntercomUtils(Context context) {
        this.mContext = context;
        listenerList = new ArrayList<>();
        receiveSoundsThreadList = new ArrayList<>();
        callHistoryUtils = CallHistoryUtils.getInstance();
        deviceList = new ArrayList<>();
    }

    /**
     * Creates the server socket on port 8890, the same port callDevice uses for the client socket,
     * and the connectivity manager needed for the Ethernet address lookup.
     */
    public void init() {
        serviceSocket = new ServiceSocket(ServiceSocket.CONNECTION_PORT);
        mConnectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }


    /**
     * Double-checked creation; on later calls the context argument is ignored.
     */
    public static IntercomUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (IntercomUtils.class) {
                if (instance == null) {
                    instance = new IntercomUtils(context);
                }
            }
        }
        return instance;
    }

    /**
     * Called by ReceiveSoundsThread when it plays its first packet, which passes null as the
     * address.
     */
    public void callSuccess(String address) {
        Log.d(TAG, "callSuccess: 呼叫成功");
        if (listenerList != null && listenerList.size() > 0) {
            for (IntercomListener listener : listenerList
            ) {
                listener.callSuccess(address);
            }
        }
    }

    public YZDevice getDevice() {
        return device;
    }

    /**
     * Only stores the target and builds the client socket; audio starts later in
     * connServerSocketSuccess.
     */
    public void callDevice(YZDevice device) {
        this.device = device;
        clientSocket = new ClientSocket(device, ClientSocket.CONNECTION_PORT);
    }

    /**
     * Describes this device (model, name, local IP) to a background GroupCallThread, with or
     * without the member list, then starts local group audio as GROUP_CALLING.
     */
    public void callGroup(String address, List<YZDevice> deviceList) {
        Log.d(TAG, "callGroup: 呼叫了几台机器 = " + deviceList.size());
        YZDevice localDevice = new YZDevice();
        localDevice.setModel(model);
        localDevice.setAddress(getLocalIPAddress());
        localDevice.setName(name);
        if (deviceList != null) {
            new Thread(new GroupCallThread(address, deviceList, localDevice)).start();
        } else {
            new Thread(new GroupCallThread(address, localDevice)).start();
        }
        startGroupIntercom(deviceList, address, CallType.GROUP_CALLING);
    }

    /**
     * Listeners run after stopIntercom, so they already see isCalling false and callType UNKNOWN.
     */
    public void callBusy() {
        stopIntercom();
        for (IntercomListener listener : listenerList) {
            listener.callBusy();
        }
    }

    /**
     * Listeners run before stopIntercom, so getDevice and getCallType still return the ending
     * call's values.
     */
    public void callHangup() {
        for (IntercomListener listener : listenerList) {
            listener.callHangup();
        }
        stopIntercom();
    }

    /**
     * Reported in the CONNECT_DEVICE message and in the group caller description; defaults to
     * "Unknown".
     */
    private String model = "Unknown";

    public void setModel(String model) {
        this.model = model;
    }

    public String getModel() {
        return model;
    }

    private String name = "Unknown";

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Starts audio before sending, so the send and receive threads run even before the peer reads
     * the message; the message has the shape {"TYPE":"CONNECT_DEVICE","data":{name,model,address}}
     * and needs clientSocket from callDevice.
     */
    public void connServerSocketSuccess(YZDevice device) {
        this.device = device;
        startIntercom(device, CallType.CALLING);
        JSONObject sendJson = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            sendJson.put("TYPE", "CONNECT_DEVICE");
            jsonObject.put("name", name);
            jsonObject.put("model", model);
            jsonObject.put("address", getLocalIPAddress());
            sendJson.put("data", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        clientSocket.sendMessage(sendJson.toString());
    }

    /**
     * True only for one-to-one call types, so an active group call returns false here.
     */
    public boolean isCalling() {
        Log.d(TAG, "isCalling: isCaling = "
                + getIsCalling() + "   callType = " + callType
                + "   EndPlayTime = " +
                (receiveSoundsThread != null ?
                        receiveSoundsThread.getEndPlayTime() : ""));
        if (isCalling && (callType == CallType.CALLING || callType == CallType.CALLED)) {
            Log.d(TAG, "isCalling: 通话正在进行中");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Window in milliseconds after a receiver's last played packet during which a group call still
     * counts as active.
     */
    private int timeOut = 20000;

    /**
     * Example: a running receiver last played at 100000 ms; at 115000 ms the gap is 15000, so this
     * returns true, and at 125000 ms the gap is 25000, so this returns false unless another
     * receiver is more recent.
     */
    public boolean isGroupCalling() {
        if (isCalling && receiveSoundsThreadList != null && receiveSoundsThreadList.size() > 0) {
            for (GroupReceiveSoundsThread2 receiveSoundsThread2 : this.receiveSoundsThreadList) {

                Log.d(TAG, "isGroupCalling: receiveSoundsThread2.getEndPlayTime() = "
                        + receiveSoundsThread2.getEndPlayTime());

                if (receiveSoundsThread2.isRunning()) {
                    if (System.currentTimeMillis() - receiveSoundsThread2.getEndPlayTime() <= timeOut) {
                        Log.d(TAG, "isGroupCalling: 通话正在进行中" +
                                " name =" + receiveSoundsThread2.getDevice().getName() +
                                "   address = " + receiveSoundsThread2.getDevice().getAddress());
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean getIsCalling() {
        return isCalling;
    }

    public CallType getCallType() {
        return callType;
    }

    public List<YZDevice> getDeviceList() {
        return deviceList;
    }

    //音频开始
    public void startIntercom(YZDevice device, CallType callType) {
        // Ignored when a call is already active or the address is empty, but the CALLED activity
        // launch and the START broadcast below still run in either case.
        if (!isCalling && !TextUtils.isEmpty(device.getAddress())) {
            // The device is stored before ReceiveSoundsThread starts because that thread reads
            // getDevice once, at the start of run, to choose which sender to accept.
            this.device = device;
            this.callType = callType;
            List<YZDevice> list = new ArrayList<>();
            list.add(device);
            // History records a one-to-one call as a single-element device list.
            callHistoryUtils.callStart(callType, list);
            sendSoundsThread = new SendSoundsThread(device.getAddress());
            sendSoundsThread.setRunning(true);
            sendSoundsThread.start();
            receiveSoundsThread = new ReceiveSoundsThread();
            receiveSoundsThread.setRunning(true);
            receiveSoundsThread.start();
            isCalling = true;
        }
        //被呼叫才调用此方法，通知主界面显示通知
        if (callType == CallType.CALLED) {
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.putExtra("TYPE", "CALL_IN");
            intent.putExtra("name", device.getName());
            intent.putExtra("address", device.getAddress());
            intent.putExtra("model", device.getModel());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
        sendIntercomState(VALUE_INTERCOM_START);
    }

    /**
     * Copies the given members into the shared list, starts one sender for all of them and one
     * receiver per remote member.
     */
    public void startGroupIntercom(List<YZDevice> deviceList, String groupAddress, CallType callType) {
        if (!isCalling) {
            isCalling = true;
            this.callType = callType;
            this.deviceList.clear();
            this.deviceList.addAll(deviceList);
            callHistoryUtils.callStart(callType, deviceList);
            groupSendSoundsThread2 = new GroupSendSoundsThread2(deviceList);
            groupSendSoundsThread2.setRunning(true);
            groupSendSoundsThread2.start();
            for (YZDevice device : deviceList
            ) {
                // The local address is looked up again on each pass; the member matching it is
                // skipped so that no receiver is started for this device.
                if (!TextUtils.equals(getLocalIPAddress(), device.getAddress())) {
                    GroupReceiveSoundsThread2 receiveSoundsThread2
                            = new GroupReceiveSoundsThread2(device);
                    receiveSoundsThread2.setRunning(true);
                    receiveSoundsThread2.start();
                    receiveSoundsThreadList.add(receiveSoundsThread2);
                }
            }
        }
        //被呼叫才调用此方法，通知主界面显示通知
        if (callType == CallType.GROUP_CALLED) {
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.putExtra("TYPE", "CALL_IN");
            // The first member is shown as the caller, so GROUP_CALLED needs a non-empty list.
            intent.putExtra("name", deviceList.get(0).getName());
            intent.putExtra("address", deviceList.get(0).getAddress());
            intent.putExtra("model", deviceList.get(0).getModel());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
        sendIntercomState(VALUE_INTERCOM_START);
    }

    /**
     * Threads are only signalled through setRunning(false) and are not joined; ReceiveSoundsThread
     * closes its socket then, which ends a blocked receive.
     */
    public void stopIntercom() {
        // Logs the calling class and method, taken from stack frame index 1.
        Log.d(TAG, "stopIntercom: 调用地点 = " + new Exception().getStackTrace()[1].getClassName() + "." + new Exception().getStackTrace()[1].getMethodName());
        if (sendSoundsThread != null && sendSoundsThread.isAlive()) {
            Log.d(TAG, "stopIntercom: 停止 sendSoundsThread");
            sendSoundsThread.setRunning(false);
        }
        if (receiveSoundsThread != null && receiveSoundsThread.isAlive()) {
            Log.d(TAG, "stopIntercom: 停止 receiveSoundsThread");
            receiveSoundsThread.setRunning(false);
        }
        isCalling = false;
        // callType is read before it is reset below; CALLED ends through the server socket,
        // CALLING through the client socket, and other types touch neither.
        if (callType == CallType.CALLED) {
            serviceSocket.callStop();
        } else if (callType == CallType.CALLING) {
            clientSocket.callStop();
        }
        device = null;
        callType = CallType.UNKNOWN;
        callHistoryUtils.callEnd();
        sendIntercomState(VALUE_INTERCOM_STOP);
    }

    public void stopGroupIntercom() {
        Log.d(TAG, "stopGroupIntercom: 调用地点 = " + new Exception().getStackTrace()[1].getClassName() + "." + new Exception().getStackTrace()[1].getMethodName());
        if (groupSendSoundsThread2 != null && groupSendSoundsThread2.isAlive()) {
            groupSendSoundsThread2.setRunning(false);
            groupSendSoundsThread2 = null;
        }
        if (receiveSoundsThreadList != null && receiveSoundsThreadList.size() > 0) {
            for (GroupReceiveSoundsThread2 receiveSoundsThread2 :
                    receiveSoundsThreadList) {
                receiveSoundsThread2.setRunning(false);
            }
            receiveSoundsThreadList.clear();
        }
        isCalling = false;
        // Only the group initiator sends the stop to members, and the thread is launched before
        // the member list is cleared below.
        if (callType == CallType.GROUP_CALLING) {
            if (this.deviceList != null && this.deviceList.size() > 0) {
                new Thread(new StopGroupCallThread("224.0.0.5", this.deviceList)).start();
            } else {
                new Thread(new StopGroupCallThread("224.0.0.5")).start();
            }
        }
        this.deviceList.clear();
        callHistoryUtils.callEnd();
        sendIntercomState(VALUE_INTERCOM_STOP);
        // Unlike stopIntercom, group stop always ends by notifying listeners of a hangup.
        for (IntercomListener listener : listenerList) {
            listener.callHangup();
        }
    }

    /**
     * Null or empty states send no broadcast.
     */
    public void sendIntercomState(String state) {
        if (!TextUtils.isEmpty(state)) {
            final Intent intent = new Intent();
            intent.setAction(ACTION_INTERCOM_STATE);
            intent.putExtra(KEY_INTERCOM_STATE, state);
            mContext.sendBroadcast(intent);
        }
    }

    /**
     * Ethernet is preferred: it returns the first IPv4 address of the active network, or null if
     * there is none. Otherwise it uses the Wi-Fi address, formatted as a dotted string.
     */
    public String getLocalIPAddress() {
        if (IntercomUtils.getInstance(mContext).isEthConnected()) {
            Network activeNetwork = mConnectivityManager.getActiveNetwork();//获取当前活动的网络链接信息
            LinkProperties linkProperties = mConnectivityManager.getLinkProperties(activeNetwork);
            List<LinkAddress> linkAddresses = linkProperties.getLinkAddresses();
            for (LinkAddress linkAddress :
                    linkAddresses) {
                if (linkAddress.getAddress() instanceof Inet4Address) {
                    Log.d(TAG, linkAddress.getAddress().getHostAddress());
                    return linkAddress.getAddress().getHostAddress();
                }
            }
            Log.d(TAG, "getLocalIPAddress: IP = null");
            return null;
        }
        WifiManager wifiManager =
                (WifiManager) YZIntercomApplication.getApplication()
                        .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            // Turns Wi-Fi on when it is off, as a side effect of the address lookup.
            wifiManager.setWifiEnabled(true);
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return Formatter.formatIpAddress(wifiInfo.getIpAddress());
    }

    // 以太网是否连接
    private boolean isEthConnected() {
        if (mConnectivityManager == null) {
            return false;
        }
        // null when the device has no ethernet support
        NetworkInfo ethInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        return ethInfo != null && ethInfo.isConnected();
    }


    /**
     * Adding the same listener twice has no effect.
     */
    public void addIntercomListener(IntercomListener listener) {
        if (!listenerList.contains(listener)) {
            listenerList.add(listener);
        }
    }

    public void removeIntercomListener(IntercomListener listener) {
        if (listenerList.contains(listener)) {
            listenerList.remove(listener);
        }
    }

}
