/*
 * Places the ship, reads the chapter file and builds the lines of the wanted level into the stage,
 * the physics world, the isle list and StatusManager. Lines before the matching level header are
 * skipped, and the next level header ends the reading. line turns each line into game objects and
 * returns isle right edges, so the greatest one plus END_MARGIN becomes the camera's level end.
 * Any error in a line is rethrown with chapter, level, line number and text.
 */
package de.ixriza.piratesvszombies.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;

import de.ixriza.piratesvszombies.actors.Isle;
import de.ixriza.piratesvszombies.actors.Ship;
import de.ixriza.piratesvszombies.actors.Zombie;
import de.ixriza.piratesvszombies.actors.tiles.Tile;
import de.ixriza.piratesvszombies.actors.tiles.WoodBoxBig;
import de.ixriza.piratesvszombies.controller.GameController;
import de.ixriza.piratesvszombies.enums.EWeapon;

import java.util.LinkedList;

/**
 * Builds a level from levels/chapterN.txt. A level starts with "level N"; its lines are
 * "weapons W..." (EWeapon names), "borders SILVER GOLD", "teach CARD", "isle X Y WIDTH HEIGHT",
 * "tile NAME X Y ANGLE" (degrees) and "zombie a|b|c X Y", positions in pixels. Lines starting with
 * # are comments.
 */
public class LevelLoader {
	public static final float SHIP_X = 20, SHIP_Y = -60;
	/** Room the camera keeps right of the last isle. */
	public static final float END_MARGIN = 200;

	private final Stage stage;
	/**
	 * Filled by load with the isles in file order; the caller owns the list.
	 */
	private final LinkedList<Isle> isles;
	private final int chapter, level;
	private final World world;
	private final GameController controller;

	public LevelLoader(Stage stage, LinkedList<Isle> isles, int chapter, int level, World world, GameController controller) {
		this.stage = stage;
		this.isles = isles;
		this.chapter = chapter;
		this.level = level;
		this.world = world;
		this.controller = controller;
	}

	public void load() {
		Ship ship = new Ship(SHIP_X, SHIP_Y);
		stage.addActor(ship);
		controller.setShip(ship);

		// Splitting on \n alone leaves a carriage return from CRLF line ends on each line; trim
		// removes it.
		String[] lines = Gdx.files.internal("levels/chapter" + chapter + ".txt").readString().split("\n");
		boolean found = false;
		float end = 0;
		for (int i = 0; i < lines.length; i++) {
			// An empty line gives one empty word, which the length check below skips.
			String[] w = lines[i].trim().split("\\s+");
			if (w[0].equals("level")) {
				// The next level header after the found one ends the level.
				if (found) {
					break;
				}
				// Matches only an exact "level N" with one value; a header with more words never
				// matches.
				found = w.length == 2 && w[1].equals(String.valueOf(level));
			} else if (found && w[0].length() > 0 && !w[0].startsWith("#")) {
				try {
					// Only isles return non-zero, so end is the greatest isle right edge; with no
					// isle it stays 0 and the level end becomes 200.
					end = Math.max(end, line(w));
				} catch (RuntimeException e) {
					// Any parse or enum error, or a wrong count from check, is rethrown with the
					// 1-based line number.
					throw new IllegalArgumentException("chapter " + chapter + " level " + level + " line " + (i + 1) + ": "
							+ lines[i].trim(), e);
				}
			}
		}
		if (!found) {
			throw new IllegalArgumentException("chapter " + chapter + " has no level " + level);
		}
		controller.getCameraManager().setLevelEnd(end + END_MARGIN);
		// Only the first level of each chapter shows the hand.
		if (level == 1) {
			ship.showHand();
		}
	}

