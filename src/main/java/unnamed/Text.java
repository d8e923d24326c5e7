/*
 * Splits a UTF-8 resource into a table of lines, then copies fixed line ids into public static
 * strings and arrays. load must run before those fields are read, since they stay null until then.
 * get works with no table and serves any id, including ids beyond those copied into fields. A
 * second load replaces the table and every field.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.util.Vector;

/**
 * The string table: UTF-8 text, one entry a line, the 0-based line number is the id. The two
 * characters backslash and n in a line stand for a line break.
 */
public final class Text {
    public static String exit, menu, ok, back, cancel, results, tutorial, newGame, challenge, help,
            highScores, about, options, moreGames, mainMenuTitle, quitTitle, helpText, levelOver,
            gameOverText, levelClearedText, levels, chooseStage, itemLockedTitle, itemLockedText,
            stageLockedTitle, stageLockedText, startLockedTitle, startLockedText, menuHelpTitle,
            menuHelpText, instructions, instructionsText, paused, newHighScore, enterName, error,
            loading, resume, fullVersion, quitGame, resourceMissing, loadFailed, unknownError;
    public static String[] mainMenu, noYes, onLabels, offLabels, stages, startPoints, gameMenu,
            aboutItems, aboutTexts, soundIds, soundFiles;

    private static String[] lines;

    /**
     * Reads the stream to its end, so a read error keeps what came before it. Every named field
     * is set afterwards (to "" when its line is missing).
     */
    public static void load(DataInputStream dis) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        String text = "";
        try {
            byte[] buffer = new byte[512];
            int count;
            while ((count = dis.read(buffer)) > 0) {
                bytes.write(buffer, 0, count);
            }
        } catch (Exception ex) {}
        try {
            // If decoding throws, text stays empty and the table ends up with no lines.
            text = new String(bytes.toByteArray(), "UTF-8");
        } catch (Exception ex) {}

        Vector list = new Vector(256, 16);
        StringBuffer line = new StringBuffer();
        int length = text.length();
        // The loop runs one index past the end with an implied newline, so a last line without a
        // trailing newline is still added.
        for (int i = 0; i <= length; i++) {
            char ch = i < length ? text.charAt(i) : '\n';
            if (ch == '\n') {
                // This skips the implied newline's entry when the text already ended with one:
                // "a\nb" gives two entries, and "a\n" gives one.
                if (i == length && line.length() == 0) break;
                int end = line.length();
                // A carriage return before the newline is stripped, so CRLF and LF files give the
                // same lines.
                if (end > 0 && line.charAt(end - 1) == '\r') line.setLength(end - 1);
                list.addElement(line.toString());
                line.setLength(0);
            } else if (ch == '\\' && i + 1 < length && text.charAt(i + 1) == 'n') {
                line.append('\n');
                i++;
            } else if (ch != '\uFEFF') {
                line.append(ch);
            }
        }
        // Blank lines are kept as entries, so every later id still matches its 0-based line
        // number.
        lines = new String[list.size()];
        list.copyInto(lines);

        exit = get(0); menu = get(1); ok = get(2); back = get(3); cancel = get(4);
        newGame = get(5); tutorial = get(6); results = get(7); challenge = get(8); moreGames = get(9);
        options = get(10); highScores = get(11); help = get(12); about = get(13);
        // The menu arrays hold the field strings in menu order, not id order; exit (id 0) comes
        // last here.
        mainMenu = new String[] { newGame, tutorial, results, challenge, moreGames, options, highScores, help, about, exit };
        mainMenuTitle = get(14); quitTitle = get(15);
        noYes = new String[] { get(16), get(17) };
        helpText = get(18); levelOver = get(19); gameOverText = get(20); levelClearedText = get(21);
        levels = get(22); chooseStage = get(23);
        stages = new String[13];
        // Ids 24 to 36 are the 13 stage names.
        for (int i = 0; i < 13; i++) stages[i] = get(24 + i);
        startPoints = new String[] { get(37), get(38), get(39) };
        itemLockedTitle = get(40); itemLockedText = get(41); stageLockedTitle = get(42); stageLockedText = get(43);
        startLockedTitle = get(44); startLockedText = get(45); menuHelpTitle = get(46); menuHelpText = get(47);
        instructions = get(48); instructionsText = get(49); paused = get(50);
        resume = get(51); fullVersion = get(52); quitGame = get(53);
        gameMenu = new String[] { resume, options, instructions, fullVersion, quitGame };
        newHighScore = get(54); enterName = get(55);
        error = get(56); resourceMissing = get(57); loadFailed = get(58); unknownError = get(59); loading = get(60);
        onLabels = new String[] { get(61), get(62) };
        offLabels = new String[] { get(63), get(64) };
        aboutItems = new String[] { get(65), get(66), get(67) };
        aboutTexts = new String[] { get(68), get(69), get(70) };
        soundIds = new String[] { get(71), get(72), get(73), get(74) };
        soundFiles = new String[] { get(75), get(76), get(77), get(78) };
    }

    public static String get(int id) {
        // Before load, or for a negative or too large id, the result is "".
        if (lines == null || id < 0 || id >= lines.length) return "";
        return lines[id];
    }
}
