package unnamed;

import com.ixvovio.game.GameMIDletZUMA;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Assets {
    public static Image splash;
    public static Assets loadingBar;

    public Assets(GameMIDletZUMA midlet, GameView canvas) {
    }

    public final void a() {
    }

    public final Image getImage(int id) {
        return null;
    }

    public final void release(int kind, int id) {
    }

    public final void draw(Graphics g, int x, int y, int w, int h) {
    }
}
