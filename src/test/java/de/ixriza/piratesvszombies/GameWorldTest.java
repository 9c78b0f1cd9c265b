/*
 * Runs levels of a headless game and checks the world they build: what a level's text loads,
 * physics hits and their damage, zombie counting and points, camera panning and zoom, and errors
 * for bad level text. start() creates the game once per test and marks all eight teaching cards
 * taught, so no card holds play. It then shows a new GameScreen, and the controller and counts are
 * read back through the StatusManager singleton.
 */
package de.ixriza.piratesvszombies;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.ixriza.piratesvszombies.actors.Isle;
import de.ixriza.piratesvszombies.actors.Shot;
import de.ixriza.piratesvszombies.actors.Zombie;
import de.ixriza.piratesvszombies.actors.tiles.Tile;
import de.ixriza.piratesvszombies.controller.GameController;
import de.ixriza.piratesvszombies.enums.EWeapon;
import de.ixriza.piratesvszombies.game.GameTextures;
import de.ixriza.piratesvszombies.game.SaveManager;
import de.ixriza.piratesvszombies.game.StatusManager;
import de.ixriza.piratesvszombies.screens.GameScreen;
import de.ixriza.piratesvszombies.screens.LevelScreen;
import de.ixriza.piratesvszombies.util.Sounds;

public class GameWorldTest {
	private Game game;
	private GameScreen screen;

	private GameController start(int chapter, int level) {
		if (game == null) {
			game = Headless.start();
			for (int card = 0; card < 8; card++) {
				SaveManager.gI().setTeached(card, true);
			}
		}
		screen = new GameScreen(game, chapter, level, new LevelScreen(game, 1, game.getScreen()), 1f);
		game.setScreen(screen);
		return status().getGameController();
	}

