/*
 * Holds one TCP connection to a peer device and exchanges newline-terminated JSON messages with
 * it. The constructor connects on a background thread, which then starts a reader thread. The
 * reader marks the connection ready on CONN_SUCCESS and reports CONN_SUCCESS, BUSY and CALL_STOP
 * to IntercomUtils. sendMessage writes only after CONN_SUCCESS, on a new thread for each message,
 * and closeSocket tears everything down. The socket, the streams and initState are shared across
 * these threads.
 */
package com.cyratra.intercom.utils;

import android.text.TextUtils;
import android.util.Log;

import com.cyratra.intercom.YZIntercomApplication;
import com.cyratra.intercom.model.YZDevice;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientSocket {

    private final static String TAG = "ClientSocket";

    public final static int CONNECTION_PORT = 8890;

    private Socket socket;
    private InputStream inputStream;
    private OutputStream outputStream;

    private YZDevice device;

    /**
     * Set to true only by CONN_SUCCESS and cleared by closeSocket; sendMessage refuses to send
     * while it is false.
     */
    private boolean initState = false;

    public ClientSocket(YZDevice device, int connectionPort) {
        this.device = device;
        // The constructor returns before the connection exists, so sends made before CONN_SUCCESS
        // arrives are logged and dropped.
        new Thread(new InitSocketThread(this.device.getAddress(), connectionPort)).start();
    }

    public class InitSocketThread implements Runnable {

        private String address;
        private int port;

        public InitSocketThread(String address, int port) {
            this.address = address;
            this.port = port;
        }

        @Override
        public void run() {
            try {
                // If the connection fails, the error is only printed: no reader starts, initState
                // stays false and every send is refused.
                socket = new Socket(address, port);
                inputStream = socket.getInputStream();
                outputStream = socket.getOutputStream();
                Log.d(TAG, "run: 正在连接服务 address = " + address + "   port = " + port);
                new Thread(new ReceiveMessageThread()).start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private class ReceiveMessageThread implements Runnable {

        @Override
        public void run() {
            // one reader for the connection, so lines it has read ahead are not lost
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            // closeSocket sets inputStream to null, so a close from the sending thread makes
            // readLine throw, and this check then ends the loop.
            while (inputStream != null) {
                try {
                    String data = bufferedReader.readLine();
                    if (data == null) {
                        // the server closed the connection (after BUSY or CALL_STOP)
                        closeSocket();
                        return;
                    }

                    Log.d(TAG, "run: ReceiveSocketMessage 接收到的消息 data = " + data);
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject jsonObject = new JSONObject(data);
                        if (jsonObject.has("TYPE")) {
                            String type = jsonObject.getString("TYPE");
                            switch (type) {
                                case "CALL_STOP":
                                    // Hangs up through IntercomUtils and ends the reader; the
                                    // socket itself is not closed here.
                                    IntercomUtils.getInstance(YZIntercomApplication.getApplication()).callHangup();
                                    return;
                                case "CONN_SUCCESS":
                                    Log.d(TAG, "run: 连接服务器成功");
                                    initState = true;
                                    IntercomUtils.getInstance(YZIntercomApplication.getApplication()).connServerSocketSuccess(device);
                                    break;
                                case "BUSY":
                                    IntercomUtils.getInstance(YZIntercomApplication.getApplication()).callBusy();
                                    break;
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public synchronized void sendMessage(String sendJson) {
        // An empty message and a connection that is not yet confirmed are both refused with a log
        // line rather than an exception.
        if (!TextUtils.isEmpty(sendJson) && initState) {
            new Thread(new SendMessageThread(sendJson)).start();
        } else {
            Log.e(TAG, "sendMessage: 未初始化，请先初始化");
        }
    }

    public class SendMessageThread implements Runnable {

        private String sendData;

        public SendMessageThread(String sendData) {
            this.sendData = sendData;
        }


        @Override
        public void run() {
            if (outputStream != null && !TextUtils.isEmpty(sendData)) {
                try {
                    // The newline ends the message, the same framing that readLine uses on the
                    // receiving side here.
                    outputStream.write((sendData + "\n").getBytes());
                    // Any message whose text contains CALL_STOP closes the connection right after
                    // it is written.
                    if(sendData.contains("CALL_STOP")) {
                        closeSocket();
                    }
                    Log.d(TAG, "run: 发送数据成功 = " + sendData);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public void callStop() {
        // Stack frame 1 is the caller of callStop, logged as class.method to show where hangups
        // come from.
        Log.d(TAG, "callStop: 调用地点 = " + new Exception().getStackTrace()[1].getClassName() + "." + new Exception().getStackTrace()[1].getMethodName());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("TYPE", "CALL_STOP");
            sendMessage(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void closeSocket() {
        Log.d(TAG, "closeSocket: 准备喝服务器断开");
        try {
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
            if (socket != null) {
                socket.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Clearing initState blocks further sends, and the null inputStream stops the reader loop.
        inputStream = null;
        outputStream = null;
        socket = null;
        initState = false;
    }
}
