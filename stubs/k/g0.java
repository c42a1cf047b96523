// Stand-in for the shrunk HTTP response; hands on to OkHttp.
package k;

import okhttp3.Response;

public final class g0 {
    /** OkHttp's response, for the download stand-in that streams its body. */
    public final Response response;

    g0(Response response) {
        this.response = response;
    }

    /** The body. */
    public h0 a() {
        return new h0(response.body());
    }
}
