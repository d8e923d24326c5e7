/*
 * Models the rotating shooter. It keeps a center point in 10-bit fixed point (draw shifts right by
 * 10 to get pixels), an aim angle in degrees, and up to two pooled balls: the loaded one and the
 * next one behind it. Each change of angle, center, ball or state ends in updatePositions, which
 * snaps the body to one of 16 sprite frames and places the balls and helper points by rotating
 * fixed offsets about the center. Firing is a cycle of three calls: launch sets state 1, update
 * advances progress and recoil, and takeLaunchedBall hands the ball out once progress reaches
 * 1024.
 */
package unnamed;

import com.ixvovio.game.GameMIDletZUMA;

import javax.microedition.lcdui.Graphics;

public final class FrogShooter {
    public GameEngine engine;
    
    /**
     * Sprite frame from 0 to 15, derived from angle in updatePositions and used to index
     * engine.frogFrames.
     */
    public int angleIndex;              
    /**
     * Aim angle in degrees; launch and updatePositions both subtract 90 before using it as a trig
     * index.
     */
    public int angle;                   
    
    /**
     * Current center in fixed point; during recoil it is moved between anchor and recoil,
     * otherwise it equals the anchor.
     */
    public int centerX;                 
    public int centerY;                 
    
    /**
     * Tail, back and far are derived points rewritten by updatePositions; tail and back use the
     * snapped frame angle, far uses the exact angle.
     */
    public int tailX;                   
    public int tailY;                   
    
    public int backX;                   
    public int backY;                   
    
    public int farX;                    
    public int farY;                    
    /**
     * Rest position that recoil returns the center to; set by setCenter and launch.
     */
    public int anchorX;     
    public int anchorY;     
    /**
     * Furthest point of the recoil, set by launch opposite the shot direction.
     */
    public int recoilX; 
    public int recoilY; 

	/**
	 * Counts down by delta in update, starting from 25 after a recoiling launch.
	 */
	public int recoilTime; 


    /**
     * Sprite size of engine slot 1, shifted into fixed point by reset.
     */
    public int spriteWidth;             
    public int spriteHeight;            
    public Ball loadedBall;             
    public Ball nextBall;               
    
    // 0 idle, 1 firing, 2 loading the next ball
    public int state;                   
    // fixed point, 1024 means finished
    public int progress;                
    /**
     * Set to 25 by startFlash and counted down by delta in update.
     */
    public int cooldown;                
    
    /**
     * Multiplies the unit direction in launch; while it is 0, as reset leaves it, the launched
     * ball gets zero velocity.
     */
    public int zoom;                    
    
    /**
     * Slot that the next cache miss overwrites, cycling 0, 1, 2, 3, 0.
     */
    public int cacheSlot = 0;           
    /**
     * Angles held by the four cache slots; cachedValues keeps the sine of slot s at s and its
     * cosine at s + 4.
     */
    public int[] cachedAngles = new int[4];          
    // The zeroed slots stand for angle 0, so their cosines start at 1024.
    public int[] cachedValues = {0, 0, 0, 0, 1024, 1024, 1024, 1024};
    /**
     * Scratch point reused by every rotatePoint call in updatePositions, so each result is copied
     * out before the next rotation overwrites it.
     */
    public int[] tmpPoint = new int[2];        
    /**
     * Rewritten on each highlighted draw: row 0 is the top-left corner, row 1 the width and
     * height.
     */
    public int[][] highlightRect = new int[2][2]; 

    /**
     * engine must be assigned before reset runs, because reset reads sprite sizes from it.
     */
    public FrogShooter(GameEngine engine) {
        this.engine = engine;
        reset();
    }

    /**
     * Returns the sine when first is true, else the cosine, for an angle in degrees. A hit
     * searches the four slots; a miss evicts the slot at cacheSlot, fills both values from
     * TrigTable and advances the cursor, so the four most recent distinct angles stay cached.
     */
    public final int lookupTrig(boolean first, int index) {
        int slot;
        for (slot = 0; slot < 4; slot++) {
            if (index == cachedAngles[slot]) break;
        }
        if (slot == 4) {
            slot = cacheSlot;
            cachedAngles[cacheSlot] = index;
            cachedValues[cacheSlot] = TrigTable.sin(index);
            cachedValues[cacheSlot + 4] = TrigTable.cos(index);
            cacheSlot = cacheSlot == 3 ? 0 : cacheSlot + 1;
        }
        return cachedValues[slot + (first ? 0 : 4)];
    }