	/**
	 * Collects the stage's actors of one type, in stage order.
	 */
	private static <T> List<T> on(Stage stage, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Actor actor : stage.getActors()) {
			if (type.isInstance(actor)) {
				found.add(type.cast(actor));
			}
		}
		return found;
	}

	private static StatusManager status() {
		return StatusManager.gI();
	}

	private static OrthographicCamera cam(Stage stage) {
		return (OrthographicCamera) stage.getCamera();
	}

	@Test
	public void levelLoadsShipStructuresAndZombiesFromItsDataAndSettles() {
		GameController gc = start(1, 29);
		Stage stage = gc.getMainStage();
		assertSame(stage, gc.getShip().getStage());
		assertEquals(Arrays.asList(EWeapon.PARROTB, EWeapon.GUNC, EWeapon.PARROTA, EWeapon.GUNA), status().getWeapons());
		assertEquals(6500, status().getPointsForSilver());
		assertEquals(11000, status().getPointsForGold());
		assertEquals(4, status().getZombieCount());
		assertEquals(45, on(stage, Zombie.class).get(0).getHp(), 0);
		Array<Body> bodies = new Array<Body>();
		gc.getPhysicsWorld().getBodies(bodies);
		// One body each for the isle, the 12 tiles and the 4 zombies, and no others.
		assertEquals(1 + 12 + 4, bodies.size); // the isle, the tiles, the zombies
		verify(Sounds.gI().ocean).setLooping(true);
		verify(Sounds.gI().ocean).play();
		float shipY = gc.getShip().getY();
		// After 3 s the ship has bobbed while every tile and zombie still stands and no points
		// have been given.
		Headless.run(game, 3, 0.02f);
		assertNotEquals(shipY, gc.getShip().getY(), 0.01f);
		assertEquals(12, on(stage, Tile.class).size());
		assertEquals(4, on(stage, Zombie.class).size());
		assertEquals(4, status().getZombieCount());
		assertEquals(0, status().getPoints());
	}

	@Test
	public void everyLevelOfChapterOneLoadsWithItsZombies() {
		start(1, 1);
		// The zombie count expected for each level is the number of zombie lines in its block of
		// the chapter file.
		String[] blocks = Gdx.files.internal("levels/chapter1.txt").readString().split("\nlevel ");
		for (int level = 1; level <= 60; level++) {
			GameScreen old = screen;
			start(1, level);
			// The old screen is disposed only after the next one is shown.
			old.dispose();
			Headless.run(game, 0.2f, 0.04f);
			assertEquals("level " + level, blocks[level].split("\nzombie ").length - 1, status().getZombieCount());
			assertFalse("level " + level, status().getWeapons().isEmpty());
		}
	}

	@Test
	public void aHitKillsTheLastZombieAndTheWinSequenceRuns() {
		GameController gc = start(1, 1);
		Headless.run(game, 1, 0.02f);
		Zombie zombie = on(gc.getMainStage(), Zombie.class).get(0);
		// A stone dropped from y 600 at 20 downward onto the zombie kills it within 50 frames and
		// takes damage itself, its hp falling below 120.
		Tile stone = new Tile(zombie.getX(), 600, 0, gc.getPhysicsWorld(), Tile.STONE, GameTextures.gI().getStoneBoxBig(),
				GameTextures.gI().getStoneBoxBigBroke());
		gc.getMainStage().addActor(stone);
		stone.body.setLinearVelocity(0, -20);
		for (int i = 0; i < 50 && zombie.getStage() != null; i++) {
			screen.render(0.02f);
		}
		assertNull(zombie.getStage());
		assertEquals(0, status().getZombieCount());
		assertTrue(status().getPoints() >= 1000);
		assertTrue(stone.getHp() < 120);
		Headless.run(game, 6, 0.04f);
		int points = status().getPoints();
		assertEquals(2, status().getWeapons().size());
		// Waiting, up to 500 frames, for the weapon count to change finds the moment the win
		// sequence starts taking the weapons left.
		for (int i = 0; i < 500 && status().getWeapons().size() == 2; i++) {
			screen.render(0.04f);
		}
		// A touch where the cannon is isn't taken while winning, and the drag and release that
		// follow fire no shot.
		assertFalse(screen.touchDown(525, 600, 0, 0)); // the cannon: no aim while winning
		screen.touchDragged(425, 600, 0);
		screen.touchUp(425, 600, 0, 0);
		assertTrue(on(gc.getMainStage(), Shot.class).isEmpty());
		Headless.run(game, 5, 0.04f);
		assertTrue(status().getWeapons().isEmpty());
		// The two weapons left add 3000, and the total is saved for chapter 1, level 1.
		assertEquals(points + 3000, status().getPoints());
		assertEquals(points + 3000, SaveManager.gI().getPoints(1, 1));
		assertTrue(SaveManager.gI().getStars(1, 1) > 0);
	}

	@Test
	public void dragPansWithinTheLevelKeysZoomAndRestartKeepsTheZoom() throws Exception {
		GameController gc = start(1, 1); // level end 1750: isle's right 1550 + 200
		OrthographicCamera main = cam(gc.getMainStage());
		OrthographicCamera back = cam(background());
		screen.render(0.02f);
		// The camera starts at half the 1280 width; dragging 200 left moves it 200 right and the
		// background 100.
		assertEquals(640, main.position.x, 0.01f);
		screen.touchDown(600, 300, 0, 0);
		screen.touchDragged(400, 300, 0);
		assertEquals(840, main.position.x, 0.01f);
		assertEquals(740, back.position.x, 0.01f);
		// Panning clamps to the level: 1750 less 640 on the right, and 640 on the left.
		screen.touchDragged(-2000, 300, 0);
		assertEquals(1750 - 640, main.position.x, 0.01f);
		screen.touchDragged(3000, 300, 0);
		assertEquals(640, main.position.x, 0.01f);
		screen.touchUp(3000, 300, 0, 0);
		screen.keyTyped('a');
		Headless.run(game, 1, 0.02f);
		screen.keyTyped('a'); // 2 at most
		Headless.run(game, 1, 0.02f);
		assertEquals(2, main.zoom, 0);
		assertEquals(1280, main.position.x, 0.01f);
		assertEquals(800, main.position.y, 0.01f);
		// Restart builds a new controller and keeps zoom 2; 's' brings it back to 1.
		gc.gui_restartGame();
		assertNotSame(gc, status().getGameController());
		OrthographicCamera restarted = cam(status().getGameController().getMainStage());
		assertEquals(2, restarted.zoom, 0);
		screen = (GameScreen) game.getScreen();
		screen.keyTyped('s');
		Headless.run(game, 1, 0.02f);
		assertEquals(1, restarted.zoom, 0);
		screen.touchDown(400, 300, 0, 0); // two fingers: closing them zooms out
		screen.touchDown(800, 300, 1, 0);
		// The fingers' gap shrinks from 400 to 200, so the zoom of 1 doubles to 2.
		screen.touchDragged(600, 300, 1);
		assertEquals(2, restarted.zoom, 0.001f);
	}

	private Stage background() throws Exception {
		// The background stage is private in GameScreen, so it is read by reflection.
		java.lang.reflect.Field field = GameScreen.class.getDeclaredField("stage_background");
		field.setAccessible(true);
		return (Stage) field.get(screen);
	}

	@Test
	public void impactDamageUsesRelativeSpeedAndMassAndStoneShowsItsBreak() {
		GameController gc = start(1, 1);
		World world = new World(new Vector2(), true);
		GameTextures t = GameTextures.gI();
		Tile stone = new Tile(0, 0, 0, world, Tile.STONE, t.getStoneBoxBig(), t.getStoneBoxBigBroke());
		Tile wood = new Tile(300, 0, 0, world, Tile.WOOD, t.getWoodBoxBig(), null);
		Isle isle = new Isle(0, -500, 400, 100, world, null);
		// Moving towards each other at 3 and -1 gives a relative speed of 4, times the other
		// tile's mass; against the isle only the stone's 3 counts, times its own mass.
		stone.body.setLinearVelocity(3, 0);
		wood.body.setLinearVelocity(-1, 0);
		assertEquals(4 * wood.body.getMass(), stone.impactDamage(wood), 1e-4f);
		assertEquals(4 * stone.body.getMass(), wood.impactDamage(stone), 1e-4f);
		assertEquals(3 * stone.body.getMass(), stone.impactDamage(isle), 1e-4f);
		// A tile built without a world deals nothing.
		assertEquals(0, stone.impactDamage(new Tile(0, 0, 0, null, Tile.WOOD, t.getWoodBoxBig(), null)), 0);
		// With the wood at 2.1 the same way, the relative speed is 0.9 and the damage 0.
		wood.body.setLinearVelocity(2.1f, 0);
		assertEquals(0, stone.impactDamage(wood), 0);

		SpriteBatch batch = mock(SpriteBatch.class);
		// The stone has 120 hp: at 60 taken it still draws whole, at 61 broken, and the last 59
		// remove it with its body and give 250 points.
		stone.hurt(60, null);
		stone.draw(batch, 1);
		verifyDrawn(batch, t.getStoneBoxBig());
		stone.hurt(1, null);
		stone.draw(batch, 1);
		verifyDrawn(batch, t.getStoneBoxBigBroke());
		gc.getMainStage().addActor(stone);
		stone.hurt(59, null);
		stone.act(0.02f);
		assertNull(stone.getStage());
		assertNull(stone.body);
		assertEquals(250, status().getPoints());
	}

	private static void verifyDrawn(SpriteBatch batch, TextureRegion region) {
		// Matches SpriteBatch's draw of a region with nine floats; each check expects that region
		// drawn exactly once so far.
		verify(batch).draw(same(region), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat(),
				anyFloat(), anyFloat());
	}

	@Test
	public void zombieCountFallsOnceForEachZombieThatDies() {
		GameController gc = start(1, 1);
		Zombie zombie = on(gc.getMainStage(), Zombie.class).get(0);
		// The first zombie of level 1 has 20 hp; the second hit of 15 goes past zero but counts it
		// down only once.
		zombie.hurt(5, null);
		assertEquals(15, zombie.getHp(), 0);
		assertEquals(1, status().getZombieCount());
		zombie.hurt(15, null);
		zombie.hurt(15, null);
		assertEquals(0, status().getZombieCount());
		// A zombie added at y -400 counts when it is added and is gone after one frame, its 3000
		// joining the first zombie's 1000.
		Zombie drowning = new Zombie(3000, -400, 2, gc.getPhysicsWorld());
		gc.getMainStage().addActor(drowning);
		assertEquals(1, status().getZombieCount());
		screen.render(0.02f);
		assertNull(zombie.getStage());
		assertNull(drowning.getStage());
		assertEquals(0, status().getZombieCount());
		assertEquals(1000 + 3000, status().getPoints());
	}

	/** Writes levels/chapterN.txt onto the test class path. */
	private static void chapter(int n, String text) {
		// Written under target/test-classes so the game's reading of levels/chapterN.txt picks it
		// up; deleteOnExit removes it when the JVM ends.
		File file = new File("target/test-classes/levels/chapter" + n + ".txt");
		file.deleteOnExit();
		Gdx.files.absolute(file.getAbsolutePath()).writeString(text, false);
	}

	@Test
	public void aBadLevelLineNamesItsLevelAndLine() throws Exception {
		start(1, 1);
		String head = "level 1\nweapons CANNON\nzombie a 10 20\nlevel 2\n# comment\n\nweapons VOODOO\n";
		String[] bad = { "zombie x 10 20", "tile foo 1 2 3", "isle 1 2 3", "borders a b", "weapons SWORD", "cannon 1" };
		for (String line : bad) {
			chapter(9, head + line + "\nlevel 3\n");
			try {
				start(9, 2);
				fail(line);
			} catch (IllegalArgumentException e) {
				assertTrue(e.getMessage(), e.getMessage().contains("level 2 line 8: " + line));
			}
		}
		// Without a bad line, level 2 loads with VOODOO and no zombies, and asking for a level the
		// file lacks gives an error that names it.
		chapter(9, head + "level 3\nzombie a 10 20\n");
		start(9, 2);
		assertEquals(Arrays.asList(EWeapon.VOODOO), status().getWeapons());
		assertEquals(0, status().getZombieCount());
		try {
			start(9, 4);
			fail();
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().contains("no level 4"));
		}
	}
}
