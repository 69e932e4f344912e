/*
 * Captures microphone audio and sends it by unicast UDP to every device in the list, one copy for
 * each target. The destination port comes from this device's own local IP, so each receiver's
 * GroupReceiveSoundsThread2 for this sender listens on the matching port. Each pass of the loop
 * reads 14400 bytes of 16000 Hz stereo 16-bit PCM, which is 225 ms of audio, and sends it to each
 * device as ten 1440-byte datagrams. setRunning(true) must be called before start, and release
 * ends the loop and frees the recorder.
 */
package com.cyratra.intercom.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Log;

import com.cyratra.intercom.YZIntercomApplication;
import com.cyratra.intercom.model.YZDevice;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.List;

/**
 * 发送组播对讲的线程
 */
public class GroupSendSoundsThread2 extends Thread{
    private AudioRecord recorder;
    private byte[] recordBytes;//发送数据
    private byte[] sendArray;//实际发送数组
    private int packageTotalSize;
    private int count;
    private int singleSize;
    private DatagramSocket clientSocket;
    private static final String TAG = "GroupSendSoundsThread2";
    /**
     * Iterated on every pass. An empty list still records audio each pass but sends nothing.
     */
    private List<YZDevice> addressList;

    public GroupSendSoundsThread2(List<YZDevice> deviceList) {
        recordBytes = new byte[14400];
        sendArray = new byte[1440];
        recorder = null;
        this.packageTotalSize = 14400;
        this.singleSize = 1440;
        this.count = 10;
        this.addressList = deviceList;

        int recordBufSize = AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        recorder = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, 16000, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT, recordBufSize);
        setPriority(Thread.MAX_PRIORITY);
    }

    private volatile boolean isRunning = false;


    @Override
    public synchronized void run() {
        super.run();

        recorder.startRecording();

        String localIp = IntercomUtils.getInstance(YZIntercomApplication.getApplication()).getLocalIPAddress();
        Log.d(TAG, "run: localIP = " + localIp);
        int port;
        try {
            port = groupPort(localIp);
        } catch (NullPointerException | NumberFormatException e) {
            // no IPv4 address yet
            e.printStackTrace();
            release();
            return;
        }

        while (isRunning) {
            Log.d(TAG, "run: ");

            try {
                clientSocket = new DatagramSocket();
                recorder.read(recordBytes, 0, recordBytes.length);

                for (YZDevice device : addressList) {
                    InetAddress ip = InetAddress.getByName(device.getAddress());
                    Log.e(TAG, ip.getHostAddress() + " " + ip.getHostName());

                    for (int i = 0; i < recordBytes.length / singleSize; i++) {
                        // Every target gets the same ten slices in the same order, so with n
                        // targets one pass sends 10 × n datagrams.
                        System.arraycopy(recordBytes, i * singleSize, sendArray, 0, singleSize);
                        Log.d(TAG, "run: 发送数据的端口为:" + port + "   name = " + device.getName());
                        DatagramPacket sendPacket = new DatagramPacket(sendArray, sendArray.length, ip, port);
                        clientSocket.send(sendPacket);
                    }
                }

                SystemClock.sleep(10);
                Log.d(TAG, "run: 发送数据成功");

            } catch (SocketException e) {
                e.printStackTrace();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closed on every pass, failed or not, so clientSocket holds only the socket of the
                // current pass for release to close.
                if (clientSocket != null) {
                    clientSocket.close();
                }
            }
        }

        release();
    }

    /**
     * 端口由 IP 的最后一段决定: the port a sender with this address sends to, and its receivers
     * listen on, e.g. 8105 for x.x.x.5.
     */
    static int groupPort(String address) {
        return Integer.parseInt(address.substring(address.lastIndexOf('.') + 1)) + 8100;
    }

    public void setRunning(boolean running) {
        isRunning = running;
    }

    public void release() {
        isRunning = false;
        if(clientSocket != null) {
            clientSocket.close();
        }
        // from another thread this waits for run to finish its pass, which still reads the recorder
        synchronized (this) {
            if(recorder != null) {
                recorder.release();
                recorder = null;
            }
        }
    }

}
