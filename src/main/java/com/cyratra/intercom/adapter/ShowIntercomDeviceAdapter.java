/*
 * Shows intercom devices or call records in a RecyclerView without holding any data of its own.
 * The item count is pushed in through update, and each row's DataBean is fetched from the
 * DeviceListener at bind time. Rows with a nonzero icon id get a check-box, a text colour and an
 * icon that depend on the bean's selection flag. The check-box is shown only when selection mode
 * is on and the row is not the first one. A time label appears only when the bean has a time.
 * Clicks on the row and on its check-box are both reported to the listener by position.
 */
package com.cyratra.intercom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyratra.intercom.R;
import com.cyratra.intercom.utils.CallType;

public class ShowIntercomDeviceAdapter extends RecyclerView.Adapter<ShowIntercomDeviceAdapter.MyViewHolder> {
    private static final String TAG = "ShowIntercomDeviceAdapt";
    private Context mContext;
    /**
     * Also serves as the data source. With no listener, getItemCount returns 0, which stops
     * onBindViewHolder from running, since it calls the listener without a null check.
     */
    private DeviceListener listener = null;
    /**
     * Row count, set only through update; getItemDataBean must be able to serve every position
     * from 0 to count-1.
     */
    private int count = 0;
    private boolean isShowSelect = false;

    public interface DeviceListener {
        DataBean getItemDataBean(int position);

        void onDeviceClickListener(int position);

        void onDeviceSelectClickListener(int position);
    }

    public ShowIntercomDeviceAdapter(Context context, DeviceListener listener) {
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.show_intercom_device_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The bean is fetched fresh on each bind, so the listener's current data is shown; a null
        // return would throw at getName.
        DataBean showDataBean = this.listener.getItemDataBean(position);
        holder.name.setText(!TextUtils.isEmpty(showDataBean.getName()) ? showDataBean.getName() : "");
        // An icon id of 0 marks rows with no device icon. Their check-box is hidden, and their
        // icon and text colour are not set here.
        if (showDataBean.getIconId() != 0) {
            // Selected rows use the gold check-box, the default text colour and the "on" device
            // icon. Unselected rows show the bean's own icon with the black check-box and a colour
            // state list.
            if (showDataBean.isSelect()) {
                holder.select.setImageResource(R.mipmap.check_box_gloder);
                holder.name.setTextColor(this.mContext.getColor(R.color.text_on_theme_off_def));
                holder.icon.setImageResource(R.mipmap.icon_call_device_on);
            } else {
                holder.select.setImageResource(R.mipmap.check_box_black);
                holder.name.setTextColor(this.mContext.getColorStateList(R.color.text_on_theme_off_black));
                holder.icon.setImageResource(showDataBean.getIconId());
            }
            // For example, with selection mode on, position 0 keeps its check-box hidden while
            // position 1 shows it. Whenever the box is hidden, the text colour is reset to the
            // default, replacing the unselected colour chosen above.
            if (this.isShowSelect && position > 0) {
                holder.select.setVisibility(View.VISIBLE);
            } else {
                holder.select.setVisibility(View.GONE);
                holder.name.setTextColor(this.mContext.getColor(R.color.text_on_theme_off_def));
            }
        } else {
            holder.select.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(showDataBean.getTime())) {
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(showDataBean.getTime());
        } else {
            holder.time.setVisibility(View.GONE);
        }
        holder.select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: select select select");
                if (ShowIntercomDeviceAdapter.this.listener != null) {
                    ShowIntercomDeviceAdapter.this.listener.onDeviceClickListener(position);
                }
            }
        });
        // position is captured at bind time, so the listener receives the index from the row's
        // last bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: 点击了对讲设备的位置为 = " + position);
                if (ShowIntercomDeviceAdapter.this.listener != null) {
                    ShowIntercomDeviceAdapter.this.listener.onDeviceClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (this.listener != null) {
            return this.count;
        }
        return 0;
    }

    /**
     * Replaces the count and redraws every row. Call it after the listener's data changes so that
     * getItemDataBean is asked for the new range.
     */
    public void update(int itemCount) {
        this.count = itemCount;
        notifyDataSetChanged();
    }

    public boolean isShowSelect() {
        return this.isShowSelect;
    }

    /**
     * Changing the mode rebinds all rows, so check-box visibility and colours are worked out
     * again.
     */
    public void setShowSelect(boolean showSelect) {
        this.isShowSelect = showSelect;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView icon;
        TextView time;
        ImageView select;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.name = itemView.findViewById(R.id.show_device_name);
            this.icon = itemView.findViewById(R.id.show_device_icon);
            this.time = itemView.findViewById(R.id.show_device_time);
            this.select = itemView.findViewById(R.id.select_iv);
        }
    }

    /**
     * Row model read by onBindViewHolder. An iconId of 0 turns off the check-box, and a null or
     * empty time turns off the time label.
     */
    public static class DataBean {
        public static final int TYPE1 = 0;
        private int iconId;
        private String name;
        private String time;
        /**
         * The CALLING default never survives construction, because the only constructor assigns
         * type, even when it is null.
         */
        private CallType callType = CallType.CALLING;
        /**
         * Public as well as exposed through isSelect and setSelect; onBindViewHolder reads it only
         * for rows with a nonzero icon id.
         */
        public boolean isSelect = false;

        public DataBean(CallType type, String name, int iconId, String time) {
            this.callType = type;
            this.name = name;
            this.iconId = iconId;
            this.time = time;
        }

        public int getIconId() {
            return this.iconId;
        }

        public void setIconId(int iconId) {
            this.iconId = iconId;
        }

        public String getTime() {
            return this.time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public CallType getType() {
            return this.callType;
        }

        public void setType(CallType type) {
            this.callType = type;
        }

        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelect() {
            return this.isSelect;
        }

        public void setSelect(boolean select) {
            this.isSelect = select;
        }
    }
}
