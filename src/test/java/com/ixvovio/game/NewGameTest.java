/*
 * Walks the stage list, screen 15, and the level list, screen 16: only stage 1 and its first entry
 * lead on to the instructions, and each Back returns one step.
 */
package com.ixvovio.game;

import static com.ixvovio.game.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import unnamed.Text;

public class NewGameTest {
    /** FIRE on item i of the current list leads to screen next, whose Back returns to screen back. */
    static void pick(int i, int next, int back) {
        for (int k = 0; k < i; k++) action(Canvas.DOWN);
        action(Canvas.FIRE);
        screen(next);
        key(RIGHT_SOFT);
        screen(back);
    }

    @Test
    public void onlyTheOpenItemsGoOnToTheInstructionsAndBackWorksOnEach() throws Exception {
        start();
        toMenu();
        open(Text.newGame);
        screen(15);
        shows(Text.chooseStage, Text.stages[0]);
        pick(0, 18, 15);
        pick(2, 18, 15);
        pick(1, 16, 15);
        // After Back the cursor is at the top again, so one DOWN picks stage 1.
        action(Canvas.DOWN);
        action(Canvas.FIRE);
        screen(16);
        shows(Text.levels, Text.startPoints[0]);
        pick(1, 19, 16);
        pick(0, 22, 16);
        // The choices are kept in the engine: stage 1, start point 0.
        assertEquals(1, app.gameState.stage);
        assertEquals(0, app.gameState.startPoint);
        key(RIGHT_SOFT);
        screen(15);
        key(RIGHT_SOFT);
        screen(1);
    }
}
