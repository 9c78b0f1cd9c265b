/*
 * Follows each pointer from press to release: touchDown starts a Touch, touchDragged moves the one
 * found by pointer id, and touchUp applies the last position through touchDragged before dropping
 * it.
 */
package de.ixriza.piratesvszombies.util;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

/**
 * Keeps the live touches of a screen, one per pointer.
 */
public class TouchManager {
	private final ArrayList<Touch> touches = new ArrayList<Touch>();

	public Touch touchDown(int screenX, int screenY, int pointer, int button) {
		Touch touch = new Touch(new Vector2(screenX, screenY), pointer);
		touches.remove(touch);
		touches.add(touch);
		return touch;
	}

	public Touch touchDragged(int screenX, int screenY, int pointer) {
		Touch touch = find(pointer);
		if (touch != null) {
			touch.dragged(screenX, screenY);
		}
		return touch;
	}

	public Touch touchUp(int screenX, int screenY, int pointer, int button) {
		Touch touch = touchDragged(screenX, screenY, pointer);
		// For an unknown pointer, touch is null here, and removing null changes nothing because
		// only non-null touches are ever added.
		touches.remove(touch);
		return touch;
	}

	private Touch find(int pointer) {
		for (Touch touch : touches) {
			if (touch.pointer == pointer) {
				return touch;
			}
		}
		return null;
	}
}
