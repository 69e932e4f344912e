/*
 * Declares the contract VoiceControlAIDL implements for talking to the voice service, plus shared
 * constants. Its methods cover speech output, wake-up word management, music feedback, status
 * publishing, vocabulary updates, and string or boolean exchange keyed by a type string. Interface
 * fields are implicitly public static final, so implementers and callers read the same values.
 */
package com.cyratra.remote.Interface;

import java.util.List;
import java.util.Map;

/**
 * Map and List parameters are plain Java types here; the implementation turns them into JSON
 * strings before the remote call.
 */
public interface IDUIVoiceControl {
    //倍速定义
    double recommend = 1.0,fast = 1.2,slow =0.8;
    //语音字段定义
    String lexiconName = "设备名";
    /**
     * VoiceControlAIDL declares fields with these same names and values, which hide these inside
     * that class.
     */
    String smart_mode_name = "模式";
    //获取版本
    String GET_VOICE_SPEED_VALUE = "GET_VOICE_SPEED_VALUE",GET_VOICE_DDS_VERSION = "GET_VOICE_DDS_VERSION"
            ,GET_VOICE_VERSION = "GET_VOICE_VERSION";
    //版本号
    String DDS_VERSION_V1 = "V1",DDS_VERSION_V2 = "V2",DDS_VERSION_PROD = "prod",DDS_VERSION_TEST = "test";
    //初始化
    String SET_DDS_INIT = "SET_DDS_INIT";
    //清空app缓存
    String DDS_CONTROL_APP_CLEAR = "DDS_CONTROL_APP_CLEAR";
    //发送文本
    String DDS_CONTROL_SEND_TEXT = "DDS_CONTROL_SEND_TEXT";
    //语音初始化成功
    String VOICE_INIT_SUCCESS = "VOICE_INIT_SUCCESS";
    //获取DDS的版本
    String GET_DDS_VERSION = "DDS_VERSION";
    //获取dds唤醒状态
    String GET_DDS_WAKE_STATUS = "GET_DDS_WAKE_STATUS";
    //设置全双工和半双工 FULL_DUPLEX,HALF_DUPLEX(GET_DDS_DUPLEX_MODE,SET_DDS_DUPLEX_MODE)
    String FULL_DUPLEX = "FULL_DUPLEX",HALF_DUPLEX = "HALF_DUPLEX",GET_DDS_DUPLEX_MODE = "GET_DDS_DUPLEX_MODE",SET_DDS_DUPLEX_MODE = "SET_DDS_DUPLEX_MODE";
    //设置语速
    String VOICE_NEARBY_START = "VOICE_NEARBY_START",VOICE_SET_SPEED = "VOICE_SET_SPEED";

    /**
     * Every method is best-effort in the implementation: void methods may silently do nothing, and
     * getters fall back to null or false when the service is unreachable.
     */
    void speak(String textToSpeak, String uuid);
    //反馈音乐数据
    void feedbackNativeMusicApiResult(int count, String imageUrl, String linkUrl,
                                      String source, String resTag, String album,
                                      String title, String subTitle);
    //开启/关闭录音
    void setWakeUp(boolean wakeup,boolean isSaveVoiceState);
    //添加一个唤醒词
    void addMainWakeupWord(String word_text,String word_py,String word_key,String word_greetings);
    //获取主唤醒词
    String getMainWakeupWord();
    //删除主唤醒词
    void removeMainWakeupWord(String word_text);
    //创建二维码
    boolean showDLAQRCode();
    //向语音发布消息
    void publishMsg(String action, int playProgress);
    //通知语音通道 正在播放歌曲
    void publishMusicMsg(String action, String musicLink, String imgLink, String musicName, int duration, String album, String artist, String from);
    //语音回调
    void nativeResult(String action, Map<String, String> mData);
    //语音控制的面板词汇
    void updateVocabs(boolean isClearOldValue, String lexiconName, List<String> lexiconList);
    //设置DDS的版本
    boolean setDDSVersion(String version);
    //语音数据返回 (用于语音的初始化)
    void onVoiceStatusCallback(boolean voiceStatus);
    //从语音获取字符串数据
    String getDDSString(String type);
    //向语音发送字符串数据
    void setDDSString(String type,String msg);
    //从语音获取布尔数据
    boolean getBoolean(String type);
}
