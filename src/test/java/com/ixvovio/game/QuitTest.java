/*
 * The right soft key on the main menu asks to quit: FIRE on the first choice returns, while DOWN
 * then FIRE ends the MIDlet and clears the canvas.
 */
package com.ixvovio.game;

import static com.ixvovio.game.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import unnamed.Text;

public class QuitTest {
    @Test
    public void exitSoftKeyAsksNoReturnsYesEndsTheMidlet() throws Exception {
        start();
        toMenu();
        key(RIGHT_SOFT);
        screen(0);
        shows(Text.quitTitle, Text.noYes[0]);
        action(Canvas.FIRE);
        screen(1);
        key(RIGHT_SOFT);
        screen(0);
        action(Canvas.DOWN);
        action(Canvas.FIRE);
        ended();
        assertNull(app.canvas);
    }
}
