package unnamed;

import com.ixvovio.game.GameMIDletZUMA;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * The game: runs the board from the canvas loop, leads from a finished level to the screens
 * that follow it, and keeps the game state and the record store.
 */
public final class GameEngine {
    public long frameDelta, lastFrameTime;
    public int frameCount;
    // key bits: UP 1, DOWN 2, LEFT 4, RIGHT 8, FIRE 16, NUM1-9 32..8192, NUM0 16384, # 32768, * 0x10000
    public int keysPressed, keysHeld, keysReleased;
    // 2 playing, 11 the continue question, 12 a level starting
    public int screenState;
    public boolean inputBlocked;
    public int[] spriteWidths = {0, 24};
    public int[] spriteHeights = {0, 24};
    public Image[] frogFrames = new Image[16];

    // c_3 a new game starts next, d_2 the aim dot, a_3 the loaded state held a level in progress,
    // g_2 a displayable was shown
    public boolean c_3, d_2, a_3, g_2;
    // i_3 stage chosen on screen 15, j start point chosen on screen 16, g levels cleared,
    // h_3 history entry shown and level played next, f continues left
    public int i_3, j, g, h_3, f;
    // best score of each level
    public int[] history = new int[12];
    public j a_4;

    private GameMIDletZUMA midlet;
    private GameView view;
    private Vector freeBalls = new Vector();

    public GameEngine(GameMIDletZUMA midlet) {
        this.midlet = midlet;
        for (int i = 0; i < 16; i++) {
            frogFrames[i] = GameMIDletZUMA.gameRunner.getImage(4);
        }
        for (int i = 0; i < 96; i++) {
            freeBalls.addElement(new Ball());
        }
        a_4 = new j(this);
    }

    public final void init(boolean clearKeys) {
        lastFrameTime = System.currentTimeMillis();
        frameCount = 0;
        if (clearKeys) {
            keysPressed = keysHeld = keysReleased = 0;
        }
    }

    public final void setView(GameView view) {
        this.view = view;
    }

    /**
     * One pass of the canvas loop: starts a level in state 12, plays in state 2, then repaints.
     */
    public final void tick() {
        if (g_2) {
            g_2 = false;
            keysPressed = 0;
        }
        if (screenState == 12) {
            boolean fresh = c_3;
            midlet.startGame();
            if (fresh) {
                f = 3;
                g = 0;
                history = new int[12];
            }
            c_3 = false;
            midlet.continuing = false;
            screenState = 2;
        } else if (screenState == 2) {
            a_4.update((int) frameDelta);
        }
        boolean shown = view.isShown();
        view.repaint();
        view.serviceRepaints();
        // A level is being played once the playfield is on screen; by now the screen it replaced
        // has had its hideNotify, which pauses the canvas while playing is set.
        if (shown && screenState == 2 && view.mode == 2 && !view.isPaused()) {
            GameMIDletZUMA.playing = true;
        }
    }

    public final void paint(Graphics g) {
        a_4.paint(g);
    }

    private void stop() {
        view.stopThread();
        GameMIDletZUMA.playing = false;
        inputBlocked = false;
    }

    /**
     * A finished level: cleared (0) leads to screen 13, lost (1) to the continue question while
     * continues are left, and the last level cleared or a loss without continues end the game.
     */
    public final void finish(int result) {
        stop();
        if (result == 0) {
            int level = a_4.A;
            history[level] = Math.max(history[level], a_4.score);
            g = Math.max(g, level + 1);
            h_3 = Math.min(level + 1, 11);
            if (level < 11) {
                midlet.saveGameState(false);
                midlet.showScreen(13);
                return;
            }
        } else if (f > 0) {
            midlet.saveGameState(false);
            screenState = 11;
            midlet.show(44, Text.get(249), true, Text.get(248));
            return;
        }
        midlet.showScreen(a_4.score > midlet.highScoreValues[4] ? 29 : 12);
    }

    /**
     * The demo's time is over: what the in-game item Text.quitGame does.
     */
    public final void demoOver() {
        stop();
        GameMIDletZUMA.demoMode = 105;
        midlet.menu.background = GameMIDletZUMA.gameRunner.getImage(65);
        midlet.showScreen(103);
    }

    public final Ball obtainBall() {
        if (freeBalls.isEmpty()) {
            return null;
        }
        Ball ball = (Ball) freeBalls.lastElement();
        freeBalls.removeElementAt(freeBalls.size() - 1);
        return ball;
    }

    public final void releaseBall(Ball ball) {
        if (!freeBalls.contains(ball)) {
            freeBalls.addElement(ball);
        }
    }

    public final void b(int state) {
        screenState = state;
    }

    /**
     * The text of history entry h_3.
     */
    public final String a_3() {
        return Text.get(246) + " " + (h_3 + 1) + "\n" + Text.get(247) + " " + history[h_3];
    }

    /**
     * A level is played from a score of zero.
     */
    public final void e() {
        a_4.score = 0;
    }

    /**
     * OK on the question of screen 44: takes a continue and returns the playfield.
     */
    public final int a_2(int answer) {
        if (screenState == 11) {
            midlet.continuing = true;
        }
        return 24;
    }

    /**
     * The game state of record 4; saveCurrent adds the score of the level in progress. Every call
     * passes false as the first flag, which this state does not use.
     */
    public final byte[] a(boolean unused, boolean saveCurrent) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeInt(a_4.stage);
            dos.writeInt(a_4.A);
            dos.writeInt(a_4.z);
            dos.writeInt(f);
            dos.writeInt(g);
            for (int i = 0; i < 12; i++) {
                dos.writeInt(history[i]);
            }
            dos.writeBoolean(saveCurrent);
            if (saveCurrent) {
                dos.writeInt(a_4.score);
            }
            dos.close();
        } catch (Exception e) {
        }
        return baos.toByteArray();
    }

    public final boolean a(DataInputStream dis, boolean loadCurrent) {
        try {
            a_4.stage = dis.readInt();
            a_4.A = dis.readInt();
            a_4.z = dis.readInt();
            f = dis.readInt();
            g = dis.readInt();
            for (int i = 0; i < 12; i++) {
                history[i] = dis.readInt();
            }
            a_3 = dis.readBoolean() && loadCurrent;
            if (a_3) {
                a_4.score = dis.readInt();
            }
            dis.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Record id of store name, or null when absent.
     */
    public static byte[] a(String name, int id) {
        try {
            RecordStore rs = RecordStore.openRecordStore(name, false);
            try {
                return rs.getRecord(id);
            } finally {
                rs.closeRecordStore();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static void a(String name) {
        try {
            RecordStore.deleteRecordStore(name);
        } catch (Exception e) {
        }
    }

    /**
     * Writes record id, adding empty records first where the store has fewer.
     */
    public static boolean a(String name, int id, byte[] data) {
        try {
            RecordStore rs = RecordStore.openRecordStore(name, true);
            try {
                while (rs.getNextRecordID() <= id) {
                    rs.addRecord(null, 0, 0);
                }
                rs.setRecord(id, data, 0, data.length);
                return true;
            } finally {
                rs.closeRecordStore();
            }
        } catch (Exception e) {
            return false;
        }
    }

    public static DataInputStream a_9(String name, int id) {
        byte[] data = a(name, id);
        return data == null ? null : new DataInputStream(new ByteArrayInputStream(data));
    }

    public static int a_10(String name) {
        try {
            RecordStore rs = RecordStore.openRecordStore(name, true);
            try {
                return rs.getSizeAvailable();
            } finally {
                rs.closeRecordStore();
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
