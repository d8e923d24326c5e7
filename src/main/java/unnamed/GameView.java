/*
 * A full-screen canvas that owns the game's worker thread and turns key events into bit masks on
 * the engine. The mode field picks the work: in mode 1, run loops updateFrame every 50 ms to play
 * a timed intro of two images; in any other mode, run drives engine.tick on a wall-clock loop, and
 * mode 2 makes paint draw the engine. A thread keeps looping only while gameThread still refers to
 * it, so pause and stopThread end it by clearing that field. Soft keys skip the key masks and go
 * to the midlet as commands held in a left and a right slot.
 */
package unnamed;

import com.ixvovio.game.GameMIDletZUMA;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameView extends Canvas implements Runnable {
    private GameEngine engine;
    
    private GameMIDletZUMA midlet;
    private ListScreen displayInfo;
    
    /**
     * The running loop compares itself against this field each pass; volatile makes a clear by
     * another thread visible to it.
     */
    public volatile Thread gameThread = null;
    
    /**
     * Shared flag that stops updateFrame and key handling; pause sets it, and resume, startThread
     * and stopThread clear it.
     */
    public static boolean paused;
    /**
     * View size comes from the ListScreen at attach time and from sizeChanged; canvas size is read
     * only at attach.
     */
    public static int viewWidth;
    public static int viewHeight;
    public static int canvasWidth;
    public static int canvasHeight;
    
    public static final Font defaultFont = Font.getFont(0,0,0);
    /**
     * 0 before startGame, 1 during the intro, 2 while paint draws the engine.
     */
    public int mode = 0;
    /**
     * Intro tick limits per step: 35, 17 and 11.
     */
    public static int[] introDelays;
    public int introStep = 0;
    public int introTicks = 0;
    /**
     * frameCounter counts from 0 to 32 and then wraps to 0.
     */
    public int frameModulo = 32;
    public int frameCounter = 0;
    public static boolean gameReady = false;
    public static boolean showingSplash = false;           
    public static boolean firstFrame = true;               
    /**
     * Sound id passed as level to startGame and played on the first unpaused intro frame when it
     * is not negative.
     */
    private int pendingSound;

    static {
        introDelays = new int[3];
        for (int i = 0; i < 3; i++) {
            introDelays[i] = 35 / (i + 1);
        }
    }

    public Image introImage;
    
    private int commandTicks = 0;            

    private Command leftCommand;             
    private Command rightCommand;            
    private Command dispatchingCommand;      
    private Font currentFont;                

    /**
     * Sets the splash flag before the canvas becomes the current displayable, so the first paint
     * shows the splash.
     */
    public GameView(GameMIDletZUMA midlet) {
        this.midlet = midlet;
        showingSplash = true;
        super.setFullScreenMode(true);
        GameMIDletZUMA.setDisplayable(this);
    }

    /**
     * Reads the canvas size after switching to full screen so it covers the whole display. A null
     * engine keeps the one already attached.
     */
    public final void attach(GameEngine engine, GameMIDletZUMA midlet, ListScreen displayInfo) {
        this.displayInfo = displayInfo;
        super.setFullScreenMode(true);
        this.currentFont = defaultFont;
        canvasWidth = super.getWidth();
        canvasHeight = super.getHeight() + 0;
        viewWidth = displayInfo.width;
        viewHeight = displayInfo.height;
        displayInfo.gameRenderer = this;
        this.midlet = midlet;
        if (engine != null) {
			this.engine = engine;
        }
    }

    /**
     * attach must have supplied an engine first, or this throws.
     */
    public final void startLoop() {
        this.engine.init(true);
        this.engine.setView(this);
    }

    /**
     * Advances the intro by one tick. Step 0 shows image 3 and lasts until introTicks exceeds 35,
     * which takes 36 ticks; step 1 shows image 2 for 18 ticks. Reaching the last step ends the
     * intro.
     */
    public final void updateFrame() {
        if (paused) {
            return;
        }
        if (firstFrame) {
            // Cleared before playing, so the pending sound is played at most once while firstFrame
            // stays false.
            firstFrame = false;
            if (this.pendingSound >= 0 && this.mode == 1) {
                GameMIDletZUMA.playSoundEffect(this.pendingSound);
            }
        }
        if (++this.frameCounter > this.frameModulo) {
            this.frameCounter = 0;
        }
        // Once introStep reaches the last index this whole block is skipped, so later ticks change
        // nothing but frameCounter.
        if (this.introStep < introDelays.length - 1) {
            switch (this.introStep) {
                case 0: {
                    this.introImage = GameMIDletZUMA.resources.getImage(3);
                    break;
                }
                case 1: {
                    this.introImage = GameMIDletZUMA.resources.getImage(2);
                    break;
                }
            }
            if (++this.introTicks > introDelays[this.introStep]) {
                this.introTicks = 0;
                if (this.introStep < introDelays.length - 1) {
                    ++this.introStep;
                    // At the last step the intro images are released and collected before the
                    // midlet is told. The screen is then repainted and given 50 ms before
                    // introShown is set.
                    if (this.introStep >= introDelays.length - 1) {
                        // Images 2 and 3 are released before quitToMainMenu, freeing their memory
                        // first.
                        GameMIDletZUMA.resources.release(1, 2);
                        GameMIDletZUMA.resources.release(1, 3);
                        System.gc();
                        this.midlet.quitToMainMenu();
                        super.repaint();
                        super.serviceRepaints();
                        synchronized (this) {
                            try {
                                this.wait(50);
                            }
                            catch (Exception exception) {
                                // empty catch block
                            }
                        }
                        GameMIDletZUMA.introShown = true;
                    }
                }
            }
        }
    }

    /**
     * The mode is read once when the thread starts, so changing it later does not switch loops; a
     * new thread is needed.
     */
    public final void run() {
        if (this.mode == 1) {
            Thread thread = Thread.currentThread();
            // Do-while runs at least one intro frame even when the thread is replaced at once; the
            // repaint is serviced before the next check.
            do {
                this.updateFrame();
                try {
                    Thread.sleep(50);
                }
                catch (Exception exception) {}
                super.repaint();
                super.serviceRepaints();
            } while (thread == this.gameThread);
            return;
        }
        try {
            Thread thread = Thread.currentThread();
            while (thread == this.gameThread) {
                long currentTimeMillis = System.currentTimeMillis();
                // frameDelta is wall-clock time since the previous tick; refreshTimer resets
                // lastFrameTime so a paused gap is not counted.
                this.engine.frameDelta = currentTimeMillis - this.engine.lastFrameTime;
                this.engine.lastFrameTime = currentTimeMillis;
                ++this.engine.frameCount;
                this.engine.tick();
                // Sleeps 25 ms only after a short frame, so slow frames run back to back without
                // delay.
                if (this.engine.frameDelta < 25L) {
                    try {
                        Thread.sleep(25L);
                    }
                    catch (InterruptedException interruptedException) {}
                }
            }
        }
        catch (Exception exception) {}
    }

    public final void resume() {
        paused = false;
        this.startThread();
    }

    /**
     * Clearing all three masks keeps a key held at pause time from staying down after resume.
     * Nulling gameThread makes the running loop exit after its current pass.
     */
    public final void pause() {
        if (this.engine != null) {
			this.engine.keysPressed = 0;
			this.engine.keysHeld = 0;
			this.engine.keysReleased = 0;
        }
        paused = true;
        if (this.gameThread != null) {
            this.gameThread = null;
        }
    }

    /**
     * Only acts when paused; the timer is reset before the thread starts so the first frameDelta
     * is small.
     */
    public final void refreshTimer() {
        if (paused) {
			this.engine.lastFrameTime = System.currentTimeMillis();
            this.startThread();
        }
    }

    public final boolean isPaused() {
        return paused;
    }

    /**
     * A thread is created only when none is recorded; since pause nulls the field, each resume
     * after a pause gets a new thread.
     */
    public final void startThread() {
        paused = false;
        if (this.gameThread == null) {
            this.gameThread = new Thread(this);
            this.gameThread.start();
        }
    }

    /**
     * Any exception is swallowed, so a failed frame draws partially instead of propagating out of
     * paint.
     */
    public final void paint(Graphics graphics) {
        try {
            // The splash branch draws only the splash and returns, skipping the intro, engine and
            // command bar.
            if (showingSplash) {

                graphics.setColor(0);
                graphics.fillRect(0, 0, super.getWidth(), super.getHeight() + 0);
                if (Assets.splash != null) {
                    graphics.drawImage(Assets.splash, super.getWidth() >> 1, (super.getHeight() >> 1) - (Assets.splash.getHeight() >> 1), Graphics.HCENTER | Graphics.VCENTER);
                }
                if (Assets.loadingBar != null) {
                    Assets.loadingBar.draw(graphics, 16, (super.getHeight() >> 1) + (Assets.splash.getHeight() >> 2), super.getWidth() - 32, 12);
                }
                return;
            }
            if (this.mode == 1) {
                graphics.setColor(13434880); 
                graphics.fillRect(0, 0, canvasWidth, canvasHeight + 0);
                if (this.introImage != null) {
                    graphics.drawImage(this.introImage, canvasWidth >> 1, canvasHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
                }
                // Draws a single space at the bottom center of the view.
                graphics.drawString(" ", viewWidth >> 1, viewHeight, Graphics.BOTTOM | Graphics.HCENTER);
                return;
            }
            if (this.mode == 2) {
                // The engine is clipped to the view size; the clip is reopened to the full canvas
                // before the command bar.
                graphics.setClip(0,0, viewWidth, viewHeight);
                this.engine.paint(graphics);
            }
            graphics.setClip(0,0, canvasWidth, canvasHeight);
            // The bar is hidden on engine screen state 12 and while input is blocked, the same
            // conditions under which keyPressed ignores keys.
            if (this.displayInfo.fullScreen && this.engine.screenState != 12 && !this.engine.inputBlocked ) { 
				this.drawCommandBar(graphics, true);
			} 
        }
        catch (Exception exception) {
            // empty catch block
        }
    }

    /**
     * Returns to mode 0 and lets the running loop exit; paused is cleared so a later startThread
     * is not blocked.
     */
    public final void stopThread() {
        paused = false;
        this.gameThread = null;
        this.mode = 0;
    }

   /**
    * Canvas callbacks when the canvas is hidden or shown, forwarded to the midlet's pause and
    * resume.
    */
   public final void hideNotify() {
    this.midlet.pauseGame();
	}

    public final void showNotify() {
        this.midlet.resumeGame();
    }

    // keysPressed/keysReleased collect events, keysHeld tracks keys that are down
    public final void keyPressed(int keyCode) {
        // Until attach gives an engine, on screen state 12 or while input is blocked, every key
        // press is ignored, soft keys included.
        if (this.engine != null && this.engine.screenState != 12 && !this.engine.inputBlocked) {
        try {
            // Soft keys are tried first and, when they match a command, consume the key even while
            // paused.
            if (this.dispatchCommand(keyCode, this)) {
                return;
            }
            if (paused) {
                return;
            }
            // Masks are filled only in mode 2; in modes 0 and 1 only soft keys do anything.
            if (this.mode != 1 && this.mode != 0) {
                int gameAction;
                switch (gameAction = super.getGameAction(keyCode)) {
                    case Canvas.UP: {
                        this.engine.keysPressed |= 1;
                        this.engine.keysHeld |= 1;
                        break;
                    }
                    case Canvas.LEFT: {
                        this.engine.keysPressed |= 4;
                        this.engine.keysHeld |= 4;
                        break;
                    }
                    case Canvas.RIGHT: {
                        this.engine.keysPressed |= 8;
                        this.engine.keysHeld |= 8;
                        break;
                    }
                    case Canvas.DOWN: {
                        this.engine.keysPressed |= 2;
                        this.engine.keysHeld |= 2;
                        break;
                    }
                    case Canvas.FIRE: {
                        this.engine.keysPressed |= 16;
                        this.engine.keysHeld |= 16;
                        break;
                    }
                }
                // Both switches run, so a digit that the device also maps to a game action sets
                // two bits.
                switch (keyCode) {
                    case Canvas.KEY_POUND: {
                        this.engine.keysPressed |= 32768;
                        this.engine.keysHeld |= 32768;
                        break;
                    }
                    case Canvas.KEY_STAR: {
                        this.engine.keysPressed |= 0x10000;
                        this.engine.keysHeld |= 0x10000;
                        break;
                    }
                    case Canvas.KEY_NUM0: {
                        this.engine.keysPressed |= 16384;
                        this.engine.keysHeld |= 16384;
                        break;
                    }
                    case Canvas.KEY_NUM1: {
                        this.engine.keysPressed |= 32;
                        this.engine.keysHeld |= 32;
                        break;
                    }
                    case Canvas.KEY_NUM2: {
                        this.engine.keysPressed |= 64;
                        this.engine.keysHeld |= 64;
                        break;
                    }
                    case Canvas.KEY_NUM3: {
                        this.engine.keysPressed |= 128;
                        this.engine.keysHeld |= 128;
                        break;
                    }
                    case Canvas.KEY_NUM4: {
                        this.engine.keysPressed |= 256;
                        this.engine.keysHeld |= 256;
                        break;
                    }
                    case Canvas.KEY_NUM5: {
                        this.engine.keysPressed |= 512;
                        this.engine.keysHeld |= 512;
                        break;
                    }
                    case Canvas.KEY_NUM6: {
                        this.engine.keysPressed |= 1024;
                        this.engine.keysHeld |= 1024;
                        break;
                    }
                    case Canvas.KEY_NUM7: {
                        this.engine.keysPressed |= 2048;
                        this.engine.keysHeld |= 2048;
                        break;
                    }
                    case Canvas.KEY_NUM8: {
                        this.engine.keysPressed |= 4096;
                        this.engine.keysHeld |= 4096;
                        break;
                    }
                    case Canvas.KEY_NUM9: {
                        this.engine.keysPressed |= 8192;
                        this.engine.keysHeld |= 8192;
                        break;
                    }
                }
            }
        }
        catch (Throwable throwable) {
            // empty catch block
        }
        }
    }

    /**
     * Release handling has no engine-state or input-blocked check, so keys pressed before input
     * was blocked still get their held bits cleared.
     */
    public final void keyReleased(int keyCode) {
        try {
            if (this.mode != 1 && this.mode != 0) {
                int gameAction;
                switch (gameAction = super.getGameAction(keyCode)) {
                    case Canvas.UP: {
                        this.engine.keysReleased |= 1;
                        this.engine.keysHeld &= ~1;
                        break;
                    }
                    case Canvas.LEFT: {
                        this.engine.keysReleased |= 4;
                        this.engine.keysHeld &= ~4;
                        break;
                    }
                    case Canvas.RIGHT: {
                        this.engine.keysReleased |= 8;
                        this.engine.keysHeld &= ~8;
                        break;
                    }
                    case Canvas.DOWN: {
                        this.engine.keysReleased |= 2;
                        this.engine.keysHeld &= ~2;
                        break;
                    }
                    case Canvas.FIRE: {
                        this.engine.keysReleased |= 16;
                        this.engine.keysHeld &= ~16;
                        break;
                    }
                }
                switch (keyCode) {
                    case Canvas.KEY_POUND: {
                        this.engine.keysReleased |= 32768;
                        this.engine.keysHeld &= ~32768;
                        break;
                    }
                    case Canvas.KEY_STAR: {
                        this.engine.keysReleased |= 0x10000;
                        this.engine.keysHeld &= ~0x10000;
                        break;
                    }
                    case Canvas.KEY_NUM0: {
                        this.engine.keysReleased |= 16384;
                        this.engine.keysHeld &= ~16384;
                        break;
                    }
                    case Canvas.KEY_NUM1: {
                        this.engine.keysReleased |= 32;
                        this.engine.keysHeld &= ~32;
                        break;
                    }
                    case Canvas.KEY_NUM2: {
                        this.engine.keysReleased |= 64;
                        this.engine.keysHeld &= ~64;
                        break;
                    }
                    case Canvas.KEY_NUM3: {
                        this.engine.keysReleased |= 128;
                        this.engine.keysHeld &= ~128;
                        break;
                    }
                    case Canvas.KEY_NUM4: {
                        this.engine.keysReleased |= 256;
                        this.engine.keysHeld &= ~256;
                        break;
                    }
                    case Canvas.KEY_NUM5: {
                        this.engine.keysReleased |= 512;
                        this.engine.keysHeld &= ~512;
                        break;
                    }
                    case Canvas.KEY_NUM6: {
                        this.engine.keysReleased |= 1024;
                        this.engine.keysHeld &= ~1024;
                        break;
                    }
                    case Canvas.KEY_NUM7: {
                        this.engine.keysReleased |= 2048;
                        this.engine.keysHeld &= ~2048;
                        break;
                    }
                    case Canvas.KEY_NUM8: {
                        this.engine.keysReleased |= 4096;
                        this.engine.keysHeld &= ~4096;
                        break;
                    }
                    case Canvas.KEY_NUM9: {
                        this.engine.keysReleased |= 8192;
                        this.engine.keysHeld &= ~8192;
                        break;
                    }
                }
            }
        }
        catch (Throwable throwable) {
            // empty catch block
        }
    }



    /**
     * The level argument is kept as the intro's pending sound id. The intro counters are reset so
     * the intro restarts from step 0, and the repaint is serviced at once to show it.
     */
    public final void startGame(int level) {
        showingSplash = false;
        this.introStep = 0;
        this.introTicks = 0;
        this.frameCounter = 0;
        this.pendingSound = level;
        GameMIDletZUMA.setDisplayable(this);
        this.mode = 1;
        this.resume();
        super.repaint();
        super.serviceRepaints();
    }
    
    public final void clearCommands() {
        this.rightCommand = null;
        this.leftCommand = null;
    }
    
    /**
     * Only priorities 1 and 2 are kept, as left and right soft keys; a new command replaces the
     * old one in its slot. Resetting commandTicks restarts the bar's slide-away timer.
     */
    public final void addCommand(Command command) {
        this.commandTicks = 0;
        if (command != null) {
            int priority;
            if ((priority = command.getPriority()) == 1) {
                this.leftCommand = command;
                return;
            }
            if (priority == 2) {
                this.rightCommand = command;
            }
        }
    }
    
    /**
     * Compares by identity, so only the exact instance in a slot is removed.
     */
    public final void removeCommand(Command command) {
        if (this.leftCommand == command) {
            this.leftCommand = null;
        }
        if (this.rightCommand == command) {
            this.rightCommand = null;
        }
    }
    
    /**
     * Commands are not routed through a listener; dispatchCommand calls the midlet directly, so
     * the listener passed here is dropped.
     */
    public final void setCommandListener(CommandListener listener) {
    }
    
    /**
     * Maps soft keys to their commands and sends one to the midlet, returning true when a command
     * took the key. The dispatchingCommand guard blocks a nested dispatch started from inside
     * commandAction.
     */
    public final boolean dispatchCommand(int keyCode, Displayable target) {
        Command command = null;
        // -7 and -6 are the right and left soft keys
        switch (keyCode) {
            case -7:
                command = this.rightCommand;
                break;
            case -6:
                command = this.leftCommand;
                break;
        }
        if (command != null && this.dispatchingCommand == null) {
            this.dispatchingCommand = command;
            this.midlet.commandAction(this.dispatchingCommand, target);
            this.dispatchingCommand = null;
            return true;
        }
        return false;
    }
    
    /**
     * Draws an 18-pixel bar along the view's bottom edge, inset by 8 when not full width. The left
     * label is anchored TOP|LEFT (20) and the right one TOP|RIGHT (24), both 2 pixels above the
     * bar's top under its clip.
     */
    public final void drawCommandBar(Graphics graphics, boolean fullWidth) {
        int inset = fullWidth ? 0 : 8;
        int barWidth = viewWidth - inset * 2;
        int barY = viewHeight - 18 - inset;
        // On screen 24 the bar stays put for 21 draws, then slides down one pixel per draw. It
        // vanishes when commandTicks reaches 39, since barY is then viewHeight + 1, and the
        // counter stops until addCommand resets it.
        if (fullWidth && this.midlet.screenId == 24) {
            if (this.commandTicks > 20) {
                barY += this.commandTicks - 20;
            }
            if (barY > viewHeight) {
                return;
            }
            ++this.commandTicks;
        }
        graphics.setClip(inset, barY, barWidth, 18);
        graphics.setColor(20640); 
        graphics.fillRect(inset, barY, barWidth, 18);
        String left = null;    
        String right = null;    
        if (this.leftCommand != null) {
            left = this.leftCommand.getLabel();
        }
        if (this.rightCommand != null) {
            right = this.rightCommand.getLabel();
        }
        if (left != null) {
            graphics.setFont(this.currentFont);
            graphics.setColor(16777215);
            graphics.drawString(left, inset + 3, barY - 2, 20);
        }
        if (right != null) {
            graphics.setFont(this.currentFont);
            graphics.setColor(16777215);
            graphics.drawString(right, viewWidth - 3 - inset, barY - 2, 24);
        }
    }

    /**
     * Lays out the title from y 35, a subtitle one font line below, a body from y 175 chosen by
     * demoMode, and an 18-pixel soft-key bar whose labels also follow demoMode. A demoMode other
     * than 101, 103 or 105 leaves the body and labels empty.
     */
    public final void drawTitleScreen(Graphics graphics) {
        int width = viewWidth;
        int barY = viewHeight - 18;
        if (this.introImage != null) {
            graphics.drawImage(this.introImage, canvasWidth >> 1, canvasHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
        }
		String leftLabel = null;
		String rightLabel = null;
		graphics.setFont(this.currentFont);
		graphics.setColor(16777215);
		String title = "Demo ZUMA";
		if (GameMIDletZUMA.resourceVariant == 1) { title = "Démo ZUMA"; }
		graphics.drawString(title, width >> 1, 35, Graphics.TOP | Graphics.HCENTER);
		int subtitleY = 35 + graphics.getFont().getHeight();
		graphics.drawString(Text.get(236), width >> 1, subtitleY, Graphics.TOP | Graphics.HCENTER);
		int bodyStartY = 175;
    	if (GameMIDletZUMA.demoMode == 101) {
			String[] lines;
			// Wrapped 15 pixels narrower than the canvas; a null result from wrapText skips the
			// body.
			if ((lines = ListScreen.wrapText(Text.get(237), super.getWidth()-15, Font.getDefaultFont())) != null) {
				for (int i = 0; i < lines.length; i++) {
					graphics.drawString(lines[i], super.getWidth()/2, bodyStartY + i * Font.getDefaultFont().getHeight(), Graphics.TOP | Graphics.HCENTER);
				}
			}
		} else if (GameMIDletZUMA.demoMode == 103 || GameMIDletZUMA.demoMode == 105) {
			String[] lines = null;
			// Text 245 is drawn only in mode 0, and the wrapped body moves down one line to make
			// room for it.
			if (mode == 0) {
				graphics.drawString(Text.get(245), width >> 1, bodyStartY, Graphics.TOP | Graphics.HCENTER);
				bodyStartY += graphics.getFont().getHeight();
			}
			if ((lines = ListScreen.wrapText(Text.get(239), super.getWidth(), Font.getDefaultFont())) != null) {
				for (int i = 0; i < lines.length; i++) {
					graphics.drawString(lines[i], super.getWidth()/2, bodyStartY + i * Font.getDefaultFont().getHeight(), Graphics.TOP | Graphics.HCENTER);
				}
			}
		}
		// The clip is left at the bar region after this method returns.
		graphics.setClip(0, barY, width, 18);
		if (GameMIDletZUMA.demoMode == 101) { leftLabel = Text.get(241); rightLabel = Text.get(242); }
		else if (GameMIDletZUMA.demoMode == 103 ) { leftLabel = Text.get(240); rightLabel = Text.get(243); }
		else if (GameMIDletZUMA.demoMode == 105) { leftLabel = Text.get(240); rightLabel = Text.get(242); }
		graphics.setColor(113);
		graphics.fillRect(0,barY,width, 18);
		if (leftLabel != null) {
			graphics.setFont(currentFont);
			graphics.setColor(16777215);
			graphics.drawString(leftLabel, 3, barY - 2, Graphics.TOP | Graphics.LEFT);
		}
		if (rightLabel != null) {
			graphics.setFont(currentFont);
			graphics.setColor(16777215);
			graphics.drawString(rightLabel, viewWidth - 3, barY - 2, Graphics.TOP | Graphics.RIGHT);
		}
    }


	public int resizeCount = 0; 

    /**
     * Updates only the view size; canvasWidth and canvasHeight keep their attach-time values.
     */
    public final void sizeChanged(int width, int height) {
        viewWidth = width; 
        viewHeight = height;
        resizeCount++;
    }


}
