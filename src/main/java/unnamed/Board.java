package unnamed;

import java.io.DataInputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The board: the level's path, the frog, the chain, the shots in flight and the score.
 * A level is a line of /l<stage>.dat: frog x and y, number of balls, number of colours, chain
 * speed (path units a tick), then the path's points in pixels.
 */
public final class Board {
    // the demo's play-time limit in ms
    public static int aa;

    // level, first level of the stage, fade value, ticks until a finished level is left
    public int level, firstLevel, fade, finishTicks;
    public int stage;
    public int score;
    // time played in ms; never reset, so the demo limit holds for the whole run
    public int played;
    // shows the aim dot
    public boolean aimDot;
    public FrogShooter frog;
    public Chain chain;
    public Vector shots = new Vector();

    public int[] px, py, lengths;
    public int length;
    public int balls, colours, speed;
    public int entered;
    // 0 cleared, 1 lost, while finishTicks counts down
    public int result;
    // play time not yet run in steps of 40 ms
    private int pending;

    private int loadedStage = -1, loadedLevel = -1;
    private GameEngine engine;
    private Random random = new Random();
    private int[][] origin = {{0, 0}};
    private int[] point = new int[2];

    public Board(GameEngine engine) {
        this.engine = engine;
        frog = new FrogShooter(engine);
        chain = new Chain(engine);
    }

    /**
     * Reset for a new game: no level yet, so the next start plays the stage's first level, firstLevel.
     */
    public final void newGame() {
        score = 0;
        level = -1;
    }

    /**
     * Abandons the game.
     */
    public final void abandon() {
        clear();
        finishTicks = 0;
        score = 0;
    }

    public final void setStage(int stage) {
        this.stage = stage;
    }

    /**
     * Prepares the level: an empty chain and a frog with two balls. start reads the level from its
     * file again; restart plays it from its beginning, so its score goes back to zero.
     */
    public final void prepareLevel(boolean start, boolean restart) {
        // After newGame, level is -1, so play begins at the stage's first level.
        if (level < 0) {
            level = firstLevel;
        }
        // A failed load sets loadedLevel to -1, so the next prepare reads the file again.
        if (start || loadedLevel != level || loadedStage != stage) {
            load();
        }
        clear();
        pending = 0;
        if (restart) {
            score = 0;
        }
        entered = 0;
        finishTicks = 0;
        engine.inputBlocked = false;
        frog.reset();
        frog.zoom = 8 << 10;
        // Point 0 is the frog's position in pixels, shifted into fixed point.
        frog.setCenter(px[0] << 10, py[0] << 10);
        frog.setAngle(180);
        frog.queueBall(nextType(), false, (byte) 0);
        frog.queueBall(nextType(), false, (byte) 0);
    }

    private void load() {
        try {
            DataInputStream dis = new DataInputStream(getClass().getResourceAsStream("/l" + stage + ".dat"));
            // available() is taken as the size of the whole resource.
            byte[] data = new byte[dis.available()];
            dis.readFully(data);
            dis.close();
            Vector lines = split(new String(data), '\n');
            Vector v = split((String) lines.elementAt(level % lines.size()), ' ');
            // Five header values, then x y pairs, plus the frog: 11 values give (11 - 5) / 2 + 1 =
            // 4 points.
            int points = (v.size() - 5) / 2 + 1;
            px = new int[points];
            py = new int[points];
            lengths = new int[points];
            // point 0 holds the frog
            for (int i = 0; i < points; i++) {
                // The frog's x and y are values 0 and 1. Path point i starts at value 3 + 2i, so
                // point 1 is at 5.
                int k = i == 0 ? 0 : 3 + i * 2;
                px[i] = Integer.parseInt((String) v.elementAt(k));
                py[i] = Integer.parseInt((String) v.elementAt(k + 1));
                // The path starts at point 1 with length 0. A step from (0,0) to (3,4) adds 5 *
                // 1024 = 5120.
                if (i > 1) {
                    int dx = px[i] - px[i - 1];
                    int dy = py[i] - py[i - 1];
                    lengths[i] = lengths[i - 1] + (int) (Math.sqrt(dx * dx + dy * dy) * 1024);
                }
            }
            length = lengths[points - 1];
            balls = Integer.parseInt((String) v.elementAt(2));
            colours = Integer.parseInt((String) v.elementAt(3));
            speed = Integer.parseInt((String) v.elementAt(4));
            loadedStage = stage;
            loadedLevel = level;
        } catch (Exception e) {
            loadedLevel = -1;
        }
    }

