/*
 * Runs a one-client TCP server for the intercom. A background thread accepts connections on the
 * given port and keeps the active socket and its streams in shared fields. Each new client gets a
 * CONN_SUCCESS line or, while a call is in progress, a BUSY reply and a closed connection. For
 * each accepted client a receive thread reads newline-separated JSON messages, starting a
 * called-side intercom on CONNECT_DEVICE and hanging up on CALL_STOP. Outgoing messages go through
 * sendMessage, which forwards them only while initState is set, and closeSocket clears every
 * shared field so sending stops until the next client is accepted.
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
import java.net.ServerSocket;
import java.net.Socket;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceSocket {

    private static final String TAG = "ServiceSocket";

    private int port;// 可用端口
    private ServerSocket serverSocket;// ServerSocket连接
    /**
     * The currently accepted client; it is replaced when a new client connects while no call is
     * active, and set to null by closeSocket.
     */
    private Socket socket;
    public static final int CONNECTION_PORT = 8890;

    //输入输出流
    private InputStream inputStream;
    private OutputStream outputStream;

    //初始化操作成功标示
    private boolean initState = false;

    private IntercomUtils intercomUtils;

    /**
     * Accept loop that binds the server socket once and then blocks in accept again and again
     * while serverSocket is non-null; if binding throws, serverSocket stays null, the loop is
     * skipped and the thread ends after logging.
     */
    public class InitSocketThread implements Runnable {

        private int port;

        public InitSocketThread(int port) {
            this.port = port;
        }

        @Override
        public void run() {
            try {
                serverSocket = new ServerSocket(port);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.d(TAG, "run: 等待连接中...");
            while (serverSocket != null) {
                try {
                    Socket tempSocket = serverSocket.accept();
                    Log.d(TAG, "run: 连接成功");
                    // The busy check runs for each connection: while IntercomUtils reports a call,
                    // the newcomer is refused and the current socket is left as it is.
                    if (!intercomUtils.getIsCalling()) {
                        // a new caller replaces a connection that is still open
                        if (socket != null) {
                            closeSocket();
                        }
                        // initState is set before sendMessage below, otherwise sendMessage would
                        // drop the CONN_SUCCESS reply; the streams are also assigned first because
                        // SendMessageThread reads outputStream only when it runs.
                        initState = true;
                        socket = tempSocket;
                        inputStream = socket.getInputStream();
                        outputStream = socket.getOutputStream();
                        //给客户端返回一个连接信息
                        JSONObject sendJson = new JSONObject();
                        sendJson.put("TYPE", "CONN_SUCCESS");
                        sendMessage(sendJson.toString());
                        //发送成功之后开启接收消息线程
                        new Thread(new ReceiveMessageThread()).start();
                    } else {
                        JSONObject busyJson = new JSONObject();
                        busyJson.put("TYPE", "BUSY");
                        try {
                            // The BUSY reply is written directly, without a trailing newline, and
                            // the finally closes the refused socket even if the write throws.
                            tempSocket.getOutputStream().write(busyJson.toString().getBytes());
                        } finally {
                            tempSocket.close();
                        }
                    }
                } catch (IOException e) {
                    // A failure on one connection is logged and the loop goes back to accept the
                    // next client.
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Log.d(TAG, "InitSocketThread run: 结束");
        }
    }

    /**
     * Reads one JSON object per line from the shared inputStream; count holds the number of
     * consecutive empty reads and is reset by any non-empty line.
     */
    private class ReceiveMessageThread implements Runnable {

        private int count = 0;

        @Override
        public void run() {
            //使用一个BufferedReader来接收数据, one for the connection, so lines read ahead are kept
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            // The condition rereads the shared field on each pass, so once closeSocket sets
            // inputStream to null the thread stops after its current read.
            while (inputStream != null) {
                Log.d(TAG, "run: socket = " + (socket != null && socket.isConnected()));
                try {
                    String data = bufferedReader.readLine();
                    Log.d(TAG, "run: ReceiveSocketMessage 接收到的消息 data = " + (TextUtils.isEmpty(data) ? "" : data));
                    // readLine returns null at end of stream, and TextUtils.isEmpty treats that
                    // like an empty line, so a client that has closed its side drives count up by
                    // one per pass.
                    if (!TextUtils.isEmpty(data)) {
                        count = 0;

                        try {
                            JSONObject json = new JSONObject(data);
                            if (json.has("TYPE")) {
                                switch (json.getString("TYPE")) {
                                    case "CONNECT_DEVICE":
                                        // CONNECT_DEVICE needs a data object; without one a
                                        // JSONException is logged and the line ignored. Only
                                        // address is required: name and model may stay null, and
                                        // with no address nothing is started.
                                        JSONObject deviceJson = json.getJSONObject("data");
                                        String address = null, name = null, model = null;
                                        if (deviceJson.has("address")) {
                                            address = deviceJson.getString("address");
                                        }
                                        if (deviceJson.has("name")) {
                                            name = deviceJson.getString("name");
                                        }
                                        if (deviceJson.has("model")) {
                                            model = deviceJson.getString("model");
                                        }

                                        if (!TextUtils.isEmpty(address)) {
                                            YZDevice device = new YZDevice();
                                            device.setAddress(address);
                                            device.setName(name);
                                            device.setModel(model);
                                            IntercomUtils.getInstance(YZIntercomApplication.getApplication()).startIntercom(device, CallType.CALLED);
                                        }
                                        break;
                                    case "CALL_STOP":
                                        // CALL_STOP hangs up only when this side is the called
                                        // party, but the receive thread returns in every case,
                                        // leaving the socket open until closeSocket runs.
                                        if (intercomUtils.getCallType() == CallType.CALLED) {
                                            intercomUtils.callHangup();
                                        }
                                        return;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        count++;
                        // After 20 empty or null reads in a row, for example 20 end-of-stream
                        // results, the socket is closed and the now null inputStream ends the
                        // loop.
                        if (count >= 20) {
                            closeSocket();
                        }
                    }
                } catch (IOException e) {
                    // Returning here stops reading from a closed or broken stream instead of
                    // looping on it.
                    e.printStackTrace();
                    // this connection is closed or broken, and a newer one may hold the fields
                    return;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes one message plus a newline, the same one-line-per-message framing
     * ReceiveMessageThread reads; if closeSocket has already cleared outputStream, the message is
     * skipped without an error.
     */
    public class SendMessageThread implements Runnable {

        private String sendData;

        public SendMessageThread(String sendData) {
            this.sendData = sendData;
        }

        @Override
        public void run() {
            if (outputStream != null && !TextUtils.isEmpty(sendData)) {
                try {
                    Log.d(TAG, "run: sendata = " + sendData);
                    outputStream.write((sendData + "\n").getBytes());
                    // Any message containing CALL_STOP closes the connection right after it is
                    // written, which is how callStop ends the session from this side.
                    if (sendData.contains("CALL_STOP")) {
                        closeSocket();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Creating the object starts the accept thread at once on the given port.
     */
    public ServiceSocket(int port) {
        this.port = port;
        this.intercomUtils = IntercomUtils.getInstance(YZIntercomApplication.getApplication());
        new Thread(new InitSocketThread(port)).start();
    }

    /**
     * Empty strings are ignored, and while no client is connected (initState false) messages are
     * dropped, not queued. The lock covers only the check and the thread start, because the write
     * happens later on the new thread. The logged Exception records the caller's stack trace with
     * each message.
     */
    public void sendMessage(String sendData) {
        synchronized (this) {
            if (!TextUtils.isEmpty(sendData)) {
                if (!initState) {
                    return;
                }
                Log.d(TAG, "sendMessage: sendJson = " + sendData, new Exception());
                new Thread(new SendMessageThread(sendData)).start();
            }
        }
    }

    /**
     * 给客户端发送呼叫结束消息
     */
    public void callStop() {
        // Sends {"TYPE":"CALL_STOP"}; because SendMessageThread closes the socket after such a
        // message, this also disconnects the client.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("TYPE", "CALL_STOP");
            sendMessage(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 服务端主动断开连接
     */
    public void closeSocket() {
        // Closes the input stream, output stream and socket in that order, all three of which are
        // expected to be set. The fields and initState are cleared even if a close throws, so
        // sends are dropped until another client is accepted.
        Log.d(TAG, "closeSocket: 准备和服务段断开");
        try {
            inputStream.close();
            outputStream.close();
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        inputStream = null;
        outputStream = null;
        socket = null;
        initState = false;
    }

}
