// Stand-in for the shrunk HTTP client; hands on to OkHttp.
package k;

import okhttp3.OkHttpClient;

public final class b0 {
    private final OkHttpClient client = new OkHttpClient();

    /** A new call of the request. */
    public j_2 a(e0 request) {
        return new j_2(client.newCall(request.request));
    }
}
