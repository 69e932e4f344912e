/*
 * Gives callers one shared IRemoteControl object that forwards playback, audio, device, network,
 * alarm and key-value commands to a remote service over an AIDL binder. getInstance creates the
 * single instance. Its constructor turns the service action into one explicit component and binds
 * to it, and the ServiceConnection callbacks later set or clear the shared remoteControl field.
 * Every command calls through that field in the same try block. A RemoteException, or a
 * NullPointerException from a proxy that has not arrived or was lost, starts a new bind, other
 * exceptions are only printed, and getters then return a fixed default.
 */
package com.cyratra.intercom.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.cyratra.remote.control.RemoteControl;

import java.util.List;

/**
 * 远程控制aidl
 */
public class RemoteControlAIDL implements IRemoteControl {
    /**
     * The tag is the fully qualified class name from getName, so log lines carry the package as
     * well as the class.
     */
    private static final String TAG = RemoteControlAIDL.class.getName();
    /**
     * Binder proxy for the remote service. It is null from construction until onServiceConnected
     * runs, and again after onServiceDisconnected. Every forwarding method turns the
     * NullPointerException this causes into a rebind.
     */
    private RemoteControl remoteControl;
    /**
     * Created lazily by getInstance and kept for the life of the process, so only the first
     * caller's Context is ever used for binding.
     */
    private static volatile RemoteControlAIDL remoteControlAIDL = null;
    /**
     * Kept so aidlNoConn can bind again later. It is assigned only after the first bind attempt in
     * the constructor has been made.
     */
    private Context mContext = null;

    /**
     * Private so instances come only from getInstance. bindService returns before any connection
     * exists, so a new object always starts with remoteControl still null, and commands sent right
     * away only start another bind.
     */
    private RemoteControlAIDL(Context context) {
        bindServer(context);
        mContext = context;
    }

    /**
     * Checks the field once without the lock and once inside it, so two threads racing on the
     * first call still build only one instance. Later calls return that instance and ignore the
     * Context they pass.
     */
    public static IRemoteControl getInstance(Context context) {
        if (remoteControlAIDL == null) {
            synchronized (RemoteControlAIDL.class) {
                if (remoteControlAIDL == null) {
                    remoteControlAIDL = new RemoteControlAIDL(context);
                }
            }
        }

        return remoteControlAIDL;
    }


