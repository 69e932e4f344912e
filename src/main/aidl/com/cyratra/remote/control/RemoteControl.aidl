// Interface of the remote control service, as RemoteControlAIDL calls it.
package com.cyratra.remote.control;

interface RemoteControl {
    String getVersion();
    String getModule();
    void setRemoteIP(String ip);
    void setArea(int area);
    void setFlag(int flag);
    int getFlag();
    void setVolume(int area, int volume);
    void next();
    void pre();
    void pauseAndPlay();
    void pause();
    void play();
    void playMusicPosition(int position);
    void playMusicById(int id);
    void setEQ(int eq);
    int getEQ();
    void setPlayMode(int mode);
    int getPlayMode();
    void setFavorite(int id);
    boolean getCurrMusicFavorite(int id);
    String getMusicList(int type);
    void download();
    void seek(int position);
    void setDeviceName(String name);
    void setRoomName(String name);
    void setBtNameAndPwd(String name, String pwd);
    void setWifiInfo(String ssid, String pwd);
    void setSleepTime(long time);
    void power(boolean on);
    void getDeviceVersion();
    void setBass(int bass);
    void setTreble(int treble);
    void update();
    void updatePlayInfo();
    boolean isPlaying();
    void setDuiAlarm(String a, String b, String c, String d);
    void removeAlarm(String id);
    void playMusic(int type, int position);
    String getScene();
    String getMusicName();
    void setScreenStatus(boolean on);
    String getString(String key);
    void setInt(String key, int value);
    String toString(String a, String b);
}
