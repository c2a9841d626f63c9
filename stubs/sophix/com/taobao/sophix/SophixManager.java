// Stand-in for the Sophix hot-fix SDK: there is no patch service, so initialize() loads nothing and
// tells the listener that there is no patch.
package com.taobao.sophix;

import android.app.Application;
import android.util.Log;

import com.taobao.sophix.listener.PatchLoadStatusListener;

public class SophixManager {

    /** The status given when no patch is there to load. */
    public static final int CODE_REQ_NOUPDATE = 6;

    private static final String TAG = "SophixManager";
    private static final SophixManager INSTANCE = new SophixManager();

    private Application context;
    private String appVersion;
    private boolean enableDebug;
    private PatchLoadStatusListener listener;

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public SophixManager setContext(Application context) {
        this.context = context;
        return this;
    }

    public SophixManager setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public SophixManager setSecretMetaData(String idSecret, String appSecret, String rsaSecret) {
        return this;
    }

    public SophixManager setEnableDebug(boolean enableDebug) {
        this.enableDebug = enableDebug;
        return this;
    }

    public SophixManager setEnableFullLog() {
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        this.listener = listener;
        return this;
    }

    public void initialize() {
        if (enableDebug) {
            Log.i(TAG, "initialize, app version " + appVersion + ": no patch");
        }
        if (listener != null) {
            listener.onLoad(0, CODE_REQ_NOUPDATE, "no patch", 0);
        }
    }
}
