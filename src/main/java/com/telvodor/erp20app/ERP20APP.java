/*
 * Serves as the application entry point. onCreate installs the crash handler first, so failures
 * later in startup are caught. It then reads the package version name used in crash reports. Last,
 * it configures the update component with the version code and package name as request parameters,
 * an error callback, and a FlutterDownloadListener for downloads.
 */
package com.telvodor.erp20app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import com.xuexiang.xupdate.utils.d_2;

import h.a.c.a;

/**
 * 自定义Application
 */
public class ERP20APP extends a {

    /**
     * Stays null if the package lookup fails, and crash reports then send null(0) as the version.
     */
    String versionName;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        if (Build.VERSION.SDK_INT < 21) {
            c.n.a.c(this);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must come before the version lookup and update setup so that crashes in them are
        // reported.
        new CrashHandler(this);

        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        initUpdate();
    }

    private void initUpdate() {
        e.g.a.e_2 updateConfig = e.g.a.e_2.a();
        updateConfig.a(true);
        updateConfig.d(true);
        updateConfig.c(true);
        updateConfig.b(false);
        // 自定义有参数的请求参数
        updateConfig.a("versionCode", d_2.d(this));
        updateConfig.a("appKey", getPackageName());

        updateConfig.a(error -> {
            // Errors with code 2004 are not shown; every other error is toasted with its text.
            if (error.a() != 2004) {
                Toast.makeText(ERP20APP.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        updateConfig.e(false);
        updateConfig.a(new FlutterDownloadListener());
        updateConfig.a(this);
    }
}
