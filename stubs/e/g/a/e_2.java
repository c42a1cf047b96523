// Stand-in for the shrunk app updater: keeps its settings, the failure listener and the HTTP
// service, and makes update managers.
package e.g.a;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class e_2 {
    /** The error code for a failed download. */
    public static final int DOWNLOAD_FAILED = 4000;

    private static final e_2 INSTANCE = new e_2();

    /**
     * These flags and the params are stored only; nothing in the stub reads them.
     */
    private final boolean[] flags = new boolean[5];
    private final Map<String, Object> params = new HashMap<>();
    private OnFailureListener failureListener;
    private e.g.a.j.d_2 httpService;
    private Application application;

    private e_2() {
    }

    /** The one instance. */
    public static e_2 a() {
        return INSTANCE;
    }

    /** A new update-manager builder. */
    public static d_2.b_2 a(Context context) {
        // The context is ignored here, while the library's builder keeps it.
        return new d_2.b_2();
    }

    public e_2 a(boolean value) {
        flags[0] = value;
        return this;
    }

    public e_2 b(boolean value) {
        flags[1] = value;
        return this;
    }

    public e_2 c(boolean value) {
        flags[2] = value;
        return this;
    }

    public e_2 d(boolean value) {
        flags[3] = value;
        return this;
    }

    public e_2 e(boolean value) {
        flags[4] = value;
        return this;
    }

    /** A request parameter. */
    public e_2 a(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public e_2 a(OnFailureListener listener) {
        failureListener = listener;
        return this;
    }

    public e_2 a(e.g.a.j.d_2 service) {
        httpService = service;
        return this;
    }

    /** Init with the application. */
    public void a(Application app) {
        application = app;
    }

    /** The app's cache folder path. */
    public static String cacheDir() {
        return INSTANCE.application.getCacheDir().getPath();
    }

    void fail(int code, Throwable cause) {
        if (failureListener != null) {
            failureListener.a(new UpdateError(code, String.valueOf(cause)));
        }
    }

    public interface OnFailureListener {
        void a(UpdateError error);
    }

    public static final class UpdateError {
        private final int code;
        private final String message;

        UpdateError(int code, String message) {
            this.code = code;
            this.message = message;
        }

        /** The error code. */
        public int a() {
            return code;
        }

        @Override
        public String toString() {
            return "UpdateError{code=" + code + ", message=" + message + "}";
        }
    }
}
