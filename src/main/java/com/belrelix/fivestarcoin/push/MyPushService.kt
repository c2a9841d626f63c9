/*
 * Subclasses JPush's JCommonService without adding or overriding any behaviour.
 */
package com.belrelix.fivestarcoin.push

import cn.jpush.android.service.JCommonService

class MyPushService : JCommonService() {
}
