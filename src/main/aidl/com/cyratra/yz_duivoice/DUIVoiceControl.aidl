// Interface of the voice assistant service (action com.youzhaun.duivoice), as VoiceControlAIDL calls it.
package com.cyratra.yz_duivoice;

interface DUIVoiceControl {
    void speak(String text, String id);
    void feedbackNativeMusicApiResult(int code, String a, String b, String c, String d, String e, String f, String g);
    void setWakeUp(boolean enable, boolean tip);
    void addMainWakeupWord(String word, String pinyin, String threshold, String greeting);
    String getMainWakeupWord();
    void removeMainWakeupWord(String word);
    boolean showDLAQRCode();
    void publishMsg(String msg, int type);
    void publishMusicMsg(String a, String b, String c, String d, int e, String f, String g, String h);
    void nativeResult(String skill, String result);
    void updateVocabs(boolean add, String vocab, String words);
    boolean setDDSVersion(String version);
    String getDDSString(String key);
    boolean getBoolean(String key);
    void setDDSString(String key, String value);
}
