package com.cyratra.intercom;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyratra.intercom.host.Host;
import com.cyratra.intercom.service.FindUserService;
import com.cyratra.intercom.utils.IntercomUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;

/**
 * The app on 127.0.0.11, set up as the launcher sets it up, with its main looper run in real time.
 * Its peers in the tests are plain sockets on 127.0.0.12 and 127.0.0.13. Each test class runs in
 * its own JVM, since the app's threads keep their ports for the life of the process.
 */
final class Device {

    static final String IP = "127.0.0.11";

    final Application app = RuntimeEnvironment.getApplication();
    final File speaker;
    ActivityController<MainActivity> main;
    FindUserService service;

    Device(boolean service) throws Exception {
        speaker = File.createTempFile("speaker", ".pcm");
        File mic = File.createTempFile("mic", ".pcm");
        Files.write(mic.toPath(), tone());
        Host.configure(app, IP, "127.0.0.1", "127.0.0.12");
        Host.installAudio(mic.toPath(), speaker.toPath());
        Host.installVoice(app);
        if (service) {
            this.service = Host.startService(app);
        }
    }

    /** One second of a 1 kHz tone, 16 kHz 16-bit stereo. */
    static byte[] tone() {
        ByteBuffer pcm = ByteBuffer.allocate(Host.BYTES_PER_SECOND).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 16000; i++) {
            short value = (short) (8000 * Math.sin(2 * Math.PI * 1000 * i / 16000));
            pcm.putShort(value).putShort(value);
        }
        return pcm.array();
    }

    MainActivity launch(Intent intent) {
        main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return main.get();
    }

    /** Runs the main looper in real time until the condition holds. */
    void waitFor(String what, BooleanSupplier condition, long millis) throws InterruptedException {
        long last = System.nanoTime();
        long end = last + millis * 1_000_000L;
        while (System.nanoTime() < end) {
            long now = System.nanoTime();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofNanos(now - last));
            last = now;
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && main != null && started.getComponent() != null
                    && started.getComponent().getClassName().equals(MainActivity.class.getName())) {
                main.pause().newIntent(started).resume();
            }
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Waits until the list shows a device that 127.0.0.12 announces by ONLINE. */
    void hear(String name) throws Exception {
        hear(name, "127.0.0.12");
    }

    void hear(String name, String address) throws Exception {
        DatagramSocket peer = udp(address, 0);
        waitFor(name + " listed", () -> {
            try {
                send(peer, "127.0.0.1", 9999, online(name));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return rows(R.id.show_intercom_device, R.id.show_device_name).contains(name);
        }, 15000);
        // the refresh that listed it emptied the map of heard devices: announce it once more
        send(peer, "127.0.0.1", 9999, online(name));
        Thread.sleep(300);
        peer.close();
    }

    /** The text of a shown dialog, or of the activity, under the given id, or null. */
    String text(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return ((TextView) dialog.findViewById(id)).getText().toString();
            }
        }
        View view = main.get().findViewById(id);
        return view != null && view.isShown() ? ((TextView) view).getText().toString() : null;
    }

    View view(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog.findViewById(id);
            }
        }
        return main.get().findViewById(id);
    }

    boolean showing(Class<? extends Dialog> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** The names shown in a list, row by row. */
    String rows(int listId, int nameId) {
        RecyclerView list = main.get().findViewById(listId);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(((TextView) list.getChildAt(i).findViewById(nameId)).getText()).append('|');
        }
        return names.toString();
    }

    void tapRow(int listId, int position) {
        // lets the list lay out its pending changes first
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        RecyclerView list = main.get().findViewById(listId);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The text colour of the group dialog's row for this name, or 0. */
    int groupRowColor(String name) {
        RecyclerView list = (RecyclerView) view(R.id.show_call_device);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.one_text_name);
            if (name.contentEquals(row.getText())) {
                return row.getCurrentTextColor();
            }
        }
        return 0;
    }

    long speakerBytes() {
        return speaker.length();
    }

    static DatagramSocket udp(String address, int port) throws Exception {
        DatagramSocket socket = new DatagramSocket(new InetSocketAddress(address, port));
        socket.setSoTimeout(5000);
        return socket;
    }

    static void send(DatagramSocket from, String to, int port, byte[] data) throws Exception {
        from.send(new DatagramPacket(data, data.length, InetAddress.getByName(to), port));
    }

    /** Collects the INTERCOM_STATE values that the app broadcasts from now on. */
    List<String> states() {
        List<String> states = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                states.add(intent.getStringExtra(IntercomUtils.KEY_INTERCOM_STATE));
            }
        }, new IntentFilter(IntercomUtils.ACTION_INTERCOM_STATE));
        return states;
    }

    /** A peer's next incoming connection, taken off the main thread. */
    static CompletableFuture<Socket> accept(ServerSocket server) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                return server.accept();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** A peer on 127.0.0.12 calling the app: it connects to 8890 and sends CONNECT_DEVICE, then more in the same write. */
    static BufferedReader call(Socket socket, String name, String more) throws Exception {
        socket.connect(new InetSocketAddress("127.0.0.1", 8890), 5000);
        socket.setSoTimeout(5000);
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
        if (!in.readLine().contains("CONN_SUCCESS")) {
            fail("no CONN_SUCCESS");
        }
        socket.getOutputStream().write(("{\"TYPE\":\"CONNECT_DEVICE\",\"data\":{\"name\":\"" + name
                + "\",\"model\":\"m\",\"address\":\"127.0.0.12\"}}\n" + more).getBytes());
        return in;
    }

    /** Sends 1440 bytes of tone from the peer's socket, as a calling device does. */
    static boolean talk(DatagramSocket from, String to, int port) {
        try {
            send(from, to, port, java.util.Arrays.copyOf(tone(), 1440));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return true;
    }

    /** The ONLINE message a device broadcasts every 3 s. */
    static byte[] online(String name) {
        return ("{\"TYPE\":\"ONLINE\",\"name\":\"" + name + "\",\"model\":\"m\"}").getBytes();
    }
}
