// Stand-in for the shrunk HTTP request body; hands on to OkHttp.
package k;

import okhttp3.RequestBody;

public final class f0 {
    final RequestBody body;

    private f0(RequestBody body) {
        this.body = body;
    }

    public static f0 a(a0 contentType, String content) {
        return new f0(RequestBody.create(contentType.mediaType, content));
    }
}
