// Stand-in for the shrunk HTTP call; hands on to OkHttp.
package k;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class j_2 {
    private final Call call;

    j_2(Call call) {
        this.call = call;
    }

    /** Enqueues the call; the callback runs on OkHttp's thread. */
    public void a(final k_2 callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                callback.a(j_2.this, e);
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                // OkHttp leaves closing to the callback; here it closes once that returns.
                try (Response r = response) {
                    callback.a(j_2.this, new g0(r));
                }
            }
        });
    }
}
