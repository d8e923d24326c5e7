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

    // newGame: a new game starts next; currentLoaded: the loaded state held a level in progress
    public boolean newGame, aimDot, currentLoaded, displayableShown;
    // stage chosen on screen 15, start point chosen on screen 16, history entries, the entry shown
    // (and level played next), continues left
    public int stage, startPoint, historyCount, historyIndex, continues;
    // best score of each level
    public int[] history = new int[12];
    public Board board;

    private GameMIDletZUMA midlet;
    private GameView view;
    private Vector freeBalls = new Vector();

    public GameEngine(GameMIDletZUMA midlet) {
        this.midlet = midlet;
        for (int i = 0; i < 16; i++) {
            // All 16 frames are the same image 4.
            frogFrames[i] = GameMIDletZUMA.resources.getImage(4);
        }
        // A fixed pool of 96 balls; obtainBall returns null once it is empty.
        for (int i = 0; i < 96; i++) {
            freeBalls.addElement(new Ball());
        }
        board = new Board(this);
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
        if (displayableShown) {
            displayableShown = false;
            // Drops a key press made while another screen was shown, so it does not reach the
            // game.
            keysPressed = 0;
        }
        if (screenState == 12) {
            // Read before startGame runs; cleared after it.
            boolean fresh = newGame;
            midlet.startGame();
            if (fresh) {
                // Only a new game resets the continues and the history; a continued one keeps
                // them.
                continues = 3;
                historyCount = 0;
                history = new int[12];
            }
            newGame = false;
            midlet.continuing = false;
            screenState = 2;
        } else if (screenState == 2) {
            // frameDelta is cast to int; one pass is assumed to be far under the int range of ms.
            board.update((int) frameDelta);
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
        board.paint(g);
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
            int level = board.level;
            // Keeps the best score of each level, not the last one.
            history[level] = Math.max(history[level], board.score);
            historyCount = Math.max(historyCount, level + 1);
            // Capped at 11, the last of the 12 entries.
            historyIndex = Math.min(level + 1, 11);
            // Levels 0 to 10 lead on. Clearing level 11 falls through to the end of the game.
            if (level < 11) {
                midlet.saveGameState(false);
                midlet.showScreen(13);
                return;
            }
        } else if (continues > 0) {
            midlet.saveGameState(false);
            screenState = 11;
            midlet.show(44, Text.get(249), true, Text.get(248));
            return;
        }
        // A score above the fifth high score leads to screen 29, anything else to screen 12.
        midlet.showScreen(board.score > midlet.highScoreValues[4] ? 29 : 12);
    }

    /**
     * The demo's time is over: what the in-game item Text.quitGame does.
     */
    public final void demoOver() {
        stop();
        GameMIDletZUMA.demoMode = 105;
        midlet.menu.background = GameMIDletZUMA.resources.getImage(65);
        midlet.showScreen(103);
    }

    public final Ball obtainBall() {
        if (freeBalls.isEmpty()) {
            return null;
        }
        // Takes from the end, so the removal moves no other elements.
        Ball ball = (Ball) freeBalls.lastElement();
        freeBalls.removeElementAt(freeBalls.size() - 1);
        return ball;
    }

    public final void releaseBall(Ball ball) {
        // The contains check keeps a ball released twice from being in the pool twice.
        if (!freeBalls.contains(ball)) {
            freeBalls.addElement(ball);
        }
    }

    public final void setScreenState(int state) {
        screenState = state;
    }

    /**
     * The text of history entry historyIndex.
     */
    public final String historyText() {
        return Text.get(246) + " " + (historyIndex + 1) + "\n" + Text.get(247) + " " + history[historyIndex];
    }

    /**
     * A level is played from a score of zero.
     */
    public final void resetScore() {
        board.score = 0;
    }

    /**
     * OK on the question of screen 44: takes a continue and returns the playfield.
     */
    public final int confirm(int answer) {
        if (screenState == 11) {
            midlet.continuing = true;
        }
        return 24;
    }

    /**
     * The game state of record 4; saveCurrent adds the score of the level in progress. Every call
     * passes false as the first flag, which this state does not use.
     */
    public final byte[] saveState(boolean unused, boolean saveCurrent) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            // The field order must match loadState.
            dos.writeInt(board.stage);
            dos.writeInt(board.level);
            dos.writeInt(board.firstLevel);
            dos.writeInt(continues);
            dos.writeInt(historyCount);
            for (int i = 0; i < 12; i++) {
                dos.writeInt(history[i]);
            }
            dos.writeBoolean(saveCurrent);
            if (saveCurrent) {
                dos.writeInt(board.score);
            }
            dos.close();
        } catch (Exception e) {
        }
        return baos.toByteArray();
    }

    public final boolean loadState(DataInputStream dis, boolean loadCurrent) {
        try {
            board.stage = dis.readInt();
            board.level = dis.readInt();
            board.firstLevel = dis.readInt();
            continues = dis.readInt();
            historyCount = dis.readInt();
            for (int i = 0; i < 12; i++) {
                history[i] = dis.readInt();
            }
            // When the state holds a score but loadCurrent is false, the score is left unread.
            currentLoaded = dis.readBoolean() && loadCurrent;
            if (currentLoaded) {
                board.score = dis.readInt();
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
    public static byte[] readRecord(String name, int id) {
        try {
            RecordStore rs = RecordStore.openRecordStore(name, false);
            try {
                return rs.getRecord(id);
            } finally {
                // The store is closed even when getRecord fails.
                rs.closeRecordStore();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static void deleteStore(String name) {
        try {
            RecordStore.deleteRecordStore(name);
        } catch (Exception e) {
        }
    }

    /**
     * Writes record id, adding empty records first where the store has fewer.
     */
    public static boolean writeRecord(String name, int id, byte[] data) {
        try {
            RecordStore rs = RecordStore.openRecordStore(name, true);
            try {
                // Record ids start at 1. For a new store and id 4, empty records 1 to 4 are added,
                // then record 4 is set.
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

    public static DataInputStream openRecord(String name, int id) {
        byte[] data = readRecord(name, id);
        return data == null ? null : new DataInputStream(new ByteArrayInputStream(data));
    }

    public static int sizeAvailable(String name) {
        try {
            // Opening with true creates the store when it does not exist.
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
