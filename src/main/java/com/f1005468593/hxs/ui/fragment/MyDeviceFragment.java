/*
 * The adapter lives as long as the fragment, so the last loaded devices survive a rebuilt view.
 * The list loads on every view creation and on every pull down. The data array of the answer
 * becomes the rows. An answer without it, or text that is not JSON, leaves the rows as they were,
 * and a network error changes nothing.
 */
package com.f1005468593.hxs.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.f1005468593.hxs.BuildConfig;
import com.f1005468593.hxs.MainActivity;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.responseModel.MyDeviceBean;
import com.f1005468593.hxs.ui.adapter.MyDeviceAdapter;
import com.tools.json.JsonUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.pulltorefresh.MyListener;
import com.tools.pulltorefresh.PullToRefreshLayout;
import com.tools.pulltorefresh.view.PullAbleRecyclerLoadView;

import java.util.Arrays;

import okhttp3.Call;

/**
 * The devices page: the user's devices, loaded again by a pull down.
 */
public class MyDeviceFragment extends Fragment {
    private final MyDeviceAdapter adapter = new MyDeviceAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_device, container, false);
        PullAbleRecyclerLoadView list = (PullAbleRecyclerLoadView) view.findViewById(R.id.device_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        ((PullToRefreshLayout) view.findViewById(R.id.refresh_view)).setOnRefreshListener(new MyListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                super.onRefresh(pullToRefreshLayout);
                loadDevices();
            }
        });
        // Runs each time the view is created, not only the first time.
        loadDevices();
        return view;
    }

    private void loadDevices() {
        // Tagged with MainActivity.TAG, the same tag object for every request made with it.
        OkHttpUtil.get(getActivity(), BuildConfig.HTTP_BASE + "/native/device/list/", null, null, MainActivity.TAG, new StringCallback() {
            @Override
            public void onResult(String response) {
                // Reads the data member as an array; a missing member or bad JSON gives null.
                MyDeviceBean[] devices = JsonUtil.json2Obj(response, "data", MyDeviceBean[].class);
                if (devices != null) {
                    // Arrays.asList wraps the array; setDevices copies it and replaces all rows.
                    adapter.setDevices(Arrays.asList(devices));
                }
            }

            @Override
            public void onError(Call call, Exception e) {
            }
        }, false);
    }
}
