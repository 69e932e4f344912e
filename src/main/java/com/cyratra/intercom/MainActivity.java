/*
 * Drives an intercom screen with a device list refreshed every ten seconds from DeviceUtils, a
 * call history list, and dialogs for one-to-one and group calls. Row taps and buttons start calls
 * through IntercomUtils. IntercomUtils reports results back through the IntercomListener
 * callbacks, which pass them to a main-thread Handler or to runOnUiThread before any dialog is
 * touched. The deviceList field is shared by the Handler, the adapter callbacks and callName; row
 * 0 is reserved for calling everyone, and row n maps to deviceList index n-1. A second adapter
 * shows the CallHistoryUtils history newest first.
 */
package com.cyratra.intercom;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cyratra.intercom.adapter.ShowIntercomDeviceAdapter;
import com.cyratra.intercom.databinding.ActivityMainBinding;
import com.cyratra.intercom.model.CallHistoryBean;
import com.cyratra.intercom.model.YZDevice;
import com.cyratra.intercom.utils.CallHistoryUtils;
import com.cyratra.intercom.utils.CallNameUtils;
import com.cyratra.intercom.utils.CallType;
import com.cyratra.intercom.utils.DeviceCallType;
import com.cyratra.intercom.utils.DeviceUtils;
import com.cyratra.intercom.utils.IntercomUtils;
import com.cyratra.intercom.view.dialog.CallHintDialog;
import com.cyratra.intercom.view.dialog.CallInDialog;
import com.cyratra.intercom.view.dialog.GroupCallingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as listener for its own device adapter, its clicks, IntercomUtils call events and
 * CallHintDialog buttons, so all those callbacks land in this one object and share its fields.
 */
public class MainActivity extends AppCompatActivity implements ShowIntercomDeviceAdapter.DeviceListener, View.OnClickListener, IntercomUtils.IntercomListener, CallHintDialog.CallHintListener {

    private static final String TAG = "MainActivity";
    private CallHistoryUtils callHistoryUtils;

    /**
     * Snapshot of the discovered devices, replaced on every refresh and by callName; adapter row n
     * reads index n-1, so it must stay in step with the row count passed to deviceAdapter.update.
     */
    private List<YZDevice> deviceList;
    private DeviceUtils deviceUtils;
    /**
     * Message codes for the handler: a periodic device refresh and a delayed call-success update.
     */
    private static final int UPDATE_DEVICE = 1;
    private static final int CALL_SUCCESS = 2;

    /**
     * Refresh period of the device loop: 10 * 1000 = 10000 ms.
     */
    private static final int delayMillis = 10 * 1000;
    private IntercomUtils intercomUtils;
    /**
     * Dialog for one-to-one calls; created in onCreate and reused, and also shown again from
     * onResume and the handler.
     */
    public CallHintDialog callDialog;

    private ActivityMainBinding binding;
    private ShowIntercomDeviceAdapter deviceAdapter;
    /**
     * Devices ticked in select mode, keyed by address, so tapping the same device twice removes
     * it; cleared after a call or when select mode is left.
     */
    private Map<String, YZDevice> selectDeviceMap;

