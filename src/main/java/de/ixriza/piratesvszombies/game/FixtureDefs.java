/*
 * Builds each shared definition once when the class loads, setting density, friction and
 * restitution only. The objects are shared, so changing a field of one changes it for every later
 * body that uses it.
 */
package de.ixriza.piratesvszombies.game;

import com.badlogic.gdx.physics.box2d.FixtureDef;

/**
 * The fixture definitions of the game's materials. Each body takes its shape from the caller.
 */
public class FixtureDefs {
	public static final FixtureDef parrot = create(1f, 0.3f, 0.1f);
	public static final FixtureDef wood = create(0.6f, 0.7f, 0.1f);
	public static final FixtureDef stone = create(2.4f, 0.8f, 0.05f);
	public static final FixtureDef steel = create(6f, 0.5f, 0.05f);
	public static final FixtureDef zombie = create(1f, 0.8f, 0.05f);
	public static final FixtureDef ground = create(0f, 0.9f, 0f);
	public static final FixtureDef cannonball = create(8f, 0.4f, 0.2f);
	public static final FixtureDef voodooball = create(4f, 0.4f, 0.2f);
	public static final FixtureDef barrel = create(2f, 0.5f, 0.1f);
	public static final FixtureDef bullet = create(10f, 0.3f, 0.1f);
	/**
	 * Twice the density of bullet, which doubles mass only for a fixture of the same shape.
	 */
	public static final FixtureDef heavyBullet = create(20f, 0.3f, 0.1f);

	/**
	 * Box2D units: density in kilograms per square metre, friction usually 0 to 1, restitution 0
	 * for no bounce.
	 */
	private static FixtureDef create(float density, float friction, float restitution) {
		FixtureDef def = new FixtureDef();
		def.density = density;
		def.friction = friction;
		def.restitution = restitution;
		return def;
	}
}
