/*
 * Wooden tile with the big box texture and no broken region, so damage never changes its look.
 */
package de.ixriza.piratesvszombies.actors.tiles;

import com.badlogic.gdx.physics.box2d.World;

import de.ixriza.piratesvszombies.game.GameTextures;

/** The big wooden box. */
public class WoodBoxBig extends Tile {
	public WoodBoxBig(float x, float y, float angle, World world) {
		super(x, y, angle, world, WOOD, GameTextures.gI().getWoodBoxBig(), null);
	}
}