    /**
     * Rotates point in place about the origin with 10-bit trig, shifting each product right by 10.
     * Example: index 0 gives cos 1024 and sin 0, so dx and dy come back unchanged.
     */
    public final void rotatePoint(int[] point, int originX, int originY, int index) {
        int dx = point[0] - originX;
        int dy = point[1] - originY;
        int cos = lookupTrig(false, index);
        int sin = lookupTrig(true, index);
        point[0] = originX + (dx * cos >> 10) + (dy * sin >> 10);
        point[1] = originY + (dy * cos >> 10) - (dx * sin >> 10);
    }

    /**
     * Clears geometry and state, then releases both balls back to the engine through clearBalls.
     */
    public final void reset() {
        centerX = 0;
        centerY = 0;
        tailX = 0;
        backY = 0;
        backX = 0;
        backY = 0;
        this.farX = 0;
        farY = 0;
        this.spriteWidth = this.engine.spriteWidths[1] << 10;
        this.spriteHeight = this.engine.spriteHeights[1] << 10;
        this.angleIndex = 0;
        this.angle = 0;
        this.recoilTime = 0;
        this.cooldown = 0;
        this.zoom = 0;
        this.state = 0;
        this.clearBalls();
    }

    /**
     * Moving the center also moves the anchor, so a later recoil returns here and not to the old
     * spot.
     */
    public final void setCenter(int centerX, int centerY) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.anchorX = this.centerX;
        this.anchorY = this.centerY;
        this.updatePositions();
    }

    public final void setLoadedBallType(int type) {
        if (this.loadedBall != null) {
            this.loadedBall.type = type;
        }
    }

    public final void setNextBallType(int type) {
        if (this.nextBall != null) {
            this.nextBall.type = type;
        }
    }

    /**
     * Does nothing when the engine pool has no free ball. Otherwise the current loaded ball is
     * released, the old next ball becomes loaded, and the new ball waits behind. With animate
     * false the load counts as finished at once and the shooter is idle again.
     */
    public final void queueBall(int type, boolean animate, byte variant) {
        Ball ball;
        if ((ball = this.engine.obtainBall()) == null) {
            return;
        }
        ball.type = type;
        BallControl.assign(ball, variant, false);
        this.advanceBall();
        this.nextBall = ball;
        this.state = 2;
        this.progress = 0;
        if (!animate) {
            this.progress = 1024;
            this.state = 0;
        }
        this.updatePositions();
    }

    /**
     * Swapping is refused while firing or loading, when a ball is missing, or when both balls have
     * the same type, so sound 38 plays only for a visible change.
     */
    public final void swapBalls(boolean playSound) {
        if (this.state != 0) {
            return;
        }
        if (this.loadedBall == null || this.nextBall == null) {
            return;
        }
        if (this.loadedBall.type == this.nextBall.type) {
            return;
        }
        if (playSound) {
            GameMIDletZUMA.playSoundEffect(38);
        }
        Ball temp = this.loadedBall;
        this.loadedBall = this.nextBall;
        this.nextBall = temp;
        this.updatePositions();
    }

    public final void clearBalls() {
        this.state = 0;
        // The next ball is discarded first so that advanceBall promotes null; reversed, the next
        // ball would survive as the loaded one.
        this.discardNextBall();
        this.advanceBall();
    }

    /**
     * Returns the loaded ball to the engine pool and promotes the next ball, leaving the next slot
     * empty.
     */
    public final void advanceBall() {
        if (this.loadedBall != null) {
            this.engine.releaseBall(this.loadedBall);
        }
        this.loadedBall = this.nextBall;
        this.nextBall = null;
    }

    public final void discardNextBall() {
        if (this.nextBall != null) {
            this.engine.releaseBall(this.nextBall);
            this.nextBall = null;
        }
    }

    /**
     * True when at least one of the two ball slots is empty.
     */
    public final boolean isSlotFree() {
        if (this.nextBall == null || this.loadedBall == null) {
            return true;
        }
        return false;
    }

    /**
     * The flash argument is not read; each call restarts the countdown at 25.
     */
    public final void startFlash(boolean flash) {
        this.cooldown = 25;
    }

    /**
     * Fires the loaded ball along the aim, returning false when busy or with nothing loaded. The
     * ball stays in loadedBall while state is 1, so updatePositions and draw keep tracking it
     * until takeLaunchedBall.
     */
    public final boolean launch(boolean recoil) {
        if (this.state != 0) {
            return false;
        }
        if (this.loadedBall == null) {
            return false;
        }
        this.progress = 0;
        this.state = 1;
        // Snapping back to the anchor first cancels any recoil still under way, so the new recoil
        // is measured from rest.
        this.centerX = this.anchorX;
        this.centerY = this.anchorY;
        Ball ball = this.loadedBall;
        int index = this.angle - 90;
        int cos = TrigTable.cos(index);
        // The sine is negated so that the y component of the velocity and offsets points the other
        // way from the x convention, matching the screen's y axis.
        int sin = -TrigTable.sin(index);
        Ball.setVelocity(ball, this.zoom * cos >> 10, this.zoom * sin >> 10);
        // Moves the ball back by half the sprite size along the shot direction.
        ball.x -= (this.spriteWidth >> 1) * cos >> 10;
        ball.y -= (this.spriteHeight >> 1) * sin >> 10;
        this.anchorX = this.centerX;
        this.anchorY = this.centerY;
        // Recoil target is a fixed distance from the center along the direction opposite the shot.
        this.recoilX = this.centerX - (3746 * cos >> 10);
        this.recoilY = this.centerY - (3746 * sin >> 10);
        if (recoil) {
            this.recoilTime = 25;
        }
        this.startFlash(false);
        this.updatePositions();
        return true;
    }

    /**
     * Hands over ownership: once the shot's progress reaches 1024 the ball leaves this object
     * without being released to the pool, and the shooter becomes idle. Before that it returns
     * null.
     */
    public final Ball takeLaunchedBall() {
        if (this.state == 1 && this.progress >= 1024) {
            Ball ball = this.loadedBall;
            this.loadedBall = null;
            this.state = 0;
            return ball;
        }
        return null;
    }

    public final void updatePositions() {
        // The angle is offset by half of a 22.5 degree sector (11520 of 23040 in fixed point) so
        // each frame covers its own center. Example: angle 90 gives -11520, scaled to -512,
        // shifted to -1, plus 17 is 16, mod 16 is frame 0; angle 112 gives 11008, scaled to 489,
        // shifted to 0, so frame 1. Shifting left by 20 bits in total keeps int range only while
        // angle - 90 stays within about ±2047.
        int shifted = this.angle - 90 << 10;
        shifted -= 11520;
        this.angleIndex = (((shifted << 10) / 23040 >> 10) + 17) % 16;
        // Java's remainder keeps the sign of the dividend, so these loops fold the result into 0
        // to 15.
        while (this.angleIndex < 0) {
            this.angleIndex += 16;
        }
        while (this.angleIndex >= 16) {
            this.angleIndex -= 16;
        }
        // Body points rotate by the frame's own angle, for example 90 + 22 = 112 for frame 1, so
        // they line up with the drawn sprite rather than the exact aim.
        int trigAngle = 90 + this.angleIndex * 360 / 16;
        // Once a shot is past 614 of progress it flies by itself and is no longer placed here.
        if (this.loadedBall != null && (this.state != 1 || this.progress <= 614)) {
            // Offsets along the frog's axis before rotation: startY is the back slot, restY the
            // mouth, and midY where a shot stops being placed here.
            int startY = this.centerY - 11988;
            int midY = this.centerY + 7492;
            int restY = this.centerY + 14985;
            int x = this.centerX;
            int y;
            if (this.state == 0) {
                y = restY;
            } else if (this.state == 2) {
                // While loading, the ball slides from the back slot to the mouth as progress goes
                // from 0 to 1024; at 512 it is halfway.
                y = startY + ((restY - startY) * this.progress >> 10);
            } else {
                // While firing, it moves from the mouth to midY over progress 0 to 614, reaching
                // midY exactly at 614.
                y = restY + (midY - restY) * this.progress / 614;
            }
            this.tmpPoint[0] = x;
            this.tmpPoint[1] = y;
            this.rotatePoint(this.tmpPoint, this.centerX, this.centerY, trigAngle);
            int px = this.tmpPoint[0];
            int py = this.tmpPoint[1];
            this.loadedBall.x = px;
            this.loadedBall.y = py;
        }
        // The next ball always sits at the back slot; loading motion applies only to the loaded
        // ball.
        if (this.nextBall != null) {
			int x = this.centerX;
			int startY = this.centerY - 11988;
			this.tmpPoint[0] = x;
			this.tmpPoint[1] = startY;
			this.rotatePoint(this.tmpPoint, this.centerX, this.centerY, trigAngle);
			int px = this.tmpPoint[0];
			int py = this.tmpPoint[1];
			this.nextBall.x = px;
			this.nextBall.y = py;
        }
        this.tailX = this.centerX;
        this.tailY = this.centerY + 14985;
        this.tmpPoint[0] = this.tailX;
        this.tmpPoint[1] = this.tailY;
        this.rotatePoint(this.tmpPoint, this.centerX, this.centerY, trigAngle);
        this.tailX = this.tmpPoint[0];
        this.tailY = this.tmpPoint[1];
        this.backX = this.centerX;
        this.backY = this.centerY - 11988;
        this.tmpPoint[0] = this.backX;
        this.tmpPoint[1] = this.backY;
        this.rotatePoint(this.tmpPoint, this.centerX, this.centerY, trigAngle);
        this.backX = this.tmpPoint[0];
        this.backY = this.tmpPoint[1];
        // The aim marker is 51200 units out and rotated by the exact angle, so it follows fine aim
        // changes that do not change the frame.
        this.farX = this.centerX;
        this.farY = this.centerY + 51200;
        this.tmpPoint[0] = this.farX;
        this.tmpPoint[1] = this.farY;
        this.rotatePoint(this.tmpPoint, this.centerX, this.centerY, this.angle);
        this.farX = this.tmpPoint[0];
        this.farY = this.tmpPoint[1];
    }

    public final void setAngle(int newAngle) {
        this.angle = newAngle;
        this.updatePositions();
    }

    /**
     * Advances recoil, cooldown and progress by delta, then re-places everything through
     * updatePositions.
     */
    public final void update(int delta) {
        if (this.recoilTime > 0) {
            this.recoilTime -= delta;
            // With recoilTime running from 25 down: above 20 nothing moves; from 20 to 15 the
            // center goes out from anchor to recoil; from 15 to 0 it returns; at 0 or below it
            // snaps to the anchor. Example: at 17, elapsed is 2, so the center lies 2/5 of the way
            // back from recoil, three fifths of the way out.
            if (this.recoilTime <= 20) {
				int unused1 = 0;
				int unused2 = 0;
                if (this.recoilTime <= 0) {
                    this.centerX = this.anchorX;
                    this.centerY = this.anchorY;
                } else if (this.recoilTime < 15) {
                    this.centerX = this.anchorX + (this.recoilX - this.anchorX) * this.recoilTime / 15;
                    this.centerY = this.anchorY + (this.recoilY - this.anchorY) * this.recoilTime / 15;
                } else {
                    int elapsed = this.recoilTime - 15;
                    this.centerX = this.recoilX + (this.anchorX - this.recoilX) * elapsed / 5;
                    this.centerY = this.recoilY + (this.anchorY - this.recoilY) * elapsed / 5;
                }
            }
        }
        if (this.cooldown > 0) {
            this.cooldown -= delta;
        }
        if (this.state == 1) {
            // A shot advances 153 per unit of delta and loading 71. At delta 1 a shot passes 614
            // on its 5th update (765) and caps at 1024 on its 7th; Ball.detach is called on each
            // update past 614.
            this.progress += 15300 * delta / 100;
            if (this.progress > 614) {
                Ball.detach(this.loadedBall);
            }
        } else {
            this.progress += 7100 * delta / 100;
        }
        // Loading ends at the cap and returns to idle; a shot stays in state 1 at 1024 until
        // takeLaunchedBall collects it.
        if (this.progress > 1024) {
            this.progress = 1024;
            if (this.state == 2) {
                this.state = 0;
            }
        }
        this.updatePositions();
    }

    /**
     * Draws back to front: next ball, loaded ball under the frog while not firing, the frog frame,
     * then a fired ball on top of the frog.
     */
    public final void draw(Graphics graphics, int[][] offset, boolean highlight) {
		int unused1 = 0;
		int unused2 = 0;
        this.drawNextBall(graphics, offset);
        if (this.state != 1 && this.loadedBall != null) {
            Ball.draw(graphics, this.loadedBall, offset);
        }
        // Anchor 20 is TOP|LEFT, so the fixed-point center minus half the sprite is converted to
        // pixels and shifted by offset[0].
        graphics.drawImage(this.engine.frogFrames[this.angleIndex], (this.centerX - (this.spriteWidth >> 1) >> 10) + offset[0][0], (this.centerY - (this.spriteHeight >> 1) >> 10) + offset[0][1], 20);
		
        if (this.state == 1 && this.loadedBall != null) {
            Ball.draw(graphics, this.loadedBall, offset);
        }
        // The highlight is a 4 by 4 white square centered on the aim marker.
        if (highlight) {
            this.highlightRect[0][0] = offset[0][0] + (this.farX >> 10) - 2;
            this.highlightRect[0][1] = offset[0][1] + (this.farY >> 10) - 2;
            this.highlightRect[1][0] = 4;
            this.highlightRect[1][1] = 4;
            graphics.setColor(16777215);
            graphics.fillRect(this.highlightRect[0][0], this.highlightRect[0][1], this.highlightRect[1][0], this.highlightRect[1][1]);
        }
    }

    private void drawNextBall(Graphics graphics, int[][] offset) {
        if (this.nextBall == null) {
            return;
        }
        Ball.draw(graphics, this.nextBall, offset);
    }
}
