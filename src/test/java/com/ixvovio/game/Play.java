package com.ixvovio.game;

import static com.ixvovio.game.Phone.*;

import javax.microedition.lcdui.Canvas;

import unnamed.Ball;
import unnamed.Board;
import unnamed.GameEngine;
import unnamed.Text;

/**
 * Reaches a level in play through the menus; can then stop the canvas loop so that the test runs
 * the engine's passes itself, 40 ms each.
 */
public final class Play {
    public static GameEngine e;
    public static Board board;

    public static void newGame() {
        start();
        toMenu();
        fromMenu();
    }

    public static void fromMenu() {
        open(Text.newGame);
        screen(15);
        action(Canvas.DOWN);
        action(Canvas.FIRE);
        screen(16);
        action(Canvas.FIRE);
        screen(22);
        action(Canvas.FIRE);
        playing();
    }

    /** Waits for screen 24 and a level in play. */
    public static void playing() {
        screen(24);
        waitFor("play", new Check() { public boolean ok() { return app.gameState.screenState == 2 && GameMIDletZUMA.playing; } });
        e = app.gameState;
        board = e.board;
    }

    public static void hold() throws Exception {
        // Clearing gameThread stops the canvas loop; the sleep gives a pass in progress time to
        // end before the test ticks.
        app.canvas.gameThread = null;
        Thread.sleep(200);
    }

    public static void pass(int count) {
        for (int i = 0; i < count; i++) {
            // Each pass counts as 40 ms.
            e.frameDelta = 40;
            e.tick();
        }
    }

    /** Replaces the chain by balls of these types, head first, from path position pos on. */
    public static void chain(int pos, int[] types) {
        board.chain.empty();
        board.entered = board.balls;
        for (int i = 0; i < types.length; i++) {
            Ball b = e.obtainBall();
            b.type = types[i];
            // Balls sit 10240 apart, the spacing the chain closes back to.
            b.pos = pos - i * 10240;
            board.chain.balls.addElement(b);
        }
        // One pass sets the balls' screen positions before any aim.
        pass(1);
    }

    /** Turns the frog to the point between the chain's balls i and i + 1. */
    public static void aim(int i) {
        Ball b = board.chain.ball(i);
        Ball c = board.chain.ball(i + 1);
        // Screen y grows downward, so y is taken from the frog's centre, not the other way round.
        double deg = Math.toDegrees(Math.atan2(board.frog.centerY - (b.y + c.y) / 2, (b.x + c.x) / 2 - board.frog.centerX));
        // +360 keeps the value positive before %: -120 degrees gives 330.
        board.frog.setAngle(((int) Math.round(deg) + 90 + 360) % 360);
    }
}
