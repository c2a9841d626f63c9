// Stand-in for BGAQRCode (cn.bingoogolapple.qrcode): the QR scanner view. The camera is a device,
// so starting to spot reads, once, the first image in the folder named by the Java system property
// stub.scan.dir (default <java.io.tmpdir>/stub-scan); the text decoded from it goes to the Delegate.
// No image, or no code in it, gives no result.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

public abstract class QRCodeView extends RelativeLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    protected BarcodeType mBarcodeType = BarcodeType.ALL;
    private final ScanBoxView mScanBoxView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Delegate mDelegate;
    private boolean mSpotAble;
    private final Runnable mSpotTask = this::spot;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mScanBoxView = new ScanBoxView(context);
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return mScanBoxView;
    }

    /** hintMap is not used by the stand-in. */
    public void setType(BarcodeType barcodeType, Map<?, ?> hintMap) {
        mBarcodeType = barcodeType == null ? BarcodeType.ALL : barcodeType;
    }

    /** The frame is always the square one for QR codes. */
    public void changeToScanQRCodeStyle() {
    }

    /** There is no camera to open. */
    public void startCamera() {
    }

    public void stopCamera() {
        stopSpotAndHiddenRect();
    }

    /** Shows the frame and looks for a code once, after this call returns. */
    public void startSpotAndShowRect() {
        mSpotAble = true;
        startCamera();
        mScanBoxView.setVisibility(VISIBLE);
        mHandler.removeCallbacks(mSpotTask);
        mHandler.post(mSpotTask);
    }

    public void stopSpotAndHiddenRect() {
        mSpotAble = false;
        mHandler.removeCallbacks(mSpotTask);
        mScanBoxView.setVisibility(INVISIBLE);
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    private void spot() {
        if (!mSpotAble) return;
        String dir = System.getProperty("stub.scan.dir",
                new File(System.getProperty("java.io.tmpdir"), "stub-scan").getPath());
        File[] files = new File(dir).listFiles();
        if (files == null) return;
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (!file.isFile() || !(name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg")
                    || name.endsWith(".webp") || name.endsWith(".bmp"))) continue;
            Bitmap bitmap = decode(file);
            String result = bitmap == null ? null : processBitmapData(bitmap);
            if (result != null && mSpotAble) {
                // One result per start, as with a camera.
                mSpotAble = false;
                if (mDelegate != null) mDelegate.onScanQRCodeSuccess(result);
            }
            return;
        }
    }

    /** The image in the file, read as bytes (decoding by path needs a file descriptor Robolectric cannot move). */
    private static Bitmap decode(File file) {
        try {
            byte[] bytes = Files.readAllBytes(file.toPath());
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException e) {
            return null;
        }
    }

    /** The text of the code in bitmap, or null. */
    protected abstract String processBitmapData(Bitmap bitmap);
}
