package com.ixvovio.game;

import static com.ixvovio.game.Phone.*;
import static com.ixvovio.game.Play.*;
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import unnamed.Ball;

public class AimAndShootTest {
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
        int angle = board.a_5.angle;
        turn(Canvas.LEFT, 5);
        assertEquals((angle + 20) % 360, board.a_5.angle);
        turn(Canvas.RIGHT, 10);
        assertEquals((angle + 340) % 360, board.a_5.angle);

        board.a_5.setLoadedBallType(1);
        board.a_5.setNextBallType(2);
        spySounds();
        action(Canvas.DOWN);
        pass(1);
        assertEquals(2, board.a_5.loadedBall.type);
        assertEquals(1, board.a_5.nextBall.type);
        assertEquals("38 ", played.toString());

        aim(1);
        Ball shot = board.a_5.loadedBall;
        action(Canvas.FIRE);
        for (int i = 0; i < 40 && !board.a_6.balls.contains(shot); i++) pass(1);
        int at = board.a_6.balls.indexOf(shot);
        assertEquals(2, at);
        assertEquals(5, board.a_6.balls.size());

        Vector free = (Vector) get(e, "freeBalls");
        int count = free.size();
        aim(0);
        board.a_5.setAngle((board.a_5.angle + 180) % 360);
        shot = board.a_5.loadedBall;
        action(Canvas.FIRE);
        pass(60);
        assertEquals(5, board.a_6.balls.size());
        assertTrue(free.contains(shot));
        assertEquals(count, free.size());
    }
}
