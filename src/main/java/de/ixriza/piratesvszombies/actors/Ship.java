/*
 * Draws and animates the ship as a scene2d actor built from layered sprites, three crew actors, a
 * parrot and an aiming cannon. setPosition places every part at a fixed offset from the actor
 * origin, and act moves the whole ship by the vertical change of a bound Water so it rides the
 * waves. While the player drags, moveCannon turns the cannon away from the touch and lays a chain
 * of fuse sprites from the touch to the cannon pivot. setFuseVisible(false) ends the aim, stops
 * the fuse sound and parks a translucent phantom cannon at the last aim. The touch tests and
 * moveCannon read the stage camera, so the actor must already be on a stage.
 */
package de.ixriza.piratesvszombies.actors;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import de.ixriza.piratesvszombies.effects.GameEffects;
import de.ixriza.piratesvszombies.effects.ParticleEffects;
import de.ixriza.piratesvszombies.game.CameraManager;
import de.ixriza.piratesvszombies.game.GameTextures;
import de.ixriza.piratesvszombies.util.Sounds;
import de.ixriza.piratesvszombies.util.Touch;
import de.ixriza.piratesvszombies.util.spritemodifier.MoveModifier;

/**
 * A ship
 */
public class Ship extends Actor {
	private Sprite sprite_ship_back;
	private Sprite sprite_ship;
	private Sprite sprite_cannon;
	private Sprite sprite_cannon_phantom;
	/**
	 * Five fuse segments of 50 units each, so a drawn fuse covers at most 250 units however long
	 * the drag is.
	 */
	private Sprite sprite_fuse[] = new Sprite[5];
	public Captain pirateCaptain;
	public Hunter pirateHunter;
	public Pirate piratePirate;
	
	long fuseSoundId;
	
	private Sprite shipB;
	private Sprite shipC;
	private Sprite parrotSit;
	
	boolean fuseSoundOn = false;
	
	// Wave binding
	private Water waveBind;
	/**
	 * Wave height seen on the previous act; the difference to the current height is how far the
	 * ship moves this frame.
	 */
	private float formerWaveY;
	/**
	 * Last position passed to setPosition; act offsets from it instead of from getY.
	 */
	private Vector2 position;
	
	/**
	 * Per-segment flags set by setFuse; they are only drawn while visible_fuse is also true.
	 */
	private boolean visible_fuse_sprite[] = new boolean[5];
	private boolean visible_fuse = false;
	private boolean visible_cannon_phantom = false;
	private boolean parrotVisible = false;
	
	// Fuse
	private Vector2 fuseBegin;
	/**
	 * fuseBegin keeps the unclamped touch point, so setPosition can re-lay the fuse when the
	 * cannon moves.
	 */
	private Vector2 fuseEnd;
	
	// Hand that hints the swipe direction
	private Static hand;
	/**
	 * Animates the hand sprite; act updates it until hideHand clears both fields.
	 */
	private MoveModifier handMod;
	
	public Ship(float x, float y) {
		sprite_ship = new Sprite(GameTextures.gI().getShip());
		sprite_cannon = new Sprite(GameTextures.gI().getCannon());
		sprite_cannon_phantom = new Sprite(GameTextures.gI().getCannon());
		sprite_ship_back = new Sprite(GameTextures.gI().getShipA());
		shipB = new Sprite(GameTextures.gI().getShipB());
		shipC = new Sprite(GameTextures.gI().getShipC());
		parrotSit = new Sprite(GameTextures.gI().getParrotSit());
		
		for (int i = 0; i < sprite_fuse.length; i++) {
			sprite_fuse[i] = new Sprite(GameTextures.gI().getFuse());
			// Origin at the left middle so each segment rotates about its own start and joins the
			// previous one.
			sprite_fuse[i].setOrigin(0, sprite_fuse[i].getHeight() / 2);
			visible_fuse_sprite[i] = false;
		}
		
		fuseBegin = new Vector2();
		fuseEnd = new Vector2();
		
		sprite_cannon.setOrigin(25, 40);
		sprite_cannon_phantom.setOrigin(25, 40);
		// Alpha 0.3 makes the phantom a faint ghost of the cannon.
		sprite_cannon_phantom.setColor(1, 1, 1, 0.3f);
		
		pirateHunter = new Hunter();
		pirateCaptain = new Captain();
		piratePirate = new Pirate();
		
		// The crew must exist before this call because setPosition positions them too.
		setPosition(x, y);
		
		setWidth(sprite_ship.getWidth() + sprite_cannon.getWidth());
		setHeight(sprite_ship.getHeight());
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Sprites are drawn back to front, so the fuse and the phantom sit behind the cannon and
		// the ship hull.
		sprite_ship_back.draw(batch);
		
		if (visible_fuse) {
			for (int i = 0; i < sprite_fuse.length; i++) {
				if (visible_fuse_sprite[i])
					sprite_fuse[i].draw(batch);
			}
		}
		
		if (visible_cannon_phantom) {
			sprite_cannon_phantom.draw(batch);
		}
		sprite_cannon.draw(batch);
		sprite_ship.draw(batch);
		pirateHunter.draw(batch, parentAlpha);
		pirateCaptain.draw(batch, parentAlpha);
		
		if (parrotVisible) parrotSit.draw(batch);
		piratePirate.draw(batch, parentAlpha);
		
		shipB.draw(batch);
		shipC.draw(batch);
		
		// hand is null except between showHand and hideHand.
		if(hand != null) hand.draw(batch, parentAlpha);
	}

