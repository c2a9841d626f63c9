/*
 * Takes a frame from a video URL, saves it as an image under a test folder on external storage,
 * and broadcasts a media-scanner intent so the gallery lists it. getFirstIMG swallows any
 * exception and saveBitmap only prints I/O errors, so neither tells its caller about failure.
 */
package com.belrelix.fivestarcoin.utils.videoimg;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class VideoUrlUtil {

    public static String sdCardDir = "";

    public static void getFirstIMG(Context mContext, String url) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            Map<String, String> headers = new HashMap<String, String>();
            mmr.setDataSource(url, headers);
            // The frame may be null; compress in saveBitmap then throws, and the catch below drops
            // it silently.
            Bitmap fileName = mmr.getFrameAtTime();
            // Names are unique only to the second; a second grab in the same second replaces the
            // first file.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            String date = sdf.format(new Date());
            saveBitmap(mContext, fileName, date + ".jpg");
        } catch (Exception e) {

        } finally {
            try {
                mmr.release();
            } catch (Exception e) {

            }
        }
    }


    // 保存图片到本地相册
    public static void saveBitmap(Context mContext, Bitmap b, String bitName) {
        //getExternalStorageDirectory 获取路径
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/test";
        File dir = new File(path);
        if (!dir.exists()) {
            // The mkdir result is unchecked; if it fails, opening the stream throws
            // FileNotFoundException, which is only printed.
            dir.mkdir();
        }
        File file = new File(dir, bitName);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            if (b.compress(Bitmap.CompressFormat.PNG, 90, fos)) {
                fos.flush();
                // Closed before the broadcast so the scanner sees a finished file; the finally
                // block closes again for paths where compress fails or writing throws.
                fos.close();

                /** 通知图库更新 */
                Uri uri = Uri.fromFile(file);
                Intent mediaScanIntent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                mContext.sendBroadcast(mediaScanIntent);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
