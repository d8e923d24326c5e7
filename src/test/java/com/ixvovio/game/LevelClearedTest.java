/*
 * Clears the first level with a score of 70 and checks the history, the save in record 4 and the
 * start of level 1.
 */
package com.ixvovio.game;

import static com.ixvovio.game.Phone.*;
import static com.ixvovio.game.Play.*;
import static org.junit.Assert.*;

import java.io.DataInputStream;

import org.junit.Test;

import unnamed.GameEngine;

public class LevelClearedTest {
    @Test
    public void aClearedLevelIsRecordedSavedAndTheNextOnePlayed() throws Exception {
        newGame();
        hold();
        // An empty chain, with every ball already entered, makes the level count as cleared on the
        // next passes.
        chain(board.length / 2, new int[0]);
        board.score = 70;
        pass(40);
        assertEquals(13, app.screenId);
        assertEquals(1, e.historyCount);
        assertEquals(70, e.history[0]);
        assertEquals(1, e.historyIndex);
        // historyText depends on historyIndex, so the index is moved to 0 for the check and then
        // set back.
        e.historyIndex = 0;
        assertTrue(e.historyText().endsWith(" 70"));
        e.historyIndex = 1;
        DataInputStream saved = GameEngine.openRecord("s.dat", 4);
        saved.readInt();
        assertEquals(0, saved.readInt());
        saved.readInt();
        saved.readInt();
        assertEquals(1, saved.readInt());

        key(LEFT_SOFT);
        screen(22);
        key(LEFT_SOFT);
        playing();
        assertEquals(1, board.level);
        assertEquals(3, e.continues);
    }
}
