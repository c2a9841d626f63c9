/*
 * Checks and requests runtime permissions, turning group names into their permissions first.
 * isGranted checks against the application context. permission collects the missing permissions
 * and answers at once when none are missing. Otherwise it may show an explanation dialog and then
 * adds a headless RequestFragment. That fragment asks the system and reports one result to the
 * callback. request must fill the fragment's fields before the add transaction, because onCreate
 * reads them.
 */
package com.belrelix.fivestarcoin.utils;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrelix.fivestarcoin.MyApplication;
import com.belrelix.fivestarcoin.R;
import com.blankj.utilcode.constant.PermissionConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Runtime permissions. A name may be a permission ("android.permission.CAMERA") or a permission
 * group written as "<anything>.permission-group.<GROUP>" (e.g. "android.permission-group.STORAGE"),
 * which stands for all the permissions of that group.
 */
public class PermissionManager {

    /**
     * Each request adds a new fragment under this same tag; earlier ones are not looked up.
     */
    private static final String FRAGMENT_TAG = "PermissionManager.request";
    private static final String GROUP_MARK = "permission-group.";

    public interface OnPermissionGrantCallback {
        void onGranted();

        void onDenied();
    }

    /** True when every named permission (and every permission of every named group) is granted. */
    public static boolean isGranted(String... names) {
        // expand drops duplicates, so each permission is checked once. Null or empty names give
        // true.
        for (String permission : expand(names)) {
            if (ContextCompat.checkSelfPermission(MyApplication.Companion.instance(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the named permissions. When some are missing, a dialog first shows why they are
     * needed (the texts of explanations whose keys are among names); confirming it starts the
     * system request, cancelling it counts as denied. The callback hears onGranted once all are
     * granted, onDenied otherwise.
     */
    public static void permission(FragmentActivity activity, Map<String, String> explanations,
                                  OnPermissionGrantCallback callback, String... names) {
        List<String> missing = new ArrayList<>();
        for (String permission : expand(names)) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Nothing missing: onGranted runs right away, with no dialog and no fragment.
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        StringBuilder message = new StringBuilder();
        // Texts are looked up by the names as passed (a group name, not its expanded permissions).
        // A name given twice adds its text twice.
        if (explanations != null && names != null) {
            for (String name : names) {
                String text = explanations.get(name);
                if (!TextUtils.isEmpty(text)) {
                    if (message.length() > 0) {
                        message.append('\n');
                    }
                    message.append(text);
                }
            }
        }
        // Only the permissions still missing are asked for.
        final String[] toRequest = missing.toArray(new String[0]);
        // Without any explanation text the system request starts straight away.
        if (message.length() == 0) {
            request(activity, toRequest, callback);
            return;
        }
        // Not cancelable, so back or an outside tap can't close the dialog. The callback always
        // hears from one of the two buttons.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onDenied();
                        }
                    }
                })
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request(activity, toRequest, callback);
                    }
                })
                .show();
    }

    private static void request(FragmentActivity activity, String[] permissions, OnPermissionGrantCallback callback) {
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        FragmentManager manager = activity.getSupportFragmentManager();
        // Allowing state loss keeps the add from throwing once the activity has saved its state.
        // The fragment's onCreate then starts the system request.
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    private static Set<String> expand(String... names) {
        Set<String> permissions = new LinkedHashSet<>();
        if (names == null) {
            return permissions;
        }
        for (String name : names) {
            if (name == null) {
                continue;
            }
            // Anything after the mark is taken as the group. E.g.
            // "android.permission-group.STORAGE" passes "STORAGE" to
            // PermissionConstants.getPermissions. The LinkedHashSet keeps first-seen order and
            // drops repeats.
            int mark = name.indexOf(GROUP_MARK);
            if (mark >= 0) {
                Collections.addAll(permissions,
                        PermissionConstants.getPermissions(name.substring(mark + GROUP_MARK.length())));
            } else {
                permissions.add(name);
            }
        }
        return permissions;
    }

    /** Invisible fragment that makes the system request and hands the answer to the callback. */
    public static class RequestFragment extends Fragment {
        /**
         * Lets onRequestPermissionsResult ignore answers to other requests.
         */
        private static final int REQUEST_CODE = 0x5E7;

        /**
         * Set by request before the fragment is added and kept in no bundle. A fragment the system
         * rebuilds has them null.
         */
        String[] permissions;
        OnPermissionGrantCallback callback;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Re-created by the system without its request: nothing left to ask.
                remove();
                return;
            }
            // Only the first creation asks, so a restored instance does not ask again.
            if (savedInstanceState == null) {
                requestPermissions(permissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, names, grantResults);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // An empty result array, as when the request is interrupted, counts as denied. Any
            // single refusal also makes it denied.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            // The fragment is removed before the callback runs, so each request leaves nothing
            // behind.
            remove();
            if (callback != null) {
                if (granted) {
                    callback.onGranted();
                } else {
                    callback.onDenied();
                }
            }
        }

        private void remove() {
            if (isAdded()) {
                // Removing only while added keeps a second call, or a call on a detached fragment,
                // from failing.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
