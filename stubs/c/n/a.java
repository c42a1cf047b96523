// Stand-in for MultiDex (shrunk name). It is called only below API 21, where it would load the
// extra dex files; this stand-in does nothing.
package c.n;

import android.content.Context;

public final class a {
    private a() {
    }

    public static void c(Context context) {
    }
}
