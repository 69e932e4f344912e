package com.cyratra.intercom;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cyratra.intercom.host.VoiceService;
import com.cyratra.intercom.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramSocket;

/** Jobs 1 to 3: the app starts, lists the devices it hears and tells the voice service. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {

    @Test
    public void startListsHeardDeviceAndPushesItsNameToVoice() throws Exception {
        Device device = new Device(true);
        device.launch(new Intent(Intent.ACTION_MAIN));
        DatagramSocket peer = Device.udp("127.0.0.12", 0);
        device.waitFor("Bedroom listed", () -> {
            try {
                Device.send(peer, "127.0.0.1", 9999, Device.online("3号房"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return device.rows(R.id.show_intercom_device, R.id.show_device_name).contains("3号房");
        }, 15000);
        synchronized (VoiceService.vocabs) {
            assertTrue(VoiceService.vocabs.toString(), VoiceService.vocabs.contains("呼叫名称 [\"3号房\",\"三号房\"]"));
        }
        assertTrue(SPUtil.getIntance(device.app).getString("INTERCOM_CALL_NAME").contains("3号房"));
    }
}