    private ShowIntercomDeviceAdapter historyAdapter;
    /**
     * History as returned by CallHistoryUtils; the history adapter reads it from the end.
     */
    private List<CallHistoryBean> historyBeanList;
    private GroupCallingDialog groupCallingDialog;
    /**
     * Created the first time a busy result arrives, then reused.
     */
    private CallHintDialog callBusyDialog;
    /**
     * Built with the looper of the thread that constructs the activity, which is the main thread,
     * so both message cases run on the UI thread and may touch views and dialogs.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_DEVICE:
                    // The snapshot is taken before clearDevice below; otherwise it would be empty.
                    // The adapter gets size + 1 rows because row 0 is the call-all entry, e.g. 3
                    // devices give 4 rows.
                    deviceList = new ArrayList<>(deviceUtils.getDeviceMap().values());
                    deviceAdapter.update(deviceList != null ? (deviceList.size() + 1) : 1);

                    // Emptying the map means the next snapshot, ten seconds later, holds only
                    // devices that reported again in between.
                    deviceUtils.clearDevice();
                    // When a one-to-one call is flagged active by getIsCalling but isCalling
                    // reports false, the dialog is closed and the intercom stopped.
                    if (intercomUtils.getIsCalling()) {
                        if (!intercomUtils.isCalling() &&
                                (intercomUtils.getCallType() == CallType.CALLED || intercomUtils.getCallType() == CallType.CALLING)) {
                            if (callDialog != null && callDialog.isShowing()) {
                                callDialog.dismiss();
                            }
                            intercomUtils.stopIntercom();
                        }
                    }

                    // Same check for group calls, using isGroupCalling and the two group call
                    // types.
                    if (intercomUtils.getIsCalling()) {
                        if (!intercomUtils.isGroupCalling() &&
                                (intercomUtils.getCallType() == CallType.GROUP_CALLED || intercomUtils.getCallType() == CallType.GROUP_CALLING)) {
                            if (groupCallingDialog != null && groupCallingDialog.isShowing()) {
                                groupCallingDialog.dismiss();
                            }
                            intercomUtils.stopGroupIntercom();
                        }
                    }

                    // Reschedules itself, so the single sendEmptyMessage in initDeviceRecycler
                    // keeps the refresh running every 10 s.
                    handler.sendEmptyMessageDelayed(UPDATE_DEVICE, delayMillis);
                    break;
                case CALL_SUCCESS:
                    // An empty address marks a one-to-one call; a non-empty one is a group member
                    // address passed on to groupCallingDialog.callSuccess.
                    String address = "";
                    if (msg.obj != null) {
                        address = msg.obj.toString();
                    }
                    Log.d(TAG, "handleMessage: address = " + address);
                    // History is reloaded on every successful call, before any dialog is shown.
                    updateHistory();
                    if (TextUtils.isEmpty(address)) {
                        if (callDialog == null) {
                            callDialog = new CallHintDialog(MainActivity.this, MainActivity.this);
                        }
                        // Picks the animation by direction: CALLING uses calling_in_anim, any
                        // other type calling_out_anim.
                        if (intercomUtils.getCallType() == CallType.CALLING) {
                            callDialog.showDialog(MainActivity.this.getString(R.string.call_stop),
                                    String.format(MainActivity.this.getString(R.string.call_on), intercomUtils.getDevice() != null ? intercomUtils.getDevice().getName() : ""), true, false, R.drawable.calling_in_anim);
                        } else {
                            callDialog.showDialog(MainActivity.this.getString(R.string.call_stop),
                                    String.format(MainActivity.this.getString(R.string.call_on), intercomUtils.getDevice() != null ? intercomUtils.getDevice().getName() : ""), true, false, R.drawable.calling_out_anim);
                        }

                    } else {
                        // If the group dialog is not open, its rows are rebuilt from
                        // intercomUtils.getDeviceList with every member unselected, and the dialog
                        // is shown before this address is marked.
                        if (!groupCallingDialog.isShowing()) {
                            List<Map<String, String>> dataList = new ArrayList<>();
                            Map<String, String> itemMap;
                            for (YZDevice yzDevice : intercomUtils.getDeviceList()) {
                                itemMap = new HashMap<>();
                                itemMap.put("NAME_KEY", yzDevice.getName());
                                itemMap.put("SELECT_KEY", "OFF");
                                itemMap.put("ADDRESS_KEY", yzDevice.getAddress());
                                dataList.add(itemMap);
                            }

                            groupCallingDialog.showDialog(MainActivity.this.getString(R.string.call_all), MainActivity.this.getString(R.string.call_stop), dataList);
                        }
                        groupCallingDialog.callSuccess(address);
                    }
                    break;
            }
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // callDialog is created first so the handler and listener callbacks find it non-null.
        callDialog = new CallHintDialog(this, this);
        binding = ActivityMainBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        callHistoryUtils = CallHistoryUtils.getInstance();
        intercomUtils = IntercomUtils.getInstance(this);
        binding.mainBack.setOnClickListener(this);
        binding.maintSetting.setOnClickListener(this);
        deviceUtils = DeviceUtils.getInstance(this);
        // Registered here and removed in onDestroy; from now on call results arrive through
        // callSuccess, callFailure, callBusy and callHangup.
        intercomUtils.addIntercomListener(this);

        binding.callGroupBtn.setOnClickListener(this);
        binding.callDeviceBtn.setOnClickListener(this);
        binding.intercomSystem.setOnClickListener(this);
        binding.intercomHistory.setOnClickListener(this);

        selectDeviceMap = new HashMap<>();

        // Posts the first device refresh, which needs deviceUtils and intercomUtils, so those must
        // be set before this call.
        initDeviceRecycler();
        initHistoryRecycler();

        // The stop button of the group dialog ends the group intercom.
        groupCallingDialog = new GroupCallingDialog(this, new GroupCallingDialog.GroupCallingListener() {
            @Override
            public void onCallStop() {
                intercomUtils.stopGroupIntercom();
            }

        });


        // A CallName extra starts a call straight away; see callName.
        String callName = getIntent().getStringExtra("CallName");
        callName(callName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the call dialog again on return while a call of type CALLED is active.
        if (intercomUtils.getIsCalling() && intercomUtils.getCallType() == CallType.CALLED) {
            callDialog.showDialog(MainActivity.this.getString(R.string.call_stop),
                    String.format(MainActivity.this.getString(R.string.call_on), intercomUtils.getDevice() != null ? intercomUtils.getDevice().getName() : ""), true, false, R.drawable.calling_out_anim);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        intercomUtils.removeIntercomListener(this);
        // ends the device refresh loop, which would otherwise outlive this activity
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Sets up the device list and posts the first UPDATE_DEVICE message, which then repeats. The
     * list starts in select mode, with the group button highlighted and labelled as call.
     */
    private void initDeviceRecycler() {
        binding.showIntercomDevice.setLayoutManager(new LinearLayoutManager(this));
        deviceAdapter = new ShowIntercomDeviceAdapter(this, this);
        binding.showIntercomDevice.setAdapter(deviceAdapter);

        handler.sendEmptyMessage(UPDATE_DEVICE);
        deviceAdapter.setShowSelect(true);
        binding.callGroupBtn.setBackgroundResource(R.drawable.btn_golder_bg);
        deviceAdapter.setShowSelect(true);
        binding.callGroupBtn.setText(R.string.call);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // CallName is handled on every new intent, regardless of TYPE.
        String type = intent.getStringExtra("TYPE");
        String callName = intent.getStringExtra("CallName");
        callName(callName);
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "CALL_IN":
                    String name = intent.getStringExtra("name");
                    String address = intent.getStringExtra("address");
                    String model = intent.getStringExtra("model");
                    YZDevice yzDevice = new YZDevice();
                    yzDevice.setAddress(address);
                    yzDevice.setName(name);
                    yzDevice.setModel(model);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reuses the device adapter with its own listener; both callbacks read historyBeanList from
     * the end, e.g. with 5 entries row 0 reads index 4.
     */
    private void initHistoryRecycler() {
        binding.showIntercomHistory.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new ShowIntercomDeviceAdapter(this, new ShowIntercomDeviceAdapter.DeviceListener() {
            @Override
            public void onDeviceClickListener(int position) {
                // history is shown newest first
                CallHistoryBean callHistoryBean = historyBeanList.get(historyBeanList.size() - position - 1);
                // One device repeats a direct call and several repeat a group call; a null or
                // empty list does nothing.
                List<YZDevice> deviceList = callHistoryBean.getDeviceList();
                if (callHistoryBean != null &&
                        deviceList != null && deviceList.size() == 1) {
                    callDevice(callHistoryBean.getDeviceList().get(0));
                } else if (deviceList != null && deviceList.size() > 1) {
                    callGroupDevice(deviceList);
                }
            }

            @Override
            public void onDeviceSelectClickListener(int position) {

            }

            @Override
            public ShowIntercomDeviceAdapter.DataBean getItemDataBean(int position) {
                // Rows past the end of the list get the fixed bean returned at the end of this
                // method.
                if (historyBeanList != null &&
                        historyBeanList.size() > position) {
                    CallHistoryBean callHistoryBean = historyBeanList.get(historyBeanList.size() - position - 1);
                    String name = "";
                    if (callHistoryBean.getDeviceList() != null &&
                            callHistoryBean.getDeviceList().size() == 1) {
                        name = callHistoryBean.getDeviceList().get(0).getName();

                    } else if (callHistoryBean.getDeviceList() != null) {
                        // Several names are joined with '、', e.g. A、B、C.
                        StringBuilder sb = new StringBuilder();
                        for (YZDevice yzDevice : callHistoryBean.getDeviceList()) {
                            if (sb.length() != 0) {
                                sb.append("、");
                            }
                            sb.append(yzDevice.getName());
                        }
                        name = sb.toString();
                    }
                    CallType callType = callHistoryBean.getCallType();
                    int imageID;
                    // Outgoing types get the call-out icon; every other type gets the call-in
                    // icon.
                    if (callType == CallType.CALLING || callType == CallType.GROUP_CALLING) {
                        imageID = R.mipmap.icon_call_out_on;
                    } else {
                        imageID = R.mipmap.icon_call_in_on;
                    }
                    // SimpleDateFormat.format takes the Long as milliseconds since the epoch.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    return new ShowIntercomDeviceAdapter.DataBean(callHistoryBean.callType, name, imageID,
                            format.format(Long.valueOf(callHistoryBean.getTime())));
                }
                return new ShowIntercomDeviceAdapter.DataBean(CallType.CALLING, "test" + position, R.drawable.icon_call_device, "2022-10-14 10:42");
            }
        });
        updateHistory();
        binding.showIntercomHistory.setAdapter(historyAdapter);
    }


