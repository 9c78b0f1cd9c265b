/*
 * Gives BaseModifier the sprite's colour alpha as a one-element value, so each fade step keeps
 * red, green and blue and sets only alpha.
 */
package de.ixriza.piratesvszombies.util.spritemodifier;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;

/** Fades a sprite's alpha. */
public class AlphaModifier extends BaseModifier {
	private final Sprite sprite;

	public AlphaModifier(float[] values, float[] durations, Sprite sprite, boolean loop) {
		super(single(values), durations, loop);
		this.sprite = sprite;
	}

	@Override
	protected float[] getValue() {
		return new float[] { sprite.getColor().a };
	}

	@Override
	protected void setValue(float[] value) {
		Color c = sprite.getColor();
		sprite.setColor(c.r, c.g, c.b, value[0]);
	}
}
