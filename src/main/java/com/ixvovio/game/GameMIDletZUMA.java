package com.ixvovio.game;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import unnamed.Assets;
import unnamed.Board;
import unnamed.GameEngine;
import unnamed.GameView;
import unnamed.LevelPicker;
import unnamed.ListScreen;
import unnamed.SoundPlayer;
import unnamed.Text;

public class GameMIDletZUMA extends MIDlet implements CommandListener {

   //selects the resource file "/100<variant>.dat"
   public static int resourceVariant = 0;
   //applications display object. gives access to the phones display window
   public static Display display;
   //loads and caches the images
   public static Assets resources;
   public static SoundPlayer soundPlayer;
   //displayable menu item associated with this object. used to notify of selections, item navigation, etc.
   public ListScreen menu;
   //when set, the next pause does not stop the sound
   public boolean skipSoundStop = false;
   //instance of game parameters and save data handler. associated with this object and with each game.
   public GameEngine gameState;
   public int screenId = -4;
   public int previousScreenId;
   private TextField nameField;

   /**
    * static instance belongs to current object. used by game and menu code
    */
   public static GameMIDletZUMA instance;

   //pointer to instance of canvas class. associated canvas instance belongs to this object.
   public GameView canvas;
   public static boolean playing = false;
   public static boolean abandoned = false;

   //main menu command
   public Command mainMenuCommand;
   //menu command
   public Command menuCommand;
   //ok command
   public Command okCommand;
   //back command
   public Command backCommand;
   //cancel command
   public Command cancelCommand;
   //navigate prev command
   public Command prevCommand;
   //navigate next command
   public Command nextCommand;

   private String linkUrl;

   public static int demoMode = 0;

   // command to start playing from a demo screen
   public Command demoStartCommand = new Command("", Command.SCREEN, 1);

   // exit current demo in progress
   public Command demoExitCommand = new Command("", Command.SCREEN, 2);

   public static boolean tutorialPending = false;
   //flags if app has been paused yet by java vm
   public volatile boolean appPaused = false;
   //flags if the sound player has been created
   public static boolean soundPlayerCreated = false;
   //flags if an intro screen has been shown yet
   public static boolean introShown = false;

   public boolean continuing;

   public String bodyText;
   public String titleText;

   //booleans for storing options. optionFlags are the current values. backup flags store a snapshot on a restorable state.
   public static boolean[] optionFlags = {
      true, true
   }; // 0 - soundOn, 1 - musicOn
   public static boolean[] optionFlagsBackup = new boolean[optionFlags.length];

   private String playerName;
   private String[] highScoreNames;
   public int[] highScoreValues;

   public static String versionName;

   public static int gameSize;

   public static boolean cheatsEnabled = false;

   //soft key placement read from the JAD_SK_PLACEMENT property
   public static int layoutVariant = 0;

   //creates command instances
   public final void createCommands() {

      // The soft key priorities are swapped depending on JAD_SK_PLACEMENT. readAppProperties must
      // run before this so layoutVariant is set.
      if (layoutVariant == 0) {
         mainMenuCommand = new Command(Text.exit, Command.CANCEL, 2);
         menuCommand = new Command(Text.menu, Command.EXIT, 1);
         okCommand = new Command(Text.ok, Command.OK, 1);
         backCommand = new Command(Text.back, Command.BACK, 2);
         cancelCommand = new Command(Text.cancel, Command.BACK, 2);
      } else {
         mainMenuCommand = new Command(Text.exit, Command.CANCEL, 1);
         menuCommand = new Command(Text.menu, Command.EXIT, 2);
         okCommand = new Command(Text.ok, Command.OK, 2);
         backCommand = new Command(Text.back, Command.BACK, 1);
         cancelCommand = new Command(Text.cancel, Command.BACK, 1);
      }
      prevCommand = new Command("", Command.SCREEN, 1);
      nextCommand = new Command("", Command.SCREEN, 2);
   }

   /**
    * the MIDlets constructor.
    * most of the initialization is done lazily (see the initApp() method)
    */
   public GameMIDletZUMA() {
      instance = this;
      playing = false;

      String timeProperty = this.getAppProperty("Demo-Expire-Time");

      if (timeProperty == null) {
         // Demo-Expire-Time is given in seconds and stored in milliseconds. With no property the
         // default is 90 seconds (90000 ms); a non-numeric value throws from the constructor.
         Board.aa = 1000 * 90; // by default
      } else {
         // specified in seconds
         Board.aa = 1000 * Integer.parseInt(timeProperty.trim());
      }
      linkUrl = this.getAppProperty("VF_LINK");
      if (linkUrl != null) {
         linkUrl = linkUrl.trim();
      }
   }

   //opens the VF_LINK url and exits if the platform needs the MIDlet to close first
   private void openLink() {
      try {
         if (this.platformRequest(linkUrl)) {
            notifyDestroyed();
         }
      } catch (Throwable e) {}
   }

