/*
 * Shares rationale display for hosts that use the AndroidX fragment library. Subclasses supply
 * getFragmentManager. showRationale shows a RationaleDialogFragmentCompat under a fixed tag unless
 * a fragment of that type is already attached under it, so repeated calls produce a single dialog.
 */
package com.garralix.permissionslib.j;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garralix.permissionslib.RationaleDialogFragmentCompat;

public abstract class BaseSupportPermissionHelper<T> extends PermissionHelper<T> {

    public BaseSupportPermissionHelper(T host) {
        super(host);
    }

    @Override
    public void showRationale(String rationale, String positiveButton, String negativeButton, int theme, int requestCode, String... perms) {
        FragmentManager fm = getFragmentManager();
        // Check if fragment is already showing
        Fragment fragment = fm.findFragmentByTag("RationaleDialogFragmentCompat");
        if (fragment instanceof RationaleDialogFragmentCompat) {
            Log.d("BSPermissionsHelper", "Found existing fragment, not showing rationale.");
        } else {
            // The tag passed to show must equal the lookup tag above, or later calls would add
            // duplicate dialogs.
            RationaleDialogFragmentCompat.newInstance(rationale, positiveButton, negativeButton, theme, requestCode, perms).show(fm, "RationaleDialogFragmentCompat");
        }
    }

    public abstract FragmentManager getFragmentManager();
}
