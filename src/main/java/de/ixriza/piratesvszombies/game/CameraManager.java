/*
 * Turns touches into play and moves three cameras over a level that is levelEnd pixels wide.
 * touchDown routes each touch by priority: a flying parrot, the cannon, the guns, a sitting
 * parrot, else panning or a two-finger pinch; touchDragged and touchUp then follow the remembered
 * aim, gun or pan touch, and touchUp fires. update, called each frame, eases the zoom and the
 * camera toward their targets, chases a flown parrot until it explodes, and ends with follow,
 * which clamps the main camera and copies it to the other two.
 */
package de.ixriza.piratesvszombies.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.ixriza.piratesvszombies.actors.ColorRect;
import de.ixriza.piratesvszombies.actors.Parrot;
import de.ixriza.piratesvszombies.actors.ParrotRum;
import de.ixriza.piratesvszombies.actors.Ship;
import de.ixriza.piratesvszombies.actors.Shot;
import de.ixriza.piratesvszombies.actors.Static;
import de.ixriza.piratesvszombies.controller.GameController;
import de.ixriza.piratesvszombies.effects.GameExplosion;
import de.ixriza.piratesvszombies.enums.EWeapon;
import de.ixriza.piratesvszombies.screens.GameScreen;
import de.ixriza.piratesvszombies.util.Sounds;
import de.ixriza.piratesvszombies.util.Touch;

import java.util.ArrayList;

/**
 * Gets the touches in the game's world: aims and fires the weapons, flies the parrots, pans and
 * zooms the camera. The background camera follows the main one at half the pan, the foreground
 * one with it.
 */
public class CameraManager {
	/**
	 * Zoom 1 shows one virtual screen; zoom 2 shows twice as much in each direction.
	 */
	public static final float MIN_ZOOM = 1, MAX_ZOOM = 2;
	/** Fuse length in pixels that gives the full shot speed. */
	public static final float MAX_FUSE_LENGTH = 148;
	/** Shot speed in pixels per second at the full fuse. */
	public static final float MAX_SHOT_SPEED = 1500;
	public static final float BULLET_SPEED = 2400;
	public static final float SPREAD_DEGREES = 4;

	private final GameController controller;
	private final OrthographicCamera main, background, foreground;
	/**
	 * Defaults to one screen width, so before setLevelEnd the camera cannot move right of its
	 * start.
	 */
	private float levelEnd = GameScreen.CAMERA_VIRT_WIDTH;
	private float zoomTarget = 1;
	/**
	 * Null when no move is pending; update eases x toward it.
	 */
	private Float moveTarget;
	private boolean forcedMove = false;
	private boolean touchBlocked = false;

	/**
	 * The touches that began on the cannon or while a gun was selected; only these fire on
	 * release.
	 */
	private Touch aimTouch, gunTouch;
	private final ArrayList<Touch> panTouches = new ArrayList<Touch>();
	/**
	 * Finger distance and zoom at the moment the second pan touch went down; the pinch scales from
	 * them.
	 */
	private float pinchDistance, pinchZoom;

	private Parrot parrot;
	private float parrotTime;
	/**
	 * Last state handed to the ship, so setParrotVisible is called only when it changes.
	 */
	private boolean parrotSitting = false;

	public CameraManager(GameController controller, OrthographicCamera main, OrthographicCamera background,
			OrthographicCamera foreground) {
		this.controller = controller;
		this.main = main;
		this.background = background;
		this.foreground = foreground;
	}

	/** The right end of the level in pixels. */
	public void setLevelEnd(float levelEnd) {
		this.levelEnd = levelEnd;
	}

	private float halfWidth() {
		// Half the visible width in world units, which grows with zoom.
		return main.viewportWidth * main.zoom / 2f;
	}

	/** The camera's x with the ship at the left edge. */
	public float getLeftPoint() {
		return halfWidth();
	}

	public float getRightPoint() {
		// max keeps the right point at least at the left one when the level is narrower than the
		// view, so the clamp in follow always has a valid range.
		return Math.max(getLeftPoint(), levelEnd - halfWidth());
	}

	public void setStartPosition() {
		main.position.x = getLeftPoint();
		follow();
	}

