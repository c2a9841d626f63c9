// Stand-in for PictureSelector 2.x (com.luck.picture.lib): the options of one selection, and its
// result. The result is the image files of the folder named by the Java system property
// stub.media.dir (default <java.io.tmpdir>/stub-media), in name order, delivered on the main thread
// after the call; fewer than minSelectNum images there count as a cancelled selection.
package com.luck.picture.lib;

import android.os.Handler;
import android.os.Looper;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class PictureSelectionModel {

    private final PictureSelector selector;
    private final boolean camera;
    private boolean gif;
    private int maxSelectNum = 9;
    private int minSelectNum = 0;

    PictureSelectionModel(PictureSelector selector, int chooseMode, boolean camera) {
        this.selector = selector;
        this.camera = camera;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel isGif(boolean isGif) {
        gif = isGif;
        return this;
    }

    public PictureSelectionModel isEnableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        return this;
    }

    public PictureSelectionModel isCompress(boolean isCompress) {
        return this;
    }

    public PictureSelectionModel compressQuality(int quality) {
        return this;
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    public void forResult(final OnResultCallbackListener<LocalMedia> listener) {
        final List<LocalMedia> result = select();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (selector.activity.isFinishing()) return;
            if (result.isEmpty() || result.size() < minSelectNum) {
                listener.onCancel();
            } else {
                listener.onResult(result);
            }
        });
    }

    private List<LocalMedia> select() {
        String dir = System.getProperty("stub.media.dir",
                new File(System.getProperty("java.io.tmpdir"), "stub-media").getPath());
        File[] files = new File(dir).listFiles();
        List<LocalMedia> result = new ArrayList<>();
        if (files == null) return result;
        Arrays.sort(files);
        int max = camera ? 1 : Math.max(1, maxSelectNum);
        for (File file : files) {
            if (result.size() >= max) break;
            String name = file.getName().toLowerCase(Locale.ROOT);
            boolean image = name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || name.endsWith(".bmp") || (gif && name.endsWith(".gif"));
            if (!file.isFile() || !image) continue;
            LocalMedia media = new LocalMedia();
            media.setPath(file.getAbsolutePath());
            media.setAndroidQToPath(file.getAbsolutePath());
            result.add(media);
        }
        return result;
    }
}
