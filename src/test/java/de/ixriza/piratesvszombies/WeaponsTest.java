/*
 * Plays level 1 of a GameScreen and checks each weapon kind: cannon, voodoo and barrel shots
 * launched by swiping back from the cannon pivot, guns that show a crosshair and laser while held,
 * parrots launched from the ship and steered by touch, and what voodoo and barrel hits do to
 * nearby tiles. start builds the screen and adds weapons; helpers read shots from the main stage
 * and turn world points into screen touches. The StatusManager singleton holds the weapon list,
 * the current weapon and the lost state that tests assert.
 */
package de.ixriza.piratesvszombies;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import de.ixriza.piratesvszombies.actors.Parrot;
import de.ixriza.piratesvszombies.actors.ParrotRum;
import de.ixriza.piratesvszombies.actors.Ship;
import de.ixriza.piratesvszombies.actors.Shot;
import de.ixriza.piratesvszombies.actors.tiles.Tile;
import de.ixriza.piratesvszombies.controller.GameController;
import de.ixriza.piratesvszombies.effects.GameExplosion;
import de.ixriza.piratesvszombies.enums.EWeapon;
import de.ixriza.piratesvszombies.game.CameraManager;
import de.ixriza.piratesvszombies.game.FixtureDefs;
import de.ixriza.piratesvszombies.game.GameTextures;
import de.ixriza.piratesvszombies.game.SaveManager;
import de.ixriza.piratesvszombies.game.StatusManager;
import de.ixriza.piratesvszombies.screens.GameScreen;
import de.ixriza.piratesvszombies.screens.LevelScreen;

public class WeaponsTest {
	/**
	 * Set by start and used by every helper; start must run first.
	 */
	private Game game;
	private GameScreen screen;
	private GameController gc;

	private static StatusManager status() {
		return StatusManager.gI();
	}

	/** Level 1 with the teaching card seen, the given weapons added, one frame rendered. */
	private void start(EWeapon... extra) {
		game = Headless.start();
		// Marks the teaching card as seen so no card takes the first touches.
		SaveManager.gI().setTeached(0, true);
		screen = new GameScreen(game, 1, 1, new LevelScreen(game, 1, game.getScreen()), 1f);
		game.setScreen(screen);
		// Read after the GameScreen exists, since the screen makes the controller.
		gc = status().getGameController();
		// Added on top of the level's two starting weapons.
		for (EWeapon weapon : extra) {
			status().addWeapon(weapon);
		}
		screen.render(0.02f);
	}

	/**
	 * In stage order, so a shot's index reflects the order it was fired.
	 */
	private List<Shot> shots() {
		List<Shot> shots = new ArrayList<Shot>();
		for (Actor actor : gc.getMainStage().getActors()) {
			if (actor instanceof Shot) {
				shots.add((Shot) actor);
			}
		}
		return shots;
	}

	/**
	 * The cannon sprite's rotation origin in world coordinates.
	 */
	private Vector2 pivot() {
		Sprite cannon = gc.getShip().getCannonSprite();
		return new Vector2(cannon.getX() + cannon.getOriginX(), cannon.getY() + cannon.getOriginY());
	}

	/** Touch at a world point (camera at the left), drag by dx, dy, release; returns the release point. */
	private Vector2 swipe(Vector2 from, int dx, int dy) {
		// Example: world y 500 becomes screen y 299.
		int x = (int) from.x, y = (int) (799 - from.y); // unproject flips y to height - y - 1
		screen.touchDown(x, y, 0, 0);
		// A world move up by dy is a screen move down by dy.
		screen.touchDragged(x + dx, y - dy, 0);
		screen.touchUp(x + dx, y - dy, 0, 0);
		return new Vector2(x + dx, 799 - y + dy);
	}

	/**
	 * Not null before a shot, null after it.
	 */
	private Object hand() throws Exception {
		java.lang.reflect.Field field = Ship.class.getDeclaredField("hand");
		field.setAccessible(true);
		return field.get(gc.getShip());
	}

	@Test
	public void cannonVoodooAndBarrelFireAlongTheAimWithTheFuseStrengthAndHideTheHand() throws Exception {
		// Starts with four weapons: the two given and the two added.
		start(EWeapon.VOODOO, EWeapon.BARREL);
		assertNotNull(hand());
		EWeapon[] weapons = { EWeapon.CANNON, EWeapon.VOODOO, EWeapon.BARREL };
		float[] densities = { FixtureDefs.cannonball.density, FixtureDefs.voodooball.density, FixtureDefs.barrel.density };
		for (int i = 0; i < 3; i++) {
			status().setWeapon(weapons[i]);
			int before = shots().size();
			// aim points from the release back to the pivot: a drag of (-100, -50) gives about
			// (100, 50), up to int truncation.
			Vector2 pivot = pivot(), aim = pivot.cpy().sub(swipe(pivot, -100, -50));
			assertNull(hand());
			assertEquals(before + 1, shots().size());
			Shot shot = shots().get(before);
			// The density tells which fixture definition the shot was built with.
			assertEquals(densities[i], shot.fixture.getDensity(), 0);
			assertEquals(aim.angle(), gc.getShip().calcNormAimVector().angle(), 0.01f);
			// Speed grows linearly with the drag length up to MAX_FUSE_LENGTH.
			float speed = CameraManager.MAX_SHOT_SPEED * aim.len() / CameraManager.MAX_FUSE_LENGTH / 60;
			assertTrue(aim.nor().scl(speed).epsilonEquals(shot.body.getLinearVelocity(), 0.01f));
			// Each shot takes one weapon: 4 - (i + 1) left.
			assertEquals(3 - i, status().getWeapons().size());
		}
	}

