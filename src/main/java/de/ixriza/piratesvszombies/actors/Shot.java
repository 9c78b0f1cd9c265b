/*
 * Projectile body. The constructor centres the region on the given point, turns it to the
 * velocity's direction and launches a bullet-mode dynamic body. The velocity is converted from
 * pixels to metres per second. On death, the weapon decides what extra effect is left at the place
 * where the shot died.
 */
package de.ixriza.piratesvszombies.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;

import de.ixriza.piratesvszombies.controller.GameController;
import de.ixriza.piratesvszombies.effects.GameEffects;
import de.ixriza.piratesvszombies.effects.GameExplosion;
import de.ixriza.piratesvszombies.enums.EWeapon;

/**
 * A fired ball, barrel or bullet, centred on x, y. With hp 0 it dies at its first hit: the voodoo
 * ball then leaves a swirl and the barrel explodes.
 */
public class Shot extends PhysicsObject {
	private final EWeapon weapon;

	public Shot(float x, float y, EWeapon weapon, float hp, FixtureDef fixtureDef, TextureRegion region, World world,
			Vector2 velocity) {
		// velocity.angle() is in degrees, but PhysicsObject takes radians.
		super(x - region.getRegionWidth() / 2f, y - region.getRegionHeight() / 2f, velocity.angle() * MathUtils.degreesToRadians, hp, fixtureDef, region);
		this.weapon = weapon;
		activatePhysics(world, BodyDef.BodyType.DynamicBody);
		// Bullet mode makes Box2D use continuous collision, so fast shots do not pass through thin
		// bodies.
		body.setBullet(true);
		body.setLinearVelocity(velocity.cpy().div(GameController.PIXEL_TO_METER));
	}

	@Override
	public void die() {
		// The stage and the centre are read before super.die(), because die removes the actor from
		// its stage and destroys the body.
		Stage stage = getStage();
		float x = getX() + getWidth() / 2f, y = getY() + getHeight() / 2f;
		super.die();
		if (stage != null && weapon == EWeapon.VOODOO) {
			GameEffects.gI().addSwirl(x, y, stage);
		} else if (stage != null && weapon == EWeapon.BARREL) {
			GameExplosion.gI().applyExplosionEffect(x, y, true, stage);
		}
	}
}
