package unnamed;

import com.ixvovio.game.GameMIDletZUMA;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Loads the images ("/" + id + ".png") on a thread of its own and keeps them cached. While
 * loading, the canvas shows the splash (image 1) and this object's progress bar.
 */
public final class Assets implements Runnable {
    public static Image splash;
    public static Assets loadingBar;

    /**
     * The images loaded before the game starts. A missing one fails the load with code 1.
     */
    public static int[] preload = {2, 3, 4};

    private final GameMIDletZUMA midlet;
    private final GameView canvas;
    private final Hashtable cache = new Hashtable();
    private int loaded;

    public Assets(GameMIDletZUMA midlet, GameView canvas) {
        this.midlet = midlet;
        this.canvas = canvas;
    }

    public final void start() {
        new Thread(this).start();
    }

    public final void run() {
        int code = 0;
        String message = null;
        try {
            splash = load(1);
            // Set only after the splash has loaded, so a failed splash load leaves the bar null.
            loadingBar = this;
            repaint();
            for (int i = 0; i < preload.length; i++) {
                // Preloaded images go into the same cache that getImage reads, so they are never
                // loaded twice.
                cache.put(new Integer(preload[i]), load(preload[i]));
                // Counts finished images; draw scales the bar by this count.
                loaded = i + 1;
                repaint();
                try {
                    // A short pause after each image; an interruption only ends the pause early.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
            }
        } catch (IOException e) {
            // A missing resource arrives here because load throws IOException for it.
            code = 1;
            message = e.getMessage();
        } catch (OutOfMemoryError e) {
            // Out of memory while decoding is reported apart from other errors.
            code = 3;
            message = e.getMessage();
        } catch (Throwable e) {
            code = 4;
            message = e.toString();
        }
        // Called outside the try, so a failure after a good load is not reported as a load error.
        midlet.onLoadResult(code, message);
    }

    private void repaint() {
        if (canvas != null) {
            canvas.repaint();
        }
    }

    private Image load(int id) throws IOException {
        InputStream in = getClass().getResourceAsStream("/" + id + ".png");
        if (in == null) {
            throw new IOException("/" + id + ".png");
        }
        try {
            return Image.createImage(in);
        } finally {
            // The stream is closed even when decoding fails.
            in.close();
        }
    }

    /**
     * Returns image id from the cache, loading it on the first request, or null when it cannot be
     * loaded.
     */
    public final Image getImage(int id) {
        Integer key = new Integer(id);
        Image img = (Image) cache.get(key);
        if (img == null) {
            try {
                img = load(id);
                cache.put(key, img);
            } catch (Throwable e) {
                // Any failure, out of memory included, caches nothing, so a later request tries
                // again.
                return null;
            }
        }
        return img;
    }

    /**
     * Kind 1 drops image id from the cache (and for id 1 the splash and its bar). Other kinds
     * hold nothing.
     */
    public final void release(int kind, int id) {
        if (kind == 1) {
            cache.remove(new Integer(id));
            if (id == 1) {
                splash = null;
                loadingBar = null;
            }
        }
    }

    public final void draw(Graphics g, int x, int y, int w, int h) {
        g.setColor(0xFFFFFF);
        g.drawRect(x, y, w - 1, h - 1);
        if (preload.length > 0) {
            g.setColor(0x3070E0);
            // Multiplies before dividing: w 100, 3 preloads, 2 loaded gives 96 * 2 / 3 = 64
            // pixels.
            g.fillRect(x + 2, y + 2, (w - 4) * loaded / preload.length, h - 4);
        }
    }
}
