package de.ixriza.piratesvszombies.util.spritemodifier;

/**
 * Changes a value over time: from the value it has when the first update comes it goes to
 * values[0] in durations[0] seconds, then on to each next value. A looping modifier starts over
 * with values[0] after the last one.
 */
public abstract class BaseModifier {
	private final float[][] values;
	private final float[] durations;
	private final boolean loop;
	private float[] from;
	private int index = 0;
	private float time = 0;
	private boolean finished = false;

	protected BaseModifier(float[][] values, float[] durations, boolean loop) {
		this.values = values;
		this.durations = durations;
		this.loop = loop;
	}

	protected abstract float[] getValue();

	protected abstract void setValue(float[] value);

	public void update(float delta) {
		if (finished) {
			return;
		}
		if (from == null) {
			from = getValue();
		}
		time += delta;
		while (time >= durations[index]) {
			time -= durations[index];
			from = values[index];
			setValue(from);
			index++;
			if (index == values.length) {
				if (!loop) {
					finished = true;
					return;
				}
				index = 0;
			}
		}
		float progress = time / durations[index];
		float[] value = new float[from.length];
		for (int i = 0; i < value.length; i++) {
			value[i] = from[i] + (values[index][i] - from[i]) * progress;
		}
		setValue(value);
	}

	public boolean isFinished() {
		return finished;
	}

	/** Makes one-dimensional values of plain numbers. */
	protected static float[][] single(float[] values) {
		float[][] result = new float[values.length][];
		for (int i = 0; i < values.length; i++) {
			result[i] = new float[] { values[i] };
		}
		return result;
	}
}
