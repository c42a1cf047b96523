// Stand-in for the shrunk updater's installer: views the APK with the package installer.
package e.g.a;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public final class f_2 {
    private f_2() {
    }

    public static void a(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