    /**
     * The non-blank pieces of text between the separators, trimmed.
     */
    private static Vector split(String text, char separator) {
        Vector pieces = new Vector();
        int from = 0;
        // The end of the text also closes a piece, so the last one needs no trailing separator.
        for (int i = 0; i <= text.length(); i++) {
            if (i == text.length() || text.charAt(i) == separator) {
                String piece = text.substring(from, i).trim();
                if (piece.length() > 0) {
                    pieces.addElement(piece);
                }
                from = i + 1;
            }
        }
        return pieces;
    }

    private void clear() {
        chain.empty();
        for (int i = shots.size() - 1; i >= 0; i--) {
            engine.releaseBall((Ball) shots.elementAt(i));
        }
        shots.removeAllElements();
    }

    /**
     * A colour still in the chain, or any of the level's colours while the chain is empty.
     */
    private int nextType() {
        int n = chain.balls.size();
        if (n > 0) {
            // Shots take a colour still in the chain, so each shot can match something.
            return chain.ball(Math.abs(random.nextInt()) % n).type;
        }
        return Math.abs(random.nextInt()) % colours;
    }

    /**
     * The point at distance s along the path, in path units, into point.
     */
    public final void pointAt(int s) {
        // The search starts at segment 1 to 2. An s past the end is projected along the last
        // segment.
        int i = 2;
        while (i < lengths.length - 1 && lengths[i] < s) {
            i++;
        }
        int seg = lengths[i] - lengths[i - 1];
        int t = s - lengths[i - 1];
        // Long arithmetic because a pixel delta << 10 times t can pass the int range. Example: x 0
        // to 10, seg 10240, s 5120 gives 5 << 10.
        point[0] = (px[i - 1] << 10) + (int) ((long) (px[i] - px[i - 1] << 10) * t / seg);
        point[1] = (py[i - 1] << 10) + (int) ((long) (py[i] - py[i - 1] << 10) * t / seg);
    }

    private int distance(Ball ball, int s) {
        pointAt(s);
        int dx = ball.x - point[0] >> 10;
        int dy = ball.y - point[1] >> 10;
        // The squared distance in whole pixels.
        return dx * dx + dy * dy;
    }

    /**
     * One pass of play: the time passed runs in steps of 40 ms. Ends the demo once the time played
     * passes aa.
     */
    public final void update(int delta) {
        // played is never reset, so the demo limit counts all play in the run.
        played += delta;
        if (played > aa) {
            engine.demoOver();
            return;
        }
        // A delta of 100 runs two steps and keeps 20 ms. finishTicks of -1 stops stepping after
        // finish.
        for (pending += delta; pending >= 40 && finishTicks >= 0; pending -= 40) {
            int pressed = engine.keysPressed;
            // A press is used by only one step, even when several steps run in a pass.
            engine.keysPressed = 0;
            step(pressed, engine.keysHeld);
        }
    }

