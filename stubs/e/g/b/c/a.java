// Stand-in for the shrunk updater's progress dialog: one horizontal progress dialog at a time.
package e.g.b.c;

import android.app.ProgressDialog;
import android.content.Context;

public final class a {
    private static ProgressDialog dialog;

    private a() {
    }

    /** Shows the dialog. */
    public static void a(Context context, String title, boolean cancelable) {
        a();
        dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle(title);
        dialog.setMax(100);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    /** Sets the percentage. */
    public static void a(int percent) {
        if (dialog != null) {
            dialog.setProgress(percent);
        }
    }

    /** Dismisses the dialog. */
    public static void a() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
