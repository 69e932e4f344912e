package com.cyratra.intercom;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CompletableFuture;

/** Typed text goes to the test peer (the TEST_PEER_ADDRESS setting); empty text is not sent. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void sendsTypedTextAndIgnoresEmptyText() throws Exception {
        ServerSocket peer = new ServerSocket();
        peer.bind(new InetSocketAddress("127.0.0.12", 8890));
        Device device = new Device(false);
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        CompletableFuture<Socket> accepted = Device.accept(peer);
        activity.findViewById(R.id.send_message_bt).performClick();
        Socket socket = accepted.get();
        socket.getOutputStream().write("{\"TYPE\":\"CONN_SUCCESS\"}\n".getBytes());
        // The pause gives the app time to take in CONN_SUCCESS before the next clicks.
        Thread.sleep(500);
        activity.findViewById(R.id.send_message_bt).performClick();
        ((EditText) activity.findViewById(R.id.send_message_ed)).setText("hello");
        activity.findViewById(R.id.send_message_bt).performClick();
        socket.setSoTimeout(5000);
        assertEquals("hello", new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine());
    }
}
