package com.cyratra.intercom;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.cyratra.intercom.view.dialog.GroupCallingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

/** A group call on the calling side: pick two devices, talk to both, mark who is heard, stop, again. */
@RunWith(RobolectricTestRunner.class)
public class GroupCallTest {

    @Test
    public void selectedDevicesGetAudioAndAreMarkedWhenHeardTwice() throws Exception {
        // the app sends its group audio to port 8100 + 11, the last number of its own address
        DatagramSocket bedroomEar = Device.udp("127.0.0.12", 8111);
        DatagramSocket studyEar = Device.udp("127.0.0.13", 8111);
        Device device = new Device(true);
        device.launch(new Intent(Intent.ACTION_MAIN));
        device.hear("Bedroom", "127.0.0.12");
        device.hear("Study", "127.0.0.13");
        int black = device.app.getColor(R.color.black);

        for (int call = 1; call <= 2; call++) {
            device.tapRow(R.id.show_intercom_device, 1);
            device.tapRow(R.id.show_intercom_device, 2);
            device.view(R.id.call_group_btn).performClick();
            device.waitFor("group dialog", () -> device.showing(GroupCallingDialog.class), 5000);
            for (DatagramSocket ear : new DatagramSocket[] {bedroomEar, studyEar}) {
                DatagramPacket packet = new DatagramPacket(new byte[2000], 2000);
                ear.receive(packet);
                assertEquals(1440, packet.getLength());
            }
            // Bedroom talks to the app's receiver for it, 8100 + 12
            DatagramSocket bedroom = Device.udp("127.0.0.12", 0);
            device.waitFor("Bedroom marked", () -> Device.talk(bedroom, "127.0.0.1", 8112)
                    && device.groupRowColor("Bedroom") == black, 5000);
            bedroom.close();
            assertEquals(device.app.getColor(R.color.c_3c3c3c), device.groupRowColor("Study"));

            device.view(R.id.group_call_stop).performClick();
            device.waitFor("group dialog closed", () -> !device.showing(GroupCallingDialog.class), 5000);
        }
    }
}
