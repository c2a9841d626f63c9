package com.belrelix.fivestarcoin.utils

import android.text.TextUtils
import android.util.Base64
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object ImageUtil {

    /**
     * 将图片转换成Base64编码的字符串
     * @param type 图片格式 jpg等
     * @param path 本地文件路径
     * @return 返回可以在网页上显示的data:image/jpeg;base64, 形式
     */
    @Throws(IOException::class)
    fun imageToBase64(type: String, path: String?): String? {
        // A null or empty path returns null instead of throwing.
        if (TextUtils.isEmpty(path)) {
            return null
        }

        var imgFile: InputStream? = null
        //将图片文件转化为字节数组字符串，并对其进行Base64编码处理
        var data: ByteArray? = null
        // A missing file throws an IOException to the caller. available() sizes the buffer to the
        // bytes left in the file.
        imgFile = FileInputStream(path)
        data = ByteArray(imgFile.available())
        imgFile.read(data)
        // NO_WRAP keeps the output on one line, so the data URI has no line breaks.
        val base64 = Base64.encodeToString(data, Base64.NO_WRAP)

        try {
            imgFile.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        //注意实现返回数据的数据格式
        val img = "data:image/$type;base64, "

        return img + base64
    }

    @Throws(IOException::class)
    fun writeBytesToFile(input: InputStream, file: File?) {
        var fos: FileOutputStream? = null// 输出流
        try {

            val data = ByteArray(2048)
            var nbread = 0// 每次读取的字节数
            // An existing file is overwritten.
            fos = FileOutputStream(file)
            // Copies in 2048-byte chunks until read returns -1. The input stream is not closed
            // here, and I/O errors during the copy are rethrown.
            while (input.read(data).apply { nbread = this } > -1) {
                fos.write(data, 0, nbread)
            }
        } catch (e: Exception) {
            if (e is IOException) throw e
            e.printStackTrace()
        } finally {
            if (fos != null) {
                fos.close()
            }
        }
    }

}
