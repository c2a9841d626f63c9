// Stand-in for ARouter: opens screens by path. The real library finds its routes in tables that an
// annotation processor generates, by reading the APK's dex files, which Robolectric does not have.
// This one finds them in the manifest: each activity class the manifest lists that carries
// @Route(path = ...) is registered for that path when init runs.
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.HashMap;
import java.util.Map;

public final class ARouter {

    private static final ARouter INSTANCE = new ARouter();

    private final Map<String, Class<?>> routes = new HashMap<>();
    private Application application;

    public static void init(Application application) {
        INSTANCE.application = application;
        INSTANCE.routes.clear();
        try {
            ActivityInfo[] activities = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo activity : activities == null ? new ActivityInfo[0] : activities) {
                try {
                    Class<?> type = Class.forName(activity.name, false, application.getClassLoader());
                    Route route = type.getAnnotation(Route.class);
                    if (route != null) INSTANCE.routes.put(route.path(), type);
                } catch (ClassNotFoundException ignored) {
                    // A manifest entry whose class is not in this build opens nothing.
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(application, path, routes.get(path));
    }

    /** Fills @Autowired fields; the app's routed screens have none, so there is nothing to fill. */
    public void inject(Object target) {
    }
}
