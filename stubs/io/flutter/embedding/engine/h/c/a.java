// Stand-in for Flutter's activity-aware plug-in interface (shrunk name).
package io.flutter.embedding.engine.h.c;

public interface a {
    /** Attached to an Activity. */
    void a(c_2 binding);

    /** Detached for a configuration change. */
    void a();

    /** Re-attached after a configuration change. */
    void b(c_2 binding);

    /** Detached from the Activity. */
    void b();
}
