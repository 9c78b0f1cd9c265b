/*
 * Keeps a singleton that spawns Puff actors on a stage and tracks which of them are voodoo swirls.
 * addSwirl puts a swirl both on the stage and in the list. update, called each frame, drops the
 * swirls whose Puff has left its stage after SWIRL_TIME; for the rest it converts the pixel
 * position to metres and pulls and hurts the dynamic bodies of the controller's physics world.
 * Puff is the shared sprite actor that rises, scales, spins and fades over its life, then removes
 * itself.
 */
package de.ixriza.piratesvszombies.effects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import de.ixriza.piratesvszombies.controller.GameController;
import de.ixriza.piratesvszombies.game.GameTextures;
import de.ixriza.piratesvszombies.game.StatusManager;
import de.ixriza.piratesvszombies.util.Sounds;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Poofs, and the voodoo swirls that pull and hurt the bodies near them for a short time.
 */
public class GameEffects {
	public static final float SWIRL_TIME = 2f;
	/** Reach of a swirl in metres. */
	public static final float SWIRL_RADIUS = 4f;
	/**
	 * Force per kilogram at the centre: it is multiplied by body mass, so at the same distance
	 * every body gets the same acceleration, falling linearly to 0 at SWIRL_RADIUS.
	 */
	public static final float SWIRL_FORCE = 30f;
	/** Damage per second at the swirl's centre. */
	public static final float SWIRL_DAMAGE = 40f;

	private static GameEffects instance;
	/**
	 * Swirls that still act on the world; entries leave only through update or reload.
	 */
	private final ArrayList<Puff> swirls = new ArrayList<Puff>();

	public static GameEffects gI() {
		if (instance == null) {
			instance = new GameEffects();
		}
		return instance;
	}

	public void reload() {
		swirls.clear();
	}

	public void addPoof(float x, float y, Stage stage) {
		if (stage != null) {
			stage.addActor(new Puff(GameTextures.gI().getPoof(), x, y, 64, 0.6f, 40, 1f, 0));
		}
	}

	public void addSwirl(float x, float y, Stage stage) {
		// Size 200, no rise and no growth, spinning -360 degrees per second, so it turns twice
		// clockwise over its two-second life.
		Puff swirl = new Puff(GameTextures.gI().getVoodooSwirl(), x, y, 200, SWIRL_TIME, 0, 0, -360);
		stage.addActor(swirl);
		swirls.add(swirl);
		Sounds.gI().play(Sounds.gI().swirl, true);
	}

	public void update(float delta) {
		GameController controller = StatusManager.gI().getGameController();
		Iterator<Puff> iterator = swirls.iterator();
		while (iterator.hasNext()) {
			Puff swirl = iterator.next();
			// Without a controller there is no world to pull, so the swirl leaves the list
			// although its Puff keeps showing until its life ends.
			if (swirl.getStage() == null || controller == null) {
				iterator.remove();
			} else {
				pull(controller.getPhysicsWorld(), swirl.getX() / GameController.PIXEL_TO_METER,
						swirl.getY() / GameController.PIXEL_TO_METER, delta);
			}
		}
	}

	/** Pulls the dynamic bodies within SWIRL_RADIUS to the centre and hurts them. */
	private void pull(World world, float x, float y, float delta) {
		for (Body body : GameExplosion.bodiesNear(world, x, y, SWIRL_RADIUS)) {
			Vector2 toCentre = new Vector2(x, y).sub(body.getWorldCenter());
			// share is 1 at the centre and above 0 inside the radius: a body 3 m away gives 1 -
			// 3/4 = 0.25, so it feels 7.5 N per kg and takes 40 * 0.25 = 10 damage per second.
			float share = 1 - toCentre.len() / SWIRL_RADIUS;
			// nor changes toCentre in place, after its length was read above; a body exactly at
			// the centre has a zero vector and gets no force.
			body.applyForceToCenter(toCentre.nor().scl(SWIRL_FORCE * body.getMass() * share), true);
			// Multiplying by delta turns SWIRL_DAMAGE into a rate per second.
			GameExplosion.hurt(body, SWIRL_DAMAGE * share * delta);
		}
	}

	/**
	 * A sprite centred on its position that rises, grows, turns and fades out in its life time,
	 * then removes itself.
	 */
	public static class Puff extends Actor {
		private final Sprite sprite;
		/**
		 * life in seconds, rise in pixels per second, grow as the extra scale reached at the end
		 * of life, spin in degrees per second.
		 */
		private final float life, rise, grow, spin;
		private float time = 0;

		public Puff(TextureRegion region, float x, float y, float size, float life, float rise, float grow, float spin) {
			sprite = new Sprite(region);
			sprite.setSize(size, size);
			sprite.setOrigin(size / 2f, size / 2f);
			this.life = life;
			this.rise = rise;
			this.grow = grow;
			this.spin = spin;
			setPosition(x, y);
		}

		@Override
		public void act(float delta) {
			time += delta;
			setY(getY() + rise * delta);
			if (time >= life) {
				remove();
			}
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			sprite.setPosition(getX() - sprite.getWidth() / 2f, getY() - sprite.getHeight() / 2f);
			// Scale runs linearly from 1 to 1 + grow: a poof with grow 1 ends at twice its size.
			sprite.setScale(1 + grow * time / life);
			sprite.setRotation(spin * time);
			// Alpha falls linearly to 0 at the end of life; max keeps it at 0 rather than negative
			// once time passes life.
			sprite.draw(batch, parentAlpha * Math.max(0, 1 - time / life));
		}
	}
}
