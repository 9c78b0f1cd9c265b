/*
 * Building block. The material indexes parallel tables for fixture, hp and points: wood has 40 hp
 * and 100 points, stone 120 and 250, steel 600 and 500. Each damaging hit plays a wood sound for
 * wood and a stone sound for the others. A destruction sound plays instead when the hit kills the
 * tile. draw switches to the broken region once hp falls below half the starting hp, and never
 * switches back.
 */
package de.ixriza.piratesvszombies.actors.tiles;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

import de.ixriza.piratesvszombies.actors.PhysicsObject;
import de.ixriza.piratesvszombies.game.FixtureDefs;
import de.ixriza.piratesvszombies.util.Sounds;

/**
 * A box or plank of wood, stone or steel. Without a world it has no body. Stone shows its broken
 * texture below half hp.
 */
public class Tile extends PhysicsObject {
	public static final int WOOD = 0, STONE = 1, STEEL = 2;
	private static final FixtureDef[] FIXTURES = { FixtureDefs.wood, FixtureDefs.stone, FixtureDefs.steel };
	private static final float[] HP = { 40, 120, 600 };
	private static final int[] POINTS = { 100, 250, 500 };

	private final int material;
	private final float maxHp;
	private final TextureRegion broken;

	public Tile(float x, float y, float angle, World world, int material, TextureRegion region, TextureRegion broken) {
		super(x, y, angle, HP[material], FIXTURES[material], region);
		this.material = material;
		// Read after super has set hp, so it holds the material's starting hp.
		this.maxHp = hp;
		this.broken = broken;
		this.points = POINTS[material];
		if (world != null) {
			activatePhysics(world, BodyDef.BodyType.DynamicBody);
		}
	}

	@Override
	public void hurt(float damage, PhysicsObject other) {
		// super.hurt runs first, so dead already reflects this hit when the sound is chosen.
		super.hurt(damage, other);
		if (damage > 0) {
			if (dead) {
				Sounds.gI().play(material == WOOD ? Sounds.gI().wooddestruct : Sounds.gI().stonedestruct, true);
			} else {
				Sounds.gI().play(material == WOOD ? Sounds.gI().getNextWoodSound() : Sounds.gI().getNextStoneSound());
			}
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (broken != null && hp < maxHp / 2f) {
			region = broken;
		}
		super.draw(batch, parentAlpha);
	}

	/** Whether the point lies in the tile's box, turned with the tile. */
	public boolean checkPoint(float x, float y) {
		// The point is moved to the tile's centre and the rotation is undone, so the test becomes
		// an axis-aligned half-size check. For example, a 100x20 plank turned 90 degrees maps a
		// point 40 above its centre to (40, 0), which is inside.
		Vector2 local = new Vector2(x - getX() - getOriginX(), y - getY() - getOriginY()).rotate(-getRotation());
		return Math.abs(local.x) <= getWidth() / 2f && Math.abs(local.y) <= getHeight() / 2f;
	}
}
