/*
 * Provides a test screen with two text fields and two buttons that send the typed text over
 * sockets, one through a ClientSocket and the other through a ServiceSocket. The ServiceSocket is
 * built once in onCreate. The ClientSocket is built on the first press of the first button and
 * kept for later presses.
 */
package com.cyratra.intercom;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.cyratra.intercom.databinding.ActivityTestBinding;
import com.cyratra.intercom.model.YZDevice;
import com.cyratra.intercom.utils.ClientSocket;
import com.cyratra.intercom.utils.SPUtil;
import com.cyratra.intercom.utils.ServiceSocket;

public class TestActivity extends AppCompatActivity implements View.OnClickListener {
    private ActivityTestBinding binding;
    private ClientSocket clientSocket;
    private ServiceSocket serviceSocket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = ActivityTestBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        // Created before the click listeners are attached, so the second button never finds
        // serviceSocket null; it uses the same port value as the ClientSocket built in onClick.
        this.serviceSocket = new ServiceSocket(ServiceSocket.CONNECTION_PORT);
        this.binding.sendMessageBt.setOnClickListener(this);
        this.binding.sendMessageBt2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_message_bt:
                // Built lazily on the first send and kept in the field, so later presses reuse the
                // same ClientSocket and target instead of creating a new one.
                if (this.clientSocket == null) {
                    YZDevice device = new YZDevice();
                    device.setAddress(SPUtil.getInstance(this).getString("TEST_PEER_ADDRESS", "192.168.1.191"));
                    this.clientSocket = new ClientSocket(device, ClientSocket.CONNECTION_PORT);
                }
                String message = this.binding.sendMessageEd.getText().toString();
                // Blank text is ignored, so pressing the button with an empty field sends nothing,
                // although the ClientSocket has already been created by the step above.
                if (!TextUtils.isEmpty(message) && this.clientSocket != null) {
                    this.clientSocket.sendMessage(message);
                    return;
                }
                return;
            case R.id.send_message_bt2:
                String message2 = this.binding.sendMessageEd2.getText().toString();
                if (!TextUtils.isEmpty(message2)) {
                    this.serviceSocket.sendMessage(message2);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
