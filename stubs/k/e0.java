// Stand-in for the shrunk HTTP request and its builder; hands on to OkHttp.
package k;

import okhttp3.Request;

public final class e0 {
    final Request request;

    private e0(Request request) {
        this.request = request;
    }

    public static class a {
        private final Request.Builder builder = new Request.Builder();

        /** The URL. */
        public a b(String url) {
            builder.url(url);
            return this;
        }

        /** Adds a header. */
        public a a(String name, String value) {
            builder.addHeader(name, value);
            return this;
        }

        /** POSTs the body. */
        public a a(f0 body) {
            builder.post(body.body);
            return this;
        }

        public e0 a() {
            return new e0(builder.build());
        }
    }
}