	public void zoom(float zoom) {
		zoomTarget = MathUtils.clamp(zoom, MIN_ZOOM, MAX_ZOOM);
	}

	public void zoomDirect(float zoom) {
		zoom(zoom);
		main.zoom = zoomTarget;
		follow();
	}

	public void moveToLeftPoint() {
		moveTarget = getLeftPoint();
	}

	/** The move to the target goes on even while a touch pans. */
	public void forceMove() {
		forcedMove = true;
	}

	public void blockTouch(boolean block) {
		touchBlocked = block;
		// Dropping every touch in progress means a finger held during the block neither fires nor
		// pans afterwards.
		aimTouch = null;
		gunTouch = null;
		panTouches.clear();
		controller.getShip().setFuseVisible(false);
		controller.getCrosshair().setVisible(false);
		controller.getLaser().setVisible(false);
	}

	/** Keeps the cameras in the level: the bottom at 0, x between the ship and the level's end. */
	private void follow() {
		main.position.x = MathUtils.clamp(main.position.x, getLeftPoint(), getRightPoint());
		// Keeps the bottom of the view at y 0 at any zoom.
		main.position.y = main.zoom * GameScreen.CAMERA_VIRT_HEIGHT / 2f;
		foreground.zoom = background.zoom = main.zoom;
		foreground.position.set(main.position);
		// The background moves half as far from the left point as the main camera: with left point
		// 400 and main x 1000 it sits at 700.
		background.position.set(getLeftPoint() + (main.position.x - getLeftPoint()) / 2f, main.position.y, 0);
	}

	public void update(float delta) {
		if (main.zoom != zoomTarget) {
			// Zoom changes by at most 2 per second and never overshoots: from 1 to 2 at 60 frames
			// per second it takes about half a second.
			float step = Math.min(Math.abs(zoomTarget - main.zoom), delta * 2);
			main.zoom += Math.signum(zoomTarget - main.zoom) * step;
		}
		if (parrot != null) {
			parrotTime += delta;
			main.position.x = parrot.getX() + parrot.getWidth() / 2f;
			// The camera tracks the parrot's centre; the parrot explodes once it died or outlived
			// its life time.
			if (parrot.isDead() || parrotTime > parrot.PARROT_LIFE_TIME) {
				explodeParrot();
			}
		} else if (moveTarget != null && (forcedMove || panTouches.isEmpty())) {
			// Each frame covers a 3 * delta share of the remaining distance, so the move slows as
			// it nears; within 1 pixel it stops and clears forcedMove.
			main.position.x += (moveTarget - main.position.x) * Math.min(1, delta * 3);
			if (Math.abs(moveTarget - main.position.x) < 1) {
				moveTarget = null;
				forcedMove = false;
			}
		}
		follow();
		EWeapon weapon = StatusManager.gI().getWeapon();
		// The parrot sits on the ship while a parrot weapon is selected and none is flying.
		boolean sitting = parrot == null && weapon != null && weapon.isParrot();
		if (sitting != parrotSitting) {
			parrotSitting = sitting;
			controller.getShip().setParrotVisible(sitting);
		}
	}

	public boolean touchDown(Touch touch) {
		if (touchBlocked) {
			return false;
		}
		Ship ship = controller.getShip();
		EWeapon weapon = StatusManager.gI().getWeapon();
		// Each touch takes the first branch that fits; a touch away from the cannon or the sitting
		// parrot falls through to panning.
		if (parrot != null) {
			if (parrot instanceof ParrotRum) {
				// While the touch's y is under half the screen height the rum parrot turns up,
				// otherwise down; a release sets it straight again.
				parrot.setAngular_direction(touch.point.y < Gdx.graphics.getHeight() / 2f ? Parrot.ANGULAR_DIRECTION_UP
						: Parrot.ANGULAR_DIRECTION_DOWN);
			} else {
				parrot.jump();
			}
		} else if (weapon != null && weapon.isCannon() && ship.isCannonTouch(touch)) {
			aimTouch = touch;
			ship.moveCannon(touch);
		} else if (weapon != null && weapon.isGun()) {
			gunTouch = touch;
			aimGun(touch);
		} else if (weapon != null && weapon.isParrot() && ship.isParrotTouch(touch)) {
			flyParrot(weapon);
		} else {
			panTouches.add(touch);
			// The pinch starts at the second pan touch; a third touch keeps the first two as the
			// pinch pair.
			if (panTouches.size() == 2) {
				pinchDistance = panTouches.get(0).point.dst(panTouches.get(1).point);
				pinchZoom = main.zoom;
			}
		}
		return true;
	}

