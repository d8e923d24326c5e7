package com.ixvovio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import unnamed.LevelPicker;
import unnamed.SoundPlayer;

/**
 * Starts the MIDlet in MicroEmulator's Headless host, once per forked JVM, and drives it by keys.
 * Default device: FIRE -5, LEFT -3, RIGHT -4, UP -1, DOWN -2; soft keys -6 (left), -7 (right).
 * Headless runs without --quit, so notifyDestroyed leaves the JVM alive and the test sees the end
 * of the MIDlet as GameMIDletZUMA.instance == null (destroyApp clears it).
 */
public final class Phone {
    /**
     * Key codes of the default device's soft keys.
     */
    public static final int LEFT_SOFT = -6, RIGHT_SOFT = -7;
    public static GameMIDletZUMA app;
    /** Sound ids asked of the sound player since spySounds(). */
    public static final StringBuffer played = new StringBuffer();

    public static void start() {
        Thread t = new Thread(() -> org.microemu.app.Headless.main(new String[] {"--usesystemclassloader", "--rms",
                "memory", "com.ixvovio.game.GameMIDletZUMA"}));
        // A daemon thread, so a host that never returns cannot keep the JVM alive.
        t.setDaemon(true);
        t.start();
        try {
            t.join(20000); // asking for the Display while the MIDlet is being built breaks the host
        } catch (InterruptedException e) { }
        // The level picker is the first screen; instance is set by the time it shows.
        waitFor("the picker", () -> current() instanceof LevelPicker);
        app = GameMIDletZUMA.instance;
    }

    /** The MIDlet's own display: asking the host for one before startApp makes it a second one. */
    public static Displayable current() {
        Display d = GameMIDletZUMA.display;
        return d == null ? null : d.getCurrent();
    }

    /** Presses and releases a key on the current canvas, on the test thread. */
    public static void key(int code) {
        Object c = current();
        try {
            for (String name : new String[] {"keyPressed", "keyReleased"}) {
                // keyPressed and keyReleased are protected on Canvas, so they are called by
                // reflection and run at once on this thread.
                Method k = Canvas.class.getDeclaredMethod(name, int.class);
                k.setAccessible(true);
                k.invoke(c, code);
            }
        } catch (Exception e) {
            // Carries the key code and target, since current() may not be a canvas.
            throw new AssertionError("key " + code + " on " + c, e);
        }
    }

    /** Presses the key of a game action (Canvas.FIRE, LEFT...) as the device maps it. */
    public static void action(int gameAction) {
        // Codes differ per device, so the canvas maps the action.
        key(((Canvas) current()).getKeyCode(gameAction));
    }

    public static void screen(final int id) {
        waitFor("screen " + id, () -> app.screenId == id);
    }

    /** English with FIRE; waits for the main menu and for the intro thread to have left showScreen(1). */
    public static void toMenu() {
        action(Canvas.FIRE);
        screen(1);
        waitFor("the menu", () -> current() == app.menu && !inIntroEnd() && !inIntroEnd());
    }

    static boolean inIntroEnd() {
        // The intro thread is still ending while quitToMainMenu is on its stack.
        Thread t = app.canvas.gameThread;
        return t != null && java.util.Arrays.toString(t.getStackTrace()).contains("quitToMainMenu");
    }

    /** Moves the main menu's cursor down to the item with this label and presses FIRE. */
    public static void open(String label) {
        // At most 12 DOWN presses; if the label is never selected, FIRE opens whatever is.
        for (int i = 0; i < 12 && !label.equals(app.menu.getSelectedText()); i++) action(Canvas.DOWN);
        action(Canvas.FIRE);
    }

    /** A private field of the object. */
    public static Object get(Object o, String name) throws Exception {
        // Only fields declared by the object's own class, not inherited ones.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Asserts the menu shows this title and a text (or first item) that starts as body does. */
    public static void shows(String title, String body) throws Exception {
        String first = ((String[]) get(app.menu, "lines"))[0];
        assertEquals(title, get(app.menu, "title"));
        // The first line must be non-empty and a prefix of body, since long text is split over
        // lines.
        assertTrue(first + " / " + body, first.length() > 0 && body.startsWith(first));
    }

    /** Records every sound id that the player looks up from now on. */
    public static void spySounds() throws Exception {
        Field f = SoundPlayer.class.getDeclaredField("names");
        f.setAccessible(true);
        // A copy of the table that logs each lookup, found or not, and still returns the entry.
        f.set(GameMIDletZUMA.soundPlayer, new Hashtable((Hashtable) f.get(GameMIDletZUMA.soundPlayer)) {
            public synchronized Object get(Object k) {
                played.append(k).append(' ');
                return super.get(k);
            }
        });
    }

    /** The MIDlet has ended: destroyApp cleared instance, and the host runs its launcher instead. */
    public static void ended() {
        assertNull(GameMIDletZUMA.instance);
        assertNotSame(app, org.microemu.MIDletBridge.getCurrentMIDlet());
    }

    public interface Check { boolean ok() throws Exception; }

    public static void waitFor(String what, Check check) {
        // Polls every 5 ms for up to 20 s.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            try {
                if (check.ok()) return;
            } catch (Exception e) { }
            try { Thread.sleep(5); } catch (InterruptedException e) { }
        }
        // -9 stands for a screen when app is not yet set.
        fail("timed out waiting for " + what + "; screen " + (app == null ? -9 : app.screenId) + ", " + current());
    }
}
