/*
 * Plays a busy peer at 127.0.0.12. A server socket on port 8890 takes the app's call, writes one
 * BUSY message and closes. The test then checks the busy hint and counts the "data = null" reads
 * that ClientSocket logs over the next second.
 */
package com.cyratra.intercom;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CompletableFuture;

/** A peer in a call answers BUSY and closes; the hint shows it and the client stops reading. */
@RunWith(RobolectricTestRunner.class)
public class BusyTest {

    @Test
    public void busyPeerShowsBusyAndEndsTheConnection() throws Exception {
        ServerSocket server = new ServerSocket();
        // Bound before the app starts, so the call the app makes after the tap finds a listener on
        // 8890.
        server.bind(new InetSocketAddress("127.0.0.12", 8890));
        Device device = new Device(true);
        device.launch(new Intent(Intent.ACTION_MAIN));
        device.hear("Bedroom");
        device.view(R.id.call_device_btn).performClick();
        // The accept runs on another thread, because the tap that makes the app connect comes
        // after it on this one.
        CompletableFuture.runAsync(() -> {
            try (Socket socket = server.accept()) {
                // as ServiceSocket answers while in a call
                socket.getOutputStream().write("{\"TYPE\":\"BUSY\"}".getBytes());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        device.tapRow(R.id.show_intercom_device, 1);
        device.waitFor("busy hint", () -> "The device is busy".equals(device.text(R.id.call_hint_title)), 5000);
        // One more second gives any repeated reads of the closed connection time to reach the log.
        long later = System.currentTimeMillis() + 1000;
        device.waitFor("a second", () -> System.currentTimeMillis() > later, 2000);
        long nullReads = ShadowLog.getLogsForTag("ClientSocket").stream().filter(log -> log.msg.endsWith("data = null")).count();
        // The read that meets the end of the stream is allowed once; two or more mean the client
        // kept reading after the close.
        assertTrue("read " + nullReads + " times from a closed connection", nullReads <= 1);
    }
}
