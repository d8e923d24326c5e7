/*
 * Toggles sound and music on the options screen and checks the labels, the player's flags, the
 * sound played and record 3 of s.dat; OK keeps the choice, Back restores the one from before.
 */
package com.ixvovio.game;

import static com.ixvovio.game.Phone.*;
import static org.junit.Assert.*;

import java.io.DataInputStream;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import unnamed.GameEngine;
import unnamed.Text;

public class OptionsTest {
    /**
     * Labels are compared by reference, so callers must pass the Text constants themselves.
     */
    static void options(String sound, String music) throws Exception {
        String[] lines = (String[]) get(app.menu, "lines");
        assertEquals("< " + sound + " >|< " + music + " >", lines[0] + "|" + lines[1]);
        assertEquals(sound == Text.onLabels[0], GameMIDletZUMA.soundPlayer.soundOn);
        assertEquals(music == Text.onLabels[1], GameMIDletZUMA.soundPlayer.musicOn);
    }

    /**
     * Record 3 holds two booleans, sound first, then music.
     */
    static String saved() throws Exception {
        DataInputStream in = GameEngine.openRecord("s.dat", 3);
        return in.readBoolean() + " " + in.readBoolean();
    }

    @Test
    public void keysToggleOkKeepsBackRestoresAndTheChoiceIsSaved() throws Exception {
        start();
        toMenu();
        open(Text.options);
        screen(4);
        assertEquals(Text.options, get(app.menu, "title"));
        options(Text.onLabels[0], Text.onLabels[1]);
        spySounds();
        // FIRE switches sound off without a sound; RIGHT switches it back on and plays id 32.
        action(Canvas.FIRE);
        options(Text.offLabels[0], Text.onLabels[1]);
        assertEquals("", played.toString());
        action(Canvas.RIGHT);
        options(Text.onLabels[0], Text.onLabels[1]);
        assertEquals("32 ", played.toString());
        action(Canvas.DOWN);
        action(Canvas.LEFT);
        options(Text.onLabels[0], Text.offLabels[1]);
        key(LEFT_SOFT);
        screen(1);
        assertEquals("true false", saved());

        open(Text.options);
        screen(4);
        action(Canvas.FIRE);
        action(Canvas.DOWN);
        // Each toggle is written at once: the record has changed before OK or Back is pressed.
        action(Canvas.FIRE);
        options(Text.offLabels[0], Text.onLabels[1]);
        assertEquals("false true", saved());
        // Back restores the earlier choice and writes it again.
        key(RIGHT_SOFT);
        screen(1);
        assertEquals("true false", saved());
        assertEquals(GameMIDletZUMA.optionFlags[0] + " " + GameMIDletZUMA.optionFlags[1], saved());
    }
}
