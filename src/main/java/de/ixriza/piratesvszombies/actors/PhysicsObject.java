package de.ixriza.piratesvszombies.actors;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;

import de.ixriza.piratesvszombies.controller.GameController;
import de.ixriza.piratesvszombies.effects.GameEffects;
import de.ixriza.piratesvszombies.game.StatusManager;

/**
 * An actor with a Box2D body. Impacts hurt it; at hp 0 it dies after the step: body destroyed,
 * actor removed, a poof and its points. x and y are the lower left corner in pixels, angle is in
 * radians.
 */
public class PhysicsObject extends Actor {
	/** An impact slower than this, in metres per second, does no damage. */
	public static final float MIN_IMPACT_SPEED = 1f;
	/** Below this height in pixels a body has fallen into the sea. */
	public static final float SEA_DEPTH = -300;

	public Body body;
	public Fixture fixture;
	public FixtureDef fixtureDef;
	public float angle;
	public boolean active = false;

	protected TextureRegion region;
	protected float hp;
	protected int points = 0;
	protected boolean dead = false;

	public PhysicsObject(float x, float y, float angle, float hp, FixtureDef fixtureDef, TextureRegion region) {
		this.angle = angle;
		this.hp = hp;
		this.fixtureDef = fixtureDef;
		this.region = region;
		setSize(region.getRegionWidth(), region.getRegionHeight());
		setOrigin(getWidth() / 2f, getHeight() / 2f);
		setPosition(x, y);
		setRotation(angle * MathUtils.radiansToDegrees);
	}

	/** Makes a box body of the actor's size, user data this. */
	public void activatePhysics(World world, BodyDef.BodyType bodyType) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = bodyType;
		bodyDef.position.set((getX() + getWidth() / 2f) / GameController.PIXEL_TO_METER,
				(getY() + getHeight() / 2f) / GameController.PIXEL_TO_METER);
		bodyDef.angle = angle;
		body = world.createBody(bodyDef);
		body.setUserData(this);
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(getWidth() / 2f / GameController.PIXEL_TO_METER, getHeight() / 2f / GameController.PIXEL_TO_METER);
		fixtureDef.shape = shape;
		fixture = body.createFixture(fixtureDef);
		shape.dispose();
		active = true;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (active && !dead && getY() < SEA_DEPTH) {
			hurt(hp, null);
		}
		if (dead) {
			die();
		} else if (active) {
			setPosition(body.getPosition().x * GameController.PIXEL_TO_METER - getWidth() / 2f,
					body.getPosition().y * GameController.PIXEL_TO_METER - getHeight() / 2f);
			setRotation(body.getAngle() * MathUtils.radiansToDegrees);
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(getColor());
		batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(),
				getRotation());
	}

	/** Called by the contact listener: the impact becomes damage. */
	public void beginContact(Contact contact, PhysicsObject other) {
		hurt(impactDamage(other), other);
	}

	/**
	 * The speed of the two bodies against each other times the mass that hits this one (its own
	 * when it hits something that does not move).
	 */
	public float impactDamage(PhysicsObject other) {
		if (body == null || other == null || other.body == null) {
			return 0;
		}
		float speed = body.getLinearVelocity().cpy().sub(other.body.getLinearVelocity()).len();
		if (speed < MIN_IMPACT_SPEED) {
			return 0;
		}
		float mass = other.body.getType() == BodyDef.BodyType.DynamicBody ? other.body.getMass() : body.getMass();
		return speed * mass;
	}

	public void hurt(float damage, PhysicsObject other) {
		if (dead) {
			return;
		}
		hp -= damage;
		if (hp <= 0) {
			dead = true;
		}
	}

	/** Removes the object from the world and the stage; call it outside the physics step. */
	public void die() {
		dead = true;
		if (body != null) {
			body.getWorld().destroyBody(body);
			body = null;
			active = false;
		}
		if (getStage() != null) {
			GameEffects.gI().addPoof(getX() + getWidth() / 2f, getY() + getHeight() / 2f, getStage());
			if (points > 0) {
				StatusManager.gI().addPoints(points);
			}
		}
		remove();
	}

	public boolean isDead() {
		return dead;
	}

	public float getHp() {
		return hp;
	}
}
