package com.cyratra.intercom;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The room name from the remote control broadcast becomes the name this device announces. */
@RunWith(RobolectricTestRunner.class)
public class RenameTest {

    @Test
    public void roomNameBroadcastRenamesTheAnnouncedDevice() throws Exception {
        Device device = new Device(true);
        device.launch(new Intent(Intent.ACTION_MAIN));
        device.app.sendBroadcast(new Intent("ACTION_TO_REMOTE_CONTROL_SERVER").putExtra("TYPE", 3)
                .putExtra("SUB_PLAYER_STATE", "{\"room1Name\":\"Kitchen\"}".getBytes()));
        // the test's broadcast address is loopback, so the app hears its own ONLINE
        device.waitFor("Kitchen announced", () -> device.rows(R.id.show_intercom_device, R.id.show_device_name)
                .contains("Kitchen"), 15000);
    }
}
