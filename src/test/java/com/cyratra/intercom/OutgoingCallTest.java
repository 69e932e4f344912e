package com.cyratra.intercom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cyratra.intercom.model.CallHistoryBean;
import com.cyratra.intercom.utils.CallHistoryUtils;
import com.cyratra.intercom.utils.CallType;
import com.cyratra.intercom.view.dialog.CallHintDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/** A one-to-one call on the calling side: tap, send the microphone, hang up, call again; both kept in history. */
@RunWith(RobolectricTestRunner.class)
public class OutgoingCallTest {

    @Test
    public void tapCallsPeerSendsMicrophoneAndHangsUpTwice() throws Exception {
        // the peer takes 8890 and 8024 on its own address before the app starts
        ServerSocket server = new ServerSocket();
        server.bind(new InetSocketAddress("127.0.0.12", 8890));
        DatagramSocket ear = Device.udp("127.0.0.12", 8024);
        Device device = new Device(true);
        device.launch(new Intent(Intent.ACTION_MAIN));
        // Bedroom is the name that the call dialog title must show below.
        device.hear("Bedroom");
        device.view(R.id.call_device_btn).performClick();

        for (int call = 1; call <= 2; call++) {
            // Accepting starts before the tap, and waitFor then gives the app 5000 ms to connect.
            CompletableFuture<Socket> accepted = Device.accept(server);
            device.tapRow(R.id.show_intercom_device, 1);
            device.waitFor("connection", accepted::isDone, 5000);
            Socket socket = accepted.get();
            // With this timeout, a line that never comes makes readLine fail with
            // SocketTimeoutException instead of hanging the test.
            socket.setSoTimeout(5000);
            assertEquals("Calling Bedroom", device.text(R.id.call_hint_title));
            // Each message is one JSON object ended by a newline, the same framing the peer uses
            // when it reads the app's lines with readLine.
            socket.getOutputStream().write("{\"TYPE\":\"CONN_SUCCESS\"}\n".getBytes());
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            assertTrue(in.readLine().contains("\"address\":\"127.0.0.11\""));
            // The 2000-byte buffer is larger than the expected 1440, so a longer packet would
            // report its real length rather than be cut to fit.
            DatagramPacket packet = new DatagramPacket(new byte[2000], 2000);
            ear.receive(packet);
            assertEquals(1440, packet.getLength());
            assertNotEquals(0, packet.getData()[6]);

            device.view(R.id.call_stop).performClick();
            device.waitFor("dialog closed", () -> !device.showing(CallHintDialog.class), 5000);
            assertTrue(in.readLine().contains("CALL_STOP"));
            // Closing ends this connection, and the same server accepts the next call's new one.
            socket.close();
        }
        List<CallHistoryBean> history = CallHistoryUtils.getInstance().getHistoryList();
        assertEquals(2, history.size());
        // Index 1 is the later of the two calls, and only that entry is checked for type and
        // times.
        assertEquals(CallType.CALLING, history.get(1).callType);
        assertTrue(history.get(1).getEndTime() >= history.get(1).getTime());

        // a peer that answers and hangs up at once, both lines in one write
        CompletableFuture<Socket> accepted = Device.accept(server);
        device.tapRow(R.id.show_intercom_device, 1);
        device.waitFor("connection", accepted::isDone, 5000);
        // The app must split one read into two messages and act on CALL_STOP straight after
        // CONN_SUCCESS.
        accepted.get().getOutputStream().write("{\"TYPE\":\"CONN_SUCCESS\"}\n{\"TYPE\":\"CALL_STOP\"}\n".getBytes());
        device.waitFor("dialog closed", () -> !device.showing(CallHintDialog.class), 5000);
    }
}
