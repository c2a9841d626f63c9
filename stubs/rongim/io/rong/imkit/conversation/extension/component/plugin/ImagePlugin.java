// Stand-in for the Rong IM SDK: the "send a picture" button. The kit's picture picker is not part
// of this app, so a click only logs.
package io.rong.imkit.conversation.extension.component.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import io.rong.common.rlog.RLog;
import io.rong.imkit.conversation.extension.RongExtension;

public class ImagePlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return null;
    }

    @Override
    public String obtainTitle(Context context) {
        return "Image";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension, int index) {
        RLog.i("ImagePlugin", "no picture picker here");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
