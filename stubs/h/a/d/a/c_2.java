// Stand-in for Flutter's event channel (shrunk name).
package h.a.d.a;

public class c_2 {
    private final h.a.d.a.b_2 messenger;
    private final String name;

    public c_2(h.a.d.a.b_2 messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Sets the stream handler, or clears it with null. */
    public void a(d_2 handler) {
        messenger.setHandler(name, handler);
    }

    /** A stream handler. */
    public interface d_2 {
        /** Dart's side listens. */
        void a(Object arguments, b_2 events);

        /** Dart's side cancels. */
        void a(Object arguments);
    }

    /** The sink that events go to. */
    public interface b_2 {
        /**
         * Only success events exist here; Flutter's sink also has error and end-of-stream.
         */
        void a(Object event);
    }
}
