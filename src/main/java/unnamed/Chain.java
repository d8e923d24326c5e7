package unnamed;

import java.util.Vector;

/**
 * The balls on the path, head (furthest along) first. The tail is pushed along the path at the
 * level's speed and pushes every ball it touches; balls ahead of a gap wait until the rest
 * catches up.
 */
public final class Chain {
    // ball diameter in path units (1024 a pixel)
    public static final int DIAMETER = Ball.RADIUS * 2 << 10;

    public Vector balls = new Vector();
    private GameEngine engine;

    public Chain(GameEngine engine) {
        this.engine = engine;
    }

    public final Ball ball(int i) {
        return (Ball) balls.elementAt(i);
    }

    /**
     * Empties the chain and hands its balls back to the pool.
     */
    public final void empty() {
        for (int i = balls.size() - 1; i >= 0; i--) {
            engine.releaseBall(ball(i));
        }
        balls.removeAllElements();
    }

    /**
     * Moves the tail by speed and pushes the balls ahead of it. Returns the score of the groups
     * that met when a gap closed.
     */
    public final int move(int speed) {
        int n = balls.size();
        if (n == 0) {
            return 0;
        }
        int points = 0;
        // The last index is the tail, the only ball that moves by itself.
        ball(n - 1).pos += speed;
        // The bound is checked again each pass, because match can remove balls during the loop.
        for (int i = n - 2; i >= 0 && i < balls.size() - 1; i--) {
            Ball a = ball(i);
            Ball b = ball(i + 1);
            if (a.pos < b.pos + DIAMETER) {
                // b moved by speed this pass, so a was apart from it before
                boolean apart = a.pos > b.pos + DIAMETER - speed;
                a.pos = b.pos + DIAMETER;
                // A closed gap between two balls of one colour can complete a group.
                if (apart && a.type == b.type) {
                    points += match(i);
                }
            }
        }
        return points;
    }

    /**
     * Puts a ball in at index idx with position pos and pushes the balls ahead of it.
     */
    public final void insert(Ball ball, int idx, int pos) {
        ball.flying = false;
        ball.pos = pos;
        balls.insertElementAt(ball, idx);
        // The push stops at the first gap; balls beyond it stay where they are.
        for (int k = idx - 1; k >= 0 && ball(k).pos < ball(k + 1).pos + DIAMETER; k--) {
            ball(k).pos = ball(k + 1).pos + DIAMETER;
        }
    }

    /**
     * Removes the run of touching balls of one colour around index idx when it has three or more,
     * and returns its score (10 a ball).
     */
    public final int match(int idx) {
        int type = ball(idx).type;
        int lo = idx;
        int hi = idx;
        // Balls count as touching up to half a pixel (512) past a diameter apart.
        while (lo > 0 && ball(lo - 1).type == type && ball(lo - 1).pos - ball(lo).pos <= DIAMETER + 512) {
            lo--;
        }
        while (hi < balls.size() - 1 && ball(hi + 1).type == type && ball(hi).pos - ball(hi + 1).pos <= DIAMETER + 512) {
            hi++;
        }
        int count = hi - lo + 1;
        if (count < 3) {
            return 0;
        }
        // Removes from hi down so the lower indices stay valid.
        for (int i = hi; i >= lo; i--) {
            engine.releaseBall(ball(i));
            balls.removeElementAt(i);
        }
        return count * 10;
    }
}
