// Stand-in for the Luban image compression library: the progress of one compression.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    default void onError(Throwable e) {
    }
}
