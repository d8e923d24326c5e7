/*
 * Checks that Back on the instructions returns to the main menu, and that starting from the menu
 * puts level 0 in play with a path, both balls loaded and the menu command on the left soft key.
 */
package com.ixvovio.game;

import static com.ixvovio.game.Phone.*;
import static com.ixvovio.game.Play.*;
import static org.junit.Assert.*;

import org.junit.Test;

import unnamed.Text;

public class LevelStartTest {
    @Test
    public void okOnTheInstructionsStartsTheFirstLevelWithTheMenuKey() throws Exception {
        start();
        toMenu();
        open(Text.tutorial);
        screen(22);
        key(RIGHT_SOFT);
        screen(1);
        fromMenu();
        assertEquals(2, app.canvas.mode);
        assertFalse(e.newGame);
        assertEquals(0, board.level);
        assertTrue(board.length > 0);
        assertNotNull(board.frog.loadedBall);
        assertNotNull(board.frog.nextBall);
        assertSame(app.menuCommand, get(app.canvas, "leftCommand"));
        waitFor("the chain", new Check() { public boolean ok() { return board.chain.balls.size() > 3; } });
    }
}
