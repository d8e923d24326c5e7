/*
 * Opens the pause menu, screen 25, from play with the left soft key and checks that each item
 * leads to its screen and that Back returns to the menu.
 */
package com.ixvovio.game;

import static com.ixvovio.game.Phone.*;
import static com.ixvovio.game.Play.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class InGameMenuTest {
    static void item(int index, int screen) {
        for (int i = 0; i < index; i++) action(Canvas.DOWN);
        action(Canvas.FIRE);

        screen(screen);
    }

    static void menu() {
        key(LEFT_SOFT);
        screen(25);
        waitFor("the playfield to be hidden", () -> app.appPaused);
    }

    @Test
    public void menuKeyPausesResumeContinuesAndItemsReturn() throws Exception {
        newGame();
        hold();
        // While finishTicks is above 0 the menu key leaves play on screen 24.
        board.finishTicks = 3;
        key(LEFT_SOFT);
        assertEquals(24, app.screenId);
        board.finishTicks = 0;
        menu();
        assertTrue(app.canvas.isPaused());

        item(1, 4);
        key(LEFT_SOFT);
        screen(25);
        item(2, 22);
        key(LEFT_SOFT);
        screen(25);

        // Item 0 resumes: the level must advance by 1000 of played time while staying on screen
        // 24.
        item(0, 24);
        final int played = board.played;
        waitFor("the level to run on", () -> board.played > played + 1000);
        assertEquals(24, app.screenId);
        assertFalse(app.canvas.isPaused());

        menu();
        // Item 3 leads to screen 103, and its right soft key returns to the main menu.
        item(3, 103);
        assertEquals(103, GameMIDletZUMA.demoMode);
        key(RIGHT_SOFT);
        screen(1);
        assertEquals(0, GameMIDletZUMA.demoMode);
    }
}