	public void postInit() {
		
	}
	
	@Override
	public void act(float delta) {
		if(waveBind != null) {
			// Wave going from 100 to 110 gives deltaY = -10, so the ship moves up 10.
			float deltaY = formerWaveY - waveBind.getY();
			setPosition(position.x, position.y - deltaY);
			formerWaveY = waveBind.getY();
		}
		pirateHunter.act(delta);
		pirateCaptain.act(delta);
		piratePirate.act(delta);
		
		if(handMod != null) handMod.update(delta);
	}
	
	public void bindToWaveAlgorithm(Water wave) {
		// The baseline height is taken now so the first act does not jump by the wave's whole
		// height.
		waveBind = wave;
		formerWaveY = wave.getY();
	}
	
	/**
	 * Sets the fuse and positions each fuse sprite
	 * on the screen.
	 * @param x1 starting point X
	 * @param y1 starting point Y
	 * @param x2 end point X
	 * @param y2 end point Y
	 */
	private void setFuse(float x1, float y1, float x2, float y2) {
		if(!visible_fuse) return;
		
		fuseBegin.set(x1, y1);
		fuseEnd.set(x2, y2);
		
		Vector2 div = new Vector2(x2-x1, y2-y1);
		// Too long a fuse is shortened from the touch end: the start moves toward the pivot by the
		// excess, so the length ends up exactly the maximum.
		if(div.len() > CameraManager.MAX_FUSE_LENGTH) {
			Vector2 limit = div.cpy().limit(div.len() - CameraManager.MAX_FUSE_LENGTH);
			x1 += limit.x;
			y1 += limit.y;
			div.set(x2-x1, y2-y1);
		}
		
		// The spark particle sits at the start of the possibly shortened fuse.
		ParticleEffects.gI().setFusePosition(x1, y1);
		
		float rotation = div.angle();
		float length = div.len();
		
		// Step of length 50 along the fuse; a fuse shorter than 50 keeps its own length.
		Vector2 limit = div.cpy().limit(50);
		
		int iteration = 0;
		float currentX = x1;
		float currentY = y1;
		int currentLength = 0;
		// A length of 120 places segments at 0, 50 and 100, since currentLength 150 stops the
		// loop, and leaves two hidden.
		while(currentLength < length && iteration < sprite_fuse.length) {
			sprite_fuse[iteration].setPosition(currentX, currentY);
			sprite_fuse[iteration].setRotation(rotation);
			visible_fuse_sprite[iteration] = true;
			
			currentX += limit.x;
			currentY += limit.y;
			
			iteration++;
			currentLength += 50;
		}
		
		// Segments left over from a longer earlier fuse are hidden here.
		for (int i = iteration; i < visible_fuse_sprite.length; i++) {
			visible_fuse_sprite[i] = false;
		}
	}
	
	public void moveCannon(Touch touch) {
		setFuseVisible(true);

		Vector2 rotatePoint = new Vector2(sprite_cannon.getX()+sprite_cannon.getOriginX(),sprite_cannon.getY()+sprite_cannon.getOriginY());
		Vector2 touchPosition = touch.calcPosition((OrthographicCamera) getStage().getCamera());
		setFuse(touchPosition.x, touchPosition.y, rotatePoint.x, rotatePoint.y);
		
		// Pivot minus touch points away from the finger, so dragging behind the cannon aims it
		// forward.
		Vector2 div = rotatePoint.cpy().sub(touchPosition);
		sprite_cannon.setRotation(div.angle());
		
		// The swipe hint goes away on the first drag.
		hideHand();
	}

	/**
	 * Returns true if the touch hits the (enlarged) cannon area.
	 */
	public boolean isCannonTouch(Touch touch) {
		Vector2 touchPosition = touch.calcPosition((OrthographicCamera) getStage().getCamera());
		Rectangle touchRect = sprite_cannon.getBoundingRectangle();
		
		OrthographicCamera cam = (OrthographicCamera) getStage().getCamera();
		// The hit box grows by 200 units in each dimension, centred on the cannon.
		float addWidth = 200;
		float addHeight = 200;
		if(cam.zoom > 1) {
			// Width 100 at zoom 2 adds 100/2 - 100 = -50, so addWidth becomes 150.
			addWidth += touchRect.width / cam.zoom - touchRect.width;
			addHeight += touchRect.height / cam.zoom - touchRect.height;
		}
		touchRect.width += addWidth;
		touchRect.x -= addWidth / 2;
		touchRect.height += addHeight;
		touchRect.y -= addHeight / 2;
		
		return touchRect.contains(touchPosition.x, touchPosition.y);
	}
	
