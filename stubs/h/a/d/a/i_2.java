// Stand-in for Flutter's method call (shrunk name).
package h.a.d.a;

public class i_2 {
    /** The method name. */
    public final String a;
    /** The arguments. */
    public final Object b;

    public i_2(String method, Object arguments) {
        this.a = method;
        this.b = arguments;
    }
}
