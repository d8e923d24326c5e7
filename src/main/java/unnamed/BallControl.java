package unnamed;

/**
 * Readies a ball taken from the pool.
 */
public final class BallControl {
    public static void assign(Ball ball, byte variant, boolean flying) {
        ball.variant = variant;
        ball.flying = flying;
        // Clears the velocity so a reused ball keeps nothing of its last flight.
        ball.vx = 0;
        ball.vy = 0;
    }
}
