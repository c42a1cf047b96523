// Stand-in for the shrunk HTTP response body; hands on to OkHttp.
package k;

import java.io.IOException;
import java.io.UncheckedIOException;

import okhttp3.ResponseBody;

public final class h0 {
    private final ResponseBody body;

    h0(ResponseBody body) {
        this.body = body;
    }

    /** The body text. */
    public String o() {
        try {
            return body.string();
        } catch (IOException e) {
            // OkHttp throws this IOException checked, not wrapped.
            throw new UncheckedIOException(e);
        }
    }
}
