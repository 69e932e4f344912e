/*
 * Shows a prompt with a title, a main button, an optional close button and a static or animated
 * image, which a touch outside does not dismiss. Each button reports through CallHintListener and
 * then dismisses the dialog. The views come from a binding created in onCreate, so showDialog
 * shows the dialog before it fills them in.
 */
package com.cyratra.intercom.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.cyratra.intercom.R;
import com.cyratra.intercom.databinding.CallHintDialogLayoutBinding;

public class CallHintDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = CallHintDialog.class.getName();

    private CallHintListener listener;

    private String btnText;
    private String title;

    private boolean showClose;
    private boolean showAnim;
    private int imageID;

    private CallHintDialogLayoutBinding binding;

    public CallHintDialog(Context context, CallHintListener listener) {
        this(context, R.style.MyDialog1, listener);
    }

    public CallHintDialog(Context context, int themeResId, CallHintListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CallHintDialogLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCanceledOnTouchOutside(false);

        binding.callHintHidden.setOnClickListener(this);
        binding.callStop.setOnClickListener(this);
    }

    /**
     * 显示提示对话框
     *
     * @param btnText 按钮显示字符
     * @param title   对话框标题
     * @param isAnim  是否显示动画
     * @param hidden  是否显示关闭按钮
     * @param resId   静态图片资源 id
     */
    public void showDialog(String btnText, String title, boolean isAnim, boolean hidden, int resId) {
        // show() must come first: Dialog runs onCreate on its first show, and binding is null
        // until then.
        super.show();
        Log.d(TAG, "showDialog: 准备显示对话框");
        // Empty text keeps whatever the button or title already showed, either the layout text or
        // the text from an earlier call.
        if (!TextUtils.isEmpty(btnText)) {
            binding.callStop.setText(btnText);
        }
        if (!TextUtils.isEmpty(title)) {
            binding.callHintTitle.setText(title);
        }
        // Despite its name, hidden = true makes the close button visible.
        binding.callHintHidden.setVisibility(hidden ? View.VISIBLE : View.GONE);
        if (isAnim) {
            // With isAnim, resId must name an AnimationDrawable resource or the cast below throws;
            // without it, any drawable resource is shown as a still image.
            binding.showAnim.setImageDrawable(getContext().getDrawable(resId));
            AnimationDrawable animationDrawable = (AnimationDrawable) binding.showAnim.getDrawable();
            animationDrawable.start();
        } else {
            binding.showAnim.setImageResource(resId);
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons notify the listener, if there is one, before dismissing; with a null
        // listener they only dismiss.
        switch (v.getId()) {
            case R.id.call_hint_hidden:
                if (listener != null) {
                    Log.d(TAG, "onClick: 点击了关闭关闭对话框");
                    listener.hiddenListener();
                }
                dismiss();
                break;
            case R.id.call_stop:
                if (listener != null) {
                    Log.d(TAG, "onClick: 点击了关闭通话");
                    listener.buttonListener();
                }
                dismiss();
                break;
        }
    }

    /**
     * hiddenListener answers the close button and buttonListener the main call_stop button.
     */
    public interface CallHintListener {
        void hiddenListener();

        void buttonListener();
    }

}
