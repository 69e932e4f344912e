/*
 * Plays one-to-one call audio. It receives UDP datagrams on port 8024, keeps only those from the
 * peer that IntercomUtils holds, and writes their bytes to a 16 kHz, 16-bit stereo AudioTrack. The
 * first packet played triggers IntercomUtils.callSuccess, and each played packet updates
 * endPlayTime. The loop runs until setRunning(false) and then releases the socket and the player.
 */
package com.cyratra.intercom.utils;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.cyratra.intercom.YZIntercomApplication;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import com.cyratra.intercom.model.YZDevice;

public class ReceiveSoundsThread extends Thread {

    private static final String TAG = "ReceiveSoundsThread";

    private DatagramSocket serverSocket;
    private AudioTrack player = null;

    private volatile boolean isRunning = false;

    /**
     * A 1440-byte packet at 16 kHz stereo 16-bit (64000 bytes/s) holds 22.5 ms of sound; longer
     * datagrams are cut to 1440 bytes.
     */
    private byte[] recordBytes = new byte[1440];
    private byte[] playArray = new byte[1440];


    /**
     * Zero means nothing has played yet, which lets callSuccess fire only once per thread.
     */
    private long endPlayTime = 0;


    /**
     * The buffer uses the minimum size for this exact rate, channel layout and encoding.
     */
    public ReceiveSoundsThread() {
        //打开喇叭
        int playBufSize = AudioTrack.getMinBufferSize(16000, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        player = new AudioTrack(AudioManager.STREAM_MUSIC, 16000, AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, playBufSize, AudioTrack.MODE_STREAM);
        setPriority(Thread.MAX_PRIORITY);
    }


    @Override
    public synchronized void run() {
        super.run();
        try {
            // The peer is resolved once, so a device set after the thread starts is not seen.
            InetAddress peerAddress = resolvePeerAddress();
            // If the port is already bound, the SocketException skips the loop and the thread goes
            // straight to release.
            serverSocket = new DatagramSocket(8024);
            Log.d(TAG, "run: severSocket");
            while (isRunning) {
                DatagramPacket receivePacket = new DatagramPacket(recordBytes, recordBytes.length);
                // Blocks here until a datagram arrives or setRunning(false) closes the socket.
                serverSocket.receive(receivePacket);

                // With no peer, every packet is dropped.
                if (peerAddress == null || !peerAddress.equals(receivePacket.getAddress())) {
                    continue;
                }

                int recordNumber = receivePacket.getLength();
                byte[] byteArray = receivePacket.getData();
                // Copies only the bytes actually received, not the whole buffer.
                System.arraycopy(byteArray, 0, playArray, 0, recordNumber);

                player.write(playArray, 0, recordNumber);
                player.play();

                if (endPlayTime == 0) {
                    IntercomUtils.getInstance(YZIntercomApplication.getApplication()).callSuccess(null);
                }

                // Updated only for accepted packets, so traffic from other senders does not count
                // as playback.
                endPlayTime = System.currentTimeMillis();

            }
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Runs after a normal exit from the loop and after a caught socket error alike.
        release();

    }

    public void setRunning(boolean isRunning) {
        this.isRunning = isRunning;
        // Closing the socket wakes a blocked receive, so the thread ends and frees port 8024.
        if (!isRunning && serverSocket != null) {
            serverSocket.close();
        }
    }

    /**
     * Returns null when there is no peer, no address, or the host cannot be resolved.
     */
    private InetAddress resolvePeerAddress() {
        YZDevice peer = IntercomUtils.getInstance(YZIntercomApplication.getApplication()).getDevice();
        if (peer == null || peer.getAddress() == null) {
            return null;
        }
        try {
            return InetAddress.getByName(peer.getAddress());
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return null;
        }
    }

    public long getEndPlayTime() {
        return endPlayTime;
    }

    public void release() {
        isRunning = false;
        if (serverSocket != null) {
            serverSocket.close();
        }
        // The player is nulled, so a second release call skips it.
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
