/*
 * Opens the tutorial from the main menu, passes the instructions screen with FIRE and lands on
 * demo screen 101. It then checks that screen's background, its two soft-key commands and its
 * rendered pixels, and finally expects the right soft key to end the MIDlet.
 */
package com.ixvovio.game;

import static com.ixvovio.game.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import unnamed.Text;

public class TutorialTest {
    /** Pure white pixels (the demo screen's texts 236, 237 and its soft-key labels) in rows y0..y1. */
    static int white(int[] rgb, int w, int y0, int y1) {
        int count = 0;
        // The mask drops alpha, and the range is end-exclusive, so rows 2 to 3 with w 10 scan
        // indices 20 to 29.
        for (int i = y0 * w; i < y1 * w; i++) if ((rgb[i] & 0xFFFFFF) == 0xFFFFFF) count++;
        return count;
    }

    @Test
    public void instructionsThenDemoScreenWhoseExitEndsTheMidlet() throws Exception {
        start();
        toMenu();
        open(Text.tutorial);
        screen(22);
        shows(Text.instructions, Text.instructionsText);
        action(Canvas.FIRE);
        screen(101);
        assertEquals(101, GameMIDletZUMA.demoMode);
        Image bg = GameMIDletZUMA.resources.getImage(65);
        assertSame(bg, app.menu.background);
        assertSame(app.demoStartCommand, get(app.canvas, "leftCommand"));
        assertSame(app.demoExitCommand, get(app.canvas, "rightCommand"));

        int w = app.menu.getWidth(), h = app.menu.getHeight();
        Image shot = Image.createImage(w, h);
        app.menu.paint(shot.getGraphics());
        int[] rgb = new int[w * h], one = new int[1];
        shot.getRGB(rgb, 0, w, 0, 0, w, h);
        bg.getRGB(one, 0, 1, 0, 0, 1, 1);
        // (w - width) / 2 + 1 is one column inside a horizontally centred background, so for w 240
        // and a 176-wide image it is x 33; at mid-height that pixel must match the image's
        // top-left colour.
        assertEquals(one[0] & 0xFFFFFF, rgb[h / 2 * w + (w - bg.getWidth()) / 2 + 1] & 0xFFFFFF);
        int fh = Font.getFont(0, 0, 0).getHeight();
        // Each band needs at least one white pixel: the second default-font line below y 35, the
        // middle region starting at row 175, and the bottom 18 rows.
        assertTrue(white(rgb, w, 35 + fh, 35 + 2 * fh) > 0);
        assertTrue(white(rgb, w, 175, h - 18) > 0);
        assertTrue(white(rgb, w, h - 18, h) > 0);

        key(RIGHT_SOFT);
        ended();
    }
}
