/*
 * Holds one Sparks actor for the burning fuse on a stage that setMainStage must supply before the
 * first reload, and the fuse methods need reload to have run. Sparks keeps 20 particles that each
 * live 0.3 seconds, then respawn at the actor's position with a random velocity, so the sparks
 * trail wherever setFusePosition moves them.
 */
package de.ixriza.piratesvszombies.effects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import de.ixriza.piratesvszombies.game.GameTextures;

/** The sparks of the burning fuse, on the main stage. */
public class ParticleEffects {
	private static Stage mainStage;
	private static ParticleEffects instance;
	private Sparks sparks;

	public static void setMainStage(Stage stage) {
		mainStage = stage;
	}

	public static ParticleEffects gI() {
		if (instance == null) {
			instance = new ParticleEffects();
		}
		return instance;
	}

	/** Puts new sparks on the main stage. */
	public void reload() {
		sparks = new Sparks();
		mainStage.addActor(sparks);
	}

	public void setFusePosition(float x, float y) {
		sparks.setPosition(x, y);
	}

	public void setFuseVisible(boolean visible) {
		sparks.setVisible(visible);
		// toFront draws the sparks above the actors added after them.
		sparks.toFront();
	}

	private static class Sparks extends Actor {
		private static final int COUNT = 20;
		private static final float LIFE = 0.3f;
		private final Vector2[] position = new Vector2[COUNT];
		private final Vector2[] speed = new Vector2[COUNT];
		private final float[] age = new float[COUNT];
		private final TextureRegion pixel = GameTextures.gI().getPixel();

		Sparks() {
			setVisible(false);
			for (int i = 0; i < COUNT; i++) {
				position[i] = new Vector2();
				speed[i] = new Vector2();
				// Ages start 0.015 s apart, so the particles respawn one at a time instead of all
				// at once.
				age[i] = LIFE * i / COUNT;
			}
		}

		@Override
		public void act(float delta) {
			for (int i = 0; i < COUNT; i++) {
				age[i] += delta;
				if (age[i] > LIFE) {
					age[i] = 0;
					position[i].set(getX(), getY());
					// Pixels per second: up to 120 to either side and mostly upward, from -40 to
					// 160.
					speed[i].set(MathUtils.random(-120, 120), MathUtils.random(-40, 160));
				}
				position[i].add(speed[i].x * delta, speed[i].y * delta);
			}
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			for (int i = 0; i < COUNT; i++) {
				// Green falls from 0.8 to 0.5 as a spark ages, shifting yellow toward orange,
				// while alpha fades from full to 0 over the life.
				batch.setColor(1, 0.8f - age[i], 0.2f, parentAlpha * (1 - age[i] / LIFE));
				batch.draw(pixel, position[i].x, position[i].y, 4, 4);
			}
			// Resets the batch tint so later actors are not drawn in the spark colour.
			batch.setColor(1, 1, 1, 1);
		}
	}
}
