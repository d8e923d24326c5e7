/*
 * Paints a frame of a held level into an image and checks, pixel by pixel, the balls, the frog,
 * the aim point, the path and the score and level text.
 */
package com.ixvovio.game;

import static com.ixvovio.game.Play.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import unnamed.Ball;
import unnamed.GameView;

public class PlayfieldTest {
    /**
     * Reads one pixel as RGB, with alpha dropped.
     */
    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    @Test
    public void showsPathChainFrogAimAndScore() throws Exception {
        newGame();
        hold();
        chain(board.length / 2, new int[] {0, 1, 2});
        pass(20);
        Image image = Image.createImage(GameView.viewWidth, GameView.viewHeight);
        e.paint(image.getGraphics());
        int background = pixel(image, GameView.viewWidth / 2, GameView.viewHeight - 1);
        for (int i = 0; i < 3; i++) {
            Ball b = board.chain.ball(i);
            // Positions have 10 fraction bits, so >> 10 gives the pixel; types 0..2 were set in
            // order, so ball i shows Ball.COLORS[i].
            assertEquals(Ball.COLORS[i], pixel(image, b.x >> 10, b.y >> 10));
        }
        assertEquals(pixel(e.frogFrames[0], 12, 12), pixel(image, board.frog.centerX >> 10, board.frog.centerY >> 10));
        assertEquals(0xFFFFFF, pixel(image, (board.frog.farX >> 10), (board.frog.farY >> 10)));
        assertTrue(pixel(image, board.px[2], board.py[2]) != background);
        int score = 0, level = 0;
        // Counts white pixels in the 40 by 14 corners at top left and top right, counted as score
        // and level text.
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 14; y++) {
                score += pixel(image, x, y) == 0xFFFFFF ? 1 : 0;
                level += pixel(image, GameView.viewWidth - 1 - x, y) == 0xFFFFFF ? 1 : 0;
            }
        }
        assertTrue(score > 10 && level > 10);
    }
}