   public static final void createSoundPlayer() {

      // instantiate the soundPlayer object belonging to this object. this will play the sounds and the music.
      //it is not created if already created (assumes game restarted)
      if (!soundPlayerCreated) {
         // The flag is set before construction, so the sound player is built at most once per
         // process, even across quitToMainMenu.
         soundPlayerCreated = true;
         soundPlayer = new SoundPlayer(instance, resources);
         soundPlayer.setSounds(Text.soundIds, Text.soundFiles);
      }
   }

   public final void startApp() {
      this.appPaused = false; // resume automatically
      if (display == null) // app not yet initialized
      {
         initApp();
      }
   }

   //resumes the app after it has been paused
   public final void resumeGame() {
      this.appPaused = false;
      if (display == null) {
         System.out.println("running startapp");
         initApp();
         return;
      }
      if (canvas != null && canvas.mode == 1) {
         canvas.resume();
         return;
      }
      // On resume, screens 44, 4 and 22 stay as they are; from any other screen, a back press is
      // simulated so the user returns to the previous screen.
      if (canvas != null && canvas.isPaused() && screenId != 44 && screenId != 4 && screenId != 22) {
         commandAction(backCommand, canvas);
         canvas.repaint();
         canvas.serviceRepaints();
      }
   }

   public final void pauseApp() {
   }

   //pauses the running game and its sound
   public final void pauseGame() {
      this.appPaused = true;
      if (gameState != null) {
         gameState.keysPressed = 0;
         gameState.keysHeld = 0;
         gameState.keysReleased = 0;
      }
      // Nothing is paused when GameView.showingSplash is set. Canvas state 1 only stops sound, while state 2
      // (playing) also switches to the in-game menu (25).
      if (canvas != null && !GameView.showingSplash) {
         if (soundPlayer != null) {
            if (skipSoundStop) {
               skipSoundStop = false;
            } else if (playing) {
               soundPlayer.stopAll();
            }
         }
         if (canvas.mode == 1) {
            GameView.firstFrame = true;
            canvas.pause();
            if (soundPlayer != null) {
               soundPlayer.stopAll();
               return;
            }
         } else if (canvas.mode == 2) {
            canvas.pause();
            playing = false;
            showScreen(25);
         }
      }
   }

   public static final void setDisplayable(Displayable d) {
      Display display = Display.getDisplay(instance);
      Displayable old = display.getCurrent();
      if (old != d) display.setCurrent(d);
   }

   public final void initApp() {
      GameMIDletZUMA.display = Display.getDisplay(this);

      // The first call only shows the intro displayable k and returns; the real initialisation
      // happens on a later call, once introShown is set.
      if (!introShown) {
         introShown = true;
         GameMIDletZUMA.display.setCurrent(new LevelPicker());
         return;
      }

      readAppProperties();

      try {
         // The resource name is "/100" followed by resourceVariant, for example "/1000.dat" for
         // variant 0. A missing resource is swallowed here, and Text keeps whatever state it had.
         InputStream inputStream = getClass().getResourceAsStream("/100" + resourceVariant + ".dat");
         DataInputStream dis = new DataInputStream(inputStream);
         Text.load(dis);
         dis.close();
      } catch (Exception ioe) {}

      createCommands();

      canvas = new GameView(this);

      resources = new Assets(this, canvas);
      highScoreNames = new String[5];
      highScoreValues = new int[5];

      // get the historical records
      initSaveData();
      loadHighScores();
      resources.start();
   }

   public final void destroyApp(boolean unconditional) {
      releaseGame();
      instance.notifyDestroyed();
      GameMIDletZUMA.instance = null;
   }

   public final void releaseGame() {
      if (canvas != null) {
         canvas.stopThread();
         canvas = null;
      }
      // to be executed before app termination
      GameMIDletZUMA.display = null;
   }

   //maps a main menu label to the screen it opens
   private int screenForLabel(String label) {
      int newScreen = -1;

      if (label.equals(Text.results)) {
         newScreen = 17;
      } else if (label.equals(Text.tutorial)) {
         gameState.newGame = true;
         gameState.board.newGame();
         gameState.aimDot = true;
         gameState.stage = 1;
         gameState.startPoint = 0;
         tutorialPending = true;
         newScreen = 22;
      } else if (label.equals(Text.newGame)) {
         continuing = false;
         tutorialPending = false;
         gameState.newGame = true;
         gameState.board.newGame();
         gameState.aimDot = true;
         newScreen = 15;
      } else if (label.equals(Text.challenge)) {
         newScreen = 17;
      } else if (label.equals(Text.help)) {
         newScreen = 9;
      } else if (label.equals(Text.highScores)) {
         newScreen = 30; //high scores
      } else if (label.equals(Text.about)) {
         newScreen = 66;
      } else if (label.equals(Text.options)) {
         newScreen = 4;
      } else if (label.equals(Text.moreGames)) {
         openLink();
         newScreen = 1;
      } else if (label.equals(Text.exit)) {
         newScreen = 0;
      }

      return newScreen;
   }

