/*
 * Checks the main menu's cursor, and that each item opens its screen and closes back to screen 1.
 */
package com.ixvovio.game;

import static com.ixvovio.game.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import unnamed.Text;

public class MainMenuTest {
    @Test
    public void cursorSkipsGreyItemsAndEachItemOpensItsScreen() throws Exception {
        start();
        toMenu();
        String[] labels = {Text.newGame, Text.tutorial, Text.options, Text.highScores, Text.help, Text.about, Text.exit};
        int[] screens = {15, 22, 4, 30, 9, 66, 0};
        String seen = "";
        // Records the index before each move: 9 DOWNs then UPs give 0,1,5..9 and back, so indices
        // 2 to 4 are skipped both ways and both ends hold.
        for (int i = 0; i < 20; i++, action(i < 10 ? Canvas.DOWN : Canvas.UP)) seen += app.menu.getSelectedIndex();
        assertEquals("01567899998765100000", seen);
        for (int i = 0; i < labels.length; i++) {
            open(labels[i]);
            screen(screens[i]);
            key(screens[i] == 9 || screens[i] == 30 ? LEFT_SOFT : RIGHT_SOFT);
            screen(1);
        }
    }
}
