package com.cyratra.intercom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cyratra.intercom.utils.IntercomUtils;
import com.cyratra.intercom.view.dialog.CallHintDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;

/** Calls on the called side: shown, heard, hung up, in the state broadcasts, and again (port 8024 freed). */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {

    @Test
    public void peerCallsHangsUpAndCallsAgainWithAudioEachTime() throws Exception {
        Device device = new Device(true);
        device.launch(new Intent(Intent.ACTION_MAIN));
        List<String> states = device.states();
        DatagramSocket audio = Device.udp("127.0.0.12", 0);

        for (int call = 1; call <= 2; call++) {
            long before = device.speakerBytes();
            Socket socket = new Socket();
            BufferedReader in = Device.call(socket, "Bedroom", "");
            int calls = call;
            // the history is reloaded with the call's success message, 500 ms after its first sound
            device.waitFor("call " + call + " shown and heard", () -> Device.talk(audio, "127.0.0.1", 8024)
                    && "In call with Bedroom".equals(device.text(R.id.call_hint_title))
                    && device.speakerBytes() > before + 14400
                    && ((RecyclerView) device.view(R.id.show_intercom_history)).getAdapter().getItemCount() == calls, 10000);

            socket.getOutputStream().write("{\"TYPE\":\"CALL_STOP\"}\n".getBytes());
            int stopped = 2 * call;
            // the hang-up closes the dialog before the socket thread broadcasts STOP
            device.waitFor("call " + call + " closed", () -> !device.showing(CallHintDialog.class)
                    && states.size() == stopped, 5000);
            assertTrue(in.readLine().contains("CALL_STOP"));
            socket.close();
        }
        assertEquals(List.of(IntercomUtils.VALUE_INTERCOM_START, IntercomUtils.VALUE_INTERCOM_STOP,
                IntercomUtils.VALUE_INTERCOM_START, IntercomUtils.VALUE_INTERCOM_STOP), states);

        // a caller that goes quiet is replaced by the next, whose call and hang-up come in one write
        Socket quiet = new Socket();
        quiet.connect(new InetSocketAddress("127.0.0.1", 8890), 5000);
        quiet.setSoTimeout(5000);
        BufferedReader quietIn = new BufferedReader(new InputStreamReader(quiet.getInputStream()));
        assertTrue(quietIn.readLine().contains("CONN_SUCCESS"));
        Device.call(new Socket(), "Study", "{\"TYPE\":\"CALL_STOP\"}\n");
        assertNull(quietIn.readLine());
        device.waitFor("call started and stopped", () -> states.size() == 6, 5000);
    }
}
