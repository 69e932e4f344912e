/*
 * Captures microphone audio and multicasts it to one group address on port 8025, the port
 * GroupReceiveSoundsThread listens on. Each pass of the loop reads 14400 bytes of 8000 Hz stereo
 * 16-bit PCM and cuts it into ten 1440-byte datagrams. It sends those in order, sleeps 10 ms and
 * closes the socket. setRunning(true) must be called before start.
 */
package com.cyratra.intercom.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * 发送组播对讲的线程
 */
public class GroupSendSoundsThread extends Thread{

    private AudioRecord recorder = null;
    private byte[] recordBytes;//发送数据
    private byte[] sendArray;//实际发送数组
    private int packageTotalSize;
    private int count;
    private int singleSize;
    private MulticastSocket clientSocket;
    private String address;
    private static final String TAG = "GroupSendSoundsThread";

    public GroupSendSoundsThread(String ipAddress) {
        recordBytes = new byte[14400];
        sendArray = new byte[1440];
        this.packageTotalSize = 14400;
        this.singleSize = 1440;
        this.count = 10;

        Log.e(TAG, "constructor:" + ipAddress);
        this.address = ipAddress;

        // 8000 samples/s × 2 channels × 2 bytes is 32000 bytes/s, so each 14400-byte read holds
        // 450 ms of audio, sent as 14400 / 1440 = 10 packets.
        int recordBufSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        recorder = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, 8000, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT, recordBufSize);
        setPriority(Thread.MAX_PRIORITY);
    }

    private boolean isRunning = false;


    @Override
    public synchronized void run() {
        super.run();

        recorder.startRecording();

        while (isRunning) {
            Log.d(TAG, "run: ");

            try {

                // A new socket is opened and closed on every pass, failed or not, so clientSocket
                // always refers to the latest one, which is the one release closes.
                clientSocket = new MulticastSocket();
                InetAddress ip = InetAddress.getByName(address);
                Log.e(TAG, ip.getHostAddress() + " " + ip.getHostName());


                // Blocks until the whole buffer has been recorded, and this, together with the
                // short sleep, sets the pace of the loop.
                recorder.read(recordBytes, 0, recordBytes.length);


                // 将录音数据按单包大小拆分后逐包发送
                for (int i = 0; i < recordBytes.length / singleSize; i++) {
                    for (int j = 0; j < singleSize; j++) {
                        sendArray[j] = recordBytes[i * singleSize + j];
                    }
                    DatagramPacket sendPacket = new DatagramPacket(sendArray, sendArray.length, ip, 8025);
                    clientSocket.send(sendPacket);
                }
                Log.d(TAG, "run: 发送数据成功");
                SystemClock.sleep(10);

            } catch (SocketException e) {
                e.printStackTrace();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (clientSocket != null) {
                    clientSocket.close();
                }
            }
        }

        release();
    }

    public void setRunning(boolean running) {
        isRunning = running;
    }

    public void release() {
        isRunning = false;
        if(clientSocket != null) {
            clientSocket.close();
        }
        if(recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

}