    /**
     * Reloads the list and resizes the history adapter; a null or empty list gives zero rows.
     * Called at setup and on each successful call.
     */
    public void updateHistory() {
        historyBeanList = callHistoryUtils.getHistoryList();
        if (historyBeanList != null && historyBeanList.size() > 0) {
            historyAdapter.update(historyBeanList.size());
        } else {
            historyAdapter.update(0);
        }
    }

    /**
     * Refreshes deviceList and its rows from the device map even when no name is given. 'ALL'
     * calls every known device as a group; any other name is compared with each device name
     * directly and through CallNameUtils.nameToNumber, and every match is called. Nothing happens
     * while no devices are known.
     */
    private void callName(String callName) {
        Log.d(TAG, "callName deviceName = " + callName);
        deviceList = new ArrayList<>(deviceUtils.getDeviceMap().values());
        deviceAdapter.update(deviceList.size() + 1);
        if (TextUtils.isEmpty(callName)) {
            return;
        }
        if (deviceList != null && deviceList.size() > 0) {
            if (callName.equals("ALL")) {
                callGroupDevice(deviceList);
            } else {
                for (YZDevice yzDevice : deviceList) {
                    if (yzDevice.getName().equals(callName)
                            || yzDevice.getName().equals(CallNameUtils.nameToNumber(callName))) {
                        callDevice(yzDevice);
                    }
                }
            }
        }
    }