	public boolean touchDragged(Touch touch) {
		if (touchBlocked) {
			return false;
		}
		if (touch.equals(aimTouch)) {
			controller.getShip().moveCannon(touch);
		} else if (touch.equals(gunTouch)) {
			aimGun(touch);
		} else if (panTouches.size() >= 2 && panTouches.contains(touch)) {
			float distance = panTouches.get(0).point.dst(panTouches.get(1).point);
			// A zero distance would divide by zero.
			if (distance > 0) {
				zoomDirect(pinchZoom * pinchDistance / distance);
			}
		} else if (panTouches.contains(touch)) {
			// Panning by hand cancels a pending move.
			moveTarget = null;
			main.position.x += touch.calcRelativeDelta(main).x;
			follow();
		}
		return true;
	}

	public boolean touchUp(Touch touch) {
		if (touchBlocked) {
			return false;
		}
		if (touch.equals(aimTouch)) {
			aimTouch = null;
			fireCannon(touch);
		} else if (touch.equals(gunTouch)) {
			gunTouch = null;
			fireGun();
		} else if (parrot != null) {
			parrot.setAngular_direction(Parrot.ANGULAR_DIRECTION_NONE);
		}
		// Runs on every release; for a touch that never panned the remove changes nothing.
		panTouches.remove(touch);
		return true;
	}

	/** 0 to 1: the fuse's length against its longest. */
	public static float fuseStrength(Vector2 touch, Vector2 pivot) {
		// A fuse of 74 pixels gives 0.5, so the shot leaves at 750 pixels per second; 148 pixels
		// or more gives 1.
		return Math.min(touch.dst(pivot), MAX_FUSE_LENGTH) / MAX_FUSE_LENGTH;
	}

	private void fireCannon(Touch touch) {
		Ship ship = controller.getShip();
		Sprite cannon = ship.getCannonSprite();
		// The cannon's pivot in world coordinates; shot speed comes from the touch's distance to
		// it.
		Vector2 pivot = new Vector2(cannon.getX() + cannon.getOriginX(), cannon.getY() + cannon.getOriginY());
		Vector2 aim = ship.calcNormAimVector();
		Vector2 velocity = aim.cpy().scl(MAX_SHOT_SPEED * fuseStrength(touch.calcPosition(main), pivot));
		// scl changes aim in place, so this must come after velocity copied it; the muzzle lies at
		// the cannon's far end from the pivot along the aim.
		Vector2 muzzle = pivot.cpy().add(aim.scl(cannon.getWidth() - cannon.getOriginX()));
		ship.setFuseVisible(false);
		EWeapon weapon = StatusManager.gI().getWeapon();
		GameTextures t = GameTextures.gI();
		if (weapon == EWeapon.CANNON) {
			// Only the cannonball gets 1000 as hp; voodoo and barrel shots get 0.
			shoot(muzzle, velocity, 1000, FixtureDefs.cannonball, t.getCannonball());
		} else if (weapon == EWeapon.VOODOO) {
			shoot(muzzle, velocity, 0, FixtureDefs.voodooball, t.getVoodooBall());
		} else {
			shoot(muzzle, velocity, 0, FixtureDefs.barrel, t.getBarrel());
		}
		// shoot reads the selected weapon for the Shot, so it has to run before takeWeapon.
		StatusManager.gI().takeWeapon();
		Sounds.gI().play(Sounds.gI().cannon, true);
	}

