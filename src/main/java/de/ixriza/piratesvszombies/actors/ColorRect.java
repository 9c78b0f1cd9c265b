package de.ixriza.piratesvszombies.actors;

import de.ixriza.piratesvszombies.game.GameTextures;

/**
 * A filled box drawn with the white pixel. Red, green and blue go from 0 to 255, alpha from 0 to
 * 1.
 */
public class ColorRect extends Static {

	public ColorRect(float x, float y, float width, float height, int r, int g, int b) {
		this(x, y, width, height, r, g, b, 1);
	}

	public ColorRect(float x, float y, float width, float height, int r, int g, int b, float a) {
		super(x, y, GameTextures.gI().getPixel());
		setSize(width, height);
		setColor(r, g, b, a);
	}

	@Override
	public void setColor(float r, float g, float b, float a) {
		getSprite().setColor(r / 255f, g / 255f, b / 255f, a);
	}
}