    /**
     * Row 0 is call-all: one device is called directly, several as a group. Other rows map to
     * deviceList index position - 1, e.g. row 2 is index 1. Out of select mode a tap calls that
     * device; in select mode it toggles the device in selectDeviceMap and redraws.
     */
    @Override
    public void onDeviceClickListener(int position) {
        Log.d(TAG, "onDeviceClickListener: position = " + position);
        if (position == 0) {
            if (deviceList != null && deviceList.size() == 1) {
                callDevice(deviceList.get(0));
            } else if (deviceList != null && deviceList.size() > 1) {
                callGroupDevice(deviceList);
            }
        } else {
            if (!deviceAdapter.isShowSelect() && position > 0) {
                // size >= position keeps the position - 1 index inside a list that may have shrunk
                // since the rows were drawn.
                if (deviceList != null && deviceList.size() >= position) {
                    YZDevice yzDevice = deviceList.get(position - 1);
                    callDevice(yzDevice);
                    return;
                }
            }

            if (position > 0) {
                if (deviceList != null && deviceList.size() >= position) {
                    YZDevice yzDevice = deviceList.get(position - 1);
                    if (selectDeviceMap.containsKey(yzDevice.getAddress())) {
                        selectDeviceMap.remove(yzDevice.getAddress());
                    } else {
                        selectDeviceMap.put(yzDevice.getAddress(), yzDevice);
                    }
                    deviceAdapter.update(deviceList != null ? (deviceList.size() + 1) : 1);
                }
            }
        }
    }

