package com.belrelix.fivestarcoin.utils;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Sign-in with a third-party platform account through the Umeng share SDK.
 */
public class UmShareUtil {

    /**
     * Signs in with the platform's account and asks for the user's profile; the listener gets the
     * result (onComplete carries the profile, e.g. "openid").
     */
    public static void shareLogin(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, listener);
    }
}
