package com.belrelix.fivestarcoin

import android.app.Activity

/**
 * Keeps the app's open screens in the order they were created; BaseActivity adds and removes
 * itself, and counts itself as started while it is visible.
 */
object ActivityManager {

    private val activities = ArrayList<Activity>()
    private var startedCount = 0

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    fun onStarted() {
        startedCount++
    }

    fun onStopped() {
        if (startedCount > 0) startedCount--
    }

    /**
     * The screen opened last, or null when none is open.
     */
    fun getLastActivity(): Activity? = activities.lastOrNull()

    fun isAppOnForeground(): Boolean = startedCount > 0
}
