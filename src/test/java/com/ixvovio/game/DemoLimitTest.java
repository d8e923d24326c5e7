/*
 * Lowers the play limit to 500 past the time already played, and checks that the game ends on
 * screen 103, whose right soft key ends the MIDlet.
 */
package com.ixvovio.game;

import static com.ixvovio.game.Phone.*;
import static com.ixvovio.game.Play.*;
import static org.junit.Assert.*;

import org.junit.Test;

import unnamed.Board;

public class DemoLimitTest {
    @Test
    public void playPastTheLimitEndsOnTheBuyOrExitScreen() throws Exception {
        newGame();
        assertEquals(90000, Board.aa);
        Board.aa = board.played + 500;
        screen(103);
        assertEquals(105, GameMIDletZUMA.demoMode);
        assertSame(GameMIDletZUMA.resources.getImage(65), app.menu.background);
        assertEquals(0, app.canvas.mode);
        key(RIGHT_SOFT);
        assertNull(GameMIDletZUMA.instance);
    }
}