    /**
     * Resolves the action to an explicit intent and binds with BIND_AUTO_CREATE, which has the
     * system create the service if it is not running. Any failure on the way is printed and
     * swallowed, and remoteControl stays as it was.
     */
    private void bindServer(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction("com.cyratra.remote_Control");
            // When the resolver returns null, the Intent copy constructor receives null and
            // throws. The catch below prints it, and no bind happens on this attempt.
            Intent eintent = new Intent(createExplicitFromImplicitIntent(context, intent));
            // The binding completes asynchronously. mConnection's onServiceConnected fills in
            // remoteControl later, on the main thread.
            context.bindService(eintent, mConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将隐式intent转换为指向服务端应用的显式intent
     */
    public static Intent createExplicitFromImplicitIntent(Context context, Intent implicitIntent) {
        //查询所有能匹配上service的服务
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentServices(implicitIntent, 0);

        //保证只有一个服务符合条件
        if (resolveInfo == null || resolveInfo.size() != 1) {
            // No match, or more than one match, gives null because the target would be missing or
            // ambiguous. For example, two installed packages answering the same action both lead
            // here.
            return null;
        }
        //获取服务应用的包名
        ResolveInfo serviceInfo = resolveInfo.get(0);
        // The package and class of the single matching service together form the component that
        // makes the intent explicit.
        String packageName = serviceInfo.serviceInfo.packageName;
        String className = serviceInfo.serviceInfo.name;
        ComponentName component = new ComponentName(packageName, className);

        //设置新的intent
        Intent explicitIntent = new Intent(implicitIntent);
        // The copy keeps the original action, and setComponent adds the explicit target that the
        // bind call needs.
        explicitIntent.setComponent(component);

        return explicitIntent;
    }

    //同服务连接
    private ServiceConnection mConnection = new ServiceConnection() {

        // Runs when the service's process goes away. Clearing the field makes the next command hit
        // a NullPointerException, and that command then starts a new bind.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "控制播放器服务连接断开");
            remoteControl = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface wraps the raw binder in the generated proxy that all forwarding methods
            // below call.
            remoteControl = RemoteControl.Stub.asInterface(service);
            Log.d(TAG, "控制播放器服务连接成功");
        }
    };

    //错误重连机制
    private void aidlNoConn() {
        // Binds again with the stored Context. The call returns at once, so the command that
        // failed is not retried and its caller still receives the default value.
        bindServer(mContext);
    }


    //获取版本方法
    @Override
    public String getVersion() {
        // All forwarding methods below follow the same pattern. Remote failures and a missing
        // proxy both start a rebind, while other exceptions are printed only. Here null is
        // returned in every failing case.
        try {
            return remoteControl.getVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (NullPointerException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getModule() {
        try {
            // Returns the service's module string, or null when the call fails or no connection
            // exists yet.
            return remoteControl.getModule();
        } catch (RemoteException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (NullPointerException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void setRemoteIP(String remoteIP) {
        try {
            // The address string is passed as given; no format or null check happens on this side.
            remoteControl.setRemoteIP(remoteIP);
        } catch (RemoteException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (NullPointerException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置分区
    @Override
    public void setArea(int area) {
        try {
            remoteControl.setArea(area);
        } catch (RemoteException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (NullPointerException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置音源

    @Override
    public void setFlag(int flag) {
        try {
            // Logged before the remote call, so the entry appears even when forwarding fails.
            Log.d(TAG, "setFlag: 语音设置音源 = " + flag);
            remoteControl.setFlag(flag);
        } catch (RemoteException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (NullPointerException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取当前音源
    @Override
    public int getFlag() {
        try {
            // On failure 0 is returned, so callers cannot tell a failed read from a real source
            // value of 0.
            return remoteControl.getFlag();
        } catch (RemoteException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (NullPointerException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    //设置音量
    @Override
    public void setVolume(int type, int volume, boolean isSpeak) {
        // The requested level is logged first, even if the forward below fails.
        Log.d(TAG, "已为您把声音调到" + volume);
        try {


            // Only type and volume go to the service in this call.
            remoteControl.setVolume(type, volume);
        } catch (RemoteException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (NullPointerException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //下一首


    @Override
    public void next() {
        try {
            // Track changes are done entirely by the service; nothing here tracks the current
            // position.
            remoteControl.next();

        } catch (RemoteException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (NullPointerException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //上一首
    @Override
    public void pre() {
        try {
            remoteControl.pre();
        } catch (RemoteException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (NullPointerException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 切换播放/暂停
     */
    @Override
    public void pauseAndPlay() {
        try {
            // The toggle happens on the service side; this class keeps no play or pause state of
            // its own.
            remoteControl.pauseAndPlay();
        } catch (RemoteException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (NullPointerException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //暂停
    @Override
    public void pause() {
        if ("YZ64".equals("YZ64")) {
            try {
                Log.d(TAG, "语音软件  pause: ");
                // Failures follow the same rule as other commands: a rebind for remote or
                // null-proxy errors, print only for the rest.
                remoteControl.pause();
            } catch (RemoteException e) {
                e.printStackTrace();
                aidlNoConn();
            } catch (NullPointerException e) {
                e.printStackTrace();
                aidlNoConn();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            setInt("VOICE_PAUSE", 0);
        }
    }


    //播放
    @Override
    public void play() {
        // Builds throwables only to read stack frame 1, the method that called play, and logs its
        // class and method name.
        Log.d(TAG, "调用地方 = " + new Exception().getStackTrace()[1].getClassName() + "." + new Exception().getStackTrace()[1].getMethodName());
        try {
            // isPlaying returns true when its query fails. With no connection, play therefore
            // skips the remote call, and the rebind started inside isPlaying is its only effect.
            if (!isPlaying()) {
                remoteControl.play();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (NullPointerException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //播放指定位置的音乐
    @Override
    public void playMusicPosition(int position) {
        try {
            // The position is forwarded unchanged; any range check belongs to the service.
            remoteControl.playMusicPosition(position);
        } catch (RemoteException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (NullPointerException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //播放指定id的音乐
    @Override
    public void playMusicById(int musicId) {
        try {
            // The id is forwarded unchanged. The outcome for an unknown id depends on the service
            // and is not reported back.
            remoteControl.playMusicById(musicId);
        } catch (RemoteException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (NullPointerException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置eq值
    @Override
    public void setEQ(int eq) {
        try {
            remoteControl.setEQ(eq);
        } catch (RemoteException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (NullPointerException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取eq值
    @Override
    public int getEq() {
        try {
            // Forwards to the proxy's getEQ. A failure yields 0, which cannot be told apart from a
            // real setting of 0.
            return remoteControl.getEQ();
        } catch (RemoteException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (NullPointerException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    //设置播放模式
    @Override
    public void setPlayMode(int playMode) {
        try {
            // The mode number is passed as given; its meaning is defined by the service.
            remoteControl.setPlayMode(playMode);
        } catch (RemoteException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (NullPointerException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //获取播放模式
    @Override
    public int getPlayMode() {
        try {
            // A failed read gives 0, the same value a real mode 0 would return.
            return remoteControl.getPlayMode();
        } catch (RemoteException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (NullPointerException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    //设置收藏
    @Override
    public void setFavorite(int area) {
        try {
            // The int is passed straight to the service's setFavorite, with no check here.
            remoteControl.setFavorite(area);
        } catch (RemoteException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (NullPointerException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //获取当前播放的音乐是否收藏

    @Override
    public boolean getCurrMusicFavorite(int area) {
        try {
            // A failure returns false, which looks the same to callers as a track that is not
            // marked favorite.
            return remoteControl.getCurrMusicFavorite(area);
        } catch (RemoteException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (NullPointerException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    //获取音乐数据
    @Override
    public String getMusicList(int whichList) {
        try {
            // Returns the service's string for the chosen list, or null on failure, so callers
            // must handle null before parsing.
            return remoteControl.getMusicList(whichList);
        } catch (RemoteException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (NullPointerException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    //开始下载
    @Override
    public void download() {
        try {
            // Starts the service's download action; progress and result are not reported through
            // this method.
            remoteControl.download();
        } catch (RemoteException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (NullPointerException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //进度条拖动
    @Override
    public void seek(int seekData) {
        try {
            // The seek value is forwarded unchanged; its unit and range are set by the service.
            remoteControl.seek(seekData);
        } catch (RemoteException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (NullPointerException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //修改机子的名称
    @Override
    public void setDeviceName(String deviceName) {
        try {
            // The name string crosses the binder as given, with no length or null check here.
            remoteControl.setDeviceName(deviceName);
        } catch (RemoteException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (NullPointerException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //设备所在房间
    @Override
    public void setRoomName(String roomName) {
        try {
            remoteControl.setRoomName(roomName);
        } catch (RemoteException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (NullPointerException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //设置蓝牙名称和密码

    @Override
    public void setBtNameAndPwd(String btName, String btPwd) {
        try {
            // Name and password travel together in one remote call, so the service always receives
            // them as a pair.
            remoteControl.setBtNameAndPwd(btName, btPwd);
        } catch (RemoteException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (NullPointerException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //设置wifi的名称和密码
    @Override
    public void setWifiInfo(String wifiName, String wifiPwd) {
        try {
            // As with the Bluetooth call, both values go over in one call. A failure here leaves
            // no trace except the printed stack and a rebind.
            remoteControl.setWifiInfo(wifiName, wifiPwd);
        } catch (RemoteException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (NullPointerException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置休眠时间
    @Override
    public void setSleepTime(long sleepTime) {
        try {
            // The sleep time is a long passed through unchanged; its unit is set by the service.
            remoteControl.setSleepTime(sleepTime);
        } catch (RemoteException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (NullPointerException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //开关机
    @Override
    public void power(boolean isPower) {
        try {
            // The boolean is forwarded as is; this class does not remember the power state.
            remoteControl.power(isPower);
        } catch (RemoteException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (NullPointerException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //获取版本
    @Override
    public void getDeviceVersion() {
        try {
            // The proxy call is made as a plain statement, and this method returns nothing to its
            // caller.
            remoteControl.getDeviceVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (NullPointerException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //设置低音
    @Override
    public void setBass(int volume) {
        try {
            // The value reaches the service's setBass unchanged, so range limits are the service's
            // to enforce.
            remoteControl.setBass(volume);
        } catch (RemoteException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (NullPointerException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //设置高音
    @Override
    public void setTreble(int volume) {
        try {
            // Same forwarding as setBass, but aimed at the treble setting.
            remoteControl.setTreble(volume);
        } catch (RemoteException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (NullPointerException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void update() {
        try {
            remoteControl.update();
        } catch (RemoteException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (NullPointerException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void updatePlayInfo() {
        try {
            // Asks the service to refresh its play information; nothing comes back through this
            // call.
            remoteControl.updatePlayInfo();
        } catch (RemoteException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (NullPointerException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //判断是否播放中
    @Override
    public boolean isPlaying() {
        try {
            // The service is queried twice, once for this log and once for the result. The logged
            // value can differ from the returned one if the state changes in between.
            Log.d(TAG, "isPlaying = " + remoteControl.isPlaying());
            return remoteControl.isPlaying();
        } catch (RemoteException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (NullPointerException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Failure returns true, unlike the other boolean getter, which returns false. play uses
        // this value to skip starting playback when the service cannot be reached.
        return true;
    }


    @Override
    public void setDuiAlarm(String key, String timestamp, String operator, String responseText) {
        try {
            // All four strings pass through unchanged, and any meaning given to the key belongs to
            // the service.
            remoteControl.setDuiAlarm(key, timestamp, operator, responseText);
        } catch (RemoteException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (NullPointerException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void removeAlarm(String key) {
        try {
            // Uses the same key string as setDuiAlarm to pick which entry the service removes.
            remoteControl.removeAlarm(key);
        } catch (RemoteException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (NullPointerException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void playMusic(int whichList, int position) {
        try {
            // Forwards the list selector and the index within that list together in one call.
            remoteControl.playMusic(whichList, position);
        } catch (RemoteException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (NullPointerException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public String getScene() {
        try {
            // Null is returned on failure, as with the other string getters.
            return remoteControl.getScene();
        } catch (RemoteException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (NullPointerException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getMusicName() {
        try {
            // Returns the service's current track name, or null when the call fails or no proxy is
            // bound.
            return remoteControl.getMusicName();
        } catch (RemoteException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (NullPointerException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //设置屏幕状态
    @Override
    public void setScreenStatus(boolean status) {
        // The requested status is logged before forwarding, so the log shows it even when the call
        // fails.
        Log.d(TAG, "setScreenStatus: screenStatus = " + status);
        try {
            remoteControl.setScreenStatus(status);
        } catch (RemoteException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (NullPointerException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getString(String key) {
        try {
            // Reads a string setting by key from the service. A failure gives null, the same as a
            // key the service may not have.
            return remoteControl.getString(key);
        } catch (RemoteException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (NullPointerException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void setInt(String key, int value) {
        // Logged before the try, so every attempt is recorded whether or not the forward succeeds.
        Log.d(TAG, "setInt: key = " + key + "   value = " + value);
        try {
            remoteControl.setInt(key, value);
        } catch (RemoteException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (NullPointerException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString(String key, String value) {
        try {
            // This overload takes a key and a value and returns the service's reply string. Unlike
            // setInt, the log line sits inside the try block.
            Log.d(TAG, "voice toString: key = " + key + "   value = " + value);
            return remoteControl.toString(key, value);
        } catch (RemoteException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (NullPointerException e) {
            e.printStackTrace();
            aidlNoConn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after a caught exception, so null here always means the remote call did not
        // complete.
        return null;
    }


}
