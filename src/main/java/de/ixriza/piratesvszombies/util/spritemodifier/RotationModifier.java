/*
 * Gives BaseModifier the sprite's rotation as a one-element value, so a turn starts from the
 * current angle and eases through each listed angle.
 */
package de.ixriza.piratesvszombies.util.spritemodifier;

import com.badlogic.gdx.graphics.g2d.Sprite;

/** Turns a sprite, in degrees. */
public class RotationModifier extends BaseModifier {
	private final Sprite sprite;

	public RotationModifier(float[] values, float[] durations, Sprite sprite, boolean loop) {
		super(single(values), durations, loop);
		this.sprite = sprite;
	}

	@Override
	protected float[] getValue() {
		return new float[] { sprite.getRotation() };
	}

	@Override
	protected void setValue(float[] value) {
		sprite.setRotation(value[0]);
	}
}
