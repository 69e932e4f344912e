/*
 * Stand-in for the voice assistant service of the device (another app, bound by the action
 * com.youzhaun.duivoice through the DUIVoiceControl AIDL). It keeps and prints the vocabulary it is
 * given and answers every other call with nothing.
 */
package com.cyratra.intercom.host;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cyratra.yz_duivoice.DUIVoiceControl;

import java.util.ArrayList;
import java.util.List;

public class VoiceService extends Service {

    /** Every updateVocabs call, as "vocab words", in the order received. */
    public static final List<String> vocabs = new ArrayList<>();

    private final DUIVoiceControl.Stub binder = new DUIVoiceControl.Stub() {
        @Override public void updateVocabs(boolean add, String vocab, String words) {
            synchronized (vocabs) {
                vocabs.add(vocab + " " + words);
            }
            System.out.println("voice: vocabulary " + vocab + " += " + words);
        }
        @Override public void speak(String text, String id) { }
        @Override public void feedbackNativeMusicApiResult(int code, String a, String b, String c, String d, String e, String f, String g) { }
        @Override public void setWakeUp(boolean enable, boolean tip) { }
        @Override public void addMainWakeupWord(String word, String pinyin, String threshold, String greeting) { }
        @Override public String getMainWakeupWord() { return null; }
        @Override public void removeMainWakeupWord(String word) { }
        @Override public boolean showDLAQRCode() { return false; }
        @Override public void publishMsg(String msg, int type) { }
        @Override public void publishMusicMsg(String a, String b, String c, String d, int e, String f, String g, String h) { }
        @Override public void nativeResult(String skill, String result) { }
        @Override public boolean setDDSVersion(String version) { return false; }
        @Override public String getDDSString(String key) { return null; }
        @Override public boolean getBoolean(String key) { return false; }
        @Override public void setDDSString(String key, String value) { }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
