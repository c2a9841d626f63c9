package com.belrelix.fivestarcoin.utils

import android.os.Build
import com.luck.picture.lib.entity.LocalMedia

object PicSelectorHelper {
    // The function form of mPath, as most callers write it.
    @JvmName("mPathOf")
    fun getMPath(media: LocalMedia) = media.mPath

    /**
     * From Q on, androidQToPath is always used; earlier, compressed beats cropped beats original.
     */
    val LocalMedia.mPath: String
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            androidQToPath
        } else {
            if (isCompressed) compressPath
            else if (isCut) cutPath
            else path
        }
}
