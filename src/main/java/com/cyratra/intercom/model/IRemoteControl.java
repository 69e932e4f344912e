package com.cyratra.intercom.model;

public interface IRemoteControl {
    public static final String VOICE_INPUT_TEXT          = "VOICE_INPUT_TEXT";
    public static final String VOICE_PAUSE               = "VOICE_PAUSE";
    public static final String VOICE_PLAY                = "VOICE_PLAY";
    public static final int    VOLUME                    = 0;
    public static final int    VOLUME_ADD                = 1;
    public static final int    VOLUME_REDUCE             = 2;
    /**
     * 本地音乐
     */
    public static final int FLG_LOCAL_MUSIC = 0x00;
    /**
     * sdcard
     */
    public static final int FLG_LOCAL_SD = 0x01;
    /**
     * U盘
     */
    public static final int FLG_LOCAL_USB = FLG_LOCAL_SD + 1;
    /**
     * AUX外接音乐
     */
    public static final int FLG_LOCAL_AUX1 = FLG_LOCAL_USB + 1;
    /**
     * DLNA
     */
    public static final int FLG_local_dlna = FLG_LOCAL_AUX1 + 1;
    //蓝牙
    public static final int FLG_LOCAL_BT = FLG_local_dlna + 1;
    /**
     * 我的收藏
     */
    public static final int FLG_LOCAL_FAVORITE = FLG_LOCAL_BT + 1;
    /**
     * 喜马拉雅
     */
    public static final int FLG_Local_XMLY = FLG_LOCAL_FAVORITE + 1;
    /**
     * 手机上的所有歌曲
     */
    public static final int FLG_Local_All_MUSIC = FLG_Local_XMLY + 1;
    /**
     * 播放历史
     */
    public static final int FLG_Local_HISTORY = FLG_Local_All_MUSIC + 1;
    /**
     * 搜索页面
     */
    public static final int FLG_Local_SEARCH = FLG_Local_HISTORY + 1;
    /**
     * 本地场景
     */
    public static final int FLG_LOCAL_SCENE = FLG_Local_SEARCH + 1;
    public static final int FLG_LOCAL_FM = FLG_LOCAL_SCENE + 2;//本地FM电台
    public static final int FLG_RTSP = FLG_LOCAL_SCENE + 1;//RTSP
    /**
     * 无音源页面
     */
    public static final int FLG_NO_SOURCE = FLG_LOCAL_FM + 1;
    /**
     * 网络优质歌单
     */
    public static final int FLG_CLOUD_MUSIC = FLG_NO_SOURCE + 1;
    /**
     * AIRPLAY
     */
    public static final int FLG_AIRPLAY = FLG_CLOUD_MUSIC + 1;
    /**
     * 网络儿童模式
     */
    public static final int FLG_NET_CHILD = FLG_AIRPLAY + 1;
    /**
     * 喜马拉雅电台
     */
    public static final int FLG_XMLY_RADIO = FLG_NET_CHILD + 1;
    //拓展接口
    //------------------------------播放控制接口--------------------------------------------------
    /**
     * 下一首
     */
    public void next();

    /**
     * 上一首
     */
    public void pre();

    /**
     * 跳转
     *
     * @param mm 毫秒
     */
    public void seek(int mm);

    /**
     * 播放
     */
    public void play();

    /**
     * 暂停
     */
    public void pause();

    /**
     * 暂停后播放
     */
    public void pauseAndPlay();

    /**
     * 获取歌曲名
     */
    public String getMusicName();

    /**
     * 播放列表选项
     *
     * @param selectFlag
     * @param position
     */
    public void playMusic(int selectFlag, int position);

    /**
     * 播放列表
     *
     * @param index
     */
    public void playMusicById(int index);

    /**
     * 根据index播放列表
     *
     * @param index
     */
    public void playMusicPosition(int index);

    //===================================获取信息接口==============================================================

    public String getMusicList(int category);

    /**
     * 更新播放信息
     */
    public void updatePlayInfo();

    /**
     * 是否在播放
     */
    public boolean isPlaying();

    /**
     * 获取收藏状态
     *
     * @param id 歌曲id
     */
    public boolean getCurrMusicFavorite(int id);

    public int getFlag();

    public void setFlag(int flag);
    //===================================上报信息/操控接口==============================================================

    /**
     * 设置收藏状态
     *
     * @param delete
     */
    public void setFavorite(int delete);

    /**
     * 设置远端地址
     */
    public void setRemoteIP(String ip);

    /**
     * 恢复出厂设置
     */
    public void update();

    public String getModule();

    /**
     * 获取设备配置
     */
    public void getDeviceVersion();

    /**
     * 设置区域
     */
    public void setArea(int area);

    /**
     * 获取EQ参数
     */
    public int getEq();

    /**
     * 设置EQ参数
     */
    public void setEQ(int area);

    /**
     * 设置高音
     */
    public void setTreble(int treble);

    /**
     * 设置低音
     */
    public void setBass(int bass);

    public void download();

    /**
     * 获取序列号/获取位置信息
     */
    public String getString(String key);

    public void setInt(String key,int value);

    /**
     * 播放器版本号,非控制器版本
     */
    public String     getVersion();
    public String     getScene();
    public void       setScreenStatus(boolean isOn);
    //---------------------------可拓展接口------------------------------------------------
    public String toString(String key, String value);

    /**
     * 控制声音参数
     */
    public void setVolume(int value, int maxValue, boolean sendMsg);

    /**
     * 设置播放模式
     */
    public void setPlayMode(int playMode);

    public int getPlayMode();

    /**
     * @param ssid
     * @param pwd
     */
    public void setWifiInfo(String ssid, String pwd);

    /**
     * 让机器定时关闭
     *
     * @param time long
     */
    public void setSleepTime(long time);

    /**
     * 设置机器的名称
     *
     * @param name String
     */
    public void setDeviceName(String name);

    /**
     * 电源的打开和关闭
     *
     * @param isOpen boolean
     */
    public void power(boolean isOpen);

    /**
     * 房间号
     *
     * @param roomName
     */
    public void setRoomName(String roomName);

    /**
     * 创建DUI日程提醒
     *
     * @param type   String
     * @param when   String
     * @param repeat String
     * @param image  String
     */
    public void setDuiAlarm(String type, String when, String repeat, String image);

    /**
     * 删除DUI日程提醒
     *
     * @param type String
     */
    public void removeAlarm(String type);

    /**
     * 设置蓝牙名称和密码
     *
     * @param name     String
     * @param password String
     */
    public void setBtNameAndPwd(String name, String password);

}
