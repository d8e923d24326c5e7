/*
 * With no continues left, losing shows game over on screen 12, then the level history, where the
 * chosen entry sets the level played next.
 */
package com.ixvovio.game;

import static com.ixvovio.game.Phone.*;
import static com.ixvovio.game.Play.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import unnamed.Text;

public class GameOverTest {
    @Test
    public void noContinueLeftShowsGameOverThenTheHistoryToPickALevel() throws Exception {
        newGame();
        hold();
        e.continues = 0;
        e.historyCount = 3;
        chain(board.length - 2000, new int[] {0, 1});
        pass(40);
        assertEquals(12, app.screenId);
        shows(Text.levelOver, Text.gameOverText);
        // The right soft key does nothing on this screen.
        key(RIGHT_SOFT);
        assertEquals(12, app.screenId);

        key(LEFT_SOFT);
        screen(14);
        shows(Text.levels, e.historyText());
        assertEquals(3, e.historyIndex);
        // The index starts at historyCount, 3, and RIGHT cannot go past it; two LEFTs then bring
        // it to 1.
        action(Canvas.RIGHT);
        assertEquals(3, e.historyIndex);
        action(Canvas.LEFT);
        action(Canvas.LEFT);
        assertEquals(1, e.historyIndex);
        key(LEFT_SOFT);
        screen(22);
        key(LEFT_SOFT);
        playing();
        assertEquals(1, board.level);
    }
}
