package com.belrelix.fivestarcoin.utils

import androidx.core.content.FileProvider

/**
 * 自定义FileProvider
 *
 */
class BuglyFileProvider : FileProvider()
