package de.ixriza.lib;

import de.ixriza.piratesvszombies.util.Touch;

/**
 * A controller that is updated every frame and gets the screen's touches.
 */
public interface BaseController {
	public void update(float delta);

	public boolean touchDown(Touch touch);

	public boolean touchDragged(Touch touch);

	public boolean touchUp(Touch touch);
}
