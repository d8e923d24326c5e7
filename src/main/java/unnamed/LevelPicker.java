/*
 * Loads a run of numbered images from the application resources and shows one at a time, centred
 * between two arrow images, above a bottom bar labelled Ok. Left and right game actions cycle
 * through the images with wraparound. FIRE or the left soft key queues okCommand through
 * setPendingCommand, and fireCommand then acts on it. fireCommand sets finished, stores the
 * current index in GameMIDletZUMA.resourceVariant, repaints a waiting message and calls initApp.
 * The image list, the index and the finished flag are static, so all instances share them, and
 * once finished is set every key and command is ignored.
 */
package unnamed;

import com.ixvovio.game.GameMIDletZUMA;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen image picker. OK stores the shown frame index in GameMIDletZUMA.resourceVariant and
 * resumes startup.
 */
public final class LevelPicker extends Canvas {

    /**
     * Read after setFullScreenMode(true), so paint covers the full-screen canvas.
     */
    public int width, height;

    /**
     * Each construction appends to this shared list and never clears it.
     */
    public static Vector frames = new Vector();
    public final static Command okCommand = new Command("Ok", Command.OK, 1);

    static {
        // created but never kept
        new Command(" ", Command.BACK, 2);
    }

    public static int left_softkey_code = 1;
    public static int right_softkey_code = 2;
    public static Image arrowLeft;
    public static Image arrowRight;
    public static int softkeysReversed = 0;
    /**
     * Index into frames that keyPressed keeps between 0 and frames.size() - 1 by wrapping.
     */
    public static int frameIndex = 0;
    /**
     * Holds at most one queued command; setPendingCommand keeps the first, and fireCommand clears
     * it.
     */
    public Command pendingCommand = null;
    public static boolean finished = false;

    //arrow image
    public static final byte[][] png_data =
    {
        {
            -119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 9, 0, 0, 0, 9, 2, 3,
            0, 0, 0, -99, -1, -18, -125, 0, 0, 0, 12, 80, 76, 84, 69, 0, 0, 0, -68, 40, 90, -102, 56, -126, -19, 28,
            36, 39, 61, -119, -88, 0, 0, 0, 1, 116, 82, 78, 83, 0, 64, -26, -40, 102, 0, 0, 0, 37, 73, 68, 65, 84,
            120, -100, 99, 96, 104, 104, 96, 96, 108, 108, 96, 96, 101, 101, 96, -48, -47, 97, 96, -40, -79, -125,
            -127, 65, 70, -122, 1, -52, 7, -119, 3, -27, 1, 109, 96, 6, 25, -113, -36, 83, 13, 0, 0, 0, 0, 73, 69,
            78, 68, -82, 66, 96, -126
        },
        {
            -119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 9, 0, 0, 0, 9, 2, 3, 0, 0, 0,
            -99, -1, -18, -125, 0, 0, 0, 12, 80, 76, 84, 69, 0, 0, 0, -68, 40, 90, -102, 56, -126, -19, 28, 36, 39,
            61, -119, -88, 0, 0, 0, 1, 116, 82, 78, 83, 0, 64, -26, -40, 102, 0, 0, 0, 36, 73, 68, 65, 84, 120,
            -100, 99, 104, 104, 96, 96, -104, 48, -127, -127, 65, 68, -124, -127, -127, -113, -113, -127, -127, -69,
            -69, -127, -127, -105, 23, -62, 7, -119, 3, -27, 1, 107, -110, 5, -35, -19, 48, 78, -92, 0, 0, 0, 0, 73,
            69, 78, 68, -82, 66, 96, -126}
    };

    public LevelPicker() {
        int i = 0;
        String url = "/100";

        try {
            // load numbered frames until one is missing
            while (true) {
                // The name is the prefix followed by the counter, so i = 0 gives "/1000.png" and i
                // = 12 gives "/10012.png"; the first exception of any kind ends the loop, leaving
                // the frames loaded so far.
                Image img = Image.createImage(url + i + ".png");
                frames.addElement(img);
                i++;
            }
        } catch (Exception e) {
        }
        arrowLeft = Image.createImage(png_data[0], 0, png_data[0].length);
        arrowRight = Image.createImage(png_data[1], 0, png_data[1].length);
        softkeysReversed = softkeysReversed;
        try {
            // With softkeysReversed at 0 the left code is -6 and the right code is -7; otherwise
            // they swap, and drawOkButton moves the Ok label to the matching side.
            if (softkeysReversed == 0) {
                left_softkey_code = -6;
                right_softkey_code = -7;
            } else {
                left_softkey_code = -7;
                right_softkey_code = -6;
            }
        } catch (Exception e) {
        }
        setFullScreenMode(true);
        width = getWidth();
        height = getHeight();
    }

