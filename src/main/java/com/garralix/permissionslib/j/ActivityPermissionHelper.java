/*
 * Adapts the permission flow to a framework Activity. Requests and rationale checks go through
 * ActivityCompat with the Activity as host. The rationale appears as a RationaleDialogFragment
 * through the platform FragmentManager. showRationale first looks for a fragment under a fixed
 * tag, so a second call while the dialog is attached does not stack another one.
 */
package com.garralix.permissionslib.j;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.garralix.permissionslib.RationaleDialogFragment;

class ActivityPermissionHelper extends PermissionHelper<Activity> {

    public ActivityPermissionHelper(Activity host) {
        super(host);
    }

    @Override
    public void requestPermissions(int requestCode, String... perms) {
        ActivityCompat.requestPermissions(getHost(), perms, requestCode);
    }

    @Override
    public void showRationale(String rationale, String positiveButton, String negativeButton, int theme, int requestCode, String... perms) {
        FragmentManager fm = getHost().getFragmentManager();
        // Check if fragment is already showing
        Fragment fragment = fm.findFragmentByTag("RationaleDialogFragment");
        if (fragment instanceof RationaleDialogFragment) {
            Log.d("ActPermissionHelper", "Found existing fragment, not showing rationale.");
        } else {
            // Arguments go in the order positive, negative, rationale. The tag given to showDialog
            // must equal the lookup tag above, or the duplicate check never finds the dialog.
            RationaleDialogFragment.newInstance(positiveButton, negativeButton, rationale, theme, requestCode, perms).showDialog(fm, "RationaleDialogFragment");
        }
    }

    @Override
    public Context getContext() {
        return getHost();
    }

    @Override
    public boolean shouldShowRationale(String perm) {
        return ActivityCompat.shouldShowRequestPermissionRationale(getHost(), perm);
    }
}
