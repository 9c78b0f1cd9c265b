/*
 * Animated zombie body. The constructor counts the zombie in the StatusManager and adds its full
 * hp to the armor. Each damaging hit takes the hp actually lost off the armor and plays a random
 * hit sound. On death the zombie is uncounted and a squish plays. Points are 1000 times kind plus
 * one, so kind 2 gives 3000.
 */
package de.ixriza.piratesvszombies.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;

import de.ixriza.piratesvszombies.game.FixtureDefs;
import de.ixriza.piratesvszombies.game.GameTextures;
import de.ixriza.piratesvszombies.game.StatusManager;
import de.ixriza.piratesvszombies.util.Sounds;

/**
 * A zombie of kind 0 (A), 1 (B) or 2 (C); each kind has more hp. It counts itself in the
 * StatusManager while it is alive and adds its hp to the zombies' armor.
 */
public class Zombie extends PhysicsObject {
	public static final float[] HP = { 20, 45, 80 };
	private static final float FRAMES_PER_SECOND = 8;

	private final TextureRegion[] frames;
	private float frameTime = 0;

	public Zombie(float x, float y, int kind, World world) {
		// frames(kind) is static, so it can run before super returns; its first frame sets the
		// body's size.
		super(x, y, 0, HP[kind], FixtureDefs.zombie, frames(kind)[0]);
		this.frames = frames(kind);
		this.points = 1000 * (kind + 1);
		StatusManager.gI().addZombie();
		StatusManager.gI().updateArmor(hp, hp);
		activatePhysics(world, BodyDef.BodyType.DynamicBody);
	}

	private static TextureRegion[] frames(int kind) {
		GameTextures t = GameTextures.gI();
		return kind == 0 ? t.getZombieA() : kind == 1 ? t.getZombieB() : t.getZombieC();
	}

	@Override
	public void act(float delta) {
		frameTime += delta;
		// The frame is chosen before super.act, so the region drawn this frame matches the time.
		region = frames[(int) (frameTime * FRAMES_PER_SECOND) % frames.length];
		super.act(delta);
	}

	@Override
	public void hurt(float damage, PhysicsObject other) {
		// Slow impacts give 0 damage; they are ignored here so they play no sound.
		if (dead || damage <= 0) {
			return;
		}
		// Only the hp still left is removed, so 30 damage on a zombie with 20 hp lowers the armor
		// by 20.
		StatusManager.gI().updateArmor(-Math.min(damage, hp), 0);
		super.hurt(damage, other);
		Sounds.gI().play(Math.random() < 0.5 ? Sounds.gI().zombiehita : Sounds.gI().zombiehitb);
		if (dead) {
			StatusManager.gI().removeZombie();
			Sounds.gI().play(Sounds.gI().squish, true);
		}
	}
}