	/** Builds what one line says and returns the right end of an isle, else 0. */
	private float line(String[] w) {
		if (w[0].equals("weapons")) {
			for (int i = 1; i < w.length; i++) {
				// valueOf needs the exact upper-case enum name and throws on others; weapons are
				// added in the listed order.
				StatusManager.gI().addWeapon(EWeapon.valueOf(w[i]));
			}
		} else if (w[0].equals("borders")) {
			check(w, 3);
			StatusManager.gI().setPointBorders(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
		} else if (w[0].equals("teach")) {
			check(w, 2);
			controller.getGuiController().setTeachingCard(Integer.parseInt(w[1]));
		} else if (w[0].equals("isle")) {
			check(w, 5);
			// X, Y, WIDTH and HEIGHT, all in pixels.
			Isle isle = new Isle(f(w[1]), f(w[2]), f(w[3]), f(w[4]), world, stage);
			isles.add(isle);
			return isle.getRight();
		} else if (w[0].equals("tile")) {
			check(w, 5);
			// The angle is read in degrees and passed on in radians: 90 becomes about 1.571.
			stage.addActor(tile(w[1], f(w[2]), f(w[3]), f(w[4]) * MathUtils.degreesToRadians));
		} else if (w[0].equals("zombie")) {
			check(w, 4);
			// The type word comes before the position: "a", "b" and "c" become 0, 1 and 2.
			stage.addActor(new Zombie(f(w[2]), f(w[3]), "abc".indexOf(w[1]), world));
		} else {
			throw new IllegalArgumentException("unknown line");
		}
		return 0;
	}

	private static void check(String[] w, int length) {
		if (w.length != length) {
			// The message counts values without the keyword: "tile" needs 4 after it, so w.length
			// 5.
			throw new IllegalArgumentException("expected " + (length - 1) + " values");
		}
	}

	private static float f(String value) {
		return Float.parseFloat(value);
	}

	private Tile tile(String name, float x, float y, float angle) {
		GameTextures t = GameTextures.gI();
		// WoodBoxBig is its own class and takes no texture here.
		if (name.equals("woodboxbig")) {
			return new WoodBoxBig(x, y, angle, world);
		} else if (name.equals("woodboxsmall")) {
			// Wood and steel tiles get null as the broken texture; each stone tile gets one.
			return new Tile(x, y, angle, world, Tile.WOOD, t.getWoodBoxSmall(), null);
		} else if (name.equals("woodplank")) {
			return new Tile(x, y, angle, world, Tile.WOOD, t.getWoodPlank(), null);
		} else if (name.equals("woodplanksmall")) {
			return new Tile(x, y, angle, world, Tile.WOOD, t.getWoodPlankSmall(), null);
		} else if (name.equals("woodplanklong")) {
			return new Tile(x, y, angle, world, Tile.WOOD, t.getWoodPlankLong(), null);
		} else if (name.equals("woodplankthick")) {
			return new Tile(x, y, angle, world, Tile.WOOD, t.getWoodPlankThick(), null);
		} else if (name.equals("stoneboxsmall")) {
			return new Tile(x, y, angle, world, Tile.STONE, t.getStoneBoxSmall(), t.getStoneBoxSmallBroke());
		} else if (name.equals("stoneboxbig")) {
			return new Tile(x, y, angle, world, Tile.STONE, t.getStoneBoxBig(), t.getStoneBoxBigBroke());
		} else if (name.equals("stoneplank")) {
			return new Tile(x, y, angle, world, Tile.STONE, t.getStonePlank(), t.getStonePlankBroke());
		} else if (name.equals("stoneplanksmall")) {
			return new Tile(x, y, angle, world, Tile.STONE, t.getStonePlankSmall(), t.getStonePlankSmallBroke());
		} else if (name.equals("stoneplanklong")) {
			return new Tile(x, y, angle, world, Tile.STONE, t.getStonePlankLong(), t.getStoneplanklongbroke());
		} else if (name.equals("stoneplankthick")) {
			return new Tile(x, y, angle, world, Tile.STONE, t.getStonePlankThick(), t.getStonePlankThickBroke());
		} else if (name.equals("steelboxsmall")) {
			return new Tile(x, y, angle, world, Tile.STEEL, t.getSteelBoxSmall(), null);
		} else if (name.equals("steelboxbig")) {
			return new Tile(x, y, angle, world, Tile.STEEL, t.getSteelBoxBig(), null);
		} else if (name.equals("steelplank")) {
			return new Tile(x, y, angle, world, Tile.STEEL, t.getSteelPlank(), null);
		}
		// Names are exact and lower-case; anything else fails the line.
		throw new IllegalArgumentException("unknown tile " + name);
	}
}