   // wrapper to pass string to message box
   public final void show(int screenID, String text) {
      this.bodyText = text;
      showScreen(screenID);
   }

   // wrapper to pass string to message box
   public final void show(int screenID, String text, boolean option, String title) {
      this.bodyText = text;
      this.titleText = title;
      showScreen(screenID);
   }

   //show a screen of specified id
   public final void showScreen(int screenID) {

      String[] labels = null;
      String title = null;
      String body = null;

      Displayable newScreen = null;
      Displayable object = null;

      boolean enableOkCommand = false;
      boolean enableMenuCommand = false;
      boolean enableBackCommand = true;
      boolean enableExitCommand = false;
      boolean enableCancelCommand = false;

      boolean bringToFront = true;
      boolean showDestScreen = true;
      boolean autoScroll = true;
      boolean manageScreen = true;

      boolean[] itemsSelected = null;

      // previousScreenId is only overwritten on a real screen change, so re-showing the current
      // screen keeps the way back. Several cases below then force previousScreenId to a fixed
      // parent.
      if (screenID != screenId) previousScreenId = screenId;
      menu.goBack();

      switch (screenID) {

         case -3:
            body = Text.loading;
            break;

         case 0: //quit confirmation
            labels = Text.noYes;
            title = Text.quitTitle;
            enableOkCommand = true;
            // When quit is opened from the in-game menu (25), the screen is not managed, so the
            // paused game stays underneath.
            manageScreen = screenId != 25;
            break;

         case 1: //main menu
            title = Text.mainMenuTitle;
            labels = Text.mainMenu;
            itemsSelected = new boolean[labels.length];
            itemsSelected[0] = true;
            itemsSelected[1] = true;
            // Items 0, 1 and 5 onward are flagged. Items 2 to 4 keep false.
            for (int i = 5; i < labels.length; i++) {
               itemsSelected[i] = true;
            }
            enableExitCommand = true;
            enableOkCommand = true;
            enableBackCommand = false;
            break;

         case 4: //options menu
            title = Text.options;
            // coming from main menu or in-game menu - keep a snapshot of the current settings
            if (screenId == 1 || screenId == 25) {
               for (int j = 0; j < optionFlags.length; j++) {
                  optionFlagsBackup[j] = optionFlags[j];
               }
            }
            if (canvas.isPaused()) manageScreen = false;
            bringToFront = false;
            //switch values on ui
            labels = new String[optionFlags.length];
            for (int i = 0; i < optionFlags.length; ++i)
               labels[i] = "< " + (optionFlags[i] ? Text.onLabels[i] : Text.offLabels[i]) + " >";
            enableOkCommand = true;
            enableBackCommand = true;
            break;

         case 9: //about
            body = Text.helpText;
            title = Text.help;
            previousScreenId = 1;
            enableOkCommand = true;
            enableBackCommand = false;
            break;

         case 12:
            body = Text.gameOverText;
            title = Text.levelOver;
            previousScreenId = 11;
            enableOkCommand = true;
            enableBackCommand = false;
            enableMenuCommand = false;
            break;

         case 13:
            body = Text.levelClearedText;
            title = Text.levelOver;
            previousScreenId = 11;
            enableOkCommand = true;
            enableBackCommand = false;
            enableMenuCommand = false;
            break;

         case 14: //result
            if (gameState.historyCount > 1) title = Text.levels;
            else title = Text.results;
            body = gameState.historyText();
            autoScroll = false;
            previousScreenId = 1;
            enableOkCommand = true;
            break;

         case 15: //choice set 1
            title = Text.chooseStage;
            // The array has 12 slots, but only Text.stages.length - 1 of them are filled. The last entry
            // of Text.stages is never shown, and any unfilled slots stay null.
            String[] choices = new String[12];
            for (int i = 0; i < Text.stages.length - 1; ++i)
               choices[i] = Text.stages[i];
            labels = choices;
            itemsSelected = new boolean[choices.length];
            // Item 1 is pre-selected. Only item 1 leads on to screen 16; the other items show
            // screen 18.
            itemsSelected[1] = true;
            previousScreenId = 1;
            enableOkCommand = true;
            break;

         case 16: //choice set 2
            title = Text.levels;
            labels = Text.startPoints;
            itemsSelected = new boolean[labels.length];
            itemsSelected[0] = true;
            previousScreenId = 15;
            enableOkCommand = true;
            break;

         case 17:
            body = Text.itemLockedText;
            title = Text.itemLockedTitle;
            previousScreenId = 1;
            break;

         case 18:
            body = Text.stageLockedText;
            title = Text.stageLockedTitle;
            previousScreenId = 15;
            break;

         case 19:
            body = Text.startLockedText;
            title = Text.startLockedTitle;
            previousScreenId = 16;
            break;

         case 20: //help
            body = Text.menuHelpText;
            title = Text.menuHelpTitle;
            enableOkCommand = true;
            enableBackCommand = false;
            break;

         case 22: //instructions before the game starts
            title = Text.instructions;
            body = Text.instructionsText;
            if (previousScreenId != 25) {
               enableOkCommand = true;
               enableBackCommand = true;
               break;
            }
            // coming from In-Game
            manageScreen = false;
            bringToFront = false;
            enableOkCommand = true;
            enableBackCommand = false;
            break;

         case 24: //playfield
            if (!canvas.isPaused()) {
               gameState.setScreenState(12);
               showDisplayable(canvas, screenID);
               bringToFront = false;
               canvas.mode = 2;
               canvas.pause();
               canvas.startThread();
               // startGame adds Menu from the loop, which may run before the commands below are set
               enableMenuCommand = true;
            } else {
               if (gameState.screenState == 2 && !gameState.inputBlocked) enableMenuCommand = true;
               canvas.refreshTimer();
            }
            newScreen = canvas;
            gameState.board.fade = 255;
            enableBackCommand = false;
            break;

         case 25: //In-Game menu
            labels = Text.gameMenu;
            title = Text.paused;
            previousScreenId = 24;
            enableOkCommand = true;
            if (screenId != 24) bringToFront = false;
            manageScreen = false;
            break;

         case 29: //name entry for high score
            Form form = new Form(Text.newHighScore);
            // The name field is limited to 3 characters, matching the "XXX" placeholders.
            nameField = new TextField("", playerName, 3, 0);
            form.append(nameField);
            form.append(Text.enterName);
            form.addCommand(okCommand);
            form.setCommandListener(this);
            display.setCurrent(form);
            showDestScreen = false;
            break;

         case 30: //high scores view
            menu.centered = false;
            showHighScores(true);
            showDestScreen = false;
            break;

         case 34: //error dialog
            title = Text.error;
            previousScreenId = 1;
            body = bodyText;
            break;

         case 35: //error dialog
            body = bodyText;
            title = Text.error;
            enableBackCommand = false;
            enableExitCommand = true;
            break;

         case 44:
            body = bodyText;
            title = titleText;
            enableOkCommand = true;
            enableBackCommand = false;
            if (gameState.screenState == 11) enableCancelCommand = true;
            manageScreen = false;
            break;

         case 46:
            labels = Text.noYes;
            title = Text.quitTitle;
            enableOkCommand = true;
            manageScreen = this.screenId != 44;
            gameState.setScreenState(11);
            previousScreenId = 44;
            break;

         case 66: //about menu
            title = Text.about;
            labels = Text.aboutItems;
            previousScreenId = 1;
            enableOkCommand = true;
            enableBackCommand = true;
            break;

         case 67: //about text
            title = titleText;
            body = bodyText;
            previousScreenId = 66;
            enableOkCommand = false;
            enableBackCommand = true;
            break;

         case 101:
         case 103:
         case 105: //demo screens
            body = "";
            title = "";
            enableOkCommand = false;
            enableBackCommand = false;
            manageScreen = false;
            break;

         default:
            break;
      }

      if (showDestScreen) {
         if (labels == null && body == null) {
            if (newScreen != null) {
               object = newScreen;
               if (enableOkCommand) object.addCommand(okCommand);
               else object.removeCommand(okCommand);
               if (enableBackCommand) object.addCommand(backCommand);
               else object.removeCommand(backCommand);
               if (enableCancelCommand) object.addCommand(cancelCommand);
               else object.removeCommand(cancelCommand);
               if (enableMenuCommand) object.addCommand(menuCommand);
               else object.removeCommand(menuCommand);
               if (enableExitCommand) object.addCommand(mainMenuCommand);
               else object.removeCommand(mainMenuCommand);
            }
         } else {
            menu.centered = autoScroll;

            if (labels != null) menu.setItems(title, labels, itemsSelected, false);
            else menu.setText(title, body);

            // The screen is only re-managed when the id actually changes, except while
            // gameState.screenState is 11, where re-showing the same id still refreshes it.
            if (screenID != screenId || gameState.screenState == 11) menu.setFullScreen(manageScreen);

            // Demo screens replace the normal soft keys with the demo start and demo exit pair.
            // For demo screens, commandAction also uses a fixed label instead of reading the
            // selection.
            if (demoMode != 101 && demoMode != 103 && demoMode != 105) {
               Command backc = null;
               if (enableBackCommand) backc = backCommand;
               else if (enableCancelCommand) backc = cancelCommand;
               else if (enableMenuCommand) backc = menuCommand;
               else if (enableExitCommand) backc = mainMenuCommand;

               Command okc = null;
               if (enableOkCommand) okc = okCommand;
               menu.setCommands(backc, okc);
            } else {
               menu.setCommands(this.demoStartCommand, demoExitCommand);
            }
            object = menu;
         }

         if (bringToFront) {
            showDisplayable(object, screenID);
         }
         object.setCommandListener(this);
      }

      // screenId is set last, so every case above can still compare against the screen being left
      // (for example case 4 checks for 1 or 25, case 0 checks for 25).
      screenId = screenID;
   }

