/*
 * Sends one-to-one call audio, the other half of ReceiveSoundsThread: it records 16 kHz, 16-bit
 * stereo microphone audio and sends it as 1440-byte UDP datagrams to the peer's port 8024 until
 * setRunning(false), then releases the socket and the recorder.
 */
package com.cyratra.intercom.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class SendSoundsThread extends Thread {

    private static final String TAG = "SendSoundsThread";

    private AudioRecord recorder;
    private DatagramSocket clientSocket;
    private String address;
    /**
     * At 16 kHz, 16-bit stereo one frame is 4 bytes, so 1440 bytes hold 360 frames, 22.5 ms of
     * sound per datagram.
     */
    private byte[] recordBytes = new byte[1440];

    /**
     * Starts false, so setRunning(true) must come before start(), or the loop ends at once and
     * everything is released.
     */
    private boolean isRunning = false;

    public SendSoundsThread(String address) {
        this.address = address;
        int recordBufSize = AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        recorder = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, 16000, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT, recordBufSize);
        setPriority(Thread.MAX_PRIORITY);
    }

    @Override
    public synchronized void run() {
        super.run();
        try {
            InetAddress peerAddress = InetAddress.getByName(address);
            clientSocket = new DatagramSocket();
            recorder.startRecording();
            while (isRunning) {
                int recordNumber = recorder.read(recordBytes, 0, recordBytes.length);
                // read returns 0 or a negative error code when there is nothing to send; those
                // rounds send nothing.
                if (recordNumber > 0) {
                    clientSocket.send(new DatagramPacket(recordBytes, recordNumber, peerAddress, 8024));
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "run: ", e);
        }
        // Reached when the loop ends or an IOException stops it, so the socket and recorder are
        // let go either way.
        release();
    }

    public void setRunning(boolean isRunning) {
        this.isRunning = isRunning;
    }

    /**
     * Clears isRunning so the loop stops; recorder is set to null, so a second call does not
     * release it again.
     */
    public void release() {
        isRunning = false;
        if (clientSocket != null) {
            clientSocket.close();
        }
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
