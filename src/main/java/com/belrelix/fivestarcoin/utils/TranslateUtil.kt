/*
 * Builds the request parameter for text translation. The source language is fixed to "cn", and the
 * target comes from the user's language through LanguageUtil. The text is sent Base64-encoded in
 * the data part.
 */
package com.belrelix.fivestarcoin.utils

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.entity.TranslateBusiness
import com.belrelix.fivestarcoin.mvp.entity.TranslateCommon
import com.belrelix.fivestarcoin.mvp.entity.TranslateData
import com.belrelix.fivestarcoin.mvp.entity.XFTranslateParam
import java.nio.charset.Charset

object TranslateUtil {
    fun generateTranslateParam(str: String?): XFTranslateParam {

        val business = TranslateBusiness().also {
            it.from = "cn"
            it.to = LanguageUtil.getXfParamByLanguage(UserManager.userLanguage)
        }

        val common = TranslateCommon().also {
            it.app_id = "YOUR_XF_APP_ID"
        }
        val data = TranslateData().also {
            // The bytes use the platform default charset before encoding.
            it.text = Base64Utils.encode(str?.toByteArray(Charset.defaultCharset()))
        }
        return XFTranslateParam().also {
            it.data = data
            it.common = common
            it.business = business
        }
    }
}
