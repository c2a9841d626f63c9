// Stand-in for the Sophix hot-fix SDK: receives the patch load status.
package com.taobao.sophix.listener;

public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
