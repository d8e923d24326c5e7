/*
 * Loses with a score of 50 and no continues, enters a name on the score form and checks the table
 * and its record in store s.dat.
 */
package com.ixvovio.game;

import static com.ixvovio.game.Phone.*;
import static com.ixvovio.game.Play.*;
import static org.junit.Assert.*;

import java.io.DataInputStream;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

import unnamed.GameEngine;

public class HighScoreTest {
    @Test
    public void aScoreThatEntersTheTableAsksTheNameAndSavesIt() throws Exception {
        newGame();
        hold();
        e.continues = 0;
        chain(board.length - 2000, new int[] {0, 1});
        board.score = 50;
        pass(40);
        assertEquals(29, app.screenId);
        ((TextField) get(app, "nameField")).setString("ABC");
        app.commandAction(app.okCommand, (Form) current());
        screen(30);
        assertTrue(((String[]) get(app.menu, "lines"))[1].equals("1. ABC"));
        // Record 2 holds name and score pairs, UTF then int; the new entry comes first, before a
        // placeholder.
        DataInputStream record = GameEngine.openRecord("s.dat", 2);
        assertEquals("ABC", record.readUTF());
        assertEquals(50, record.readInt());
        assertEquals("XXX", record.readUTF());

        // The soft key goes to the current displayable, so the test first waits for the table.
        waitFor("the table", () -> current() == app.menu);
        key(LEFT_SOFT);
        screen(12);
    }
}