	private void aimGun(Touch touch) {
		Vector2 target = touch.calcPosition(main);
		Static crosshair = controller.getCrosshair();
		crosshair.setPosition(target.x - crosshair.getWidth() / 2f, target.y - crosshair.getHeight() / 2f);
		crosshair.setVisible(true);
		crosshair.toFront();
		Ship ship = controller.getShip();
		// sub changes the vector from calcPosition in place, which is why the crosshair was placed
		// first.
		Vector2 line = target.sub(ship.getGunX(), ship.getGunY());
		ColorRect laser = controller.getLaser();
		laser.setPosition(ship.getGunX(), ship.getGunY());
		laser.setSize(line.len(), 3);
		// Origin at the left end and mid-height of the 3-pixel beam, so it turns around the gun.
		laser.getSprite().setOrigin(0, 1.5f);
		laser.setRotation(line.angle());
		laser.setVisible(true);
	}

	private void fireGun() {
		Ship ship = controller.getShip();
		Static crosshair = controller.getCrosshair();
		Vector2 gun = new Vector2(ship.getGunX(), ship.getGunY());
		// Points from the gun to the crosshair's centre at BULLET_SPEED pixels per second.
		Vector2 direction = new Vector2(crosshair.getX() + crosshair.getWidth() / 2f, crosshair.getY()
				+ crosshair.getHeight() / 2f).sub(gun).nor().scl(BULLET_SPEED);
		crosshair.setVisible(false);
		controller.getLaser().setVisible(false);
		EWeapon weapon = StatusManager.gI().getWeapon();
		TextureRegion bullet = GameTextures.gI().getBulletA();
		if (weapon == EWeapon.GUNA) {
			shoot(gun, direction, 0, FixtureDefs.bullet, bullet);
			Sounds.gI().play(Sounds.gI().guna, true);
		} else if (weapon == EWeapon.GUNB) {
			for (int i = -1; i <= 1; i++) {
				// Three bullets at -4, 0 and 4 degrees; each rotates its own copy of direction.
				shoot(gun, direction.cpy().rotate(i * SPREAD_DEGREES), 0, FixtureDefs.bullet, bullet);
			}
			Sounds.gI().play(Sounds.gI().gunb, true);
		} else {
			shoot(gun, direction, 0, FixtureDefs.heavyBullet, GameTextures.gI().getBulletB());
			Sounds.gI().play(Sounds.gI().gunc, true);
		}
		StatusManager.gI().takeWeapon();
	}

	/** Puts a shot of the selected weapon into the world. */
	private void shoot(Vector2 from, Vector2 velocity, float hp, FixtureDef fixture, TextureRegion region) {
		controller.getMainStage().addActor(new Shot(from.x, from.y, StatusManager.gI().getWeapon(), hp, fixture, region,
				controller.getPhysicsWorld(), velocity));
	}

	private void flyParrot(EWeapon weapon) {
		Ship ship = controller.getShip();
		GameTextures t = GameTextures.gI();
		// PARROTA gives a plain Parrot with n_grav true, PARROTB a ParrotRum with n_grav false.
		parrot = weapon == EWeapon.PARROTA ? new Parrot(ship.getParrotX(), ship.getParrotY(), t.getParrotA())
				: new ParrotRum(ship.getParrotX(), ship.getParrotY(), t.getParrotB());
		parrot.n_grav = weapon == EWeapon.PARROTA;
		parrot.activatePhysics(controller.getPhysicsWorld(), BodyDef.BodyType.DynamicBody);
		controller.getMainStage().addActor(parrot);
		parrot.jump();
		parrotTime = 0;
		StatusManager.gI().takeWeapon();
		StatusManager.gI().setChaseParrot(true);
	}

	/** The flown parrot explodes after its life time or when it died, and the camera is free again. */
	private void explodeParrot() {
		// Explodes at the parrot's centre with physics on, so nearby bodies are pushed and hurt.
		GameExplosion.gI().applyExplosionEffect(parrot.getX() + parrot.getWidth() / 2f, parrot.getY() + parrot.getHeight() / 2f,
				true, controller.getMainStage());
		parrot.die();
		// Clearing parrot hands the camera back to moves and pans in update.
		parrot = null;
		StatusManager.gI().setChaseParrot(false);
	}

	public Parrot getParrot() {
		return parrot;
	}
}
