package de.ixriza.piratesvszombies.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

/**
 * A wave that bobs up and down about its base position. The phase comes from x, so the waves of
 * a row roll; the three wave algorithms differ in height and speed.
 */
public class Water extends Static {
	private static final float[] HEIGHT = { 0, 14, 9, 5 };
	private static final float[] FREQUENCY = { 0, 1.3f, 1f, 0.7f };

	private final Vector2 base;
	private final int waveAlgo;
	private final float speed;
	private float time = 0;

	public Water(float x, float y, int waveAlgo, TextureRegion region) {
		this(x, y, 1f, waveAlgo, region);
	}

	public Water(float x, float y, float speed, int waveAlgo, TextureRegion region) {
		super(x, y, region);
		this.base = new Vector2(x, y);
		this.speed = speed;
		this.waveAlgo = waveAlgo;
	}

	@Override
	public void act(float delta) {
		time += delta * speed;
		float phase = time * FREQUENCY[waveAlgo] + base.x / 100f;
		setPosition(base.x + MathUtils.cos(phase) * HEIGHT[waveAlgo], base.y + MathUtils.sin(phase) * HEIGHT[waveAlgo]);
	}

	public Vector2 getPositionBaseVector() {
		return base;
	}

	public int getWaveAlgo() {
		return waveAlgo;
	}
}
