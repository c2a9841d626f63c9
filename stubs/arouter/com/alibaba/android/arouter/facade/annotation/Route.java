// Stand-in for ARouter's @Route. The real route discovery reads route tables that an annotation
// processor generates and finds them in the APK's dex files; under Robolectric there is no APK, so
// this annotation is kept at run time and the stand-in ARouter reads it from the manifest's activities.
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Route {
    /** The path the screen is opened by, e.g. "/account/LoginActivity". */
    String path();
}
