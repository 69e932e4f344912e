package com.cyratra.intercom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cyratra.intercom.host.VoiceService;
import com.cyratra.intercom.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramSocket;
import java.net.SocketException;
import java.time.Duration;

/** The app starts, lists the devices it hears and tells the voice service. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {

    @Test
    public void startListsHeardDeviceAndPushesItsNameToVoice() throws Exception {
        Device device = new Device(true);
        device.launch(new Intent(Intent.ACTION_MAIN));
        device.hear("3号房");
        synchronized (VoiceService.vocabs) {
            assertTrue(VoiceService.vocabs.toString(), VoiceService.vocabs.contains("呼叫名称 [\"3号房\",\"三号房\"]"));
        }
        assertTrue(SPUtil.getInstance(device.app).getString("INTERCOM_CALL_NAME").contains("3号房"));

        // destroyed, the screen leaves no refresh scheduled and the service frees the discovery port
        device.main.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        device.service.onDestroy();
        // the socket is let go once its blocked receive wakes
        device.waitFor("discovery port freed", () -> {
            try {
                new DatagramSocket(9999).close();
                return true;
            } catch (SocketException e) {
                return false;
            }
        }, 2000);
    }
}
