// Stand-in for the shrunk HTTP helper's GET download: a GET through the OkHttp stand-ins whose
// body is written to the callback's file; a non-2xx status is a failure. Callbacks run on the
// main looper.
package e.h.a.a;

import android.os.Handler;
import android.os.Looper;

import e.h.a.a.c.b_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import k.b0;
import k.e0;
import k.g0;
import k.j_2;
import k.k_2;

public final class a {
    private static final b0 CLIENT = new b0();

    private a() {
    }

    /** A GET builder. */
    public static GetBuilder c() {
        return new GetBuilder();
    }

    public static final class GetBuilder {
        private String url;

        public GetBuilder a(String url) {
            this.url = url;
            return this;
        }

        public RequestCall a() {
            return new RequestCall(new e0.a().b(url).a());
        }
    }

    public static final class RequestCall {
        private final e0 request;
        private final Handler main = new Handler(Looper.getMainLooper());

        RequestCall(e0 request) {
            this.request = request;
        }

        /** Runs the request, telling callback on the main looper. */
        public void b(final b_2 callback) {
            main.post(() -> callback.a(request, 0));
            CLIENT.a(request).a(new k_2() {
                @Override
                public void a(j_2 call, IOException e) {
                    main.post(() -> callback.a(call, e, 0));
                }

                @Override
                public void a(j_2 call, g0 response) {
                    try {
                        if (!response.response.isSuccessful()) {
                            throw new IOException("HTTP " + response.response.code());
                        }
                        File file = save(response, callback);
                        main.post(() -> callback.a(file, 0));
                    } catch (IOException e) {
                        main.post(() -> callback.a(call, e, 0));
                    }
                }
            });
        }

        private File save(g0 response, b_2 callback) throws IOException {
            File dir = new File(callback.dir);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File file = new File(dir, callback.fileName);
            long total = response.response.body().contentLength();
            long written = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = response.response.body().byteStream();
                 OutputStream out = new FileOutputStream(file)) {
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    written += count;
                    float progress = total > 0 ? written * 1f / total : 0f;
                    main.post(() -> callback.a(progress, total, 0));
                }
            }
            return file;
        }
    }
}
