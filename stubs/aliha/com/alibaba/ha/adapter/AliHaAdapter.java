// Stand-in for the AliHa (Alibaba crash analysis) SDK: crash reporting has no service here, so
// start() only records the plugins and logs that nothing is reported.
package com.alibaba.ha.adapter;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AliHaAdapter {

    private static final String TAG = "AliHaAdapter";
    private static final AliHaAdapter INSTANCE = new AliHaAdapter();

    private final List<Plugin> plugins = new ArrayList<>();

    public static AliHaAdapter getInstance() {
        return INSTANCE;
    }

    public void addPlugin(Plugin plugin) {
        if (!plugins.contains(plugin)) {
            plugins.add(plugin);
        }
    }

    public void start(AliHaConfig config) {
        Log.i(TAG, "start " + plugins + " for " + (config == null ? null : config.appVersion)
                + ": no crash reporting service, nothing is sent");
    }
}
