/*
 * Dialog for an outgoing group call. It lists the called devices in a RecyclerView backed by
 * GroupCallingItemAdapter and plays a volume animation, and its stop button dismisses it and calls
 * GroupCallingListener.onCallStop. The views and the adapter exist only after onCreate, which runs
 * on the first show, so showDialog shows before filling them and callSuccess does nothing until
 * then.
 */
package com.cyratra.intercom.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyratra.intercom.R;
import com.cyratra.intercom.adapter.GroupCallingItemAdapter;

import java.util.List;
import java.util.Map;

public class GroupCallingDialog extends Dialog {

    private TextView titleTv;
    private Button closeBtn;
    private ImageView callAnim;

    private RecyclerView showCallDevice;
    private GroupCallingItemAdapter adapter;

    private GroupCallingListener listener;

    public GroupCallingDialog(Context context, GroupCallingListener listener) {
        this(context, R.style.MyDialog1);
        // The listener is set after chaining, so a dialog built with the theme-only constructor
        // has none and its stop button only dismisses.
        this.listener = listener;
    }

    public GroupCallingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_calling_dialog);
        setCanceledOnTouchOutside(false);

        titleTv = findViewById(R.id.call_group_title);
        closeBtn = findViewById(R.id.group_call_stop);
        callAnim = findViewById(R.id.call_anim);

        initRecycleView();

        callAnim.setImageDrawable(getContext().getDrawable(R.drawable.call_volume_anim));
        AnimationDrawable animationDrawable = (AnimationDrawable) callAnim.getDrawable();
        animationDrawable.start();

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener is told, so onCallStop runs with the
                // dialog already closing.
                dismiss();
                if (listener != null) {
                    listener.onCallStop();
                }
            }
        });
    }

    public void showDialog(String titleTvText, String btnText, List<Map<String, String>> dataList) {
        super.show();
        titleTv.setText(titleTvText);
        closeBtn.setText(btnText);
        // A null or empty list leaves the adapter's current rows in place.
        if (dataList != null && dataList.size() > 0) {
            adapter.setDataList(dataList);
        }
    }

    public void callSuccess(String address) {
        // adapter is null before the first show, so early calls are ignored; after the address is
        // marked, the whole list is redrawn.
        if (adapter != null) {
            adapter.callSuccess(address);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Needs the content view set first because it looks up show_call_device; each call creates a
     * fresh adapter with no data, replacing the previous one.
     */
    public void initRecycleView() {
        showCallDevice = findViewById(R.id.show_call_device);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        showCallDevice.setLayoutManager(layoutManager);
        showCallDevice.setItemAnimator(new DefaultItemAnimator());
        adapter = new GroupCallingItemAdapter(getContext(), null);
        showCallDevice.setAdapter(adapter);
    }

    public interface GroupCallingListener {
        void onCallStop();
    }

}