    @Override
    public void onDeviceSelectClickListener(int position) {
    }

    /**
     * Starts a one-to-one call through IntercomUtils, then shows the outgoing dialog with the
     * target's name, or the generic calling text when no device is set.
     */
    private void callDevice(YZDevice yzDevice) {
        if (callDialog == null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callDialog = new CallHintDialog(MainActivity.this, MainActivity.this);
                }
            });
        }
        IntercomUtils.getInstance(MainActivity.this).callDevice(yzDevice);
        callDialog.showDialog(MainActivity.this.getString(R.string.call_stop),
                String.format(MainActivity.this.getString(R.string.call_out_hint), intercomUtils.getDevice() != null ? intercomUtils.getDevice().getName() : MainActivity.this.getString(R.string.calling)), true, false, R.drawable.call_out_anim);
    }

    /**
     * Builds one unselected row per device for the group dialog, then starts the group call to the
     * same fixed address string that onClick uses.
     */
    private void callGroupDevice(List<YZDevice> deviceList) {
        List<Map<String, String>> dataList = new ArrayList<>();
        Map<String, String> itemMap;
        for (YZDevice yzDevice : deviceList) {
            itemMap = new HashMap<>();
            itemMap.put("NAME_KEY", yzDevice.getName());
            itemMap.put("SELECT_KEY", "OFF");
            itemMap.put("ADDRESS_KEY", yzDevice.getAddress());
            dataList.add(itemMap);
        }
        intercomUtils.callGroup("224.0.0.5", deviceList);
        groupCallingDialog.showDialog(MainActivity.this.getString(R.string.call_all), MainActivity.this.getString(R.string.call_stop), dataList);
    }


    /**
     * Row 0 is the call-all entry with the all-devices bitmap. Other rows use deviceList index
     * position - 1 and take their tick from selectDeviceMap. No time text is passed for device
     * rows.
     */
    @Override
    public ShowIntercomDeviceAdapter.DataBean getItemDataBean(int position) {
        ShowIntercomDeviceAdapter.DataBean dataBean;
        if (position == 0) {
            dataBean = new ShowIntercomDeviceAdapter.DataBean(CallType.CALLING, this.getString(R.string.call_all),
                    DeviceUtils.getInstance(this).getDeviceBitmap(DeviceCallType.DEVICE_TYPE_ALL), null);
        } else {
            YZDevice yzDevice = deviceList.get(position - 1);
            dataBean = new ShowIntercomDeviceAdapter.DataBean(CallType.CALLING, yzDevice.getName(),
                    DeviceUtils.getInstance(this).getDeviceBitmap(DeviceCallType.DEVICE_TYPE_DEVICE), null);
            if (selectDeviceMap.containsKey(yzDevice.getAddress())) {
                dataBean.setSelect(true);
            } else {
                dataBean.setSelect(false);
            }
        }
        return dataBean;
    }

    @Override
    public void onClick(View v) {
        List<YZDevice> callDevice = null;
        int id = v.getId();
        // Sends the user to the home screen; this activity is not finished.
        if (id == R.id.main_back) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.HOME");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (id == R.id.maint_setting) {
            CallInDialog success = new CallInDialog(this, R.style.MyDialog1);
            success.showDialog("主卧");
        } else if (id == R.id.call_group_btn) {
            // The first press enters select mode. A press while already in select mode calls the
            // ticked devices: one goes to callDevice, several to a group call, none to nothing.
            // The selection is cleared after that branch in every case.
            boolean isShowSelect = deviceAdapter.isShowSelect();
            binding.callDeviceBtn.setBackgroundResource(R.drawable.btn_black_bg);
            binding.callGroupBtn.setBackgroundResource(R.drawable.btn_golder_bg);
            if (!isShowSelect) {
                deviceAdapter.setShowSelect(true);
                binding.callGroupBtn.setText(R.string.call);
            } else {
                // Order follows HashMap iteration, not the order in which devices were ticked.
                callDevice = new ArrayList<>(selectDeviceMap.values());
                if (callDevice.size() == 1) {
                    callDevice(callDevice.get(0));
                } else if (callDevice.size() > 0) {
                    List<Map<String, String>> dataList = new ArrayList<>();
                    Map<String, String> itemMap;
                    for (YZDevice yzDevice : callDevice) {
                        itemMap = new HashMap<>();
                        itemMap.put("NAME_KEY", yzDevice.getName());
                        itemMap.put("SELECT_KEY", "OFF");
                        itemMap.put("ADDRESS_KEY", yzDevice.getAddress());
                        dataList.add(itemMap);
                    }
                    intercomUtils.callGroup("224.0.0.5", callDevice);
                    groupCallingDialog.showDialog(MainActivity.this.getString(R.string.call_all), MainActivity.this.getString(R.string.call_stop), dataList);
                }
                selectDeviceMap.clear();
            }
        } else if (id == R.id.call_device_btn) {
            // Leaves select mode, so row taps call directly, and drops any ticks.
            deviceAdapter.setShowSelect(false);
            binding.callGroupBtn.setText(R.string.call_group);
            binding.callGroupBtn.setBackgroundResource(R.drawable.btn_black_bg);
            binding.callDeviceBtn.setBackgroundResource(R.drawable.btn_golder_bg);
            selectDeviceMap.clear();
        } else if (id == R.id.intercom_system) {
            showIntercomSystem();
        } else if (id == R.id.intercom_history) {
            showIntercomHistory();
        }
    }

    /**
     * 显示介面
     */
    private void showIntercomSystem() {
        binding.intercomUi.setVisibility(View.VISIBLE);
        binding.intercomHistoryUi.setVisibility(View.GONE);
        // The active tab is drawn in a lighter colour; the inactive one uses rgb(72, 82, 112).
        binding.intercomSystem.setTextColor(Color.WHITE);
        binding.intercomHistory.setTextColor(Color.rgb(72, 82, 112));
    }

    /**
     * 显示历史
     */
    private void showIntercomHistory() {
        binding.intercomHistoryUi.setVisibility(View.VISIBLE);
        binding.intercomUi.setVisibility(View.GONE);
        binding.intercomHistory.setTextColor(Color.rgb(186, 198, 227));
        binding.intercomSystem.setTextColor(Color.rgb(72, 82, 112));
    }

    @Override
    public void callSuccess(String address) {
        Log.d(TAG, "callSuccess: address = " + address);
        Message message = handler.obtainMessage();
        message.what = CALL_SUCCESS;
        if (TextUtils.isEmpty(address)) {
            message.obj = "";
        } else {
            message.obj = address;
        }
        handler.sendMessageDelayed(message, 500);
    }

    @Override
    public void callFailure() {
        // Only the one-to-one dialog is closed on failure.
        callDialog.dismiss();
    }

    @Override
    public void callBusy() {
        callDialog.dismiss();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callBusyDialog == null) {
                    callBusyDialog = new CallHintDialog(MainActivity.this, MainActivity.this);
                }
                callBusyDialog.showDialog(MainActivity.this.getString(R.string.call_stop), MainActivity.this.getString(R.string.busy), false, false, R.mipmap.icon_call_busy);
            }
        });

    }

    @Override
    public void callHangup() {
        Log.d(TAG, "callHangup: intercomUtils.getCallType() = " + intercomUtils.getCallType() + "   ");
        // read now: stopIntercom resets it before the posted runnable runs
        final CallType callType = intercomUtils.getCallType();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callType == CallType.CALLED) {
                    if (callDialog != null && callDialog.isShowing()) {
                        callDialog.dismiss();
                    }

                } else if (callType == CallType.CALLING) {
                    if (callDialog != null && callDialog.isShowing()) {
                        callDialog.dismiss();
                    }

                } else if (callType == CallType.GROUP_CALLED
                        || callType == CallType.GROUP_CALLING) {
                    if (groupCallingDialog.isShowing()) {
                        groupCallingDialog.dismiss();
                    }
                }
            }
        });

    }

    @Override
    public void hiddenListener() {
        intercomUtils.stopIntercom();
    }

    @Override
    public void buttonListener() {
        intercomUtils.stopIntercom();

    }
}