	/**
	 * Calculates a normalized aim vector.
	 */
	public Vector2 calcNormAimVector() {
		// setAngle keeps length 1, so the result is a unit vector in the cannon's current
		// direction.
		Vector2 aimVector = new Vector2(1, 0);
		aimVector.setAngle(sprite_cannon.getRotation());
		aimVector.nor();
		return aimVector;
	}
	
	@Override
	public void setPosition(float x, float y) {

		super.setPosition(x, y);
		sprite_ship.setPosition(x, y);
		sprite_cannon.setPosition(400+80 + x, y + 50+170);
		
		sprite_ship_back.setPosition(x+380, y+170);
		pirateHunter.setPosition(x+140, y+515);
		pirateCaptain.setPosition(x+60, y+270);
		
		piratePirate.setPosition(x+300, y+170);
		
		shipB.setPosition(x+25, y+218);
		shipC.setPosition(x+100, y+112);
		parrotSit.setPosition(x+240, y+330);
		
		// The first call creates the vector that act reads as the baseline.
		if(position == null)
			position = new Vector2(x, y);
		else
			position.set(x, y);
		
		// Keeps the fuse attached to the cannon pivot while the ship bobs; the far end stays on
		// the stored touch point.
		if(visible_fuse) {
			setFuse(fuseBegin.x, fuseBegin.y, sprite_cannon.getX()+sprite_cannon.getOriginX(),sprite_cannon.getY()+sprite_cannon.getOriginY());
		}
	}
	
	public float getGunX() {
		// Fixed offsets from the actor origin, independent of the sprite layout in setPosition.
		return getX() + 260;
	}
	
	public float getGunY() {
		return getY() + 505;
	}
	
	public float getParrotX() {
		return parrotSit.getX();
	}
	
	public float getParrotY() {
		return parrotSit.getY();
	}
	
	public boolean isParrotTouch(Touch touch) {
		// Enlarged by 50 on every side for easier hits.
		Rectangle r = parrotSit.getBoundingRectangle();
		r.y -= 50;
		r.x -= 50;
		r.width += 100;
		r.height += 100;
		
		Vector2 touchpoint = touch.calcPosition((OrthographicCamera)getStage().getCamera());
		if(r.contains(touchpoint.x, touchpoint.y)) {
			return true;
		
		}
		return false;
	}
	
	public void setParrotVisible(boolean value) {
		// The poofs play whether the parrot is being shown or hidden.
		GameEffects.gI().addPoof(parrotSit.getX() + parrotSit.getWidth()/2, parrotSit.getY() + parrotSit.getHeight()/2, getStage());
		GameEffects.gI().addPoof(parrotSit.getX() + parrotSit.getWidth()/2, parrotSit.getY() + parrotSit.getHeight()/2, getStage());
		GameEffects.gI().addPoof(parrotSit.getX(), parrotSit.getY(), getStage());

		parrotVisible = value;
	}
	
	/**
	 * Same flag change without the poof effects.
	 */
	public void setParrotVisibleStartScreen(boolean value) {

		parrotVisible = value;
	}
	
	public void setFuseVisible(boolean value) {
		visible_cannon_phantom = value;
		visible_fuse = value;
		ParticleEffects.gI().setFuseVisible(value);
		// The sound only starts on the off-to-on change and not while muted; its id is kept so
		// exactly that instance can be stopped.
		if(value && !fuseSoundOn) {
			if(!Sounds.gI().isMute()) {
				fuseSoundId = Sounds.gI().fuse.play(0.5f);
				fuseSoundOn = true;
 			}
		} else if(!value && fuseSoundOn) {
			Sounds.gI().fuse.stop(fuseSoundId);
			fuseSoundOn = false;
		}
		
		if(!value) {
			// Snapping the phantom to the final aim lets the next drag show where the previous
			// shot pointed.
			sprite_cannon_phantom.setRotation(sprite_cannon.getRotation());
			sprite_cannon_phantom.setPosition(sprite_cannon.getX(), sprite_cannon.getY());
		}
	}
	
	public Sprite getCannonSprite() {
		return sprite_cannon;
	}
	
	public Sprite getParrotSit() {
		return parrotSit;
	}
	
	public void showHand() {
		hand = new Static(getCannonSprite().getX() + 50, getCannonSprite().getY() - 70, GameTextures.gI().getHand());
		// Moves the hand back and forth between points 40 units right and left of the cannon, one
		// second per leg.
		handMod = new MoveModifier(
				new Vector2[] {
						new Vector2(getCannonSprite().getX() + 40, getCannonSprite().getY() - 70),
						new Vector2(getCannonSprite().getX() - 40, getCannonSprite().getY() - 70)
				},
				new float[] { 1f, 1f },
				hand.getSprite(),
				true
		);
	}
	
	public void hideHand() {
		hand = null;
		handMod = null;
	}
}
