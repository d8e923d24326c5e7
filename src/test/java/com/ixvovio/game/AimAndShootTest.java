/*
 * Stops the game loop and runs engine passes by hand to check turning, swapping the two balls, a
 * shot that joins the chain and a shot that misses.
 */
package com.ixvovio.game;

import static com.ixvovio.game.Phone.*;
import static com.ixvovio.game.Play.*;
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import unnamed.Ball;

public class AimAndShootTest {
    /**
     * Holds the key down for this many 40 ms passes, so the size of the turn follows the pass
     * count.
     */
    static void turn(int action, int passes) {
        int code = app.canvas.getKeyCode(action);
        app.canvas.keyPressed(code);
        pass(passes);
        app.canvas.keyReleased(code);
    }

    @Test
    public void turnSwapShootIntoTheChainAndMiss() throws Exception {
        newGame();
        hold();
        chain(board.length / 2, new int[] {0, 1, 2, 0});
        int angle = board.frog.angle;
        turn(Canvas.LEFT, 5);
        assertEquals((angle + 20) % 360, board.frog.angle);
        turn(Canvas.RIGHT, 10);
        // LEFT for 5 passes added 20 degrees, 4 per pass; RIGHT for 10 passes takes off 40,
        // leaving 20 below the start, written as +340 to stay in 0..359.
        assertEquals((angle + 340) % 360, board.frog.angle);

        board.frog.setLoadedBallType(1);
        board.frog.setNextBallType(2);
        spySounds();
        action(Canvas.DOWN);
        pass(1);
        assertEquals(2, board.frog.loadedBall.type);
        assertEquals(1, board.frog.nextBall.type);
        assertEquals("38 ", played.toString());

        aim(1);
        Ball shot = board.frog.loadedBall;
        action(Canvas.FIRE);
        for (int i = 0; i < 40 && !board.chain.balls.contains(shot); i++) pass(1);
        int at = board.chain.balls.indexOf(shot);
        // Aimed between balls 1 and 2, the type 2 shot lands at index 2, giving 0,1,2,2,0: no
        // three alike, so all five stay.
        assertEquals(2, at);
        assertEquals(5, board.chain.balls.size());

        Vector free = (Vector) get(e, "freeBalls");
        int count = free.size();
        aim(0);
        // Turning 180 degrees from the chain sends the shot away from it.
        board.frog.setAngle((board.frog.angle + 180) % 360);
        shot = board.frog.loadedBall;
        action(Canvas.FIRE);
        pass(60);
        assertEquals(5, board.chain.balls.size());
        assertTrue(free.contains(shot));
        assertEquals(count, free.size());
    }
}
