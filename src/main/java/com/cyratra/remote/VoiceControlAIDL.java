/*
 * Wraps a bound remote voice service behind the IDUIVoiceControl interface as a single shared
 * instance. getInstance creates the object once, and that binds to the service resolved from the
 * com.youzhaun.duivoice action. The binder proxy arrives later in mConnection and is stored in
 * duiVoiceControl. Every public method forwards to that proxy, some on the caller's thread and
 * some on a cached thread pool. Any RemoteException, or a NullPointerException while the proxy is
 * not yet set or was dropped, is printed and starts a rebind; getters then return null or false.
 */
package com.cyratra.remote;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.google.gson.Gson;
import com.cyratra.remote.Interface.IDUIVoiceControl;
import com.cyratra.yz_duivoice.DUIVoiceControl;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VoiceControlAIDL implements IDUIVoiceControl{
    private static final String TAG = VoiceControlAIDL.class.getName();
    /**
     * Cached pool used only by the fire-and-forget methods publishMsg, publishMusicMsg and
     * setDDSString, so those calls never block the caller.
     */
    private ExecutorService service;
    private Context mContext = null;
    /**
     * Binder proxy; null until onServiceConnected runs and null again after onServiceDisconnected,
     * which is why every call also catches NullPointerException.
     */
    private DUIVoiceControl duiVoiceControl = null;
    //上一首、下一首、播放暂定、播放比例拖动、播放继续、播放顺序、语音合成结束、播放从网盘拿到的数据源
    public static final String PLAY_PREV = "PLAY_PREV",PLAY_NEXT = "PLAY_NEXT",PLAY_SUSPEND = "PLAY_SUSPEND",
            PLAY_DRAG = "PLAY_DRAG",PLAY_CONTINUE = "PLAY_CONTINUE",PLAY_MODE = "PLAY_MODE",PLAY_DONE = "PLAY_DONE",
            PLAY_DUI_SONG = "PLAY_DUI_SONG",
            //蓝牙和声音控制状态
            BLUETOOTH = "BLUETOOTH",SOUND = "SOUND",
            //收藏和取消收藏
            BOX_LIKE = "BOX_LIKE",BOX_CANCEL_LIKE = "BOX_CANCEL_LIKE";
    //智能家居的词典名字定义
    public static final String smart_mode_name = "模式",smart_area_name = "区域",smart_control_name = "控制",smart_floor_name = "楼层",
            lexiconName = "设备名";
    //懒汉单例模式（双重检查）
    private static volatile IDUIVoiceControl instance = null;
    /**
     * The first call creates the instance and binds with its context; later calls return that
     * instance and ignore their context argument.
     */
    public static IDUIVoiceControl getInstance(Context context) {
        if (instance == null) {
            synchronized (VoiceControlAIDL.class) {
                if (instance == null) {
                    instance = new VoiceControlAIDL(context);
                }
            }
        }
        return instance;
    }
    //私有构造，创建线程池并绑定服务
    private VoiceControlAIDL(Context context) {
        this.mContext = context;
        service = Executors.newCachedThreadPool();
        // Field initializers, including mConnection, have already run at this point, so bindServer
        // receives a non-null connection.
        bindServer(context);
    }
    //绑定服务
    private void bindServer(Context context){
        try{
            Intent intent = new Intent();
            intent.setAction("com.youzhaun.duivoice");
            // Newer Android versions refuse implicit intents for bindService, so the action is
            // first resolved to one concrete service component.
            Intent eintent = new Intent(createExplicitFromImplicitIntent(context, intent));
            // BIND_AUTO_CREATE starts the service if it is not running; the proxy arrives
            // asynchronously in mConnection, not from this call.
            context.bindService(eintent,mConnection, Context.BIND_AUTO_CREATE);
            }catch (Exception e){
            // A failure while resolving or binding is only printed; the next failing call retries
            // through noConnectAIDL.
            e.printStackTrace();
            }
    }
    //服务连接
    private ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG,"voice服务连接失败");
            // Clearing the proxy sends later calls down the NullPointerException path, which
            // rebinds.
            duiVoiceControl = null;
        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface turns the raw binder into the DUIVoiceControl proxy used by all
            // forwarding methods.
            duiVoiceControl = DUIVoiceControl.Stub.asInterface(service);
            Log.d(TAG,"voice服务连接成功");
        }

    };
    // 将implicit Intent转换为explicit Intent
    public static Intent createExplicitFromImplicitIntent(
            Context context, Intent implicitIntent) {
        PackageManager pm = context.getPackageManager();
        // 获取匹配的服务列表
        List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent, 0);
        // 确保只有一个服务匹配
        if (resolveInfo == null || resolveInfo.size() != 1) {
            // Zero matches and several matches both yield null, because the target would be absent
            // or ambiguous; one match in package p with class p.S gives a copy of the intent aimed
            // at p/p.S.
            return null;
        }
        ResolveInfo serviceInfo = resolveInfo.get(0);
        // 获取包名和全路径类名
        String packageName = serviceInfo.serviceInfo.packageName;
        String className = serviceInfo.serviceInfo.name;
        // 设置组件名，创建ComponentName对象
        ComponentName component = new ComponentName(packageName, className);
        // 基于原来的intent创建explicit Intent
        Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setComponent(component);
        // 返回explicit Intent
        return explicitIntent;
    }
    /**
     * Rebinds with the stored context; every catch block calls this, so each failed call issues
     * another bindService with the same connection.
     */
    public void noConnectAIDL(){
        bindServer(mContext);
    }
    //合成文本
    public void speak(String speakStr,String ttsId){
        try {
            // Synchronous call on the caller's thread; if not yet connected, the null proxy throws
            // and a rebind starts, so the text is dropped rather than queued.
            duiVoiceControl.speak(speakStr, ttsId);
        }catch (RemoteException e) {
            e.printStackTrace();
            noConnectAIDL();
        }catch (NullPointerException e){
            e.printStackTrace();
            noConnectAIDL();
        }
    }
    //给语音反馈音乐相关的数据
    public void feedbackNativeMusicApiResult(int count, String imageUrl, String linkUrl, String source, String resTag,
                                             String album, String title, String subTitle) {
        try {
            duiVoiceControl.feedbackNativeMusicApiResult(count,imageUrl,linkUrl,source,resTag,
                    album,title,subTitle);
        }catch (RemoteException e){
            e.printStackTrace();
            noConnectAIDL();
        }catch (NullPointerException e){
            e.printStackTrace();
            noConnectAIDL();
        }
    }
    //开启/关闭录音
    public void setWakeUp(boolean isOpenVoice,boolean isSaveVoiceState){
        // Index 1 of a fresh stack trace is the method that called setWakeUp, so the log shows who
        // toggled recording.
        Log.d(TAG, "enableWakeup: 调用地点 = " + new Exception().getStackTrace()[1].getClassName() + "." + new Exception().getStackTrace()[1].getMethodName());
        try {
            duiVoiceControl.setWakeUp(isOpenVoice,isSaveVoiceState);
        }catch (RemoteException e){
            e.printStackTrace();
            noConnectAIDL();
        }catch (NullPointerException e){
            e.printStackTrace();
            noConnectAIDL();
        }
    }
    //添加一个唤醒词
    public void addMainWakeupWord(String word_text,String word_py,String word_key,String word_greetings){
        try {
            Log.d(TAG, "addMainWakeupWord: word = " + word_text +"   pinyin = " + word_py + "   threshold = "  + "   greetings = " +  word_greetings);
            duiVoiceControl.addMainWakeupWord(word_text,word_py,word_key,word_greetings);
        }catch (RemoteException e){
            e.printStackTrace();
            noConnectAIDL();
        }catch (NullPointerException e){
            e.printStackTrace();
            noConnectAIDL();
        }
    }
    //获取主唤醒词
    public String getMainWakeupWord(){
        try {
            // Null here means the call failed or the service itself returned null.
            return duiVoiceControl.getMainWakeupWord();
        }catch (RemoteException e){
            e.printStackTrace();
            noConnectAIDL();
        }catch (NullPointerException e) {
            e.printStackTrace();
            noConnectAIDL();
        }
        return null;
    }
    //删除主唤醒词
    public void removeMainWakeupWord(String word_text){
        try {
            duiVoiceControl.removeMainWakeupWord(word_text);
        }catch (RemoteException e){
            e.printStackTrace();
            noConnectAIDL();
        }catch (NullPointerException e){
            e.printStackTrace();
            noConnectAIDL();
        }
    }
    //创建二维码
    public boolean showDLAQRCode(){
        try {
            // false covers both a refusal from the service and a failed or unconnected call.
            return duiVoiceControl.showDLAQRCode();
        }catch (RemoteException e){
            e.printStackTrace();
            noConnectAIDL();
        }catch (NullPointerException e){
            e.printStackTrace();
            noConnectAIDL();
        }
        return false;
    }
    //向语音发布消息
    public void publishMsg(String type,int value){
        // Runs on the pool, so the caller returns at once; exceptions and the rebind happen on the
        // pool thread and nothing is reported back.
        service.submit(() -> {
            try {
                duiVoiceControl.publishMsg(type,value);
            }catch (RemoteException e){
                e.printStackTrace();
                noConnectAIDL();
            }catch (NullPointerException e){
                e.printStackTrace();
                noConnectAIDL();
            }
        });
    }
    //通知语音通道 正在播放歌曲
    public void publishMusicMsg(String type, String musicLink, String imgLink, String musicName, int duration, String album, String artist, String from){
        // Also queued on the pool; a cached pool may run queued tasks at the same time, so the
        // order in which messages reach the service is not guaranteed.
        service.submit(() -> {
            try {
                duiVoiceControl.publishMusicMsg(type,musicLink,imgLink,musicName,duration,album,artist,from);
            }catch (RemoteException e){
                e.printStackTrace();
                noConnectAIDL();
            }catch (NullPointerException e){
                e.printStackTrace();
                noConnectAIDL();
            }
        });
    }
    //给语音返回的数据接口
    public void nativeResult(String action, Map<String, String> mData) {
        // The map is serialized before the call, for example {state=on} becomes {"state":"on"};
        // the JSON string is also logged.
        String data = new Gson().toJson(mData);
        Log.d(TAG, "返回给语音的数据为 = " + data);
        try {
            duiVoiceControl.nativeResult(action,data);
        }catch (RemoteException e){
            e.printStackTrace();
            noConnectAIDL();
        }catch (NullPointerException e){
            e.printStackTrace();
            noConnectAIDL();
        }
    }
    @Override
    public void updateVocabs(boolean isClearOldValue, String lexiconName, List<String> lexiconList) {
        try {
            // The list travels as a JSON array string, for example [lamp, fan] becomes
            // ["lamp","fan"]; the lexiconName parameter hides the class constant of the same name.
            duiVoiceControl.updateVocabs(isClearOldValue,lexiconName,new Gson().toJson(lexiconList));
        }catch (RemoteException e){
            e.printStackTrace();
            noConnectAIDL();
        }catch (NullPointerException e){
            e.printStackTrace();
            noConnectAIDL();
        }
    }
    @Override
    public boolean setDDSVersion(String version) {
        try {
            // false also results from a failed or unconnected call.
            return duiVoiceControl.setDDSVersion(version);
        }catch (RemoteException e){
            e.printStackTrace();
            noConnectAIDL();
        }catch (NullPointerException e){
            e.printStackTrace();
            noConnectAIDL();
        }
        return false;
    }
    public String getDDSString(String type){
        try {
            // As with the other getters, null on failure.
            return duiVoiceControl.getDDSString(type);
        }catch (RemoteException e){
            e.printStackTrace();
            noConnectAIDL();
        }catch (NullPointerException e){
            e.printStackTrace();
            noConnectAIDL();
        }
        return null;
    }
    public boolean getBoolean(String type){
        try {
            // A failed call returns false, indistinguishable from a false answer.
            return duiVoiceControl.getBoolean(type);
        }catch (RemoteException e){
            e.printStackTrace();
            noConnectAIDL();
        }catch (NullPointerException e){
            e.printStackTrace();
            noConnectAIDL();
        }
        return false;
    }
    public void setDDSString(String type,String value){
        // Fire-and-forget like publishMsg; a later getDDSString on the caller's thread may run
        // before this write reaches the service.
        service.submit(() -> {
            try {
                duiVoiceControl.setDDSString(type,value);
            }catch (RemoteException e){
                e.printStackTrace();
                noConnectAIDL();
            }catch (NullPointerException e){
                e.printStackTrace();
                noConnectAIDL();
            }
        });
    }
    @Override
    public void onVoiceStatusCallback(boolean voiceStatus) {
    }
}
