/*
 * Handles calls on a method channel. register binds a handler to the channel named commom_method.
 * A call named update carries JSON whose url field is downloaded through the update component with
 * a FlutterDownloadListener. The result is answered true as soon as the download is started, not
 * when it finishes.
 */
package com.telvodor.erp20app.g;

import android.content.Context;

import com.telvodor.erp20app.FlutterDownloadListener;

import e.a.a.e_2;
import e.g.a.d_2;

import h.a.b_2;
import h.a.d.a.i_2;
import h.a.d.a.j_2;

import java.io.File;

public class UpdateMethodHandler implements j_2.c_2 {

    private final Context context;

    public UpdateMethodHandler(Context context) {
        this.context = context;
    }

    /**
     * Any parse failure returns null instead of propagating.
     */
    private e_2 parseJson(Object json) {
        try {
            return e.a.a.a.b(String.valueOf(json));
        } catch (Exception e) {
            return null;
        }
    }

    private void handleUpdate(e_2 jsonObject, j_2.d_2 result) {
        String url = jsonObject.d("url");
        b_2.c("common_method", url);
        startDownload(url);
        result.a(true);
    }

    /**
     * Plugin registration.
     */
    public static void register(h.a.d.a.b_2 messenger, Context context) {
        UpdateMethodHandler handler = new UpdateMethodHandler(context);
        // The name must match the caller's channel name character for character, or no calls
        // arrive.
        j_2 channel = new j_2(messenger, "commom_method");
        channel.a(handler);
    }

    private void startDownload(String url) {
        d_2.b_2 builder = e.g.a.e_2.a(context);
        builder.a(e.g.b.b.a.a());
        builder.a(new FlutterDownloadListener());
        builder.a().a(url, new com.xuexiang.xupdate.service.a() {
            @Override
            public void a() {
                e.g.b.c.a.a(context, "下载进度", false);
            }

            @Override
            public void a(float progress, long total) {
                // Progress is multiplied by 100 and rounded; for example, 0.456 becomes 46.
                e.g.b.c.a.a(Math.round(progress * 100));
            }

            @Override
            public boolean a(File file) {
                e.g.b.c.a.a();
                e.g.a.f_2.a(context, e.g.b.d.a.a(file.getPath()));
                return false;
            }

            @Override
            public void a(Throwable throwable) {
                e.g.b.c.a.a();
            }
        });
    }

    @Override
    public void a(i_2 call, j_2.d_2 result) {
        e_2 jsonObject = parseJson(call.b);
        // Calls with any other method name are ignored, and their result is never answered.
        if ("update".equals(call.a)) {
            handleUpdate(jsonObject, result);
        }
    }
}
