/*
 * Fires a type 0 ball between the two 0s of 2,0,0,1 and checks that the three are removed for 30
 * points and that the rear part closes the gap.
 */
package com.ixvovio.game;

import static com.ixvovio.game.Phone.*;
import static com.ixvovio.game.Play.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class ShootTest {
    @Test
    public void threeOfOneColourAreRemovedScoredAndTheGapCloses() throws Exception {
        newGame();
        hold();
        chain(board.length / 2, new int[] {2, 0, 0, 1});
        board.frog.setLoadedBallType(0);
        aim(1);
        int score = board.score;
        action(Canvas.FIRE);
        for (int i = 0; i < 40 && board.chain.balls.size() != 2; i++) pass(1);
        assertEquals(score + 30, board.score);
        assertEquals(2, board.chain.balls.size());
        // The head stays put for 10 passes while the rear ball catches up to one spacing, 10240,
        // as chain() set them.
        int head = board.chain.ball(0).pos;
        pass(10);
        assertEquals(head, board.chain.ball(0).pos);
        for (int i = 0; i < 80 && board.chain.ball(0).pos - board.chain.ball(1).pos > 10240; i++) pass(1);
        assertEquals(10240, board.chain.ball(0).pos - board.chain.ball(1).pos);
    }
}
