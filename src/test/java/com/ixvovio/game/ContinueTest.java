/*
 * Loses a level twice: the first time the continue reloads the saved game and leaves 2 continues,
 * the second time the other choice returns to the main menu.
 */
package com.ixvovio.game;

import static com.ixvovio.game.Phone.*;
import static com.ixvovio.game.Play.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import unnamed.Text;

public class ContinueTest {
    /**
     * Sets a two-ball chain 2000 path units before the end, so that 40 passes lose the level and
     * reach screen 44.
     */
    static void lose() throws Exception {
        hold();
        chain(board.length - 2000, new int[] {0, 1});
        pass(40);
        screen(44);
    }

    @Test
    public void aLostLevelOffersAContinueThatReloadsTheSavedGame() throws Exception {
        newGame();
        e.history[0] = 40;
        lose();
        assertEquals(11, e.screenState);
        shows(Text.get(248), Text.get(249));
        // Changes the history after the save, so the asserts after the reload prove the values
        // came from the save.
        e.history[0] = 0;
        e.historyCount = 5;

        key(RIGHT_SOFT);
        screen(46);
        action(Canvas.FIRE);
        screen(44);
        key(LEFT_SOFT);
        playing();
        assertFalse(app.continuing);
        assertEquals(2, e.continues);
        assertEquals(40, e.history[0]);
        assertEquals(0, e.historyCount);
        assertEquals(0, board.level);

        lose();
        key(RIGHT_SOFT);
        screen(46);
        action(Canvas.DOWN);
        action(Canvas.FIRE);
        screen(1);
        assertEquals(0, board.chain.balls.size());
        open(Text.options);
        screen(4);
        action(Canvas.DOWN);
        action(Canvas.RIGHT);
        assertEquals(1, app.menu.getSelectedIndex()); // a toggle keeps the cursor on Music
    }
}
