package de.ixriza.piratesvszombies.actors;

import de.ixriza.piratesvszombies.game.GameTextures;

/** The ship's hunter, who fires the guns. */
public class Hunter extends Pirate {
	public Hunter() {
		super(GameTextures.gI().getHunter());
	}
}
