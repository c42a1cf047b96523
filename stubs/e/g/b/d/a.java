// Stand-in for the shrunk updater's file helper.
package e.g.b.d;

import java.io.File;

public final class a {
    private a() {
    }

    public static File a(String path) {
        return new File(path);
    }
}
