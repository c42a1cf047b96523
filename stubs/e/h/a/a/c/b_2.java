// Stand-in for the shrunk file-download callback: the body is written to dir/fileName. Every
// method runs on the main looper.
package e.h.a.a.c;

import java.io.File;

import k.e0;
import k.j_2;

/**
 * There is no after-request callback here, unlike the library's callback.
 */
public abstract class b_2 {
    public final String dir;
    public final String fileName;

    public b_2(String dir, String fileName) {
        this.dir = dir;
        this.fileName = fileName;
    }

    /** Before the request is sent. */
    public void a(e0 request, int id) {
    }

    /** Progress: the fraction written, of total bytes. */
    public abstract void a(float progress, long total, int id);

    /** The file is complete. */
    public abstract void a(File file, int id);

    /** The download failed. */
    public abstract void a(j_2 call, Exception e, int id);
}
