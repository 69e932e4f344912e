package com.cyratra.intercom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.cyratra.intercom.utils.IntercomUtils;
import com.cyratra.intercom.view.dialog.GroupCallingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

/** A group call on a member: GROUP_CALL opens the group call, STOP_GROUP_CALL ends it. */
@RunWith(RobolectricTestRunner.class)
public class GroupCalledTest {

    static final String MEMBERS = "\"GROUP_ADDRESS\":\"224.0.0.5\",\"CALL_DEVICE\":"
            + "\"[{\\\"name\\\":\\\"Kitchen\\\",\\\"address\\\":\\\"127.0.0.11\\\"}]\"";

    static final byte[] GROUP_CALL = ("{\"TYPE\":\"GROUP_CALL\"," + MEMBERS
            + ",\"START_DEVICE\":\"{\\\"name\\\":\\\"Bedroom\\\",\\\"address\\\":\\\"127.0.0.12\\\"}\"}").getBytes();

    @Test
    public void groupCallFromPeerOpensAudioAndStopEndsIt() throws Exception {
        // Bound before the app starts. Port 8111 is 8100 plus 11, the last number of the app's
        // address.
        DatagramSocket ear = Device.udp("127.0.0.12", 8111);
        Device device = new Device(true);
        device.launch(new Intent(Intent.ACTION_MAIN));
        DatagramSocket bedroom = Device.udp("127.0.0.12", 0);
        // not joined: a call-all from Study naming Bedroom as its start, and a call to 127.0.0.111
        Device.send(Device.udp("127.0.0.13", 0), "127.0.0.1", 9999,
                new String(GROUP_CALL).replace("GROUP_CALL", "GROUP_ALL_CALL").getBytes());
        Device.send(bedroom, "127.0.0.1", 9999, new String(GROUP_CALL).replace("127.0.0.11", "127.0.0.111").getBytes());
        // Gives either message a second to start a call before the check that none did.
        Thread.sleep(1000);
        assertFalse(IntercomUtils.getInstance(device.app).getIsCalling());

        Device.send(bedroom, "127.0.0.1", 9999, GROUP_CALL);

        DatagramPacket packet = new DatagramPacket(new byte[2000], 2000);
        ear.receive(packet);
        assertEquals(1440, packet.getLength());
        // Each poll sends another datagram to 8112, the app's receiver for Bedroom, so its row
        // turns black once a packet is heard.
        device.waitFor("group dialog with Bedroom heard", () -> Device.talk(bedroom, "127.0.0.1", 8112)
                && device.showing(GroupCallingDialog.class)
                && device.groupRowColor("Bedroom") == device.app.getColor(R.color.black), 5000);

        Device.send(bedroom, "127.0.0.1", 9999, ("{\"TYPE\":\"STOP_GROUP_CALL\"," + MEMBERS + "}").getBytes());
        device.waitFor("group dialog closed", () -> !device.showing(GroupCallingDialog.class), 5000);
    }
}
