/*
 * Starts a group call from Bedroom with GroupCalledTest's GROUP_CALL. Audio is sent only until the
 * dialog shows; the test then times how long the dialog stays open in silence and fails if it
 * closes within 20 s.
 */
package com.cyratra.intercom;

import android.content.Intent;

import com.cyratra.intercom.view.dialog.GroupCallingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramSocket;

/** A group call in which nobody is heard for 20 s ends by itself. */
@RunWith(RobolectricTestRunner.class)
public class GroupSilenceTest {

    @Test
    public void groupCallEndsAfterTwentySecondsOfSilence() throws Exception {
        Device device = new Device(true);
        device.launch(new Intent(Intent.ACTION_MAIN));
        DatagramSocket bedroom = Device.udp("127.0.0.12", 0);
        Device.send(bedroom, "127.0.0.1", 9999, GroupCalledTest.GROUP_CALL);
        device.waitFor("group dialog", () -> Device.talk(bedroom, "127.0.0.1", 8112)
                && device.showing(GroupCallingDialog.class), 5000);
        // Silence runs from here, since the last datagram went out in the poll that found the
        // dialog shown.
        long silent = System.currentTimeMillis();
        // 35 s leaves room past the 20 s limit for the app's own check interval.
        device.waitFor("group call ended", () -> !device.showing(GroupCallingDialog.class), 35000);
        if (System.currentTimeMillis() - silent < 20000) {
            throw new AssertionError("ended before 20 s of silence");
        }
    }
}
