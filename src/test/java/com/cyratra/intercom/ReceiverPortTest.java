package com.cyratra.intercom;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.cyratra.intercom.host.Host;
import com.cyratra.intercom.model.YZDevice;
import com.cyratra.intercom.utils.GroupReceiveSoundsThread2;
import com.cyratra.intercom.utils.GroupSendSoundsThread2;
import com.cyratra.intercom.utils.ReceiveSoundsThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.List;

/**
 * Group and call ports: a receiver told to stop frees its port, so the next call can bind it, and
 * group ports take the whole last number of an address.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiverPortTest {

    private static void stopsAndFreesPort(Thread receiver, Runnable stop, int port) throws Exception {
        receiver.start();
        // The pause lets the receiver bind its port and block in receive before the flag is
        // cleared.
        Thread.sleep(500);
        stop.run();
        // run() holds the thread's monitor, so join() would wait for it: poll instead
        for (int i = 0; i < 100 && receiver.isAlive(); i++) {
            Thread.sleep(20);
        }
        assertFalse("still blocked in receive", receiver.isAlive());
        // Binding a new socket on the port throws if the receiver still holds it.
        new DatagramSocket(port).close();
    }

    @Test
    public void callReceiverFreesPort8024() throws Exception {
        ReceiveSoundsThread receiver = new ReceiveSoundsThread();
        receiver.setRunning(true);
        stopsAndFreesPort(receiver, () -> receiver.setRunning(false), 8024);
    }

    @Test
    public void groupReceiverFreesItsMemberPort() throws Exception {
        YZDevice member = new YZDevice();
        member.setName("Bedroom");
        member.setAddress("127.0.0.12");
        GroupReceiveSoundsThread2 receiver = new GroupReceiveSoundsThread2(member);
        receiver.setRunning(true);
        // Port 8112 is 8100 + 12, the last number of the member's address 127.0.0.12.
        stopsAndFreesPort(receiver, () -> receiver.setRunning(false), 8112);
    }

    @Test
    public void groupPortsTakeTheWholeLastNumberOfAnAddress() throws Exception {
        // this device on 127.0.0.5 sends to 8100 + 5, and hears 127.0.0.7 on 8100 + 7
        Host.configure(RuntimeEnvironment.getApplication(), "127.0.0.5", "127.0.0.1", "127.0.0.7");
        Host.installAudio(null, File.createTempFile("speaker", ".pcm").toPath());
        DatagramSocket study = Device.udp("127.0.0.7", 8105);
        YZDevice member = new YZDevice();
        member.setName("Study");
        member.setAddress("127.0.0.7");
        GroupSendSoundsThread2 sender = new GroupSendSoundsThread2(List.of(member));
        sender.setRunning(true);
        sender.start();
        study.receive(new DatagramPacket(new byte[2000], 2000));
        sender.setRunning(false);

        GroupReceiveSoundsThread2 receiver = new GroupReceiveSoundsThread2(member);
        receiver.setRunning(true);
        receiver.start();
        // Audio is sent to 8107 every 20 ms, up to 100 times, until the receiver has a non-zero
        // end-play time.
        for (int i = 0; i < 100 && receiver.getEndPlayTime() == 0; i++) {
            Device.talk(study, "127.0.0.1", 8107);
            Thread.sleep(20);
        }
        assertNotEquals(0, receiver.getEndPlayTime());
        receiver.setRunning(false);
    }
}
