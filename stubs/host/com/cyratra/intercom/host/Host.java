/*
 * Stand-in for the device around the app when Robolectric hosts it: the Wi-Fi address, the
 * address settings, the voice assistant service, and a microphone and speaker backed by files.
 * The launcher and the tests both set the app up through it.
 */
package com.cyratra.intercom.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioRecord;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.cyratra.intercom.service.FindUserService;
import com.cyratra.intercom.utils.SPUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class Host {

    /** 16 kHz, 16-bit stereo: the rate the app records and plays at. */
    public static final int BYTES_PER_SECOND = 64000;

    private Host() {
    }

    /** Gives the device its Wi-Fi address and points the address settings at this machine. */
    public static void configure(Application app, String ip, String broadcast, String testPeer) throws IOException {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName(ip));
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setConnectionInfo(info);
        SPUtil.getInstance(app).put("BROADCAST_ADDRESS", broadcast);
        SPUtil.getInstance(app).put("TEST_PEER_ADDRESS", testPeer);
    }

    /** Installs VoiceService as the one service that answers the voice action. */
    public static void installVoice(Application app) {
        ComponentName name = new ComponentName("com.youzhaun.duivoice", VoiceService.class.getName());
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(name);
        shadowOf(app.getPackageManager()).addIntentFilterForService(name, new IntentFilter("com.youzhaun.duivoice"));
        shadowOf(app).setComponentNameAndServiceForBindService(name, new VoiceService().onBind(null));
    }

    /** Starts the service that the Application asked for, as Android would. */
    public static FindUserService startService(Application app) {
        Intent intent = shadowOf(app).getNextStartedService();
        return Robolectric.buildService(FindUserService.class, intent).create().startCommand(0, 1).get();
    }

    /**
     * Each AudioRecord reads mic (raw PCM, or WAV whose header is skipped) from its start, looped,
     * at real pace; with no file it reads silence. Everything played is appended to speaker.
     */
    public static void installAudio(Path mic, Path speaker) throws IOException {
        byte[] file = mic == null ? new byte[0] : Files.readAllBytes(mic);
        int header = file.length > 44 && new String(file, 0, 4, "US-ASCII").equals("RIFF") ? 44 : 0;
        byte[] pcm = java.util.Arrays.copyOfRange(file, header, file.length);
        // the provider is asked on every read, so each AudioRecord keeps its own source
        Map<AudioRecord, ShadowAudioRecord.AudioRecordSource> sources = Collections.synchronizedMap(new WeakHashMap<>());
        ShadowAudioRecord.setSourceProvider(record -> sources.computeIfAbsent(record, r -> new ShadowAudioRecord.AudioRecordSource() {
            private final long start = System.nanoTime();
            private long read = 0;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                long due = start + read * 1_000_000_000L / BYTES_PER_SECOND;
                long wait = (due - System.nanoTime()) / 1_000_000L;
                if (wait > 0) {
                    try {
                        Thread.sleep(wait);
                    } catch (InterruptedException e) {
                        return 0;
                    }
                }
                for (int i = 0; i < size; i++) {
                    data[offset + i] = pcm.length == 0 ? 0 : pcm[(int) ((read + i) % pcm.length)];
                }
                read += size;
                return size;
            }
        }));
        OutputStream out = Files.newOutputStream(speaker);
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            synchronized (out) {
                try {
                    out.write(data);
                    out.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
