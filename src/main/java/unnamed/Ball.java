package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A ball in the chain, in the frog or in flight. Positions are fixed point, 1024 units a pixel.
 */
public final class Ball {
    public static final int RADIUS = 5;
    public static final int[] COLORS = {0xE02020, 0x20C020, 0x3060F0, 0xF0E020, 0xC040E0, 0xF0F0F0};

    public int type, x, y;
    public int vx, vy;
    // distance along the path, used while the ball is in the chain
    public int pos;
    public byte variant;
    public boolean flying;

    public static void setVelocity(Ball ball, int vx, int vy) {
        ball.vx = vx;
        ball.vy = vy;
    }

    /**
     * From now on the ball flies by its velocity.
     */
    public static void detach(Ball ball) {
        ball.flying = true;
    }

    public static void move(Ball ball) {
        if (ball.flying) {
            // Velocity is in fixed-point units a tick, so a vx of 1024 moves one pixel a tick.
            ball.x += ball.vx;
            ball.y += ball.vy;
        }
    }

    public static void draw(Graphics g, Ball ball, int[][] offset) {
        g.setColor(COLORS[ball.type % COLORS.length]);
        // >> 10 gives pixels, and offset[0] moves by the view origin. Type wraps on the colour
        // count.
        g.fillArc((ball.x >> 10) + offset[0][0] - RADIUS, (ball.y >> 10) + offset[0][1] - RADIUS, RADIUS * 2, RADIUS * 2, 0, 360);
    }
}
