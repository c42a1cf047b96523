/*
 * Serves AppCompatActivity hosts. The shared rationale dialog logic in BaseSupportPermissionHelper
 * gets the activity's support FragmentManager from getFragmentManager. Requests and rationale
 * checks go straight to ActivityCompat with the activity as host.
 */
package com.garralix.permissionslib.j;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

class AppCompatPermissionHelper extends BaseSupportPermissionHelper<AppCompatActivity> {

    public AppCompatPermissionHelper(AppCompatActivity host) {
        super(host);
    }

    @Override
    public FragmentManager getFragmentManager() {
        // The support manager is needed because the compat dialog is an AndroidX fragment.
        return getHost().getSupportFragmentManager();
    }

    @Override
    public void requestPermissions(int requestCode, String... perms) {
        ActivityCompat.requestPermissions(getHost(), perms, requestCode);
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
