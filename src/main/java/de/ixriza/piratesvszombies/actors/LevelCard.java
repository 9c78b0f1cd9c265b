/*
 * A stage actor that lays three copies of the level map side by side, 1220 units apart, and puts
 * 60 LevelCoin actors on them, 20 per map. Each coin is positioned relative to maps[0], so coins
 * move with the card without being moved themselves. Dragging (moveX) and snapping (centerMap)
 * move it sideways, and moveUp/moveDown move it up and down; both kinds of move run through
 * MoveToPointModifier slots that act advances. initLevels needs the card to be on a stage already.
 * Three small ColorRect dots show which map is centred.
 */
package de.ixriza.piratesvszombies.actors;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import de.ixriza.piratesvszombies.game.GameTextures;
import de.ixriza.piratesvszombies.game.SaveManager;
import de.ixriza.piratesvszombies.util.Touch;
import de.ixriza.piratesvszombies.util.spritemodifier.MoveToPointModifier;

public class LevelCard extends Actor {
	/**
	 * LEVELS / 15 gives 4 rows of 5 coins per map, so 3 maps hold all 60.
	 */
	public final int LEVELS = 60;
	private final int MAP_DISTANCE = 1220;
	private Sprite[] maps = new Sprite[3];
	private LevelCoin[] lvlCoins;
	private int[] lvlTypes;
	/**
	 * Slot 0 holds the vertical slide, slot 1 the horizontal snap; if both run in one frame, slot
	 * 1's position is applied last.
	 */
	private MoveToPointModifier[] modifiers = new MoveToPointModifier[2];

	private float downY, upY;
	private float leftX;

	private int chapter;

	/**
	 * Index 0 to 2 of the map that sits at leftX after a snap.
	 */
	private int centeredMap;

	private ColorRect[] colorRects = new ColorRect[3];

	public LevelCard(float x, float y) {
		TextureRegion tr = GameTextures.gI().getLevelcard();
		for (int i = 0; i < 3; i++) {
			maps[i] = new Sprite(tr);

		}
		this.setWidth(tr.getRegionWidth());
		this.setHeight(tr.getRegionHeight());
		this.setPosition(x, y);

		downY = y;
		upY = downY + 900;
		leftX = x;
		centeredMap = 0;
	}

	public void initPosition(float x, float y) {
		this.setPosition(x, y);
		downY = y;
		upY = downY + 900;
		leftX = x;
		// A snap asked for before the card was placed is aimed again from the new place.
		if (modifiers[1] != null)
			centerMap(centeredMap);
	}

	public void initLevels(int chapter) {
		if (lvlCoins != null) {
			for (int i = 0; i < lvlCoins.length; i++) {
				// Coins from an earlier call are taken off the stage first, so repeated calls do
				// not leave old coins behind.
				lvlCoins[i].remove();
			}
		}
		lvlTypes = new int[LEVELS];
		lvlCoins = new LevelCoin[LEVELS];
		// Counts the levels whose saved value is not -1 and opens the next one by setting it to 0;
		// for example, if only levels 1 to 5 are saved, level 6 gets 0. The bound below keeps the
		// index in range once all 60 are saved.
		int activeLevel = 0;
		for (int i = 0; i < lvlTypes.length; i++) {
			lvlTypes[i] = SaveManager.gI().getStars(chapter, i + 1);
			if (lvlTypes[i] != -1)
				activeLevel++;
		}
		if (activeLevel <= 59)
			lvlTypes[activeLevel] = 0;

		int innerCounter = 0;
		for (int sector = 0; sector < 3; sector++) {
			for (int row = 0; row < LEVELS / 15; row++) {
				for (int col = 0; col < 5; col++) {
					// Coordinates are relative to maps[0]: index 22 lies in sector 1, row 0,
					// column 2, so it starts at x = 1220 + 300 + 280 = 1800 and y = 510.
					lvlCoins[innerCounter] = new LevelCoin(MAP_DISTANCE
							* sector + 300 + col * 140, 510 - row * 140,
							innerCounter + 1, lvlTypes[innerCounter], maps[0]);
					getStage().addActor(lvlCoins[innerCounter]);
					innerCounter++;
				}
			}
		}

		// shift each coin by a fixed offset; the pattern repeats every 20 levels
		for (int i = 0; i < LEVELS; i++) {
			int[] offset = null;
			switch (i % 20) {
			case 0:
				offset = new int[] { -160, 0 };
				break;
			case 1:
				offset = new int[] { -130, 10 };
				break;
			case 2:
				offset = new int[] { -100, 0 };
				break;
			case 3:
				offset = new int[] { -50, 20 };
				break;
			case 4:
				offset = new int[] { 20, 0 };
				break;
			case 5:
				offset = new int[] { -50, 0 };
				break;
			case 6:
				offset = new int[] { -40, 10 };
				break;
			case 7:
				offset = new int[] { 0, 0 };
				break;
			case 8:
				offset = new int[] { 50, 0 };
				break;
			case 9:
				offset = new int[] { 100, 10 };
				break;
			case 10:
				offset = new int[] { -130, 20 };
				break;
			case 11:
				offset = new int[] { -110, 20 };
				break;
			case 12:
				offset = new int[] { -70, 30 };
				break;
			case 13:
				offset = new int[] { -20, 20 };
				break;
			case 14:
				offset = new int[] { 20, 20 };
				break;
			case 15:
				offset = new int[] { -80, 35 };
				break;
			case 16:
				offset = new int[] { -40, 40 };
				break;
			case 17:
				offset = new int[] { 5, 30 };
				break;
			case 18:
				offset = new int[] { 45, 40 };
				break;
			case 19:
				offset = new int[] { 90, 50 };
				break;
			default:
				offset = new int[] { 0, 0 };
				break;

			}
			// For example, index 25 gives 25 % 20 = 5, so that coin moves 50 units left.
			lvlCoins[i].setPosition(lvlCoins[i].getX() + offset[0],
					lvlCoins[i].getY() + offset[1]);

		}

		for (int i = 0; i < colorRects.length; i++) {
			// The dots sit 40 units apart from the middle of the map; their y is replaced in act
			// each frame.
			colorRects[i] = new ColorRect(maps[0].getWidth() / 2 + i * 40, 20,
					15, 15, 150, 150, 150);
		}
		// The first dot starts dark to match centeredMap 0.
		colorRects[0].setColor(0, 0, 0, 1);
	}

