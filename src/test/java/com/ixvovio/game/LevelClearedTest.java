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
        chain(board.length / 2, new int[0]);
        board.score = 70;
        pass(40);
        assertEquals(13, app.screenId);
        assertEquals(1, e.g);
        assertEquals(70, e.history[0]);
        assertEquals(1, e.h_3);
        e.h_3 = 0;
        assertTrue(e.a_3().endsWith(" 70"));
        e.h_3 = 1;
        DataInputStream saved = GameEngine.a_9("s.dat", 4);
        saved.readInt();
        assertEquals(0, saved.readInt());
        saved.readInt();
        saved.readInt();
        assertEquals(1, saved.readInt());

        key(LEFT_SOFT);
        screen(22);
        key(LEFT_SOFT);
        playing();
        assertEquals(1, board.A);
        assertEquals(3, e.f);
    }
}
