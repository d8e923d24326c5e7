/*
 * Full-screen canvas that shows either word-wrapped text (setText) or a list of entries
 * (setItems), with an optional title bar, a selection highlight, shadowed text and a scrollbar.
 * Key presses go first to game.canvas.dispatchCommand. Only keys it does not consume are turned
 * into game actions for handleKey, which moves the selection and scroll window or passes a command
 * to game.commandAction. Commands added here are forwarded to game.canvas. Entries that contain a
 * newline are split into two display lines, and lineMap records this so that the selection stays
 * counted in entries. In demo modes 101, 103 and 105, paint fills with a colour, draws the
 * background image and then the title screen from gameRenderer instead of the list and command
 * bar.
 */
package unnamed;

import com.ixvovio.game.GameMIDletZUMA;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

/**
 * Full-screen list or text pane. Keys go to game.canvas first, and only unconsumed keys move
 * the selection here.
 */
public final class ListScreen extends Canvas {

    private GameMIDletZUMA game;
    private String title;
    public int width, height;
    private int lineHeight;
    public boolean fullScreen = true;
    public boolean centered = true;
    /**
     * 0 in full-screen mode and 8 otherwise; setText also uses it for the wrap width.
     */
    private int margin;

    /**
     * Must be set from outside before paint; paint catches any exception, so a missing renderer
     * only cuts the frame short.
     */
    public GameView gameRenderer;
    // per display line, the extra lines that split entries inserted before it
    private int lineMap[] = new int[15];
    /**
     * Entries split by the last setLines call; handleKey subtracts it from the selection and
     * scroll bounds.
     */
    private int splitCount;

    public static final Font font = Font.getFont(0, 1, 0);

    public Image background;

    private String lines[];
    private boolean selectable[];
    public boolean visible;
    /**
     * True for text panes, which have no highlight and page by selected alone, and for lists that
     * setItems marks plain.
     */
    private boolean plain;

    /**
     * selected counts entries; scrollOffset is the selected row's position inside the visible
     * window, so the first drawn row is selected - scrollOffset.
     */
    private int scrollOffset, selected;
    private int contentWidth;
    private int contentHeight;
    private int visibleRows;

    public ListScreen(GameMIDletZUMA game) {
        setFullScreenMode(true);
        this.game = game;
        selected = 0;
        lineHeight = font.getHeight();
        height = getHeight() + 0;
        width = getWidth();
        margin = 8;
        // Runs before any lines exist, so here it only sets the margin, the content size and
        // visibleRows.
        setFullScreen(true);
        Image
        .createImage(width, height);
        int alpha = 192; // 192 is about 75%
        int a = ((alpha & 0xFF) << 24);
        int pixels[] = new int[width * height];
        for (int i = width * height - 1; i >= 0; --i)
        {
            pixels[i] = a;
        }
        Image.createRGBImage(pixels, width, height, true);
    }

    /**
     * Both commands go through the addCommand override below, so they land on game.canvas rather
     * than this screen.
     */
    public final void setCommands(Command cmdLeft, Command cmdRight) {
        if (cmdLeft != null) {
            addCommand(cmdLeft);
        }
        if (cmdRight != null) {
            addCommand(cmdRight);
        }
        repaint();
    }

    public final void goBack() {
        game.canvas.clearCommands();
    }

