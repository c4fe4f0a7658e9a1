/*
 * Keeps its own copy of the device list: setDevices replaces it and redraws every row, each row is
 * a padded TextView built in code, and a tap hands the tapped bean to Tool.skipHtml5 with the
 * row's Context.
 */
package com.f1005468593.hxs.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.f1005468593.hxs.model.responseModel.MyDeviceBean;
import com.tools.common.Tool;

import java.util.ArrayList;
import java.util.List;

/**
 * The device rows: each shows the device's name, and a tap opens the device.
 */
public class MyDeviceAdapter extends RecyclerView.Adapter<MyDeviceAdapter.Holder> {
    /**
     * Owned by the adapter: setDevices copies the entries in, so later changes to the caller's
     * list don't show until it is called again.
     */
    private final List<MyDeviceBean> devices = new ArrayList<>();

    public void setDevices(List<MyDeviceBean> list) {
        devices.clear();
        devices.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // Converts 16 dp to pixels: at density 2.0 the padding is 32 px, and the cast drops any
        // fraction.
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final MyDeviceBean bean = devices.get(position);
        holder.name.setText(bean.getName());
        // A new listener is set on each bind and captures this position's bean, so a recycled row
        // opens the device it now shows.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tool.skipHtml5(v.getContext(), bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(TextView itemView) {
            super(itemView);
            name = itemView;
        }
    }
}
