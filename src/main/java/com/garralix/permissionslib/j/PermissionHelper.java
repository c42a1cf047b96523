/*
 * Picks and drives a host-specific permission strategy. The forActivity and forFragment factories
 * choose an implementation by API level and host type. Callers then use requestWithRationale,
 * which asks the subclass whether any permission needs a rationale and then either shows the
 * dialog or requests directly. The host is fixed at construction and reached through getHost.
 */
package com.garralix.permissionslib.j;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * Abstraction for handling permissions across supported host components and platform versions.
 */
public abstract class PermissionHelper<T> {

    private final T host;

    public PermissionHelper(T host) {
        this.host = host;
    }

    /**
     * Create a new PermissionHelper for an Activity.
     */
    public static PermissionHelper<? extends Activity> forActivity(Activity activity) {
        // Below API 23 the pre-API helper is returned. Its request and rationale methods throw, so
        // those devices must not reach a request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new PreApi23PermissionHelper<>(activity);
        } else if (activity instanceof AppCompatActivity) {
            return new AppCompatPermissionHelper((AppCompatActivity) activity);
        } else {
            return new ActivityPermissionHelper(activity);
        }
    }

    /**
     * Create a new PermissionHelper for a Fragment.
     */
    public static PermissionHelper<Fragment> forFragment(Fragment fragment) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new PreApi23PermissionHelper<>(fragment);
        } else {
            return new SupportFragmentPermissionHelper(fragment);
        }
    }


    /**
     * Returns true at the first permission that needs a rationale. An empty array yields false,
     * which leads to a direct request.
     */
    private boolean anyShouldShowRationale(String... perms) {
        for (String perm : perms) {
            if (shouldShowRationale(perm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Get the current context.
     */
    public abstract Context getContext();

    /**
     * Request a set of permissions, showing rationale if the system requests it.
     */
    public void requestWithRationale(String rationale, String positiveButton, String negativeButton, int theme, int requestCode, String... perms) {
        if (anyShouldShowRationale(perms)) {
            showRationale(rationale, positiveButton, negativeButton, theme, requestCode, perms);
        } else {
            requestPermissions(requestCode, perms);
        }
    }

    /**
     * Request permissions immediately, <b>without</b> showing a rationale.
     */
    public abstract void requestPermissions(int requestCode, String... perms);

    /**
     * Show a rationale string to the user.
     */
    public abstract void showRationale(String rationale, String positiveButton, String negativeButton, int theme, int requestCode, String... perms);

    /**
     * Return {@code true} if the supplied {@code perm} should show a rationale.
     */
    public abstract boolean shouldShowRationale(String perm);


    /**
     * Treats any permission without a rationale flag as permanently denied. Below API 23
     * shouldShowRationale is always false, so every permission reports true there. The result is
     * only meaningful after a denial.
     */
    public boolean isPermanentlyDenied(String perm) {
        return !shouldShowRationale(perm);
    }

    /**
     * Stops at the first permanently denied entry. An empty list gives false.
     */
    public boolean anyPermanentlyDenied(List<String> perms) {
        for (String perm : perms) {
            if (isPermanentlyDenied(perm)) {
                return true;
            }
        }
        return false;
    }

    public T getHost() {
        return host;
    }

}
