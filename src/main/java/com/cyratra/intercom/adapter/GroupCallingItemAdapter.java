/*
 * Shows a list of one-line names for a group call, where each row is a string map holding a name,
 * an address and an ON/OFF selection flag. The caller fills the list with setDataList. callSuccess
 * later sets the first row whose address matches to ON. Binding paints ON rows in black and all
 * other rows in the c_3c3c3c colour. Row clicks are passed back through OneTextClickListener with
 * the row's position and name.
 */
package com.cyratra.intercom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyratra.intercom.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GroupCallingItemAdapter extends RecyclerView.Adapter<GroupCallingItemAdapter.MyViewHolder> {
    /**
     * Keys of each row map. SELECT_KEY holds SELECT_ON or SELECT_OFF, and any value other than
     * exactly "ON", including a missing key, is drawn as not selected.
     */
    public static final String ADDRESS_KEY = "ADDRESS_KEY";
    public static final String NAME_KEY = "NAME_KEY";
    public static final String SELECT_KEY = "SELECT_KEY";
    public static final String SELECT_OFF = "OFF";
    public static final String SELECT_ON = "ON";
    private Context mContext;
    private OneTextClickListener listener;
    /**
     * Public, and changed in place by setDataList and callSuccess; getItemCount reads its size
     * directly.
     */
    public List<Map<String, String>> dataList = new ArrayList<>();

    public interface OneTextClickListener {
        void onTextClick(int position, String name);
    }

    public GroupCallingItemAdapter(Context context, OneTextClickListener listener) {
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.one_text_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Map<String, String> itemMap = this.dataList.get(position);
        final String name = itemMap.get(NAME_KEY);
        String select = itemMap.get(SELECT_KEY);
        holder.name.setText(!TextUtils.isEmpty(name) ? name : "");
        if (!TextUtils.isEmpty(select) && select.equals(SELECT_ON)) {
            holder.name.setTextColor(this.mContext.getResources().getColor(R.color.black));
        } else {
            holder.name.setTextColor(this.mContext.getResources().getColor(R.color.c_3c3c3c));
        }
        // position and name are captured when the row is bound, so the callback reports the values
        // from the row's last bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GroupCallingItemAdapter.this.listener != null) {
                    GroupCallingItemAdapter.this.listener.onTextClick(position, name);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    /**
     * Stops at the first match, so when addresses repeat only the first row is marked. It edits
     * the map without notifying the adapter, so the new colour appears only the next time the row
     * is bound, for example after the caller calls notifyDataSetChanged. A null or empty address
     * does nothing.
     */
    public synchronized void callSuccess(String address) {
        if (!TextUtils.isEmpty(address)) {
            Iterator<Map<String, String>> iterator = this.dataList.iterator();
            while (iterator.hasNext()) {
                Map<String, String> item = iterator.next();
                if (!TextUtils.isEmpty(item.get(ADDRESS_KEY)) && item.get(ADDRESS_KEY).equals(address)) {
                    item.put(SELECT_KEY, SELECT_ON);
                    return;
                }
            }
        }
    }

    /**
     * Copies the entries of the caller's list, so later changes to that list do not reach the
     * adapter. The maps themselves are shared, so callSuccess edits the caller's maps.
     */
    public void setDataList(List<Map<String, String>> linkedList) {
        this.dataList.clear();
        this.dataList.addAll(linkedList);
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView name;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.name = itemView.findViewById(R.id.one_text_name);
        }
    }
}