   private void showDisplayable(Displayable obj, int displayableID) {
      screenId = displayableID;

      setDisplayable(obj);

      if (obj == menu) menu.serviceRepaints();

      if (gameState != null)
         gameState.displayableShown = true;
   }

   /** listens for user input to navigate through ingame and overlay menus.
    */
   public final void commandAction(Command c, Displayable d) {

      // no command handling on the initial screens
      if (screenId != -3 && screenId != -4) {
         try {
            boolean skipScreenChange = false;

            int newScreen = screenId;
            // The item index is -1 for displayables that are neither a List nor ListScreen. Cases that
            // index arrays with it rely on the exception being swallowed below.
            int itemNr = d instanceof List ? ((List) d).getSelectedIndex()
                  : d instanceof ListScreen ? ((ListScreen) d).getSelectedIndex() : -1;
            String label;

            // for demo screens use a single value for label checking
            if (demoMode != 101 && demoMode != 103 && demoMode != 105) {
               label = d instanceof List ? ((List) d).getString(itemNr)
                     : d instanceof ListScreen ? ((ListScreen) d).getSelectedText() : null;
            } else {
               label = "voda demo";
            }

            if (c != okCommand && c != List.SELECT_COMMAND) {
               if (c == demoStartCommand) {
                  switch (demoMode) {
                     case 101:
                        newScreen = 24;
                        demoMode = 0;
                        break;
                     case 103:
                     case 105:
                        skipScreenChange = true;
                        openLink();
                        break;
                     default:
                        break;
                  }
               } else if (c == this.demoExitCommand) {
                  switch (demoMode) {
                     case 101:
                     case 105:
                        destroyApp(true);
                        skipScreenChange = true;
                        break;
                     case 103:
                        // reset demo mode + return to main menu
                        newScreen = 1;
                        demoMode = 0;
                        break;
                     default:
                        break;
                  }
               } else if (c == prevCommand) {
                  switch (screenId) {
                     case 4: // toggle selected options
                        toggleOption(itemNr);
                        break;
                     case 14: //result screen history
                        if (gameState.historyIndex > 0) gameState.historyIndex--;
                        break;
                     default:
                        skipScreenChange = true;
                        break;
                  }
               } else if (c == nextCommand) {
                  switch (screenId) {
                     case 4: // toggle selected options
                        toggleOption(itemNr);
                        break;
                     case 14: //result screen history
                        // History paging is capped at min(g, 11). For example, with g = 20 the
                        // index stops at 11, and with g = 3 it stops at 3. The cap matches the
                        // value set when screen 12 is confirmed.
                        if (gameState.historyIndex < Math.min(gameState.historyCount, 11)) gameState.historyIndex++;
                        break;
                     default:
                        skipScreenChange = true;
                        break;
                  }
               }
            } else {
               switch (screenId) {
                  case 0:
                     if (itemNr == 0) {
                        c = backCommand;
                        break;
                     }
                     if (previousScreenId == 1) {
                        destroyApp(true);
                        skipScreenChange = true;
                        break;
                     }
                     canvas.stopThread();
                     newScreen = 1;
                     break;

                  case 1: // main menu
                     newScreen = screenForLabel(label);
                     break;

                  case 4: // options menu
                     if (c == List.SELECT_COMMAND) {
                        toggleOption(itemNr);
                        break;
                     }
                     if (previousScreenId == 25) {
                        newScreen = previousScreenId;
                        break;
                     }
                     newScreen = 1;
                     break;

                  case 9: //about
                     newScreen = 1;
                     break;

                  case 12:
                     gameState.continues = 3;
                     saveGameState(false);
                     gameState.resetScore();
                     // The history view starts at the newest entry, capped at 11, so that
                     // next/prev on screen 14 stay in range.
                     gameState.historyIndex = Math.min(gameState.historyCount, 11);
                     newScreen = 14;
                     break;

                  case 13:
                  case 14:
                     newScreen = 22;
                     break;

                  case 15:
                     if (itemNr == 1) {
                        gameState.stage = itemNr;
                        newScreen = 16;
                        break;
                     }
                     newScreen = 18;
                     break;

                  case 16:
                     if (itemNr == 0) {
                        gameState.startPoint = itemNr;
                        newScreen = 22;
                        break;
                     }
                     newScreen = 19;
                     break;

                  case 20:
                     newScreen = 0;
                     break;

                  case 22:
                     if (tutorialPending) {
                        demoMode = 101;
                        newScreen = 101;
                        menu.background = resources.getImage(65);
                        tutorialPending = false;
                        break;
                     }
                     if (previousScreenId == 25) {
                        newScreen = previousScreenId;
                        break;
                     }
                     soundPlayer.stopAll();
                     newScreen = 24;
                     break;

                  case 25: //ingame menu
                     if (label.equals(Text.resume)) {
                        c = backCommand;
                        break;
                     }
                     if (label.equals(Text.options)) {
                        newScreen = 4; // options menu
                        break;
                     }
                     if (label.equals(Text.fullVersion)) {
                        canvas.stopThread();
                        newScreen = 103;
                        menu.background = resources.getImage(65);
                        demoMode = 103;
                        break;
                     }
                     if (label.equals(Text.quitGame)) {
                        canvas.stopThread();
                        demoMode = 105;
                        newScreen = 103;
                        menu.background = resources.getImage(65);
                        break;
                     }
                     if (label.equals(Text.instructions)) {
                        newScreen = 22;
                     }
                     break;

                  case 26:
                     soundPlayer.stopAll();
                     skipScreenChange = true;
                     openLink();
                     break;

                  case 44:
                     // gameState.confirm(-1) picks the next screen. The menu only switches when that
                     // result is the playfield (24) or the in-game menu (25); any other value
                     // leaves the current display as it is.
                     if ((newScreen = gameState.confirm(-1)) != 24 && newScreen != 25) skipScreenChange = true;
                     break;

                  case 29:
                     playerName = nameField.getString();
                     int rank = 5;
                     while (rank > 0 && highScoreValues[rank - 1] < gameState.board.score) rank--;
                     for (int i = 4; i > rank; i--) {
                        highScoreNames[i] = highScoreNames[i - 1];
                        highScoreValues[i] = highScoreValues[i - 1];
                     }
                     if (rank < 5) {
                        highScoreNames[rank] = playerName;
                        highScoreValues[rank] = gameState.board.score;
                     }
                     saveHighScores();
                     newScreen = 30;
                     break;

                  case 30:
                     newScreen = previousScreenId == 1 ? 1 : 12;
                     break;

                  case 46:
                     if (itemNr == 0) {
                        c = backCommand;
                        break;
                     }
                     gameState.board.abandon();
                     // the question is over, so state 11 no longer re-manages each screen shown
                     gameState.setScreenState(0);
                     canvas.stopThread();
                     newScreen = 1;
                     break;

                  case 66: //about menu
                     // This returns directly, because show() already calls showScreen and the
                     // shared screen change below must not run a second time.
                     show(67, Text.aboutTexts[itemNr], true, Text.aboutItems[itemNr]);
                     return;

                  default:
                     skipScreenChange = true;
                     break;
               }
            }

            // The back handling runs after the switch, so switch cases that swap c to backCommand
            // (screens 0, 25 and 46 with the first item) fall through to here and return to
            // previousScreenId.
            if (c == backCommand) {
               newScreen = previousScreenId;
               switch (screenId) {
                  case 4:
                     // restore the options snapshot
                     for (int i = 0; i < optionFlags.length; ++i) optionFlags[i] = optionFlagsBackup[i];
                     soundPlayer.soundOn = optionFlags[0];
                     soundPlayer.musicOn = optionFlags[1];
                     saveOptions();
                     break;
                  default:
                     break;
               }
            } else if (c == menuCommand) {
               // The in-game menu opens only outside state 12, when gameState.inputBlocked is false and
               // board.finishTicks is 0. Otherwise the press only sets abandoned and the screen stays.
               if (gameState.screenState != 12 && !gameState.inputBlocked && gameState.board.finishTicks == 0) {
                  soundPlayer.stopAll();
                  canvas.pause();
                  gameState.board.fade = 255;
                  newScreen = 25;
               } else {
                  abandoned = true;
                  skipScreenChange = true;
               }
            } else if (c == this.cancelCommand) {
               newScreen = previousScreenId;
               switch (screenId) {
                  case 44:
                     if (gameState.screenState == 11) newScreen = 46;
                     break;
                  default:
                     break;
               }
            } else if (c == mainMenuCommand) {
               if (screenId == 35) {
                  skipScreenChange = true;
                  destroyApp(true);
               } else {
                  newScreen = 0;
               }
            }

            if (!skipScreenChange) {
               showScreen(newScreen);
            }
         } catch (Exception ex) {
         }
      }
   }

