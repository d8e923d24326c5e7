/*
 * Putting another Form on the display, as an incoming call would, must pause the game and open the
 * in-game menu.
 */
package com.ixvovio.game;

import static com.ixvovio.game.Phone.*;
import static com.ixvovio.game.Play.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;

import org.junit.Test;

public class IncomingCallTest {
    @Test
    public void hidingThePlayfieldPausesAndOpensTheInGameMenu() throws Exception {
        newGame();
        GameMIDletZUMA.display.setCurrent(new Form("call"));
        screen(25);
        assertTrue(app.canvas.isPaused());
        waitFor("the menu", new Check() { public boolean ok() { return current() == app.menu; } });
    }
}
