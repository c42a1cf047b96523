// Stand-in for Flutter's method channel (shrunk name).
package h.a.d.a;

/**
 * Unlike Flutter's MethodChannel, this has no invokeMethod toward Dart.
 */
public class j_2 {
    private final h.a.d.a.b_2 messenger;
    private final String name;

    public j_2(h.a.d.a.b_2 messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Sets the handler, or clears it with null. */
    public void a(c_2 handler) {
        messenger.setHandler(name, handler);
    }

    /** A method call handler. */
    public interface c_2 {
        void a(i_2 call, d_2 result);
    }

    /** The reply to one method call. */
    public interface d_2 {
        /** Success. */
        void a(Object result);

        /** Error. */
        void a(String errorCode, String errorMessage, Object errorDetails);

        /** Not implemented. */
        void a();
    }
}