   //sets up the play field for a new or continued game and shows the canvas
   public final void startGame() {
      try {
         gameState.board.frog.reset();
         gameState.board.chain.empty();
         gameState.board.aimDot = gameState.aimDot;
         if (gameState.newGame) {
            gameState.board.setStage(gameState.stage);
            // The starting offset is startPoint * 7. For example, choice 1 on screen 16 gives
            // firstLevel = 7, and choice 0 gives firstLevel = 0.
            gameState.board.firstLevel = gameState.startPoint * 7;
         } else if (!continuing) {
            gameState.board.level = gameState.historyIndex;
            gameState.board.firstLevel = 0;
         }
         gameState.board.prepareLevel(true, false);
         if (!gameState.newGame) {
            if (continuing) {
               loadGameState(true);
               gameState.board.prepareLevel(false, !gameState.currentLoaded);
               // Each continue uses up one of the continues, starting from the 3 set on a fresh
               // game. The count is saved before gameState.resetScore() runs at zero, so a restart cannot
               // reuse a spent continue.
               gameState.continues--;
               saveGameState(false);
               if (gameState.continues <= 0) {
                  gameState.resetScore();
               }
            } else {
               gameState.continues = 3;
               saveGameState(false);
               gameState.resetScore();
            }
         }
         gameState.board.fade = 255;
         canvas.startLoop();
         canvas.addCommand(this.menuCommand);
      } catch (Exception e) {
      }
   }

