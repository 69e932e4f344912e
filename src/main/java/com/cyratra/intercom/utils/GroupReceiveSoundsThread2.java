/*
 * Receives unicast voice from one remote device and plays it at once. The listening port comes
 * from that device's address, which matches the port GroupSendSoundsThread2 computes from its own
 * local IP, so one instance serves one sender. run writes exactly the received length of each
 * datagram to a 16000 Hz stereo AudioTrack. It reports the first packet through
 * IntercomUtils.callSuccess and stamps endPlayTime on every packet. setRunning(true) must be
 * called before start.
 */
package com.cyratra.intercom.utils;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.Log;

import com.cyratra.intercom.YZIntercomApplication;
import com.cyratra.intercom.model.YZDevice;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

public class GroupReceiveSoundsThread2 extends Thread{

    private byte[] recordBytes;//接收数据
    private byte[] playArray;//播放数组
    private AudioTrack player;
    private DatagramSocket serverSocket;
    private boolean isRunning = false;
    private long endPlayTime = 0;
    private static final String TAG = "GroupReceiveSoundsThread2";

    private YZDevice device;


    public GroupReceiveSoundsThread2(YZDevice device) {
        recordBytes = new byte[1440];
        playArray = new byte[1440];
        Log.d(TAG, "GroupReceiveSoundsThread2: 开启线程的名称 = " + device.getName());
        int playBufSize = AudioTrack.getMinBufferSize(16000,
                AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT);
        this.device = device;
        player = new AudioTrack(AudioManager.STREAM_MUSIC, 16000, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, playBufSize, AudioTrack.MODE_STREAM);
        setPriority(Thread.MAX_PRIORITY);
        // The thread is named after the device so that the log lines below can tell concurrent
        // receivers apart.
        setName(device.getName());
    }

    @Override
    public synchronized void run() {
        super.run();
        try {
            if(device != null && !TextUtils.isEmpty(device.getAddress())) {
                int port = 0;

                try {
                    port = GroupSendSoundsThread2.groupPort(device.getAddress());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    release();
                    return;
                }


                Log.d(TAG, "线程名称 = " + getName() + "run: port = " + port);
                serverSocket = new DatagramSocket(port);
                Log.d(TAG, "线程名称 = " + getName() + "run: severSocket = "  + getName());
                while (isRunning) {
                    Log.d(TAG, "run: 准备读取数据 = " + device.getName());
                    DatagramPacket receivePacket = new DatagramPacket(recordBytes, recordBytes.length);
                    serverSocket.receive(receivePacket);
                    int len = receivePacket.getLength();
                    byte[] data = receivePacket.getData();
                    // Only len bytes are copied and written, so a short packet plays none of the
                    // leftover bytes from an earlier, longer one.
                    System.arraycopy(data, 0, playArray, 0, len);

                    player.write(playArray,0,len);
                    player.play();

                    // callSuccess fires only on the first packet after construction or after
                    // release, because only release sets endPlayTime back to 0.
                    if(endPlayTime == 0) {
                        IntercomUtils.getInstance(YZIntercomApplication.getApplication()).callSuccess(device.getAddress());
                    }

                    endPlayTime = System.currentTimeMillis();
                    Log.d(TAG, "run: 播放数据成功:" + len + "    name = " + device.getName() + device.getName());
                }
            }

        } catch (SocketException e) {
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        }

        release();
    }

    public void setRunning(boolean isRunning) {
        this.isRunning = isRunning;
        // Closing the socket wakes a blocked receive, so the thread ends and frees its port.
        if (!isRunning && serverSocket != null) {
            serverSocket.close();
        }
    }

    public boolean isRunning(){
        return this.isRunning;
    }

    public YZDevice getDevice() {
        return device;
    }

    public long getEndPlayTime() {
        return endPlayTime;
    }

    /**
     * May be called from another thread. Closing the socket makes a blocked receive throw, which
     * ends run, and run then calls release again; this call waits for that, and the null check
     * then skips the already-released player.
     */
    public void release() {
        isRunning = false;
        endPlayTime = 0;
        if(serverSocket != null) {
            serverSocket.close();
        }
        // from another thread this waits for run to end, which still writes to the player
        synchronized (this) {
            if(player != null) {
                player.release();
                player = null;
            }
        }
    }
}
