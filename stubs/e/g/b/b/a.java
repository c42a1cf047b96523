// Stand-in for the shrunk updater's path helper.
package e.g.b.b;

public final class a {
    private a() {
    }

    /** The app's cache folder path. */
    public static String a() {
        return e.g.a.e_2.cacheDir();
    }
}