   private void showHighScores(boolean localScores) {

      String title = null;
      String[] players = null;
      int[] values = null;

      if (localScores) {
         title = Text.highScores;
         players = highScoreNames;
         values = highScoreValues;
      }

      String scores = "\n";
      for (int i = 0; i < 5; i++) {
         // This reads five entries from the arrays chosen above. With localScores false both are
         // null and it throws.
         scores += (i + 1) + ". " + players[i] + "\n";
         scores += values[i] + "\n----------\n";
      }

      menu.setText(title, scores);
      menu.setFullScreen(true);
      menu.setCommands(null, okCommand);
      // The display is switched only when coming from the playfield or from name entry. In other
      // cases the caller is left to show the menu.
      if (previousScreenId == 24 || previousScreenId == 29) setDisplayable(menu);
   }

   /**
    * With toggle false this only copies the current flag to the sound player; it requires soundPlayer
    * to be non-null.
    */
   public final void setSoundOn(boolean toggle) {
      if (toggle) {
         optionFlags[0] = !optionFlags[0];
      }
      soundPlayer.soundOn = optionFlags[0];
   }

   public final void setMusicOn(boolean toggle) {
      if (toggle) {
         optionFlags[1] = !optionFlags[1];
      }
      soundPlayer.musicOn = optionFlags[1];
   }

