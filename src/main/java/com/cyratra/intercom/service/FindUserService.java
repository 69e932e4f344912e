/*
 * Runs the device-discovery side of the intercom over UDP broadcast on port 9999. On creation it
 * initialises the shared IntercomUtils, registers a receiver for player-state broadcasts and
 * starts two threads. One thread announces this device every three seconds with an ONLINE JSON
 * message carrying its name and model. The other listens on the same port for other devices'
 * announcements and for group call start and stop messages, and hands them to DeviceUtils and
 * IntercomUtils. The receiver updates the name field from the room name and rebuilds the
 * announcement, and onDestroy closes both sockets, which ends both thread loops.
 */
package com.cyratra.intercom.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.cyratra.intercom.YZIntercomApplication;
import com.cyratra.intercom.model.CallBroadcast;
import com.cyratra.intercom.model.Constant;
import com.cyratra.intercom.model.YZDevice;
import com.cyratra.intercom.utils.CallType;
import com.cyratra.intercom.utils.DeviceUtils;
import com.cyratra.intercom.utils.IntercomUtils;
import com.cyratra.intercom.utils.SPUtil;
import com.cyratra.remote.VoiceControlAIDL;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FindUserService extends Service {

    private final String TAG = "FindUserService";
    private final int CONNECTION_PORT = 8888;
    /**
     * The listener binds this port and every ONLINE broadcast is sent to it, so all devices must
     * share the same value.
     */
    private final int DISCOVER_PORT = 9999;

    private IntercomUtils intercomUtils;

    private PeerDiscoverServerThread peerDiscoverServerThread;
    private PeerDiscoverClientOnlineThread peerDiscoverClientOnlineThread;

    private ServiceReceiver serviceReceiver;

    /**
     * Sent in every ONLINE announcement; it stays Unknown until a player-state broadcast supplies
     * a different non-empty room name.
     */
    private String name = "Unknown";
    private String model = "Unknown";

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "onCreate() intercom service init ...");

        // Set up before either thread starts, because the listener calls getLocalIPAddress and the
        // group-call methods on it for each packet.
        intercomUtils = IntercomUtils.getInstance(this);
        intercomUtils.init();

        //监听点广播
        serviceReceiver = new ServiceReceiver();
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("ACTION_TO_REMOTE_CONTROL_SERVER");
        registerReceiver(serviceReceiver, mIntentFilter);

        // binds the voice service before the first device is heard
        VoiceControlAIDL.getInstance(this);
        // Each thread opens its socket in its constructor, so here on the calling thread; a socket
        // that fails to open is left null and that thread's loop never runs.
        peerDiscoverServerThread = new PeerDiscoverServerThread();
        peerDiscoverServerThread.start();
        peerDiscoverClientOnlineThread = new PeerDiscoverClientOnlineThread();
        peerDiscoverClientOnlineThread.start();

        CallBroadcast.getInstance(this);
    }

    class PeerDiscoverServerThread extends Thread {
        DatagramSocket datagramSocket;

        public PeerDiscoverServerThread() {
            try {
                datagramSocket = new DatagramSocket(DISCOVER_PORT, InetAddress.getByName("0.0.0.0"));
                datagramSocket.setBroadcast(true);
            } catch (Exception e) {
                Log.e(TAG, "PeerDiscoverServerThread:ConstructorError=" + e.getMessage());
            }
        }

        @Override
        public void run() {
            super.run();
            // ends when onDestroy closes the socket, or at once when the port could not be bound
            while (datagramSocket != null && !datagramSocket.isClosed()) {
                // A fresh buffer each pass matters: getData returns the whole 1024-byte array, so
                // a reused buffer would keep bytes of a longer earlier packet behind a shorter
                // one. Datagrams over 1024 bytes are cut off and then fail to parse.
                byte[] buf = new byte[1024];

                DatagramPacket datagramPacket = new DatagramPacket(buf, buf.length);
                try {
                    datagramSocket.receive(datagramPacket);
                    // All 1024 bytes are decoded; trim drops the trailing NUL characters because
                    // it strips every character up to U+0020.
                    String data = new String(datagramPacket.getData()).trim();
                    JSONObject jsonObject = new JSONObject(data);
                    // A packet that is not JSON or has no TYPE throws here and is only logged by
                    // the catch below; the loop goes on with the next packet.
                    String type = jsonObject.getString("TYPE");
                    String sender = datagramPacket.getAddress().toString().substring(1);
                    //不接受自己发送的消息
                    if (!sender.equals(intercomUtils.getLocalIPAddress())) {
                        // Other TYPE values match no case and are ignored.
                        switch (type) {
                            case "ONLINE":
                                // Each announcement builds a new YZDevice that is passed on
                                // together with the sender address; a missing name or model
                                // becomes an empty string.
                                YZDevice device = new YZDevice();
                                device.setAddress(sender);
                                device.setModel(jsonObject.has("model")?jsonObject.getString("model"):"");
                                device.setName(jsonObject.has("name")?jsonObject.getString("name"):"");
                                DeviceUtils.getInstance(YZIntercomApplication.getApplication()).addDevice(device, sender);
                                break;
                            case "GROUP_CALL":
                                // A targeted group call is acted on only if this device's address
                                // is listed in CALL_DEVICE and no call is already in progress.
                                if (isCallDevice(jsonObject)) {
                                    Log.d(TAG, "run: 接收到群播的呼叫 data = " + data);
                                    if (!IntercomUtils.getInstance(FindUserService.this).getIsCalling()) {
                                        if (jsonObject.has("START_DEVICE") && jsonObject.has("CALL_DEVICE") && jsonObject.has("GROUP_ADDRESS")) {
                                            String startDeviceJson = jsonObject.getString("START_DEVICE");
                                            Log.d(TAG, "run: startDeviceJson = " + startDeviceJson);
                                            String callDeviceJson = jsonObject.getString("CALL_DEVICE");
                                            Log.d(TAG, "run: callDeviceJson = " + callDeviceJson);
                                            YZDevice startDevice = null;
                                            List<YZDevice> callDevices = null;
                                            try {
                                                // A parse failure is logged and leaves startDevice
                                                // or callDevices null, which the check below then
                                                // rejects.
                                                startDevice = new Gson().fromJson(jsonObject.getString("START_DEVICE"), YZDevice.class);
                                                callDevices = new Gson().fromJson(jsonObject.getString("CALL_DEVICE"), new TypeToken<List<YZDevice>>(){}.getType());
                                            } catch (JsonSyntaxException e) {
                                                e.printStackTrace();
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            String groupAddress = jsonObject.getString("GROUP_ADDRESS");
                                            // The starting device must be the sender itself, and
                                            // the device list and group address must be present;
                                            // otherwise the packet is dropped.
                                            if (startDevice != null && sender.equals(startDevice.getAddress()) && callDevices != null && callDevices.size() > 0 && !TextUtils.isEmpty(groupAddress)) {
                                                // The caller is appended so the session list holds
                                                // every member: a call from A with CALL_DEVICE [B,
                                                // C] starts a group of B, C, A.
                                                callDevices.add(startDevice);
                                                intercomUtils.startGroupIntercom(callDevices, groupAddress, CallType.GROUP_CALLED);
                                            }
                                        }
                                    }
                                }
                                break;
                            case "GROUP_ALL_CALL":
                                // A call to all devices needs no CALL_DEVICE entry: any device not
                                // already in a call joins, with the starting device as the only
                                // list member.
                                if (!IntercomUtils.getInstance(FindUserService.this).getIsCalling()) {
                                    List<YZDevice> callDevices = new ArrayList<>();
                                    YZDevice startDevice = null;
                                    String groupAddress = null;
                                    try {
                                        startDevice = new Gson().fromJson(jsonObject.getString("START_DEVICE"), YZDevice.class);
                                        groupAddress = jsonObject.getString("GROUP_ADDRESS");
                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    callDevices.add(startDevice);
                                    // only the device that sent the call may be its starting device
                                    if (startDevice != null && sender.equals(startDevice.getAddress()) && !TextUtils.isEmpty(groupAddress)) {
                                        intercomUtils.startGroupIntercom(callDevices, groupAddress, CallType.GROUP_CALLED);
                                    }
                                }

                                break;
                            case "STOP_GROUP_CALL":
                                if (isCallDevice(jsonObject)) {
                                    // Only a session this device joined as a callee is stopped; a
                                    // group call it started itself, marked GROUP_CALLING, keeps
                                    // running.
                                    if (intercomUtils.getCallType() == CallType.GROUP_CALLED) {
                                        intercomUtils.stopGroupIntercom();
                                    }
                                }
                                break;
                            case "STOP_ALL_GROUP_CALL":
                                // Unlike STOP_GROUP_CALL there is no address check here, so every
                                // device in a called group session stops.
                                if (intercomUtils.getCallType() == CallType.GROUP_CALLED) {
                                    intercomUtils.stopGroupIntercom();
                                }
                                break;
                        }
                    }
                } catch (Exception e) {
                    // After onDestroy closes the socket, receive throws and the exception lands
                    // here; the loop condition then sees the closed socket and exits.
                    Log.e(TAG, "PeerDiscoverServerThread:RunError=" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    class PeerDiscoverClientOnlineThread extends Thread {
        /**
         * The receiver replaces this object through update, and run reads it on each pass, so the
         * next broadcast carries the new name.
         */
        JSONObject jsonObject;
        InetAddress inetAddress;
        DatagramSocket datagramSocket;

        public PeerDiscoverClientOnlineThread() {
            try {
                jsonObject = createJson("ONLINE");
                // The broadcast target is read from settings only once, so a later change takes
                // effect only in a newly created thread.
                inetAddress = InetAddress.getByName(SPUtil.getBroadcastAddress());
                // An unbound socket takes any free local port; only the destination port is fixed.
                datagramSocket = new DatagramSocket();
                datagramSocket.setBroadcast(true);
            } catch (Exception e) {
                Log.e(TAG, "PeerDiscoverClientOnlineThread:ConstructorError=" + e.getMessage());
                e.printStackTrace();
            }
        }

        public void update() {
            jsonObject = createJson("ONLINE");
        }

        @Override
        public void run() {
            super.run();
            // Runs until onDestroy closes the socket; a failed send is logged and tried again on
            // the next pass.
            while (datagramSocket != null && !datagramSocket.isClosed()) {
                DatagramPacket datagramPacket = new DatagramPacket(
                        jsonObject.toString().getBytes(),
                        jsonObject.toString().getBytes().length,
                        inetAddress,
                        DISCOVER_PORT);
                try {
                    datagramSocket.send(datagramPacket);
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(TAG, "PeerDiscoverClientOnlineThread:RunError=" + e.getMessage());
                }
                try {
                    // One announcement every 3000 ms; an interrupt only cuts the current wait
                    // short.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Whether this device is in the message's CALL_DEVICE list: the local address must be one of
     * its values, not a prefix of one.
     */
    private boolean isCallDevice(JSONObject jsonObject) {
        return jsonObject.optString("CALL_DEVICE").contains("\"" + intercomUtils.getLocalIPAddress() + "\"");
    }

    /**
     * Builds the announcement body from the current name and model; a JSONException is only
     * logged, and the object is returned as filled so far.
     */
    private JSONObject createJson(String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("TYPE", type);
            jsonObject.put("name", name);
            jsonObject.put("model", model);
            Log.d(TAG, "createJson: jsonObject = " + jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(serviceReceiver);
        // ends both discovery threads and frees the discovery port
        if (peerDiscoverServerThread.datagramSocket != null) {
            peerDiscoverServerThread.datagramSocket.close();
        }
        if (peerDiscoverClientOnlineThread.datagramSocket != null) {
            peerDiscoverClientOnlineThread.datagramSocket.close();
        }
    }

    /**
     * 接收广播
     */
    public class ServiceReceiver extends BroadcastReceiver {

        /**
         * Reacts only to TYPE_PLAYER_STATE intents that carry a SUB_PLAYER_STATE byte array, which
         * is decoded as JSON; other types and missing extras are ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                throw new AssertionError();
            }
            switch (action) {
                case "ACTION_TO_REMOTE_CONTROL_SERVER":
                    int type = intent.getIntExtra("TYPE", -1);
                    byte[] subPlayerState = intent.getByteArrayExtra("SUB_PLAYER_STATE");
                    if (type == Constant.TYPE_PLAYER_STATE && subPlayerState != null) {
                        String playerInfoStr = new String(subPlayerState);
                        if (!TextUtils.isEmpty(playerInfoStr)) {
                            String tempName = null;
                            try {
                                JSONObject jsonObject = new JSONObject(playerInfoStr);
                                // A missing room1Name or malformed JSON leaves tempName null and
                                // changes nothing.
                                if (jsonObject.has("room1Name")) {
                                    tempName = jsonObject.getString("room1Name");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Only a new, non-empty name triggers work: the stored name, the next
                            // ONLINE announcement and IntercomUtils all take it on. Repeats of the
                            // same state do nothing.
                            if (!TextUtils.isEmpty(tempName) && !name.equals(tempName)) {
                                name = tempName;
                                peerDiscoverClientOnlineThread.update();
                                intercomUtils.setName(name);
                            }
                        }
                    }
                    break;
            }
        }
    }

}
