// Stand-in for the shrunk HTTP media type; hands on to OkHttp.
package k;

import okhttp3.MediaType;

public final class a0 {
    final MediaType mediaType;

    private a0(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public static a0 b(String value) {
        return new a0(MediaType.parse(value));
    }
}
