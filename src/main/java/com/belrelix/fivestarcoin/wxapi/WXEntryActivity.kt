/*
 * Declares a WeChat callback activity whose behaviour comes wholly from WXCallbackActivity.
 */
package com.belrelix.fivestarcoin.wxapi

import com.umeng.socialize.weixin.view.WXCallbackActivity

class WXEntryActivity :WXCallbackActivity()
