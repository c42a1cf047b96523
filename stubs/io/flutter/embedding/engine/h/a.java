// Stand-in for Flutter's plug-in interface (shrunk name), as the engine stand-in calls it.
package io.flutter.embedding.engine.h;

import android.content.Context;

public interface a {
    /** Attached to the engine. */
    void a(b_2 binding);

    /** Detached from the engine. */
    void b(b_2 binding);

    /** What a plug-in gets on attach: the application Context and the messenger. */
    class b_2 {
        private final Context context;
        private final h.a.d.a.b_2 messenger;

        /**
         * Flutter's binding also carries the engine, texture and platform-view registries, and
         * assets.
         */
        public b_2(Context context, h.a.d.a.b_2 messenger) {
            this.context = context;
            this.messenger = messenger;
        }

        public Context a() {
            return context;
        }

        public h.a.d.a.b_2 b() {
            return messenger;
        }
    }
}
