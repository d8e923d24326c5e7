/*
 * Holds sine of whole degrees scaled by 1024 and rounded, in a table built once; cosine reads the
 * same table 90 degrees ahead.
 */
package unnamed;

/**
 * Sine and cosine of whole degrees, times 1024.
 */
public final class TrigTable {
    private static final int[] SIN = new int[360];

    static {
        for (int i = 0; i < 360; i++) {
            SIN[i] = (int) Math.floor(Math.sin(Math.toRadians(i)) * 1024 + 0.5);
        }
    }

    public static int sin(int deg) {
        // The remainder keeps the sign, so -30 stays -30 here and the next line maps it to index
        // 330.
        deg %= 360;
        return SIN[deg < 0 ? deg + 360 : deg];
    }

    public static int cos(int deg) {
        return sin(deg + 90);
    }
}
