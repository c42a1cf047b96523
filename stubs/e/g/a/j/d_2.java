// Stand-in for the shrunk updater's HTTP service interface: downloads url into path/fileName.
package e.g.a.j;

import java.io.File;

/**
 * The library's interface also has get, post and cancel.
 */
public interface d_2 {
    void a(String url, String path, String fileName, a callback);

    /** What the service tells of a download. */
    interface a {
        /** Started. */
        void a();

        /** Progress: the fraction done, of total bytes. */
        void a(float progress, long total);

        /** Done. */
        void a(File file);

        /** Failed. */
        void a(Throwable throwable);
    }
}
