/*
 * Plain frame layout as content: subclasses add the splash image to it and decide when the splash
 * ends. The delayed end is posted on the main thread, and onDestroy cancels it, so
 * onSplashFinished never runs for a destroyed screen.
 */
package com.belrelix.fivestarcoin.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * The opening screen: onCreateActivity() sets it up, initSplashView shows the splash picture, and
 * startSplash ends it, after getSplashDurationMillis() when asked to count down, in
 * onSplashFinished().
 */
abstract class BaseSplashActivity : BaseActivity() {

    protected var mWelcomeLayout: FrameLayout? = null
    /**
     * The main looper makes onSplashFinished run on the UI thread even though it fires later.
     */
    private val handler = Handler(Looper.getMainLooper())

    protected abstract fun onCreateActivity()

    protected abstract fun onSplashFinished()

    /**
     * Delay used only when startSplash is called with countDown true; 2000 ms by default, which
     * subclasses may override.
     */
    protected open fun getSplashDurationMillis(): Long = 2000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mWelcomeLayout = FrameLayout(this)
        setContentView(mWelcomeLayout)
        // Called after the layout is set, so the subclass can call initSplashView here.
        onCreateActivity()
    }

    protected fun initSplashView(imageRes: Int) {
        val image = ImageView(this)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        image.setImageResource(imageRes)
        mWelcomeLayout?.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    protected fun startSplash(countDown: Boolean) {
        if (countDown) {
            // The isFinishing check skips the callback if the screen is already closing when the
            // delay ends.
            handler.postDelayed({ if (!isFinishing) onSplashFinished() }, getSplashDurationMillis())
        } else {
            // Without a countdown the finish runs at once, inside the caller's call.
            onSplashFinished()
        }
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