   //checks the save file and recreates it when it is missing or corrupt
   private boolean initSaveData() {

      boolean ok = false;
      // This is called from initApp before the high score arrays are read. The arrays must already
      // be allocated, because the reset branch writes into them.
      byte[] data = GameEngine.readRecord("s.dat", 1);
      // The save file counts as valid only when record 1 holds exactly the four bytes 1,1,1,1. Any
      // other content, or no record, wipes the file and rebuilds records 2, 3 and 4 with defaults.
      if (data != null && data.length == 4 &&
            data[0] == 1 &&
            data[1] == 1 &&
            data[2] == 1 &&
            data[3] == 1) {
         ok = true;
      } else {
         // delete save file.
         GameEngine.deleteStore("s.dat");
         //reset high scores.
         for (int a = 0; a < 5; ++a) {
            highScoreNames[a] = "XXX";
            highScoreValues[a] = 0;
         }
         playerName = "";
         // The marker record is written only after high scores, options and an 80-byte empty game
         // state are all stored. If any of these writes fails, the marker is missing and the next
         // start rebuilds everything again.
         if (saveHighScores() && saveOptions() && GameEngine.writeRecord("s.dat", 4, new byte[80])) {
            data = new byte[4];
            data[0] = data[1] = data[2] = data[3] = 1;
            if (GameEngine.writeRecord("s.dat", 1, data)) {
               ok = true;
            }
         }
      }

      // check file size
      if (ok && GameEngine.sizeAvailable("s.dat") < 5120) {
         ok = false;
      }
      return ok;
   }

   private void loadHighScores() {
      try {
         // The order must match saveHighScores: five pairs of name and score, then the player
         // name. A short or missing record leaves the defaults.
         DataInputStream dis = GameEngine.openRecord("s.dat", 2);
         for (int a = 0; a < 5; ++a) {
            highScoreNames[a] = dis.readUTF();
            highScoreValues[a] = dis.readInt();
         }
         playerName = dis.readUTF();
         dis.close();
      } catch (Exception io) {}
   }

   private boolean saveHighScores() {

      boolean ok = false;

      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      DataOutputStream dos = new DataOutputStream(baos);
      byte[] record;
      try {
         for (int a = 0; a < 5; ++a) {
            dos.writeUTF(highScoreNames[a]);
            dos.writeInt(highScoreValues[a]);
         }
         dos.writeUTF(playerName);
         record = baos.toByteArray();
         dos.close();
         ok = GameEngine.writeRecord("s.dat", 2, record);
      } catch (Exception ignore) {}
      return ok;
   }

