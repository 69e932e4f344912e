package com.cyratra.intercom;

import static org.junit.Assert.assertFalse;

import com.cyratra.intercom.model.YZDevice;
import com.cyratra.intercom.utils.GroupReceiveSoundsThread2;
import com.cyratra.intercom.utils.ReceiveSoundsThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramSocket;

/** A receiver told to stop while no audio comes frees its port, so the next call can bind it. */
@RunWith(RobolectricTestRunner.class)
public class ReceiverPortTest {

    private static void stopsAndFreesPort(Thread receiver, Runnable stop, int port) throws Exception {
        receiver.start();
        Thread.sleep(500);
        stop.run();
        // run() holds the thread's monitor, so join() would wait for it: poll instead
        for (int i = 0; i < 100 && receiver.isAlive(); i++) {
            Thread.sleep(20);
        }
        assertFalse("still blocked in receive", receiver.isAlive());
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
        stopsAndFreesPort(receiver, () -> receiver.setRunning(false), 8112);
    }
}
