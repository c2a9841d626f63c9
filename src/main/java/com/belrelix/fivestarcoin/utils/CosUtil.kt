/*
 * Uploads local files to, and downloads objects from, Tencent Cloud object storage. Each transfer
 * reads the service property to build a fresh client, wraps it in a new TransferManager, starts
 * the task and attaches the caller's listener, which is the only way the caller hears the result.
 * No client or manager is kept between calls.
 */
package com.belrelix.fivestarcoin.utils

import android.content.Context
import com.belrelix.fivestarcoin.MyApplication
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.CosXmlSimpleService
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import com.tencent.qcloud.core.auth.QCloudCredentialProvider
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider
import java.io.File

/**
 * 对象存储工具
 */
object CosUtil {
    private val appId = "YOUR_APP_ID"
    private val bucket = "YOUR_BUCKET"

    private val region = "ap-beijing"
    private val secretId = "YOUR_SECRET_ID"
    private val secretKey = "YOUR_SECRET_KEY"

    // 过期时间，秒
    private val duration = 5 * 60L

    /**
     * The getter runs on every access, so each transfer gets a new CosXmlService and a new
     * ShortTimeCredentialProvider, whose signed credentials last duration (300 seconds).
     */
    private val service: CosXmlService
        get() {
            //临时密钥实现
            val credentialProvider: QCloudCredentialProvider = ShortTimeCredentialProvider(secretId, secretKey, duration)
            //创建CosXmlServiceConfig 对象，根据需要修改默认的配置参数
            val configBuilder = CosXmlServiceConfig.Builder()
                    .setRegion(region)
                    .builder()
            return CosXmlService(
                    MyApplication.instance(),
                    configBuilder,
                    credentialProvider)
        }

    //上传文件
    fun upload(file: File?, name: String?, listener: CosXmlResultListener) {
        //自定义TransferConfig
        val transferConfig = TransferConfig.Builder().build()
        // The cast gives TransferManager the CosXmlSimpleService type that its constructor takes.
        val transferManager = TransferManager(service as CosXmlSimpleService, transferConfig)
        //上传
        val cosxmlTask = transferManager.upload("$bucket-$appId", name, file?.absolutePath, null)
        // upload returns nothing, so this listener is the caller's only signal of success or
        // failure.
        cosxmlTask.setCosXmlResultListener(listener)
    }

    //下载文件
    private fun download(context: Context, fileName: String?, listener: CosXmlResultListener?) {
        //自定义TransferConfig
        val transferConfig = TransferConfig.Builder().build()
        val transferManager = TransferManager(service as CosXmlSimpleService, transferConfig)
        // The object named fileName is saved under the app's external cache directory.
        val cosxmlTask = transferManager.download(context.applicationContext
                , "$bucket-$appId", fileName, context.externalCacheDir?.absolutePath, null)
        cosxmlTask.setCosXmlResultListener(listener)
    }

}