    private void step(int pressed, int held) {
        if (fade > 0) {
            fade = Math.max(0, fade - 15);
        }
        if (finishTicks > 0) {
            // After 25 steps (one second at 40 ms) finish runs once; -1 keeps it from running
            // again.
            if (--finishTicks == 0) {
                finishTicks = -1;
                engine.finish(result);
            }
            return;
        }
        if ((held & 4) != 0) {
            frog.setAngle((frog.angle + 4) % 360);
        }
        if ((held & 8) != 0) {
            // Adding 356 turns the frog 4 degrees the other way without going negative.
            frog.setAngle((frog.angle + 356) % 360);
        }
        if ((pressed & 16) != 0) {
            frog.launch(true);
        }
        if ((pressed & 2) != 0) {
            frog.swapBalls(true);
        }
        frog.update(4);
        if (frog.loadedBall != null) {
            Ball.move(frog.loadedBall);
        }
        Ball shot = frog.takeLaunchedBall();
        if (shot != null) {
            shots.addElement(shot);
            // Another ball is queued after each launch, so the frog always holds two.
            frog.queueBall(nextType(), true, (byte) 0);
        }
        // Runs backwards so removing a shot does not skip the one after it.
        for (int i = shots.size() - 1; i >= 0; i--) {
            shot = (Ball) shots.elementAt(i);
            Ball.move(shot);
            int x = shot.x >> 10;
            int y = shot.y >> 10;
            // A shot is dropped once it is 8 pixels past any edge of the view.
            if (x < -8 || y < -8 || x > GameView.viewWidth + 8 || y > GameView.viewHeight + 8) {
                shots.removeElementAt(i);
                engine.releaseBall(shot);
            } else if (hit(shot)) {
                // The chain now holds the shot, so it does not go back to the pool.
                shots.removeElementAt(i);
            }
        }
        // A new ball enters once the tail has moved a diameter, so the balls enter touching.
        if (entered < balls && (chain.balls.isEmpty() || chain.ball(chain.balls.size() - 1).pos >= Chain.DIAMETER)) {
            Ball ball = engine.obtainBall();
            // With the pool empty, the ball waits until a later step.
            if (ball != null) {
                BallControl.assign(ball, (byte) 0, false);
                ball.type = Math.abs(random.nextInt()) % colours;
                // The new ball's pos can be negative; balls behind the path start are neither
                // drawn nor hit.
                ball.pos = chain.balls.isEmpty() ? 0 : chain.ball(chain.balls.size() - 1).pos - Chain.DIAMETER;
                chain.balls.addElement(ball);
                entered++;
            }
        }
        score += chain.move(speed);
        for (int i = chain.balls.size() - 1; i >= 0; i--) {
            Ball ball = chain.ball(i);
            pointAt(ball.pos);
            ball.x = point[0];
            ball.y = point[1];
        }
        // Index 0 is the head; when it reaches the end of the path, the level is lost.
        if (!chain.balls.isEmpty() && chain.ball(0).pos >= length) {
            end(1);
        } else if (entered == balls && chain.balls.isEmpty()) {
            end(0);
        }
    }

    private void end(int result) {
        this.result = result;
        finishTicks = 25;
        engine.inputBlocked = true;
    }

    /**
     * Puts the shot into the chain where it touches a ball, then removes a group of three or more.
     */
    private boolean hit(Ball shot) {
        for (int i = 0; i < chain.balls.size(); i++) {
            Ball ball = chain.ball(i);
            int dx = shot.x - ball.x >> 10;
            int dy = shot.y - ball.y >> 10;
            // Hits only balls on the path, within two radii: the squared distance must be under
            // 100.
            if (ball.pos >= 0 && dx * dx + dy * dy < Ball.RADIUS * Ball.RADIUS * 4) {
                // The shot goes on the side it is nearer to. Ahead takes index i, behind takes i +
                // 1.
                if (distance(shot, ball.pos + Chain.DIAMETER / 2) < distance(shot, ball.pos - Chain.DIAMETER / 2)) {
                    chain.insert(shot, i, ball.pos + Chain.DIAMETER);
                } else {
                    chain.insert(shot, ++i, ball.pos);
                }
                // i is the inserted shot's index, so the match is counted around it.
                score += chain.match(i);
                return true;
            }
        }
        return false;
    }

    public final void paint(Graphics g) {
        g.setColor(0x102030);
        g.fillRect(0, 0, GameView.viewWidth, GameView.viewHeight);
        if (px == null) {
            return;
        }
        // the path fades in while fade goes down to 0
        int k = 255 - fade;
        // Fade 255 draws black and 0 the full colour. Fade 127 gives k 128 and red 0xB0 * 128 /
        // 255 = 88.
        g.setColor((0xB0 * k / 255) << 16 | (0x90 * k / 255) << 8 | 0x50 * k / 255);
        for (int i = 2; i < px.length; i++) {
            g.drawLine(px[i - 1], py[i - 1], px[i], py[i]);
            // A second line one pixel over makes the path two pixels wide.
            g.drawLine(px[i - 1] + 1, py[i - 1] + 1, px[i] + 1, py[i] + 1);
        }
        g.setColor(0);
        // The hole at the end of the path.
        g.fillArc(px[px.length - 1] - 7, py[py.length - 1] - 7, 14, 14, 0, 360);
        for (int i = 0; i < chain.balls.size(); i++) {
            if (chain.ball(i).pos >= 0) {
                Ball.draw(g, chain.ball(i), origin);
            }
        }
        for (int i = 0; i < shots.size(); i++) {
            Ball.draw(g, (Ball) shots.elementAt(i), origin);
        }
        frog.draw(g, origin, aimDot);
        g.setColor(0xFFFFFF);
        g.drawString(Text.get(247) + " " + score, 2, 2, Graphics.TOP | Graphics.LEFT);
        g.drawString(Text.get(246) + " " + (level + 1), GameView.viewWidth - 2, 2, Graphics.TOP | Graphics.RIGHT);
    }
}