    public final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, width, height);
        g.setColor(0x00FFFFFF);
        if (finished) {
            g.drawString("...", width >> 1, height >> 1, Graphics.HCENTER | Graphics.TOP);
            return;
        } else {
            // Needs at least one loaded frame, since elementAt is called on frameIndex with no
            // check.
            Image img = (Image) frames.elementAt(frameIndex);
            // The arrows sit 5 pixels outside the image edges: with width 176 and a 100-pixel
            // image, the left arrow's right edge is at x 33 and the right arrow's left edge is at
            // x 143.
            g.drawImage(arrowLeft, ((width - img.getWidth()) >> 1) - 5, (height >> 1), Graphics.RIGHT | Graphics.VCENTER);
            g.drawImage(arrowRight, ((width + img.getWidth()) >> 1) + 5, (height >> 1), Graphics.LEFT | Graphics.VCENTER);
            g.drawImage(img, (width >> 1), (height >> 1), Graphics.HCENTER | Graphics.VCENTER);

            g.setColor(0x000050A0);
            g.fillRect(0, height - 18, width,
                       18);

            drawOkButton(g);
        }
    }

    public final void keyPressed(int keyCode) {
        if (finished == true) {
            return;
        }
        int gameAction = 0;
        try {
            gameAction = getGameAction(keyCode);
        } catch (Exception e) {
        }
        if (gameAction == Canvas.LEFT) {
            // Stepping left from 0 wraps to the last frame, and stepping right from the last frame
            // wraps to 0.
            frameIndex--;
            if (frameIndex < 0) {
                frameIndex = frames.size() - 1;
            }

            repaint();
        } else if (gameAction == Canvas.RIGHT) {
            frameIndex++;
            if (frameIndex >= frames.size()) {
                frameIndex = 0;
            }
            repaint();
        }

        try {
            gameAction = getGameAction(keyCode);
        } catch (Exception e) {
            return;
        }
        // The right soft key is swallowed with no action.
        if (keyCode == right_softkey_code) {
            return;
        }
        if (gameAction == Canvas.FIRE || keyCode == left_softkey_code) {
            setPendingCommand(okCommand, this);
            fireCommand();
        }
    }

    public final void drawOkButton(Graphics g) {
        // Clips to the bottom 18-pixel strip and centres the text in it: a 14-pixel font moves the
        // baseline down (18 - 14) >> 1 = 2 pixels.
        int y = getHeight() - 18;
        g.setClip(0, y, getWidth(), 18);
        g.setColor(0x000050A0);
        g.fillRect(0, y, getWidth(), 18);
        g.setColor(0x00FFFFFF);
        y += (18 - g.getFont().getHeight()) >> 1;
        if (softkeysReversed == 0) {
            g.drawString("Ok", 3, y, Graphics.LEFT | Graphics.TOP);
        } else {
            g.drawString("Ok", getWidth() - 3, y, Graphics.RIGHT | Graphics.TOP);
        }
    }

    /**
     * Ignored after finishing, and a second call before fireCommand keeps the first command; the
     * Displayable argument is not used.
     */
    public final void setPendingCommand(Command c, Displayable d) {
        if (finished == true) {
            return;
        }
        if (pendingCommand == null) {
            pendingCommand = c;
        }
    }

    public final void fireCommand() {
        if (pendingCommand != null) {
            if (pendingCommand == okCommand) {
                // finished is set before the repaint and initApp, so paint shows "..." and
                // keyPressed drops any further keys.
                finished = true;
                GameMIDletZUMA.resourceVariant = frameIndex;
                repaint();
                GameMIDletZUMA.instance.initApp();
            }
            pendingCommand = null;
        }
    }
}
