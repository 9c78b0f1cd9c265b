package de.ixriza.piratesvszombies.effects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;

import de.ixriza.piratesvszombies.actors.PhysicsObject;
import de.ixriza.piratesvszombies.controller.GameController;
import de.ixriza.piratesvszombies.game.GameTextures;
import de.ixriza.piratesvszombies.game.StatusManager;
import de.ixriza.piratesvszombies.util.Sounds;

/**
 * An explosion: poofs, a flash and its sound; in the game's world it also pushes and hurts the
 * bodies near it.
 */
public class GameExplosion {
	/** Reach in metres. */
	public static final float RADIUS = 4f;
	public static final float IMPULSE = 40f;
	public static final float DAMAGE = 100f;

	private static GameExplosion instance;
	private TextureRegion flash;

	public static GameExplosion gI() {
		if (instance == null) {
			instance = new GameExplosion();
		}
		return instance;
	}

	/** Drops the flash texture, so the next explosion takes it again from GameTextures. */
	public void reload() {
		flash = null;
	}

	public void applyExplosionEffect(float x, float y, boolean physics, Stage stage) {
		if (flash == null) {
			flash = GameTextures.gI().getPixel();
		}
		GameEffects.Puff light = new GameEffects.Puff(flash, x, y, 300, 0.3f, 0, 0.5f, 0);
		stage.addActor(light);
		for (int i = 0; i < 5; i++) {
			GameEffects.gI().addPoof(x + MathUtils.random(-50, 50), y + MathUtils.random(-50, 50), stage);
		}
		Sounds.gI().play(Sounds.gI().explosion, true);
		if (physics) {
			push(StatusManager.gI().getGameController().getPhysicsWorld(), x / GameController.PIXEL_TO_METER,
					y / GameController.PIXEL_TO_METER);
		}
	}

	/** Pushes the dynamic bodies within RADIUS away and hurts them, both less with distance. */
	private void push(World world, float x, float y) {
		for (Body body : bodiesNear(world, x, y, RADIUS)) {
			Vector2 away = body.getWorldCenter().cpy().sub(x, y);
			float share = 1 - away.len() / RADIUS;
			body.applyLinearImpulse(away.nor().scl(IMPULSE * share), body.getWorldCenter(), true);
			hurt(body, DAMAGE * share);
		}
	}

	/** The dynamic bodies whose centre lies within radius metres of x, y. */
	static Array<Body> bodiesNear(World world, float x, float y, float radius) {
		Array<Body> bodies = new Array<Body>();
		world.getBodies(bodies);
		for (int i = bodies.size - 1; i >= 0; i--) {
			Body body = bodies.get(i);
			if (body.getType() != BodyDef.BodyType.DynamicBody || body.getWorldCenter().dst(x, y) >= radius) {
				bodies.removeIndex(i);
			}
		}
		return bodies;
	}

	/** Hurts the game object of the body, if it has one. */
	static void hurt(Body body, float damage) {
		if (body.getUserData() instanceof PhysicsObject) {
			((PhysicsObject) body.getUserData()).hurt(damage, null);
		}
	}
}
