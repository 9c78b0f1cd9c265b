/*
 * A stage actor that draws a chapter map with three chapter markers on it, each marker texture
 * chosen from the saved unlock state of chapters 1 to 3. The overridden setPosition moves the map,
 * the markers and three touch rectangles together at fixed offsets, so every move keeps them
 * aligned. initPosition fixes a rest height and a height 900 units above it. moveUp and moveDown
 * start a 0.3 second slide between these two heights, which act advances each frame. chapterTouch
 * maps a touch on the stage to a chapter number.
 */
package de.ixriza.piratesvszombies.actors;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import de.ixriza.piratesvszombies.game.GameTextures;
import de.ixriza.piratesvszombies.game.SaveManager;
import de.ixriza.piratesvszombies.util.Touch;
import de.ixriza.piratesvszombies.util.spritemodifier.MoveToPointModifier;

public class ChapterCard extends Actor {
	private Sprite[] crosses = new Sprite[3];
	private Rectangle[] rects = new Rectangle[3];

	private Sprite map;
	private float downY, upY;

	private MoveToPointModifier modifier;

	public ChapterCard(float x, float y) {
		TextureRegion tr = GameTextures.gI().getChaptercard();
		map = new Sprite(tr);

		for (int i = 0; i < 3; i++) {
			crosses[i] = new Sprite(GameTextures.gI().getCrosses()[SaveManager
			                                                       .gI().getChapterUnlocked(i + 1) ? 0 : 1]);
			rects[i] = new Rectangle(0, 0, 0, 0);
		}
		// Only the sizes are set here; setPosition places the rectangles each time the card moves.
		rects[0].set(0, 0, 300, 220);
		rects[1].set(0, 0, 300, 230);
		rects[2].set(0, 0, 250, 270);

		this.setWidth(tr.getRegionWidth());
		this.setHeight(tr.getRegionHeight());
		// This goes through the override, so the sprites and rectangles line up from the start;
		// downY and upY stay 0 until initPosition is called.
		this.setPosition(x, y);
	}

	public void initPosition(float x, float y) {
		downY = y;
		upY = downY + 900;
		this.setPosition(x, downY);
	}

	@Override
	public void setPosition(float x, float y) {
		map.setPosition(x, y);
		crosses[0].setPosition(175 + x, 575 + y);
		crosses[1].setPosition(490 + x, 170 + y);
		crosses[2].setPosition(800 + x, 440 + y);

		rects[0].setX(160 + x);
		rects[0].setY(460 + y);
		rects[1].setX(400 + x);
		rects[1].setY(100 + y);
		rects[2].setX(670 + x);
		rects[2].setY(280 + y);

		super.setPosition(x, y);
	}

	@Override
	public void act(float delta) {
		// A finished modifier is kept but ignored, so the card rests where the slide ended.
		if (modifier != null && !modifier.isFinished()) {
			modifier.update(delta);
			Vector2 newPos = modifier.getCurrentPosition();
			this.setPosition(newPos.x, newPos.y);

		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		map.draw(batch);
		for (int i = 0; i < crosses.length; i++) {
			crosses[i].draw(batch);
		}
	}

	public int chapterTouch(Touch touch) {
		Vector2 touchPoint = touch
				.calcPosition((OrthographicCamera) getStage().getCamera());
		// The result is -1 when no rectangle is hit, -2 for a locked chapter, otherwise 1 to 3;
		// for example a touch inside rects[1] with chapter 2 unlocked gives 2.
		int result = -1;
		rect: for (int i = 0; i < rects.length; i++) {
			if (rects[i].contains(touchPoint.x, touchPoint.y)) {
				if (SaveManager.gI().getChapterUnlocked(i + 1))
					result = i + 1;
				else
					result = -2;
				break rect;
			}
		}
		return result;
	}

	public void moveUp() {
		// Slides from the current place to upY over 0.3 seconds and keeps x.
		modifier = new MoveToPointModifier(new Vector2(getX(), upY), 0.3f,
				new Vector2(getX(), getY()));
	}

	public void jumpUp() {
		this.setPosition(getX(), upY);
	}

	public void moveDown() {
		modifier = new MoveToPointModifier(new Vector2(getX(), downY), 0.3f,
				new Vector2(getX(), getY()));
	}
}
