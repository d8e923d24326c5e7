package unnamed;

import java.util.Vector;

/**
 * The balls on the path, head (furthest along) first.
 */
public final class Chain {
    public Vector balls = new Vector();

    public final void c() {
        balls.removeAllElements();
    }
}
