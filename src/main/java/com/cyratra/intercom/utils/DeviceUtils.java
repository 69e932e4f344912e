/*
 * Keeps one shared registry of discovered intercom devices keyed by IP, plus the list of names
 * that can be called by voice. The constructor restores that name list from SPUtil as a JSON
 * array. addDevice records each device and, the first time a name is seen, pushes it to the voice
 * engine's vocabulary together with its number-converted form. getDeviceMap returns the live map
 * itself, and clearDevice empties it without touching the name list.
 */
package com.cyratra.intercom.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyratra.intercom.R;
import com.cyratra.intercom.model.YZDevice;
import com.cyratra.remote.VoiceControlAIDL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceUtils {

    private static final String TAG = "DeviceUtils";
    private static DeviceUtils instance = null;

    private Context mContext;

    /**
     * 里面保存的是发现的设备对应的点击呼叫的设备名称
     */
    private List<String> callNameList;
    //保存当前发现的设备名单和ip的对应关系
    private Map<String, YZDevice> deviceMap;
    private Map<DeviceCallType,Integer> deviceIconMap;

    private SPUtil spUtil;

    /**
     * Double-checked lazy creation: the Context from the first call is kept for the life of the
     * process, and later arguments are ignored.
     */
    public static DeviceUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceUtils.class) {
                if (instance == null) {
                    instance = new DeviceUtils(context);
                }
            }
        }

        return instance;
    }

    private DeviceUtils(Context context) {
        this.mContext = context;
        callNameList = new ArrayList<>();
        spUtil = SPUtil.getInstance(context);
        String jsonCallName = spUtil.getString("INTERCOM_CALL_NAME", "");
        if(!TextUtils.isEmpty(jsonCallName)) {
            // The empty list is replaced only when a saved JSON array exists, so with nothing
            // stored the list starts empty.
            callNameList = new Gson().fromJson(jsonCallName, new TypeToken<List<String>>() {
            }.getType());
        }
        deviceIconMap = new HashMap<>();
        deviceIconMap.put(DeviceCallType.DEVICE_TYPE_ALL, R.drawable.icon_call_all);
        deviceIconMap.put(DeviceCallType.DEVICE_TYPE_DEVICE, R.drawable.icon_call_device);
        deviceMap = new HashMap<>();
    }

    /**
     * Only the two types put in the constructor are mapped. Any other value gets null from the
     * map, and unboxing it to int throws NullPointerException.
     */
    public int getDeviceBitmap(DeviceCallType type){
        return deviceIconMap.get(type);
    }

    public void addDevice(YZDevice device,String ip) {
        if (TextUtils.isEmpty(ip) || device == null) {
            return;
        }
        // A second device on the same IP overwrites the first. The name check below updates the
        // vocabulary only once for each distinct non-empty name, whatever IP it arrives from.
        deviceMap.put(ip, device);
        if (!TextUtils.isEmpty(device.getName()) && !callNameList.contains(device.getName())) {
            callNameList.add(device.getName());
            spUtil.put("INTERCOM_CALL_NAME", new Gson().toJson(callNameList));
            List<String> lexiconList = new ArrayList<>();
            lexiconList.add(device.getName());
            String chinaName = CallNameUtils.nameToChinaNumber(device.getName());
            if (!chinaName.equals(device.getName())) {
                lexiconList.add(chinaName);
            }
            VoiceControlAIDL.getInstance(mContext).updateVocabs(true, "呼叫名称", lexiconList);
        }
    }

    public void clearDevice(){
        if(deviceMap != null) {
            deviceMap.clear();
        }
    }

    public Map<String, YZDevice> getDeviceMap() {
        return deviceMap;
    }
}
