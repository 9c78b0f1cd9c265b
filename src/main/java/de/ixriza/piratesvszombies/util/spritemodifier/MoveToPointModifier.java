package de.ixriza.piratesvszombies.util.spritemodifier;

import com.badlogic.gdx.math.Vector2;

/** Moves a point from start to target in duration seconds; the caller reads the position. */
public class MoveToPointModifier extends BaseModifier {
	private final Vector2 current;

	public MoveToPointModifier(Vector2 target, float duration, Vector2 start) {
		super(MoveModifier.points(target), new float[] { duration }, false);
		this.current = start.cpy();
	}

	public Vector2 getCurrentPosition() {
		return current;
	}

	@Override
	protected float[] getValue() {
		return new float[] { current.x, current.y };
	}

	@Override
	protected void setValue(float[] value) {
		current.set(value[0], value[1]);
	}
}