	@Test
	public void fuseIsLimitedEachShotTakesItsWeaponAndOnlyCannonTouchesAim() {
		start();
		// A touch far from the pivot fires nothing and takes no weapon.
		swipe(new Vector2(1000, 500), 100, 0);
		assertEquals(0, shots().size());
		assertEquals(2, status().getWeapons().size());
		// A 400 drag is past the fuse limit, so the speed is capped at MAX_SHOT_SPEED / 60.
		swipe(pivot(), -400, 0);
		assertEquals(CameraManager.MAX_SHOT_SPEED / 60, shots().get(0).body.getLinearVelocity().len(), 0.01f);
		assertEquals(EWeapon.CANNON, status().getWeapon());
		assertFalse(status().isGameLost());
		// The second shot uses the last weapon: the game is lost and no weapon remains selected.
		swipe(pivot(), -100, 0);
		assertTrue(status().isGameLost());
		assertNull(status().getWeapon());
		// With no weapon a further swipe fires nothing; the count stays at 2.
		swipe(pivot(), -100, 0);
		assertEquals(2, shots().size());
	}

	@Test
	public void gunsShowCrosshairAndLaserAndFireOneThreeOrOneBullets() {
		start(EWeapon.GUNA, EWeapon.GUNB, EWeapon.GUNC);
		EWeapon[] guns = { EWeapon.GUNA, EWeapon.GUNB, EWeapon.GUNC };
		int[] bullets = { 1, 3, 1 };
		for (int i = 0; i < 3; i++) {
			status().setWeapon(guns[i]);
			int before = shots().size();
			// Pressing shows both aids; the crosshair centres on the touch.
			screen.touchDown(900, 300, 0, 0);
			Actor crosshair = gc.getCrosshair();
			assertTrue(crosshair.isVisible() && gc.getLaser().isVisible());
			assertEquals(900, crosshair.getX() + crosshair.getWidth() / 2, 0.01f);
			screen.touchDragged(1000, 250, 0);
			// Screen y 250 is world y 799 - 250 = 549.
			assertEquals(549, crosshair.getY() + crosshair.getHeight() / 2, 0.01f);
			// From the gun to the crosshair: the laser's rotation and width must match this line.
			Vector2 line = new Vector2(1000, 549).sub(gc.getShip().getGunX(), gc.getShip().getGunY());
			assertEquals(line.angle(), gc.getLaser().getRotation(), 0.01f);
			assertEquals(line.len(), gc.getLaser().getWidth(), 0.01f);
			screen.touchUp(1000, 250, 0, 0);
			assertFalse(crosshair.isVisible() || gc.getLaser().isVisible());
			assertEquals(before + bullets[i], shots().size());
			// before + bullets / 2 picks the middle bullet: before + 1 for three, before for one.
			Shot bullet = shots().get(before + bullets[i] / 2);
			assertEquals(line.angle(), bullet.body.getLinearVelocity().angle(), 0.01f);
			assertEquals(CameraManager.BULLET_SPEED / 60, bullet.body.getLinearVelocity().len(), 0.01f);
			if (bullets[i] == 3) {
				// The first of three leaves SPREAD_DEGREES below the line.
				assertEquals(line.angle() - CameraManager.SPREAD_DEGREES, shots().get(before).body.getLinearVelocity().angle(), 0.01f);
			}
		}
		// Shot 4 is GUNC's: GUNA fired shot 0 and GUNB shots 1 to 3.
		assertEquals(FixtureDefs.heavyBullet.density, shots().get(4).fixture.getDensity(), 0);
		// Five weapons at start, three shots fired.
		assertEquals(2, status().getWeapons().size());
	}

	private OrthographicCamera cam() {
		return (OrthographicCamera) gc.getMainStage().getCamera();
	}

	private Parrot fly(EWeapon weapon) {
		status().setWeapon(weapon);
		screen.render(0.02f);
		Sprite sit = gc.getShip().getParrotSit();
		Vector2 centre = new Vector2(sit.getX() + sit.getWidth() / 2, sit.getY() + sit.getHeight() / 2);
		// Shifts x by the camera's offset from 640, half the screen, since swipe assumes the
		// camera at the left.
		centre.x -= cam().position.x - 640;
		// A zero-length swipe is a tap on the parrot's seat, which launches it.
		swipe(centre, 0, 0);
		assertTrue(status().isChaseParrot());
		assertFalse(status().getWeapons().contains(weapon));
		return gc.getCameraManager().getParrot();
	}