	@Override
	public void setPosition(float x, float y) {
		for (int i = 0; i < maps.length; i++) {
			maps[i].setPosition(x + MAP_DISTANCE * i, y);
		}

		super.setPosition(x, y);
	}

	@Override
	public void act(float delta) {
		for (int i = 0; i < modifiers.length; i++) {
			if (modifiers[i] != null) {
				// Finished modifiers are cleared, so a null slot 1 means no snap is pending.
				if (!modifiers[i].isFinished()) {
					modifiers[i].update(delta);
					Vector2 newPos = modifiers[i].getCurrentPosition();
					this.setPosition(newPos.x, newPos.y);

				} else
					modifiers[i] = null;
			}
		}
		for (int i = 0; i < colorRects.length; i++) {
			if (colorRects[i] != null)
				colorRects[i].setPosition(colorRects[i].getX(),
						maps[0].getY() + 60);
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		for (int i = 0; i < maps.length; i++) {
			maps[i].draw(batch);
		}
		for (int i = 0; i < colorRects.length; i++) {
			if (colorRects[i] != null)
				colorRects[i].draw(batch, parentAlpha);
		}
	}

	public void moveX(float delta) {
		// A drag cancels any snap in progress so the two do not fight.
		modifiers[1] = null;
		this.setPosition(getX() + delta, getY());
	}

	public int levelTouch(Touch touch) {
		// Returns -2 when no coin is hit, -1 for a locked level, otherwise the level number.
		int result = -2;
		coin: for (int i = 0; i < lvlCoins.length; i++) {
			if (lvlCoins[i].contains(touch)) {
				if (lvlTypes[i] >= 0)
					result = lvlCoins[i].getLevel();
				else
					result = -1;

				break coin;
			}
		}
		return result;
	}

	/**
	 * A delta above 1000 or below -1000 counts as a flick to the next or previous map; otherwise
	 * the nearest map is taken from x. For example, getX() = -700 is not above -610 but is above
	 * -1830, so map 1. The result is clamped to 0..2, and the snap target is leftX - map * 1220.
	 */
	public void centerMap(float delta) {
		if (delta > 1000)
			centeredMap++;
		else if (delta < -1000)
			centeredMap--;
		else {
			if (getX() > -MAP_DISTANCE / 2)
				centeredMap = 0;
			else if (getX() > -MAP_DISTANCE - MAP_DISTANCE / 2)
				centeredMap = 1;
			else
				centeredMap = 2;
		}
		centeredMap = Math.min(2, centeredMap);
		centeredMap = Math.max(0, centeredMap);
		modifiers[1] = new MoveToPointModifier(new Vector2(leftX - centeredMap
				* MAP_DISTANCE, getY()), .2f, new Vector2(getX(), getY()));
		for (int i = 0; i < colorRects.length; i++) {
			colorRects[i].setColor(150, 150, 150, 1);
		}
		colorRects[centeredMap].setColor(0, 0, 0, 1);
	}

	/**
	 * map must be 0 to 2, since it indexes colorRects.
	 */
	public void centerMap(int map) {
		centeredMap = map;
		modifiers[1] = new MoveToPointModifier(new Vector2(leftX - centeredMap
				* MAP_DISTANCE, getY()), .2f, new Vector2(getX(), getY()));
		for (int i = 0; i < colorRects.length; i++) {
			colorRects[i].setColor(150, 150, 150, 1);
		}
		colorRects[centeredMap].setColor(0, 0, 0, 1);
	}

	public void moveUp() {
		modifiers[0] = new MoveToPointModifier(new Vector2(getX(), upY), 0.3f,
				new Vector2(getX(), getY()));
	}

	/**
	 * Moves at once, without a slide.
	 */
	public void jumpUp() {
		this.setPosition(getX(), upY);
	}

	public void moveDown() {
		modifiers[0] = new MoveToPointModifier(new Vector2(getX(), downY),
				0.3f, new Vector2(getX(), getY()));
	}
}
