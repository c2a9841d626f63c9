// Stand-in for the Sophix hot-fix SDK: the stub Application that the manifest names. There is no
// patch to load, so its only work is to start the real Application and hand over to it.
//
// How the hand-over works:
// - The real Application is the class named by @SophixEntry on a nested class of the running
//   Application class (SophixStubApplication.RealApplicationStub names MyApplication). It is created
//   in onCreate, after the stub's attachBaseContext has run (so after SophixManager.initialize(), as
//   a patch would have been loaded before the real class), and is attached to the same base Context
//   by calling its attachBaseContext through reflection. Its onCreate follows at once;
//   onConfigurationChanged, onLowMemory, onTrimMemory and onTerminate are forwarded to it.
// - What getApplicationContext() returns: the real Application. It is made the application of the
//   app's package (LoadedApk.mApplication), so getApplicationContext() of any Context (the stub,
//   the real Application, activities, services) returns MyApplication, and MyApplication's own
//   `applicationContext` is itself, matching `application = this` next to
//   `context = applicationContext` in MyApplication; code that casts the application context to
//   MyApplication works.
// - Activity.getApplication() is set by the system (under Robolectric by Robolectric, to the stub)
//   and stays the stub, as does RuntimeEnvironment.getApplication(). Activity lifecycle events reach
//   the stub's callbacks; the stub passes each one on to the callbacks registered on the real
//   Application, so callbacks that libraries register on getApplicationContext() still fire.
// If the package's application cannot be replaced (reflection refused), getApplicationContext()
// stays the stub; MyApplication.instance() works either way.
package com.taobao.sophix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class SophixApplication extends Application {

    private static final String TAG = "SophixApplication";

    private Application realApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        realApplication = createRealApplication();
        if (realApplication != null) {
            makePackageApplication(realApplication);
            registerActivityLifecycleCallbacks(new ForwardingCallbacks());
            realApplication.onCreate();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (realApplication != null) {
            realApplication.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (realApplication != null) {
            realApplication.onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (realApplication != null) {
            realApplication.onTrimMemory(level);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (realApplication != null) {
            realApplication.onTerminate();
        }
    }

    /**
     * Creates the class named by @SophixEntry and attaches it to this Application's base Context.
     * Without an entry the stub stays the only Application.
     */
    private Application createRealApplication() {
        Class<? extends Application> entry = findEntry();
        if (entry == null) {
            Log.w(TAG, "no @SophixEntry on a nested class of " + getClass().getName());
            return null;
        }
        try {
            Application app = entry.newInstance();
            Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
            attach.setAccessible(true);
            attach.invoke(app, getBaseContext());
            return app;
        } catch (Exception e) {
            throw new IllegalStateException("cannot start " + entry.getName(), e);
        }
    }

    private Class<? extends Application> findEntry() {
        for (Class<?> c = getClass(); c != null && c != SophixApplication.class; c = c.getSuperclass()) {
            for (Class<?> nested : c.getDeclaredClasses()) {
                SophixEntry entry = nested.getAnnotation(SophixEntry.class);
                if (entry != null) {
                    return entry.value();
                }
            }
        }
        return null;
    }

    /**
     * Makes the real Application the application of the package, so getApplicationContext()
     * returns it.
     */
    private void makePackageApplication(Application app) {
        try {
            Context base = getBaseContext();
            Field packageInfoField = base.getClass().getDeclaredField("mPackageInfo");
            packageInfoField.setAccessible(true);
            Object loadedApk = packageInfoField.get(base);
            if (loadedApk == null) {
                return;
            }
            Field applicationField = loadedApk.getClass().getDeclaredField("mApplication");
            applicationField.setAccessible(true);
            applicationField.set(loadedApk, app);
            Field appLoadedApkField = Application.class.getDeclaredField("mLoadedApk");
            appLoadedApkField.setAccessible(true);
            appLoadedApkField.set(app, loadedApk);
        } catch (Exception e) {
            Log.w(TAG, "getApplicationContext() stays the stub Application", e);
        }
    }

    /**
     * The callbacks registered on the real Application at this moment.
     */
    private Application.ActivityLifecycleCallbacks[] realCallbacks() {
        try {
            Field field = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
            field.setAccessible(true);
            List<?> list = (List<?>) field.get(realApplication);
            synchronized (list) {
                return list.toArray(new Application.ActivityLifecycleCallbacks[0]);
            }
        } catch (Exception e) {
            return new Application.ActivityLifecycleCallbacks[0];
        }
    }

    /**
     * Passes the activity lifecycle events that reach the stub on to the real Application's
     * callbacks.
     */
    private class ForwardingCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            for (Application.ActivityLifecycleCallbacks c : realCallbacks()) {
                c.onActivityCreated(activity, savedInstanceState);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            for (Application.ActivityLifecycleCallbacks c : realCallbacks()) {
                c.onActivityStarted(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            for (Application.ActivityLifecycleCallbacks c : realCallbacks()) {
                c.onActivityResumed(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            for (Application.ActivityLifecycleCallbacks c : realCallbacks()) {
                c.onActivityPaused(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            for (Application.ActivityLifecycleCallbacks c : realCallbacks()) {
                c.onActivityStopped(activity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            for (Application.ActivityLifecycleCallbacks c : realCallbacks()) {
                c.onActivitySaveInstanceState(activity, outState);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            for (Application.ActivityLifecycleCallbacks c : realCallbacks()) {
                c.onActivityDestroyed(activity);
            }
        }
    }
}
