package com.cyratra.intercom;

import android.content.Intent;

import com.cyratra.intercom.utils.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The call broadcast with a name in Chinese numerals calls the device of that name. */
@RunWith(RobolectricTestRunner.class)
public class CallNameTest {

    @Test
    public void callBroadcastCallsTheNamedDevice() throws Exception {
        Device device = new Device(true);
        device.launch(new Intent(Intent.ACTION_MAIN));
        device.hear("3号房");
        device.app.sendBroadcast(new Intent("com.cyratra.intercom.call").putExtra("CallName", "三号房"));
        device.waitFor("calling 3号房", () -> "Calling 3号房".equals(device.text(R.id.call_hint_title)), 5000);

        // a call after the refresh emptied the map of heard devices: the list drops the row it can't call
        DeviceUtils.getInstance(device.app).clearDevice();
        device.app.sendBroadcast(new Intent("com.cyratra.intercom.call").putExtra("CallName", "四号房"));
        device.waitFor("list in step", () -> !device.rows(R.id.show_intercom_device, R.id.show_device_name).contains("3号房"), 3000);
    }
}
