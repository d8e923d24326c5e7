/*
 * Starts with a preload list holding image 999, which cannot be loaded, and checks the error
 * message and that its soft key ends the MIDlet.
 */
package com.ixvovio.game;

import static com.ixvovio.game.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import unnamed.Assets;
import unnamed.Text;

public class LoadFailTest {
    @Test
    public void aMissingImageShowsTheLoadErrorWhoseExitEndsTheMidlet() throws Exception {
        Assets.preload = new int[] {2, 999};
        start();
        action(Canvas.FIRE);
        screen(35);
        waitFor("the message", () -> current() == app.menu);
        shows(Text.error, Text.resourceMissing);
        assertSame(app.mainMenuCommand, get(app.canvas, "rightCommand"));
        key(RIGHT_SOFT);
        ended();
    }
}
