package unnamed;

import javax.microedition.lcdui.Graphics;

public final class j {
    public static int aa;
    public int A, z, X, W, score;
    public boolean g_2;
    public FrogShooter a_5;
    public Chain a_6;

    public j(GameEngine engine) {
        a_5 = new FrogShooter(engine);
        a_6 = new Chain();
    }

    public final void c() {
    }

    public final void g() {
    }

    public final void a(int stage) {
    }

    public final void a(boolean start, boolean restart) {
    }

    public final void paint(Graphics g) {
    }
}
