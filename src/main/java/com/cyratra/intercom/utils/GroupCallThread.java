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

/**
 * 广播发送呼叫信息的线程
 */
public class GroupCallThread implements Runnable{

    private static final String TAG = "GroupCallThread";

    public final static String GROUP_CALL = "GROUP_CALL";

    private final int DISCOVER_PORT = 9999;
    private DatagramSocket datagramSocket;
    private InetAddress inetAddress;
    /**
     * Filled once by a constructor and afterwards only read by run to build the datagram.
     */
    private JSONObject jsonObject = new JSONObject();

    public GroupCallThread(String groupAddress, List<YZDevice> deviceList, YZDevice device){
        try {
            jsonObject.put("TYPE","GROUP_CALL");
            jsonObject.put("GROUP_ADDRESS",groupAddress);
            // The target list and the starting device are serialised to JSON strings and nested as
            // string values, so a receiver has to parse them a second time.
            jsonObject.put("CALL_DEVICE",new Gson().toJson(deviceList));
            jsonObject.put("START_DEVICE",new Gson().toJson(device));
            inetAddress = InetAddress.getByName(SPUtil.getBroadcastAddress());
            datagramSocket = new DatagramSocket();
            datagramSocket.setBroadcast(true);
        } catch (SocketException | UnknownHostException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public GroupCallThread(String groupAddress, YZDevice device){
        Log.d(TAG, "GroupCallThread: 准备进行全宅呼叫");
        try {
            jsonObject.put("TYPE", "GROUP_ALL_CALL");
            jsonObject.put("GROUP_ADDRESS", groupAddress);
            jsonObject.put("CALL_DEVICE", "");
            jsonObject.put("START_DEVICE", new Gson().toJson(device));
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
        // The packet is built once from the finished JSON. Sending the same packet three times
        // gives receivers several chances to get at least one of the UDP datagrams.
        DatagramPacket dataPacket = new DatagramPacket(jsonObject.toString().getBytes(),jsonObject.toString().getBytes().length, inetAddress, DISCOVER_PORT);
        for (int i = 0; i < 3; i++) {
            try {
                datagramSocket.send(dataPacket);
                Log.d(TAG, "run: 发送组播消息 = " + jsonObject.toString());

                SystemClock.sleep(500);
            } catch (IOException e) {
                e.printStackTrace();
                // The first send failure ends the repeat loop, but the three-second sleep after it
                // still runs.
                break;
            }
        }

        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        datagramSocket.close();
    }
}