   public final boolean saveOptions() {

      boolean ok = false;
      try {
         ByteArrayOutputStream baos = new ByteArrayOutputStream();
         DataOutputStream dos = new DataOutputStream(baos);
         for (int a = 0; a < optionFlags.length; ++a) {
            dos.writeBoolean(optionFlags[a]);
         }
         byte record[] = baos.toByteArray();
         dos.close();
         ok = GameEngine.writeRecord("s.dat", 3, record);
      } catch (Exception ignore) {}

      return ok;
   }

   private void loadOptions() {
      try {
         DataInputStream dis;
         if ((dis = GameEngine.openRecord("s.dat", 3)) != null) {
            for (int a = 0; a < optionFlags.length; ++a) {
               optionFlags[a] = dis.readBoolean();
            }
            dis.close();
         }
      } catch (Exception ignore) {}
   }

   private boolean loadGameState(boolean attemptLoadOfCurrent) {
      return gameState.loadState(GameEngine.openRecord("s.dat", 4), attemptLoadOfCurrent);
   }

   public final boolean saveGameState(boolean saveCurrent) {
      return GameEngine.writeRecord("s.dat", 4, gameState.saveState(false, saveCurrent));
   }

   private void toggleOption(int itemId) {

      // An index of optionFlags.length or more is ignored here. Index 0 then plays a test sound or
      // stops sound, and index 1 restarts music via soundPlayer.playMusic(500).
      if (itemId < optionFlags.length)
         optionFlags[itemId] = !optionFlags[itemId];

      if (itemId == 0) { //sound on
         this.setSoundOn(false);
         if (optionFlags[0]) {
            playSoundEffect(32);
         } else {
            soundPlayer.stopAll();
         }
      } else if (itemId == 1) { //music on
         this.setMusicOn(false);
         // This is reached only with optionFlags[1] already flipped. setMusicOn(false) just copies
         // the flag across.
         soundPlayer.playMusic(500);
      }
      saveOptions();
   }

   public final void onLoadResult(int statusCode, String statusDescription) {

      if (statusCode == 0) {
         // gameState is created only on a successful load; a failed load creates the menu alone,
         // for screen 35.
         resources.release(1, 1);

         gameState = new GameEngine(this);
         menu = new ListScreen(this);

         canvas.attach(gameState, this, menu);
         gameState.setView(canvas);

         this.loadOptions();
         createSoundPlayer();

         soundPlayer.soundOn = optionFlags[0];
         soundPlayer.musicOn = optionFlags[1];

         // onLoadResult blocks here until startApp or resumeGame clears appPaused, so canvas.startGame(1)
         // never runs while the MIDlet is paused. It polls every 50 ms on the caller's thread.
         while (appPaused) {
            System.out.println("Dummy");
            try {
               Thread.sleep(50L);
            } catch (Exception e) {}
         }
         canvas.startGame(1);
         return;
      }

      String message;
      switch (statusCode) {
         case 1:
            message = Text.resourceMissing;
            break;
         case 3:
            message = Text.loadFailed;
            break;
         case 4:
            message = Text.loadFailed;
            break;
         default:
            message = Text.unknownError;
            break;
      }

      // Screen 35 offers only exit, since without a successful load the game cannot continue.
      menu = new ListScreen(this);
      canvas.attach(null, this, menu);
      show(35, message);
   }

   public static final void playSoundEffect(int i) {
      // A negative id or sound being switched off is ignored without error.
      if (optionFlags[0] && i >= 0 && soundPlayer != null) {
         soundPlayer.playSound(i, 0);
      }
   }

   public final void readAppProperties() {
      gameSize = 160;
      String version;
      if ((version = this.getAppProperty("MIDlet-Version")) != null) {
         version = version.trim();
      }
      if (version != null) {
         versionName = version;
      } else {
         versionName = "1.0.0";
      }
      cheatsEnabled = false;
      String cheats;
      // Cheats are enabled only for the exact value "true".
      if ((cheats = this.getAppProperty("ENABLE-CHEATS")) != null && cheats.equals("true")) {
         cheatsEnabled = true;
      }
      String placement;
      if ((placement = this.getAppProperty("JAD_SK_PLACEMENT")) != null) {
         // A non-numeric value throws here, during initApp.
         layoutVariant = Integer.parseInt(placement);
      }
   }

   public final void quitToMainMenu() {
      resources.release(1, 3);
      // This runs between the two releases, so canvas state is cleared before the main
      // menu is shown.
      canvas.introImage = null;
      resources.release(1, 2);
      canvas.mode = 0;
      showScreen(1);
   }
}
