package com.ixvovio.game;

import static com.ixvovio.game.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import unnamed.n;

public class AboutTest {
    @Test
    public void aboutTextAndEachAboutItemOpenTheirTextAndBackReturns() throws Exception {
        start();
        toMenu();
        open(n.z);
        screen(9);
        shows(n.z, n.E);
        action(Canvas.FIRE);
        screen(1);

        open(n.x);
        screen(66);
        assertArrayEquals(n.a_4, (String[]) get(app.menu, "lines"));
        for (int i = 0; i < n.a_4.length; i++) {
            for (int k = 0; k < i; k++) action(Canvas.DOWN);
            action(Canvas.FIRE);
            screen(67);
            shows(n.a_4[i], n.b_2[i]);
            key(RIGHT_SOFT);
            screen(66);
        }
        // Entries split over two lines: the selection still names its own entry.
        app.menu.setItems(n.x, new String[] {n.a_4[0] + "\n1", n.a_4[1] + "\n2", n.a_4[2]}, null, false);
        app.menu.setFullScreen(true);
        action(Canvas.DOWN);
        action(Canvas.DOWN);
        assertEquals(n.a_4[2], app.menu.getSelectedText());
        assertEquals(2, app.menu.getSelectedIndex());
        key(RIGHT_SOFT);
        screen(1);
    }
}
