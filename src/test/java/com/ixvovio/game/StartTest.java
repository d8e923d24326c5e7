/*
 * Drives the MIDlet from start-up through the language picker, the splash, the intro and the main
 * menu, polling conditions with waitFor wherever the canvas advances on its own. Partway through,
 * the intro is paused by showing another screen and must stand still until the canvas is shown
 * again.
 */
package com.ixvovio.game;

import static com.ixvovio.game.Phone.*;
import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;

import unnamed.Assets;
import unnamed.GameView;
import unnamed.LevelPicker;
import unnamed.Text;

public class StartTest {
    @Test
    public void frenchPickedBySoftKeyShowsSplashIntroAndMenu() throws Exception {
        start();
        assertEquals(2, LevelPicker.frames.size());
        // With two frames, LEFT yields index 1 and RIGHT then brings it back to 0.
        action(Canvas.LEFT);
        assertEquals(1, LevelPicker.frameIndex);
        action(Canvas.RIGHT);
        assertEquals(0, LevelPicker.frameIndex);
        action(Canvas.RIGHT);
        key(LEFT_SOFT);

        waitFor("splash and bar", () -> current() == app.canvas && GameView.showingSplash && Assets.splash != null
                && Assets.loadingBar != null);
        action(Canvas.FIRE); // a key while loading, before the canvas has its engine, is ignored
        waitFor("intro image 3", () -> app.canvas.mode == 1 && app.canvas.introImage == GameMIDletZUMA.resources.getImage(3));
        spySounds();
        Display.getDisplay(app).setCurrent(new Form(""));
        waitFor("pause", () -> app.canvas.isPaused());
        // Step and ticks are captured, then compared after 300 ms; any change would mean the intro
        // kept running while paused.
        int step = app.canvas.introStep, ticks = app.canvas.introTicks;
        Thread.sleep(300);
        assertEquals(step + "/" + ticks, app.canvas.introStep + "/" + app.canvas.introTicks);
        Display.getDisplay(app).setCurrent(app.canvas);
        waitFor("intro image 2", () -> app.canvas.introImage == GameMIDletZUMA.resources.getImage(2));
        // Since spySounds was called, exactly one play of sound 1 may have been recorded.
        assertEquals("1 ", played.toString());
        screen(1);

        shows(Text.mainMenuTitle, Text.mainMenu[0]);
        assertArrayEquals(Text.mainMenu, (String[]) get(app.menu, "lines"));
        BufferedReader r = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/1001.dat"), "UTF-8"));
        String line;
        // Line i of the resource, with each literal backslash-n turned into a newline, must equal
        // Text.get(i); Text entries past the file's end are not checked.
        for (int i = 0; (line = r.readLine()) != null; i++) assertEquals(line.replace("\\n", "\n"), Text.get(i));
    }
}
