/*
 * Saves 61 CALLED entries under INTERCOM_HISTORY before the app starts, then opens the history
 * list. The test checks that 60 entries show, newest first, that the saved JSON is rewritten
 * without the oldest, and that tapping the top row connects to the peer and shows the calling
 * hint.
 */
package com.cyratra.intercom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cyratra.intercom.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CompletableFuture;

/** A saved history of 61 calls shows the newest 60 first, and tapping one calls again. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Test
    public void savedHistoryShowsNewestSixtyAndCallsAgain() throws Exception {
        StringBuilder json = new StringBuilder("[");
        // i runs 0 to 60, giving 61 entries a minute apart: Room 0 is the oldest, and Room 60, at
        // 1700000000000 + 3600000, the newest.
        for (int i = 0; i <= 60; i++) {
            json.append(i == 0 ? "" : ",").append("{\"callType\":\"CALLED\",\"time\":").append(1700000000000L + i * 60000L)
                    .append(",\"deviceList\":[{\"name\":\"Room ").append(i).append("\",\"address\":\"127.0.0.12\"}]}");
        }
        SPUtil.getInstance(RuntimeEnvironment.getApplication()).put("INTERCOM_HISTORY", json.append("]").toString());
        ServerSocket peer = new ServerSocket();
        peer.bind(new InetSocketAddress("127.0.0.12", 8890));
        Device device = new Device(false);
        device.launch(new Intent(Intent.ACTION_MAIN));

        device.view(R.id.intercom_history).performClick();
        device.waitFor("history shown", () -> device.rows(R.id.show_intercom_history, R.id.show_device_name)
                .startsWith("Room 60|Room 59|"), 5000);
        assertEquals(60, ((RecyclerView) device.view(R.id.show_intercom_history)).getAdapter().getItemCount());
        // The saved text now starts with Room 1, so Room 0 was dropped, and deviceList follows
        // callType, unlike the seeded order, so the app wrote it.
        assertTrue(SPUtil.getInstance(device.app).getString("INTERCOM_HISTORY").startsWith("[{\"callType\":\"CALLED\",\"deviceList\":[{\"name\":\"Room 1\""));

        // Accepting starts before the tap so the app's connection is taken on another thread.
        CompletableFuture<Socket> called = Device.accept(peer);
        device.tapRow(R.id.show_intercom_history, 0);
        device.waitFor("Room 60 called", () -> called.isDone() && "Calling Room 60".equals(device.text(R.id.call_hint_title)), 5000);
    }
}
