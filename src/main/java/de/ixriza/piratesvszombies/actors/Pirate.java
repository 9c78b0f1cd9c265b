/*
 * Crew actor with a looping frame animation: act adds the elapsed time to frameTime and draw turns
 * that time into a frame index. The animation runs at four frames per second.
 */
package de.ixriza.piratesvszombies.actors;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import de.ixriza.piratesvszombies.game.GameTextures;

/** A member of the ship's crew, animated through its frames. */
public class Pirate extends Actor {
	private static final float FRAMES_PER_SECOND = 4;

	private final TextureRegion[] frames;
	private float frameTime = 0;

	public Pirate() {
		this(GameTextures.gI().getPirate());
	}

	protected Pirate(TextureRegion[] frames) {
		this.frames = frames;
		// The first frame sets the size, so frames must not be empty.
		setSize(frames[0].getRegionWidth(), frames[0].getRegionHeight());
	}

	@Override
	public void act(float delta) {
		frameTime += delta;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(getColor());
		// With three frames, frameTime 0.8 gives (int) 3.2 = 3, which wraps to frame 0.
		batch.draw(frames[(int) (frameTime * FRAMES_PER_SECOND) % frames.length], getX(), getY());
	}
}
