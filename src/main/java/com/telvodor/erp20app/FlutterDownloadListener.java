/*
 * Bridges the update component's download hook to an HTTP download client. The given URL is
 * fetched into the given path and file name. Each client callback for progress, finished file,
 * request and exception is forwarded to the supplied listener.
 */
package com.telvodor.erp20app;

import e.g.a.j.d_2;
import e.h.a.a.c.b_2;

import java.io.File;

import k.e0;
import k.j_2;

public class FlutterDownloadListener implements d_2 {
    @Override
    public void a(String url, String path, String fileName, a listener) {
        e.h.a.a.a.c().a(url).a().b(new b_2(path, fileName) {
            @Override
            public void a(float progress, long total, int id) {
                listener.a(progress, total);
            }

            @Override
            public void a(File file, int id) {
                listener.a(file);
            }

            @Override
            public void a(e0 request, int id) {
                // The superclass handling runs before the listener is notified.
                super.a(request, id);
                listener.a();
            }

            @Override
            public void a(j_2 call, Exception e, int id) {
                listener.a(e);
            }
        });
    }
}
