// Stand-in for the shrunk HTTP callback.
package k;

import java.io.IOException;

public interface k_2 {
    /** The call failed. */
    void a(j_2 call, IOException e);

    /** A response came. */
    void a(j_2 call, g0 response) throws IOException;
}
