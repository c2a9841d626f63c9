/*
 * Every screen extends this class. It shows itself in the user's chosen language and reports its
 * life to ActivityManager, which keeps the list of open screens and the count of visible ones.
 */
package com.belrelix.fivestarcoin.base

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.belrelix.fivestarcoin.ActivityManager
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.utils.LanguageUtil

/**
 * The app's screens: each shows itself in the language the user chose, and keeps ActivityManager's
 * list of open screens.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * The language has to be applied to the context before super attaches it, so that resources
     * loaded later use the chosen locale.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase, UserManager.getUserLanguage()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityManager.addActivity(this)
    }

    override fun onStart() {
        super.onStart()
        ActivityManager.onStarted()
    }

    /**
     * The onStart/onStop pairing keeps the started count balanced. While one screen stays visible
     * during a switch to another, the count is 1 or more, so the app still reads as in the
     * foreground.
     */
    override fun onStop() {
        super.onStop()
        ActivityManager.onStopped()
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityManager.removeActivity(this)
    }
}
