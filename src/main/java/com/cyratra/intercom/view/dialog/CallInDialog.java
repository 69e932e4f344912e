/*
 * Incoming-call dialog: showDialog shows it, starts the call_in_anim animation on the icon and
 * puts the caller's name into the call_in_hint text. Its hang-up button stops the intercom through
 * IntercomUtils and dismisses the dialog.
 */
package com.cyratra.intercom.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cyratra.intercom.R;
import com.cyratra.intercom.databinding.CallInDialogLayoutBinding;
import com.cyratra.intercom.utils.IntercomUtils;

public class CallInDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = CallInDialog.class.getName();

    private CallInDialogLayoutBinding binding;

    public CallInDialog(Context context) {
        super(context, R.style.MyDialog1);
    }

    public CallInDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CallInDialogLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCanceledOnTouchOutside(false);

        binding.callInHang.setOnClickListener(this);
    }

    /**
     * 被呼时显示的对话框
     */
    public void showDialog(String name) {
        // show() runs onCreate on first use, which creates the binding that the following lines
        // read.
        super.show();

        if (binding.callInIcon != null) {
            binding.callInIcon.setImageDrawable(getContext().getDrawable(R.drawable.call_in_anim));
            AnimationDrawable animationDrawable = (AnimationDrawable) binding.callInIcon.getDrawable();
            animationDrawable.start();
        }
        // An empty name leaves the hint text unchanged; otherwise the name fills the format
        // argument of the call_in_hint string.
        if (!TextUtils.isEmpty(name) && binding.showCallInName != null) {
            binding.showCallInName.setText(String.format(getContext().getString(R.string.call_in_hint), name));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.call_in_hang:
                // Stopping goes through IntercomUtils before the dialog closes; because outside
                // touches are disabled, this button is the way it closes from the UI.
                IntercomUtils.getInstance(getContext()).stopIntercom();
                dismiss();
                break;
        }
    }
}