	@Test
	public void parrotsFlyWithTheCameraAndExplodeWhenDeadOrAfterTheirLifeTime() {
		start(EWeapon.PARROTA, EWeapon.PARROTB);
		Parrot parrot = fly(EWeapon.PARROTA);
		assertFalse(parrot instanceof ParrotRum);
		// In each round n_vY falls below 650 over 0.3 s and a touch with pointer 1 resets it.
		for (int i = 0; i < 4; i++) {
			Headless.run(game, 0.3f, 0.02f);
			assertTrue(parrot.n_vY < 650);
			screen.touchDown(100, 100, 1, 0);
			screen.touchUp(100, 100, 1, 0);
			assertEquals(650, parrot.n_vY, 0);
			float centre = parrot.getX() + parrot.getWidth() / 2;
			// The camera follows the parrot's centre, clamped to 640 to 1110 for level 1.
			assertEquals(Math.max(640, Math.min(1750 - 640, centre)), cam().position.x, 20); // level 1 bounds
		}
		assertTrue(cam().position.x > 700);
		parrot.hurt(0, null); // its first hit, however light
		screen.render(0.02f);
		// One frame after the hit the parrot is gone and the chase ends.
		assertNull(parrot.getStage());
		assertNull(gc.getCameraManager().getParrot());
		assertFalse(status().isChaseParrot());

		Parrot rum = fly(EWeapon.PARROTB);
		assertTrue(rum instanceof ParrotRum);
		// Screen y 100 is the upper half, steering up; y 500 steers down and release stops
		// turning.
		screen.touchDown(100, 100, 1, 0);
		assertEquals(Parrot.ANGULAR_DIRECTION_UP, rum.getAngular_direction());
		screen.touchUp(100, 100, 1, 0);
		assertEquals(Parrot.ANGULAR_DIRECTION_NONE, rum.getAngular_direction());
		screen.touchDown(100, 500, 1, 0);
		assertEquals(Parrot.ANGULAR_DIRECTION_DOWN, rum.getAngular_direction());
		// Even a heavy hit does not end this parrot before its lifetime.
		rum.hurt(1000, null);
		// 0.2 s short of the lifetime it is still the chased parrot; 0.4 s more passes it.
		Headless.run(game, rum.PARROT_LIFE_TIME - 0.2f, 0.04f);
		assertSame(rum, gc.getCameraManager().getParrot());
		Headless.run(game, 0.4f, 0.04f);
		assertNull(gc.getCameraManager().getParrot());
		assertFalse(status().isChaseParrot());
	}

	/** A stone box (60x120) centred at x, 3000: up in the sky, away from the level. */
	private Tile stone(float x) {
		GameTextures t = GameTextures.gI();
		// Lower left corner for a 60x120 box centred at (x, 3000).
		Tile tile = new Tile(x - 30, 3000 - 60, 0, gc.getPhysicsWorld(), Tile.STONE, t.getStoneBoxBig(), t.getStoneBoxBigBroke());
		gc.getMainStage().addActor(tile);
		return tile;
	}

	@Test
	public void voodooSwirlPullsAndBarrelBlastPushesOnlyWithinTheirReach() {
		start();
		// 3000 apart, so each effect reaches only its own tiles.
		float[] xs = { 3000, 6000 };
		EWeapon[] kinds = { EWeapon.VOODOO, EWeapon.BARREL };
		Tile[] near = new Tile[2], far = new Tile[2];
		for (int i = 0; i < 2; i++) {
			// Both use the barrel fixture; the kind sets the effect.
			Shot shot = new Shot(xs[i], 3000, kinds[i], 0, FixtureDefs.barrel, GameTextures.gI().getBarrel(), gc.getPhysicsWorld(),
					new Vector2());
			gc.getMainStage().addActor(shot);
			near[i] = stone(xs[i] + 120); // 2 m away
			far[i] = stone(xs[i] + 270); // 4.5 m: beyond both reaches (4 m)
			// A hit of 0 still sets off the shot's effect.
			shot.hurt(0, null);
		}
		// Five frames of 0.02 s.
		Headless.run(game, 0.1f, 0.02f);
		// Voodoo pulls the near tile towards the shot, to negative x, and damages it.
		assertTrue(near[0].body.getLinearVelocity().x < -0.1f);
		assertTrue(near[0].getHp() < 120);
		// The barrel pushes away; at 2 m the loss is exactly half of GameExplosion.DAMAGE.
		assertTrue(near[1].body.getLinearVelocity().x > 1f);
		assertEquals(120 - GameExplosion.DAMAGE / 2, near[1].getHp(), 0.01f);
		// Tiles beyond the reach neither move nor lose HP.
		for (Tile tile : far) {
			assertEquals(0, tile.body.getLinearVelocity().x, 0);
			assertEquals(120, tile.getHp(), 0);
		}
	}
}
