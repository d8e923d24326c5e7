package unnamed;

import com.ixvovio.game.GameMIDletZUMA;

import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Sound player. Sounds are WAV resources named in a table of ids; one effect and the music can
 * play at once. A sound that cannot be played is skipped silently.
 */
public final class SoundPlayer {
    /** Sound on. */
    public boolean soundOn;
    /** Music on. */
    public boolean musicOn;

    private final Hashtable names = new Hashtable();
    private Player effect;
    private Player music;

    public SoundPlayer(GameMIDletZUMA midlet, Assets assets) {
    }

    /**
     * Sets the sound table: sound ids[i] (a number as text) is played from resource names[i].
     */
    public final void setSounds(String[] ids, String[] names) {
        if (ids == null || names == null) {
            return;
        }
        for (int i = 0; i < ids.length && i < names.length; i++) {
            if (ids[i] != null && names[i] != null) {
                // Ids are trimmed and found by String.valueOf, so only plain decimal ids can be
                // played.
                this.names.put(ids[i].trim(), names[i].trim());
            }
        }
    }

    /**
     * Stops every sound and the music.
     */
    public final synchronized void stopAll() {
        close(effect);
        effect = null;
        close(music);
        music = null;
    }

    /**
     * Stops the music, then plays sound id looping forever if music is on.
     */
    public final synchronized void playMusic(int id) {
        close(music);
        music = null;
        if (musicOn) {
            // A loop count of -1 makes the player repeat without end.
            music = play(id, -1);
        }
    }

    /**
     * Plays sound id once plus loops repeats if sound is on. It replaces the effect playing.
     */
    public final synchronized void playSound(int id, int loops) {
        if (soundOn) {
            // The previous effect is closed, so only one effect plays at a time.
            close(effect);
            // loops counts repeats: 0 plays once, 2 plays three times.
            effect = play(id, loops + 1);
        }
    }

    private Player play(int id, int count) {
        Player p = null;
        try {
            String name = (String) names.get(String.valueOf(id));
            InputStream in = name == null ? null : getClass().getResourceAsStream(name);
            if (in == null) {
                return null;
            }
            p = Manager.createPlayer(in, "audio/x-wav");
            // realize and prefetch come before start; a failure in any of them ends in the catch.
            p.realize();
            p.prefetch();
            // A count of 1 is the default; it is set only when it differs.
            if (count != 1) {
                p.setLoopCount(count);
            }
            p.start();
            return p;
        } catch (Throwable e) {
            // Closes a player that was created but failed later, so it holds no resources.
            close(p);
            return null;
        }
    }

    private static void close(Player p) {
        if (p != null) {
            try {
                p.close();
            } catch (Throwable e) {
            }
        }
    }
}