    public final void paint(Graphics g) {
        try {
            int x0 = 0;
            int y0 = 0;
            g.setClip(0, 0, width, height);
            g.setColor(0);
            g.fillRect(0, 0, width, height);
            if (visible) {
                drawList(g);
            }
            g.setClip(0, 0, width, height);
            if (((GameMIDletZUMA.demoMode == 101) || (GameMIDletZUMA.demoMode == 103) || (GameMIDletZUMA.demoMode == 105))) {
                gameRenderer.drawTitleScreen(g);
            } else {
                gameRenderer.drawCommandBar(g, fullScreen);
            }
            return;
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Pauses the game canvas when this screen is hidden during play, and does nothing before that
     * canvas exists.
     */
    public final void hideNotify() {
        if (GameMIDletZUMA.instance.canvas == null) {
            return;
        }
        if (GameMIDletZUMA.playing == true) {
            GameMIDletZUMA.instance.canvas.pause();
        }
    }

    public final void showNotify() {
    }

    public final void keyPressed(int keyCode) {
        try {
            int gameAction = 0;
            // The game canvas gets each raw key first; a true result means the key was used and
            // only a repaint follows.
            if (game.canvas.dispatchCommand(keyCode, this)) {
                repaint();
                return;
            }

            // handleKey receives the game action, not the raw key code.
            if (handleKey(gameAction = getGameAction(keyCode))) {
                repaint();
            }
            return;
        } catch (Exception e) {
            return;
        }

    }

    public final boolean isSelectable() {
        return (visible && !plain);
    }

    public final void setText(String title, String text) {
        this.title = title;

        final int VERTICAL_MARGIN = 8;
        // Leaves 8 pixels on each side beyond the margin plus 10 more: full screen at width 176
        // gives 176 - 16 - 10 = 150 pixels.
        int textWidth = (width - 2 * (margin + VERTICAL_MARGIN) - 10);
        lines = wrapText(text, textWidth, font);
        visible = true;
        // Setting plain also stops setFullScreen from running setLines again on the wrapped lines.
        plain = true;
        selectable = null;
    }

    public final void setItems(String title, String[] items, boolean[] selectable, boolean plainList) {
        this.title = title;
        // The array is used as given; newline splitting happens only when setFullScreen later runs
        // setLines on a list that is not plain.
        lines = items;
        this.selectable = selectable;
        visible = true;
        plain = plainList;
    }

    /**
     * Resets the selection and scroll position. Example: height 208 in windowed mode gives
     * contentHeight 208 - 16 - 18 = 174, and with a 16-pixel line visibleRows = (174 - 16) / 16 =
     * 9.
     */
    public final void setFullScreen(boolean fullScreenState) {
        fullScreen = fullScreenState;
        selected = 0;
        scrollOffset = 0;
        splitCount = 0;
        if (fullScreen) {
            contentHeight = height;
            contentWidth = width;
            margin = 0;
        } else {
            contentHeight = height - 16;
            contentWidth = width - 16;
            margin = 8;
        }

        // Keeps 18 pixels for the command bar at the bottom.
        contentHeight -= 18;
        if (lines != null && plain == false) {
            setLines(lines);
        }
        visibleRows = (contentHeight - 16) / lineHeight;
    }

    /**
     * Splits each entry at its first newline only. For entries "A", "B\nC", "D" the lines become
     * A, B, C, D and lineMap becomes 0, 0, 1, 1, so lines B and C both map to entry 1.
     */
    public final void setLines(String text[]) {
        Vector v = new Vector();
        int count = 0;
        int counter = 0;
        splitCount = 0;
        for (int z = 0; z < text.length; z++) {
            if (text[z].indexOf("\n") != -1) {
                v.addElement(text[z].substring(0, text[z].indexOf("\n")));
                lineMap[count++] = counter++;
                v.addElement(text[z].substring(text[z].indexOf("\n") + 1, text[z].length()));
                splitCount++;
                lineMap[count++] = counter;
            } else {
                lineMap[count++] = counter;
                v.addElement(text[z]);
            }
        }
        lines = new String[v.size()];
        for (int z = 0; z < v.size(); z++) {
            lines[z] = (String) v.elementAt(z);
        }

    }

    public final int getSelectedIndex() {
        if (selected < lineMap.length) {
            return selected;
                } else {
            return 0;
        }
    }

    public final String getSelectedText() {
        if (lines != null && selected < lineMap.length) {
            // lineMap is indexed by display line: the item's first line is the first one that
            // maps back to it.
            int line = selected;
            while (line - lineMap[line] < selected) {
                line++;
            }
            return lines[line];
                } else {
            return "";
        }
    }

    private boolean handleKey(int keyCode) {
        boolean consumed = true;
        Command command = null;
        // A title takes one row away from the list window.
        int max = visibleRows;
        if (title != null) {
            max--;
        }

        switch (keyCode) {
            // Case 1 is Canvas.UP; case 6 below is Canvas.DOWN.
            case 1: {
                int count = 0;
                // On screen 1, stepping up from 5 jumps straight to 1, with the window offset
                // set to match.
                if (game.screenId == 1 && selected == 5) {
                    selected = 1;
                    scrollOffset = 1;
                    break;
                }
                if (selected > 0) {
                    selected--;
                    if (plain == false && scrollOffset > 0) {
                        scrollOffset--;
                        break;
                    }
                }

                break;
            }

            case 6: {
                // The last reachable selection. For a text pane it is pulled back so the final
                // page stays full: 20 lines with max 8 gives 20 - 1 - 7 = 12.
                int s = lines.length - 1 - splitCount;
                if (plain) {
                    s -= (max - 1);
                }
                // Mirror of the jump above: on screen 1, stepping down from 1 goes straight to
                // 5.
                if (game.screenId == 1 && selected == 1) {
                    selected = 5;
                    scrollOffset = 5;
                    break;
                }

                if (selected < s) {
                    selected++;
                    // The window offset only grows until the selection reaches the bottom row;
                    // after that the whole window scrolls with it.
                    if (plain == false && scrollOffset < max - 1 - splitCount) {
                        scrollOffset++;
                        break;
                    }
                }


                break;
            }

            case Canvas.FIRE:
                // The options list answers FIRE with the standard list select command, and every
                // other screen answers it with the game's ok command.
                if (title != null && title.equals(Text.options)) {
                    command = List.SELECT_COMMAND;
                } else {
                    command = game.okCommand;
                }
                break;

            case Canvas.LEFT:
                command = game.prevCommand;
                break;

            case Canvas.RIGHT:
                command = game.nextCommand;
                break;

            default:
                consumed = false;
                break;
        }

        if (command != null) {
            // Consumed keys with no command, such as UP and DOWN, only return true so the caller
            // repaints.
            game.commandAction(command, this);
        }

        return consumed;
    }

    private void drawList(Graphics g) {
        g.setFont(font);
        g.setClip(0, 0, width, height);
        if (((GameMIDletZUMA.demoMode == 101) || (GameMIDletZUMA.demoMode == 103) || (GameMIDletZUMA.demoMode == 105))) {
            g.setColor(65433);
            g.fillRect(0, 0, width, height);
            if (background != null) {
                g.drawImage(background, width >> 1, height >> 1, Graphics.HCENTER | Graphics.VCENTER);
            }
        } else {
            if (fullScreen == false) {
                g.setColor(0x00E8E800);
                // Frames the content area together with the 18-pixel bar below it.
                g.drawRect(margin - 1, margin + 0 - 1, contentWidth + 1, contentHeight + 1 + 18);
            }

            int firstRow = selected - scrollOffset;
            int max = visibleRows;
            if (title != null) {
                max--;
            }
            // Stops at the end of the lines when the window runs past them.
            int lastRow = Math.min(firstRow + max, lines.length);
            int addX = 0;
            int x0 = margin;
            int y0 = margin + 0;
            if (title != null) {
                g.setColor(0x000050A0);
                g.fillRect(x0, y0, contentWidth, lineHeight);
                g.setColor(0x00E8E800);
                g.drawString(title, width >> 1, y0, Graphics.HCENTER | Graphics.TOP);
                y0 += lineHeight - 1;
            }
            y0 += 8;

            int x1 = x0;
            for (int i = firstRow; i < lastRow; i++) {
                // Compares the line's entry to selected, so both halves of a split entry are
                // highlighted together.
                if (isSelectable() && (i - lineMap[i]) == selected) {
                    g.setColor(0x003B6B00);
                    g.fillRect(x0, y0, contentWidth, lineHeight);
                }

                int align = Graphics.TOP | Graphics.HCENTER;
                x1 = width >> 1;
                // Text panes with centered set are drawn left-aligned at the margin, and
                // everything else is centred on the screen width.
                if (plain && centered) {
                    align = Graphics.TOP | Graphics.LEFT;
                    x1 = x0;
                }

                // black shadow one pixel right and below
                g.setColor(0);
                g.drawString(lines[i], x1 + 1, y0, align);
                g.drawString(lines[i], x1 + 1, y0 + 1, align);
                g.drawString(lines[i], x1, y0 + 1, align);
                // Lines flagged false in selectable are drawn grey, and a null array draws every
                // line in the normal colour.
                if (selectable != null && selectable[i] == false) {
                    g.setColor(0x00D0D0D0);
                } else {
                    g.setColor(0x00E8E800);
                }
                g.drawString(lines[i], x1 - addX, y0, align);
                y0 += lineHeight;
            }
            if (lines.length > max) {
                int sbx = margin + contentWidth - 4;
                int sby = margin + 0 + lineHeight;
                int sbw = 4;
                int sbh = contentHeight - lineHeight;
                // The thumb's offset and length follow the window's share of the lines: with sbh
                // 158, 20 lines, max 8 and firstRow 5, pos is 39 and size is 63.
                int pos = (sbh * firstRow) / lines.length;
                int size = (sbh * max) / lines.length;

                g.setColor(0x000050A0);
                g.fillRect(sbx, sby, sbw, sbh);
                g.setColor(0x00FFFFFF);
                g.fillRect(sbx, sby + pos, sbw, size + 1);
            }
            return;
        }
    }

    /**
     * Greedy wrapper that fits as many characters as the width allows, breaking at newlines, at
     * the last space, or inside a word that has no space to break at.
     */
    public static final String[] wrapText(String text, int width, Font font) {
        int chCount = 0;
        int lineWidth = 0;
        int lineStart = 0;
        int wordStart = 0;
        int pos = 0;
        int length = text.length();
        char c;
        int charWidth;
        int lastSp = -1;
        int breakChars = 0;
        // The capacity guess divides by width, so width must be positive.
        Vector lines = new Vector(font.stringWidth(text) / width, 4);

        while (pos < length) {
            lastSp = -1;
            chCount = 0;
            breakChars = 0;
            while (pos < length) {
                c = text.charAt(pos);
                if (c == '\n') {
                    break;
                }
                charWidth = font.charWidth(c);
                if (lineWidth + charWidth > width) {
                    break;
                }
                lineWidth += charWidth;
                if (c == ' ') {
                    lastSp = pos;
                }
                pos++;
                chCount++;
            }
            if (pos < length) {
                // A newline or space that ends the line is skipped by the pos++ below; any other
                // character backs up to the last space. With no space, breakChars makes the next
                // line begin at the character that did not fit.
                switch (text.charAt(pos)) {
                    case '\n':
                    case ' ':
                        break;
                    default:
                        // break at the last space, or cut the word when there is none
                        if (lastSp > 0) {
                            pos = lastSp;
                        } else {
                            breakChars = 1;
                        }
                        break;
                }
            }
            // An empty line is kept when a newline follows at once or nothing fits.
            lines.addElement((pos > lineStart) ? text.substring(lineStart, pos) : "");
            pos++;
            lineStart = pos - breakChars;
            lineWidth = 0;
            chCount = 0;
        }

        String[] array = new String[lines.size()];
        for (int z = 0; z < array.length; z++) {
            array[z] = (String) lines.elementAt(z);
        }
        return array;
    }

    /**
     * Commands live on game.canvas, so the listener is ignored here.
     */
    public final void setCommandListener(CommandListener li) {
    }

    public final void addCommand(Command cmd) {
        game.canvas.addCommand(cmd);
    }

    /**
     * Removes from game.canvas, where addCommand placed the command.
     */
    public final void removeCommand(Command cmd) {
        game.canvas.removeCommand(cmd);
    }
}
