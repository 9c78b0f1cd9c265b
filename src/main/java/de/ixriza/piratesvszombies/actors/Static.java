/*
 * Sprite-backed actor that keeps position, size and rotation the same in the actor and in its
 * sprite. Without a path it only mirrors setters into the sprite. With a path, act lets the
 * MoveModifier move the sprite and then copies the sprite's position back to the actor, so the
 * sprite leads. contains tests touches in the stage's camera coordinates.
 */
package de.ixriza.piratesvszombies.actors;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import de.ixriza.piratesvszombies.util.Touch;
import de.ixriza.piratesvszombies.util.spritemodifier.MoveModifier;

/**
 * An actor that draws one sprite. Modifiers move the sprite and the actor follows it; moving the
 * actor moves the sprite.
 */
public class Static extends Actor {
	private final Sprite sprite;
	private MoveModifier path;

	public Static(float x, float y, TextureRegion region) {
		sprite = new Sprite(region);
		// The sprite already has the region's size, so only the actor's size is set here.
		super.setSize(sprite.getWidth(), sprite.getHeight());
		setPosition(x, y);
	}

	/** Moves along the path for ever, durations[i] seconds to path[i]. */
	public Static(float x, float y, Vector2[] path, float[] durations, TextureRegion region) {
		this(x, y, region);
		this.path = new MoveModifier(path, durations, sprite, true);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (path != null) {
			path.update(delta);
		}
		// super.setPosition is used, so the sprite's position is copied to the actor without being
		// written back to the sprite.
		super.setPosition(sprite.getX(), sprite.getY());
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		sprite.draw(batch, parentAlpha);
	}

	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		sprite.setPosition(x, y);
	}

	@Override
	public void setX(float x) {
		// Goes through setPosition so the sprite moves too; setY does the same.
		setPosition(x, getY());
	}

	@Override
	public void setY(float y) {
		setPosition(getX(), y);
	}

	@Override
	public void setSize(float width, float height) {
		super.setSize(width, height);
		sprite.setSize(width, height);
	}

	@Override
	public void setRotation(float degrees) {
		super.setRotation(degrees);
		sprite.setRotation(degrees);
	}

	public Sprite getSprite() {
		return sprite;
	}

	public boolean contains(Touch touch) {
		return contains(touch, 0);
	}

	/** Tests the touch against the sprite's box grown by margin on each side. */
	public boolean contains(Touch touch, float margin) {
		// Needs the actor to be on a stage whose camera is an OrthographicCamera.
		Vector2 point = touch.calcPosition((OrthographicCamera) getStage().getCamera());
		// The bounding rectangle encloses the rotated sprite. For example, margin 10 on an
		// unrotated 100x50 sprite at 0,0 accepts x from -10 to 110 and y from -10 to 60.
		Rectangle box = sprite.getBoundingRectangle();
		return point.x >= box.x - margin && point.x <= box.x + box.width + margin && point.y >= box.y - margin
				&& point.y <= box.y + box.height + margin;
	}
}
