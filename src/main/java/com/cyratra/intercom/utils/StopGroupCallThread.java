/*
 * Broadcasts a UDP message telling group-call devices to stop. One constructor builds a
 * STOP_ALL_GROUP_CALL message for a group address, and the other builds a STOP_GROUP_CALL message
 * that also lists the devices to stop. Both resolve the broadcast address from SPUtil and open a
 * broadcast-enabled datagram socket, which run then uses to send the same packet three times to
 * port 9999 before closing it.
 */
package com.cyratra.intercom.utils;

import android.os.SystemClock;
import android.util.Log;

import com.google.gson.Gson;
import com.cyratra.intercom.model.YZDevice;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StopGroupCallThread implements Runnable {

    private static final String TAG = "StopGroupCallThread";

    private InetAddress inetAddress;
    private DatagramSocket datagramSocket;

    private final int DISCOVER_PORT = 9999;

    public static final String GROUP_CALL = "GROUP_CALL";

    private JSONObject jsonObject = new JSONObject();


    /**
     * 全部停止组播呼叫
     *
     * @param groupAddress
     */
    public StopGroupCallThread(String groupAddress) {
        Log.d(TAG, "StopGroupCallThread: 准备挂断全宅呼叫");
        try {
            jsonObject.put("TYPE", "STOP_ALL_GROUP_CALL");
            jsonObject.put("GROUP_ADDRESS", groupAddress);
            // The all-devices message still carries the CALL_DEVICE key, with an empty string as
            // its value.
            jsonObject.put("CALL_DEVICE", "");

            inetAddress = InetAddress.getByName(SPUtil.getBroadcastAddress());
            datagramSocket = new DatagramSocket();
            datagramSocket.setBroadcast(true);
        } catch (SocketException | UnknownHostException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 构造函数
     *
     * @param groupAddress
     * @param callList     需要停止呼叫的设备列表
     */
    public StopGroupCallThread(String groupAddress, List<YZDevice> callList) {
        try {
            jsonObject.put("TYPE", "STOP_GROUP_CALL");
            jsonObject.put("GROUP_ADDRESS", groupAddress);
            // Gson turns the list into JSON text, which is stored as a string value, so a receiver
            // has to parse CALL_DEVICE a second time to get the device array.
            jsonObject.put("CALL_DEVICE", new Gson().toJson(callList));

            inetAddress = InetAddress.getByName(SPUtil.getBroadcastAddress());
            datagramSocket = new DatagramSocket();
            datagramSocket.setBroadcast(true);
        } catch (SocketException | UnknownHostException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        // The packet is built once and reused for each repeat; the payload and its length come
        // from the same JSON text, encoded with the platform default charset.
        DatagramPacket datagramPacket = new DatagramPacket(jsonObject.toString().getBytes(),
                jsonObject.toString().getBytes().length,
                inetAddress, DISCOVER_PORT);
        //重复发送三次
        for (int i = 0; i < 3; i++) {
            // Each send is followed by a 500 ms pause, so a receiver that misses one datagram gets
            // further chances; a send failure ends the repeats early.
            try {
                datagramSocket.send(datagramPacket);
                Log.d(TAG, "run: 发送挂断组播消息 = " + jsonObject.toString());
                SystemClock.sleep(500);
            } catch (IOException e) {
                e.printStackTrace();
                break;
            }
        }
        // With this 3000 ms wait the thread lives about 4.5 s (3 × 500 ms plus 3000 ms) before the
        // socket is closed.
        try {
            //发送完成之后 sleep 三秒
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The socket is closed here whether all three sends succeeded or the loop stopped early.
        datagramSocket.close();
    }
}
