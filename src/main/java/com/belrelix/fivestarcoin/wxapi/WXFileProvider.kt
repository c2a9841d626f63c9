/*
 * Empty FileProvider subclass; every behaviour comes unchanged from androidx FileProvider.
 */
package com.belrelix.fivestarcoin.wxapi

import androidx.core.content.FileProvider

class WXFileProvider : FileProvider()
