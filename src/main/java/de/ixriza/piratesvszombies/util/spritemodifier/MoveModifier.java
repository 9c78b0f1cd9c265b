/*
 * Turns each target point into an {x, y} pair for BaseModifier, which reads the sprite's position
 * at the first update and eases it to each point in turn.
 */
package de.ixriza.piratesvszombies.util.spritemodifier;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;

/** Moves a sprite along points. */
public class MoveModifier extends BaseModifier {
	private final Sprite sprite;

	public MoveModifier(Vector2[] values, float[] durations, Sprite sprite, boolean loop) {
		super(points(values), durations, loop);
		this.sprite = sprite;
	}

	/**
	 * Package-visible so MoveToPointModifier can build its single target the same way.
	 */
	static float[][] points(Vector2... values) {
		float[][] result = new float[values.length][];
		for (int i = 0; i < values.length; i++) {
			result[i] = new float[] { values[i].x, values[i].y };
		}
		return result;
	}

	@Override
	protected float[] getValue() {
		return new float[] { sprite.getX(), sprite.getY() };
	}

	@Override
	protected void setValue(float[] value) {
		sprite.setPosition(value[0], value[1]);
	}
}
