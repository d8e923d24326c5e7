/*
 * Checks Help and About on the emulated phone by title and first line: Help closes with FIRE, and
 * each About entry opens screen 67 and returns to the list with the right soft key.
 */
package com.ixvovio.game;

import static com.ixvovio.game.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import unnamed.Text;

public class AboutTest {
    @Test
    public void aboutTextAndEachAboutItemOpenTheirTextAndBackReturns() throws Exception {
        start();
        toMenu();
        open(Text.help);
        screen(9);
        shows(Text.help, Text.helpText);
        action(Canvas.FIRE);
        screen(1);

        open(Text.about);
        screen(66);
        assertArrayEquals(Text.aboutItems, (String[]) get(app.menu, "lines"));
        for (int i = 0; i < Text.aboutItems.length; i++) {
            // The cursor is counted from the top, so the list must put it back on its first entry
            // each time it returns to screen 66.
            for (int k = 0; k < i; k++) action(Canvas.DOWN);
            action(Canvas.FIRE);
            screen(67);
            shows(Text.aboutItems[i], Text.aboutTexts[i]);
            key(RIGHT_SOFT);
            screen(66);
        }
        // Entries split over two lines: the selection still names its own entry.
        app.menu.setItems(Text.about, new String[] {Text.aboutItems[0] + "\n1", Text.aboutItems[1] + "\n2", Text.aboutItems[2]}, null, false);
        app.menu.setFullScreen(true);
        action(Canvas.DOWN);
        action(Canvas.DOWN);
        assertEquals(Text.aboutItems[2], app.menu.getSelectedText());
        assertEquals(2, app.menu.getSelectedIndex());
        // From the About list the right soft key leads back to the main menu.
        key(RIGHT_SOFT);
        screen(1);
    }
}
