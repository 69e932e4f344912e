/*
 * Receives multicast voice on port 8025 for one group address and plays it back. run joins the
 * group and then loops reading 1440-byte datagrams. It drops those sent from this device's own IP
 * and hands each of the others to a PlayMediaThread chosen by sender address, so every speaker
 * gets its own AudioTrack and queue. The first accepted packet reports the call as connected
 * through IntercomUtils, and endPlayTime holds the time of the latest packet for getEndPlayTime.
 * isRunning starts false, so setRunning(true) must be called before start or the loop exits at
 * once.
 */
package com.cyratra.intercom.utils;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.cyratra.intercom.YZIntercomApplication;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 用来接收组播语音的线程
 */
public class GroupReceiveSoundsThread extends Thread {

    private byte[] recordBytes;//接收数据
    private MulticastSocket serverSocket;
    private boolean isRunning = false;
    private long endPlayTime = 0;
    private static final String TAG = "GroupReceiveSoundsThread";

    /**
     * Maps each sender's address string to the PlayMediaThread created for it. Only the receiving
     * thread writes it; release stops each of them.
     */
    private Map<String,PlayMediaThread> runnableMap;
    private String groupAddress = "";

    public GroupReceiveSoundsThread(String address) {
        // Matches the 1440-byte packets the senders produce; a longer datagram would be cut to
        // this size.
        recordBytes = new byte[1440];
        this.groupAddress = address;
        setPriority(Thread.MAX_PRIORITY);
        runnableMap = new HashMap<>();
    }

    @Override
    public synchronized void run() {
        super.run();
        try {
                serverSocket = new MulticastSocket(8025);

                serverSocket.joinGroup(new InetSocketAddress(InetAddress.getByName(groupAddress), 8025),
                        NetworkInterface.getByInetAddress(InetAddress.getByName(groupAddress)));
                Log.d(TAG, "run: severSocket" + groupAddress);
                while (isRunning) {
                    DatagramPacket receivePacket = new DatagramPacket(recordBytes, recordBytes.length);
                    serverSocket.receive(receivePacket);
                    String address = receivePacket.getAddress().toString();
                    Log.d(TAG, "run: address = " + address + "  iP = " + IntercomUtils.getInstance(YZIntercomApplication.getApplication()).getLocalIPAddress());
                    if (!address.equals("/" + IntercomUtils.getInstance(YZIntercomApplication.getApplication()).getLocalIPAddress())) {

                     int len = receivePacket.getLength();
                     byte[] data = receivePacket.getData();

                        // getData returns the whole shared receive buffer, so setPlayData always
                        // copies 1440 bytes, not just len.
                        if(runnableMap.containsKey(address)) {
                            runnableMap.get(address).setPlayData(data);
                        } else {
                            // For the first packet from a new sender, its playback thread is
                            // started before the data is queued, so that thread is already polling
                            // when the data arrives.
                            PlayMediaThread runnable = new PlayMediaThread(address);
                            new Thread(runnable).start();
                            runnable.setPlayData(data);
                            runnableMap.put(address,runnable);
                        }

                        // endPlayTime is never reset in this class, so callSuccess fires only for
                        // the first accepted packet in the life of this thread.
                        if(endPlayTime == 0) {
                            IntercomUtils.getInstance(YZIntercomApplication.getApplication()).callSuccess(groupAddress);
                        }

                        endPlayTime = System.currentTimeMillis();
                        Log.d(TAG, "run: 组播播放数据成功:" + len);
                    }
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }catch (IOException e) {
                e.printStackTrace();
            }

            // Reached both when isRunning is cleared and after a socket error. When release closes
            // the socket from another thread, a blocked receive throws, which also ends the loop.
            release();
    }

    public void setRunning(boolean isRunning) {
        this.isRunning = isRunning;
    }

    public long getEndPlayTime() {
        return endPlayTime;
    }

    public void release() {
        isRunning = false;
        if(serverSocket != null) {
            serverSocket.close();
        }
        for (PlayMediaThread runnable : runnableMap.values()) {
            runnable.stop();
        }
    }


    /**
     * Plays one sender's audio as 8000 Hz stereo 16-bit PCM. The receive loop calls setPlayData,
     * and run drains the queue on a thread of its own.
     */
    public class PlayMediaThread implements Runnable {

        private AudioTrack player;
        private volatile boolean isRun;
        private String address;
        private ConcurrentLinkedQueue<byte[]> queue;
        private byte[] playArray;
        public PlayMediaThread(String address) {
            player = null;
            isRun = true;
            this.address = address;
            int  playerBufferSize = AudioTrack.getMinBufferSize(8000,
                    AudioFormat.CHANNEL_OUT_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT);
            player = new AudioTrack(AudioManager.STREAM_MUSIC,
                    8000, AudioFormat.CHANNEL_OUT_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT, playerBufferSize,
                    AudioTrack.MODE_STREAM);
            queue = new ConcurrentLinkedQueue<>();
            playArray = new byte[1440];
        }

        public void setPlayData(byte[] playData) {
            System.arraycopy(playData, 0, playArray, 0, playData.length);

            if(playArray != null) {
                Log.d(TAG, "setPlayData: address = " + address);
                // a copy each, as the next packet overwrites playArray before this one is played
                queue.add(playArray.clone());
            }
        }

        public void stop() {
            isRun = false;
        }

        /**
         * poll returns null when the queue is empty, and such passes write nothing. The AudioTrack
         * is released only after stop clears isRun.
         */
        @Override
        public void run() {
            while (isRun) {
                byte[] playData = queue.poll();


                Log.d(TAG, "setPlayData: 播放数据的IP = " + address + "  " + "playData = " + (playData == null));
                if(playData != null && playData.length > 0) {

                    for (byte b : playData) {
                        Log.d(TAG, "run: b = " + b );
                    }


                    player.write(playData, 0, playData.length);
                    player.play();
                }
            }

            player.release();
            player = null;
        }
    }
}
