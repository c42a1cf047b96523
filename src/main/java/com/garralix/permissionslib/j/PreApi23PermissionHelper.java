/*
 * Used below API 23, where permissions are granted at install time. shouldShowRationale always
 * returns false, so requestWithRationale goes straight to requestPermissions, which throws
 * IllegalStateException just as showRationale does. getContext accepts only Activity and AndroidX
 * Fragment hosts.
 */
package com.garralix.permissionslib.j;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

class PreApi23PermissionHelper<T> extends PermissionHelper<T> {

    public PreApi23PermissionHelper(T host) {
        super(host);
    }

    @Override
    public void requestPermissions(int requestCode, String... perms) {
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }

    @Override
    public void showRationale(String rationale, String positiveButton, String negativeButton, int theme, int requestCode, String... perms) {
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }


    @Override
    public Context getContext() {
        if (getHost() instanceof Activity) {
            return (Context) getHost();
        } else if (getHost() instanceof Fragment) {
            return ((Fragment) getHost()).m();
        } else {
            // Any other host type is accepted by the generic constructor and fails only here.
            throw new IllegalStateException("Unknown host: " + getHost());
        }
    }

    @Override
    public boolean shouldShowRationale(String perm) {
        return false;
    }

}
