// Stand-in for the shrunk update manager: downloads through the HTTP service into the APK cache
// folder under the URL's file name, telling the listener start, progress, done and error; a
// failure also goes to the updater's failure listener.
package e.g.a;

import android.net.Uri;

import java.io.File;

public final class d_2 {
    private final String apkCacheDir;
    private final e.g.a.j.d_2 httpService;

    private d_2(String apkCacheDir, e.g.a.j.d_2 httpService) {
        this.apkCacheDir = apkCacheDir;
        this.httpService = httpService;
    }

    public void a(String url, final com.xuexiang.xupdate.service.a listener) {
        httpService.a(url, apkCacheDir, Uri.parse(url).getLastPathSegment(), new e.g.a.j.d_2.a() {
            @Override
            public void a() {
                listener.a();
            }

            @Override
            public void a(float progress, long total) {
                listener.a(progress, total);
            }

            @Override
            public void a(File file) {
                listener.a(file);
            }

            @Override
            public void a(Throwable throwable) {
                listener.a(throwable);
                e_2.a().fail(e_2.DOWNLOAD_FAILED, throwable);
            }
        });
    }

    public static final class b_2 {
        private String apkCacheDir;
        private e.g.a.j.d_2 httpService;

        b_2() {
        }

        public b_2 a(String apkCacheDir) {
            this.apkCacheDir = apkCacheDir;
            return this;
        }

        public b_2 a(e.g.a.j.d_2 httpService) {
            this.httpService = httpService;
            return this;
        }

        public d_2 a() {
            return new d_2(apkCacheDir, httpService);
        }
    }
}
