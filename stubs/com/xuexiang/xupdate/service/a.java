// Stand-in for the shrunk updater's download listener.
package com.xuexiang.xupdate.service;

import java.io.File;

public interface a {
    /** Started. */
    void a();

    /** Progress: the fraction done, of total bytes. */
    void a(float progress, long total);

    /** Done; true asks the updater to install the file itself. */
    boolean a(File file);

    /** Failed. */
    void a(Throwable throwable);
}
