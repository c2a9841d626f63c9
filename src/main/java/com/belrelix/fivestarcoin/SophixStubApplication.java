/*
 * Serves as the application entry class: during attachBaseContext it installs MultiDex, reads the
 * installed version name, and configures and initializes the Sophix patch manager. The nested
 * annotated class names MyApplication as the application Sophix loads afterwards.
 */
package com.belrelix.fivestarcoin;

import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;

/**
 * 阿里云热更新入口，初始化 Sophix 后再加载真正的 MyApplication。
 */
public class SophixStubApplication extends SophixApplication {

    private final String TAG = "SophixStubApplication";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before initSophix, so secondary dex files are available to the setup code that
        // follows.
        MultiDex.install(this);

        initSophix();
    }

    private void initSophix() {
        //获取当前应用版本名，取不到时使用 "0.0.0"
        String appVersion = "0.0.0";
        try {
            appVersion = this.getPackageManager().
                    getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }

        SophixManager.getInstance()
                .setContext(this)

                .setAppVersion(appVersion)

                .setSecretMetaData(null, null, null)
                .setEnableDebug(false)
                .setEnableFullLog()
                .setPatchLoadStatusStub((mode, code, info, handlePatchVersion) -> {
                    // Only status codes 1 and 12 are logged; every other code passes without any
                    // output.
                    if (code == 1) {
                        Log.i(TAG, "sophix load patch success!");
                    } else if (code == 12) {
                        Log.i(TAG, "sophix preload patch success. restart app to make effect.");
                    }
                })

                .initialize();
    }

    @SophixEntry(MyApplication.class)
    static class RealApplicationStub {

    }
}
