package unnamed;

import com.ixvovio.game.GameMIDletZUMA;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameEngine {
    public long frameDelta, lastFrameTime;
    public int frameCount;
    public int keysPressed, keysHeld, keysReleased;
    public int screenState;
    public boolean inputBlocked;
    public int[] spriteWidths = {0, 24};
    public int[] spriteHeights = {0, 24};
    public Image[] frogFrames = new Image[16];
    public boolean c_3, d_2, a_3, g_2;
    public int i_3, j, g, h_3, f;
    public j a_4;

    public GameEngine(GameMIDletZUMA midlet) {
        a_4 = new j(this);
    }

    public final void init(boolean clearKeys) {
    }

    public final void setView(GameView view) {
    }

    public final void tick() {
    }

    public final void paint(Graphics g) {
    }

    public final Ball obtainBall() {
        return null;
    }

    public final void releaseBall(Ball ball) {
    }

    public final void b(int state) {
        screenState = state;
    }

    public final String a_3() {
        return "";
    }

    public final void e() {
    }

    public final int a_2(int answer) {
        return 24;
    }

    public final byte[] a(boolean blank, boolean saveCurrent) {
        return new byte[80];
    }

    public final boolean a(DataInputStream dis, boolean loadCurrent) {
        return false;
    }

    public static byte[] a(String name, int id) {
        return null;
    }

    public static void a(String name) {
    }

    public static boolean a(String name, int id, byte[] data) {
        return false;
    }

    public static DataInputStream a_9(String name, int id) {
        return null;
    }

    public static int a_10(String name) {
        return 0;
    }
}
