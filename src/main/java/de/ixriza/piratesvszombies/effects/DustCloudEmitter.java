/*
 * Emits a rising, fading poof on its own stage every 0.4 seconds once show has placed it, jittered
 * up to 10 pixels sideways; the emitter itself draws nothing.
 */
package de.ixriza.piratesvszombies.effects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;

import de.ixriza.piratesvszombies.game.GameTextures;

/** The volcano's smoke: puffs that rise from its position and fade. */
public class DustCloudEmitter extends Actor {
	private static final float INTERVAL = 0.4f;
	private boolean shown = false;
	private float time = 0;

	public void show(float x, float y) {
		setPosition(x, y);
		shown = true;
	}

	@Override
	public void act(float delta) {
		time += delta;
		// time counts up even before show, so the first puff may come on the very first frame
		// after show; each puff is 48 pixels and rises 40 pixels per second for 3 seconds.
		if (shown && time > INTERVAL && getStage() != null) {
			time = 0;
			getStage().addActor(new GameEffects.Puff(GameTextures.gI().getPoof(), getX() + MathUtils.random(-10, 10), getY(),
					48, 3f, 40, 1.5f, 0));
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
	}
}
