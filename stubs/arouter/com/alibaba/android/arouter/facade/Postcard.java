// Stand-in for ARouter's Postcard: a request to open the screen registered for a path.
package com.alibaba.android.arouter.facade;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class Postcard {

    private final Context context;
    private final String path;
    private final Class<?> destination;

    public Postcard(Context context, String path, Class<?> destination) {
        this.context = context;
        this.path = path;
        this.destination = destination;
    }

    /** Opens the screen for the path as a new task from the application; null when no screen has it. */
    public Object navigation() {
        if (destination == null) {
            Log.w("ARouter", "no route for " + path);
            return null;
        }
        context.startActivity(new Intent(context, destination).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return null;
    }
}
