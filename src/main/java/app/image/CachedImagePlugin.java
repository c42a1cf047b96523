/*
 * On binding it opens the "cached_image" channel and a thread pool. "getImage" builds a request
 * from c_2.e(context), waits on it in a pool thread and replies with the resulting file's absolute
 * path. "clear" runs two calls on c_2.b(context) in the pool and replies null. Every reply is
 * posted to mainHandler, so results go back on the looper of the thread that constructed the
 * plugin, never on a pool thread.
 */
package app.image;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import e.c.a.c_2;

import h.a.d.a.i_2;
import h.a.d.a.j_2;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CachedImagePlugin implements io.flutter.embedding.engine.h.a, j_2.c_2 {
    private ThreadPoolExecutor executor;
    private Context context;

    /// The MethodChannel that will the communication between Flutter and native Android
    ///
    /// This local reference serves to register the plugin with the Flutter Engine and unregister it
    /// when the Flutter Engine is detached from the Activity
    private j_2 channel;
    private final Handler mainHandler = new Handler(Looper.myLooper());

    @Override
    public void a(io.flutter.embedding.engine.h.a.b_2 flutterPluginBinding) {
        channel = new j_2(flutterPluginBinding.b(), "cached_image");
        channel.a(this);
        // With an unbounded queue the pool never grows past its five core threads and further work
        // waits in the queue, so the maximum of 30 and the zero keep-alive have no effect.
        executor = new ThreadPoolExecutor(5, 30, 0L,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
        context = flutterPluginBinding.a();
    }

    @Override
    public void a(i_2 call, j_2.d_2 result) {

        if (call.a.equals("getImage")) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        e.c.a.j_2<File> request = c_2.e(context).f();
                        request.a(call.b);
                        // get blocks this pool thread until the request finishes; a failure comes
                        // out as an exception, caught below.
                        final File file = request.B().get();
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                result.a(file.getAbsolutePath());
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Any exception is answered with null, not an error reply.
                                result.a(null);
                            }
                        });
                    }

                }
            });
        } else if (call.a.equals("clear")) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    c_2.b(context).a();
                    c_2.b(context).b();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            result.a(null);
                        }
                    });
                }
            });
        } else {
            // Other names get the no-argument reply.
            result.a();
        }
    }


    @Override
    public void b(io.flutter.embedding.engine.h.a.b_2 binding) {
        // Clearing the handler stops further calls from reaching this instance.
        channel.a(null);
        // Queued requests still finish; the next attach makes a new pool.
        executor.shutdown();
    }
}
