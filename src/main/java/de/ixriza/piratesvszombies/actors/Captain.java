/*
 * A pirate that shows the captain's frames from the shared textures.
 */
package de.ixriza.piratesvszombies.actors;

import de.ixriza.piratesvszombies.game.GameTextures;

/** The ship's captain. */
public class Captain extends Pirate {
	public Captain() {
		super(GameTextures.gI().getCaptain());
	}
}
