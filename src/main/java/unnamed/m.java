package unnamed;

import com.ixvovio.game.GameMIDletZUMA;

public final class m {
    public boolean a_3;
    public boolean b_2;

    public m(GameMIDletZUMA midlet, Assets assets) {
    }

    public final void a(String[] ids, String[] names) {
    }

    public final void a() {
    }

    public final void a(int music) {
    }

    public final void a(int id, int loops) {
    }
}
