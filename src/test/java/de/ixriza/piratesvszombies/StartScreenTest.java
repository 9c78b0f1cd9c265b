/*
 * Drives the start screen through Headless: the splash hand-over, the parrot mini game with its
 * scrolling plank walls, scoring, collisions and loss, the result board with its restart button,
 * the info board, and keeping the best score. Each test starts a fresh game, taps in 1280x800
 * screen pixels (y down) and reads private fields by reflection through get. Assertions use
 * virtual coordinates, which are screen pixels divided by 1.25.
 */
package de.ixriza.piratesvszombies;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.*;

import org.junit.Test;

import de.ixriza.piratesvszombies.actors.*;
import de.ixriza.piratesvszombies.actors.tiles.WoodBoxBig;
import de.ixriza.piratesvszombies.effects.DustCloudEmitter;
import de.ixriza.piratesvszombies.game.GameTextures;
import de.ixriza.piratesvszombies.game.SaveManager;
import de.ixriza.piratesvszombies.screens.*;
import de.ixriza.piratesvszombies.util.Sounds;

/** The start, the parrot game and the info board. Virtual 1024x640 is screen / 1.25. */
public class StartScreenTest {
	/**
	 * Set by start and Headless.start; later checks such as the ad call read it.
	 */
	private Game game;

	/**
	 * 0.6 s at 0.02 s steps passes the half-second splash, so the screen is the StartScreen.
	 */
	private StartScreen start() {
		game = Headless.start();
		Headless.run(game, 0.6f, 0.02f);
		return (StartScreen) game.getScreen();
	}

	/**
	 * Only touchDown's answer is returned; touchUp follows so no press is left open.
	 */
	private static boolean tap(StartScreen s, int x, int y) {
		boolean used = s.touchDown(x, y, 0, 0);
		s.touchUp(x, y, 0, 0);
		return used;
	}

	/** Renders 60 frames a second; tapping before each keeps the parrot at its cap, y 650. */
	private static void fly(StartScreen s, float seconds, boolean tapping) {
		// seconds * 60 frames, for example 2 s gives 120.
		for (int i = 0; i < seconds * 60; i++) {
			if (tapping) tap(s, 640, 400);
			s.render(1 / 60f);
		}
	}

	/**
	 * getDeclaredField searches only the runtime class, so fields declared in a superclass are not
	 * found.
	 */
	private static Object get(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * The score is read from the shown text, not from a counter.
	 */
	private static String score(StartScreen s) throws Exception {
		return ((TextActor) get(s, "n_txt")).getText();
	}

	@Test
	public void splashShowsForHalfASecondThenTheStartScreenWithItsScenery() throws Exception {
		game = Headless.start();
		Headless.run(game, 0.4f, 0.02f);
		// At 0.4 s the splash is still up; 0.2 s more reaches the start screen.
		assertTrue(game.getScreen() instanceof SplashScreen);
		Headless.run(game, 0.2f, 0.02f);
		Stage back = (Stage) get(game.getScreen(), "backgroundStage");
		Set<Class<?>> kinds = new HashSet<Class<?>>();
		for (Actor a : back.getActors()) kinds.add(a.getClass());
		assertTrue(kinds.containsAll(Arrays.asList(Static.class, Water.class, DustCloudEmitter.class)));
		// With real texture handles, loading again frees the previous set.
		doAnswer(i -> ((IntBuffer) i.getArgument(1)).put(0, 1)).when(Gdx.gl).glGenTextures(anyInt(), any(IntBuffer.class));
		// The first reload is the baseline; an equal count after the second means the earlier set
		// was disposed.
		GameTextures.gI().reload();
		int loaded = Texture.getNumManagedTextures();
		GameTextures.gI().reload();
		assertEquals(loaded, Texture.getNumManagedTextures());
	}

	@Test
	public void tapsFlyTheParrotEachWallPassedScoresOnceAndFallingLoses() throws Exception {
		StartScreen s = start();
		Parrot parrot = (Parrot) get(s, "parrot");
		WoodBoxBig[] planks = (WoodBoxBig[]) get(s, "n_woods");
		// Height before the first tap, to show that the tap lifts the parrot.
		float y = parrot.getY();
		assertTrue(tap(s, 640, 400));
		s.render(1 / 60f);
		assertTrue("the first tap jumps", parrot.getY() > y);
		// Counts planks passing the parrot, 5 a wall, and planks that come from the right.
		float[] last = new float[planks.length];
		// A crossing is a plank moving from at or right of the parrot's x to left of it; fromRight
		// counts a plank last seen at x < 0 and now past 1024, that is, recycled to the right.
		int crossings = 0, fromRight = 0;
		// 600 frames is 10 s at 60 frames a second, with a tap before each.
		for (int i = 0; i < 600; i++) {
			tap(s, 640, 400);
			s.render(1 / 60f);
			for (int j = 0; j < planks.length; j++) {
				float x = planks[j].getX();
				if (x > 1024 && last[j] < 0) fromRight++;
				if (last[j] >= parrot.getX() && x < parrot.getX()) crossings++;
				last[j] = x;
			}
		}
		assertTrue(fromRight >= 5 * 5 && crossings >= 2 * 5);
		// Five crossings per wall: for example 15 crossings must show "3", so each wall scores
		// once.
		assertEquals(String.valueOf(crossings / 5), score(s));
		// Every tap plays the parrot sound; 600 taps give well over 100.
		verify(Sounds.gI().parrot, atLeast(100)).play();
		// Without taps the parrot falls; up to 3 s are allowed for the board to appear.
		for (int i = 0; i < 180 && get(s, "winscreen") == null; i++) s.render(1 / 60f);
		assertTrue(parrot.getY() < -70);
		WinScreenActor board = (WinScreenActor) get(s, "winscreen");
		// One second of acting, after which the board's counter must equal the score.
		board.act(1);
		assertEquals(Integer.valueOf(score(s)), get(board, "counter"));
		// A first game beats the cleared best, so its score is stored.
		assertEquals((int) Integer.valueOf(score(s)), SaveManager.gI().getPoints());
		// Losing shows the ad through the mocked platform.
		verify(game.getNativeFunctions()).showAd(true);
	}

	@Test
	public void hittingAWallClinksOnceAndLoses() throws Exception {
		StartScreen s = start();
		Parrot parrot = (Parrot) get(s, "parrot");
		tap(s, 640, 400);
		// Hovers between y 480 and 585, where every wall has planks (420 to 660).
		for (int i = 0; i < 600 && get(s, "winscreen") == null; i++) {
			if (parrot.getY() < 480 && parrot.n_vY < 0) tap(s, 640, 400);
			s.render(1 / 60f);
		}
		// Only a wall can end this game, since the parrot never falls below 480.
		assertTrue(parrot.n_dead);
		assertNotNull(get(s, "winscreen"));
		// Exactly one clink, not one per frame of contact.
		verify(Sounds.gI().clink, times(1)).play();
	}

	@Test
	public void restartButtonReturnsToTheStartStateAndATouchBesideItDoesNothing() throws Exception {
		StartScreen s = start();
		tap(s, 640, 400);
		// Two seconds without taps, enough to fall and lose.
		fly(s, 2, false);
		Actor board = (Actor) get(s, "winscreen");
		assertNotNull(board.getStage());
		// A touch at x 100 is beside the button: touchDown reports it unused and the board stays.
		assertFalse(tap(s, 100, 400));
		assertNotNull(board.getStage());
		// The restart button is centred at the board's foot: virtual (512, 168).
		assertTrue(tap(s, 640, 590));
		assertNull(board.getStage());
		assertTrue(((Actor) get(s, "campaignButton")).isVisible() && ((Actor) get(s, "infoButton")).isVisible());
	}

	@Test
	public void infoButtonOpensTheBoardAndAnyTouchClosesIt() throws Exception {
		StartScreen s = start();
		// Screen (72, 728) is virtual (57.6, 57.6), where the info button sits.
		assertTrue(tap(s, 72, 728));
		Actor board = (Actor) get(s, "board");
		assertTrue(board.isVisible() && ((Actor) get(s, "colorRect")).isVisible());
		assertTrue(tap(s, 640, 400));
		assertFalse(board.isVisible());
		assertEquals("closing starts no game", 0, get(s, "n_gameState"));
		// Pause and resume must not break reopening: the board is still on its stage.
		s.pause();
		s.resume();
		tap(s, 72, 728);
		assertTrue(board.isVisible() && board.getStage() != null);
	}

	@Test
	public void everyWallHasOneGapAndPlanksAreReused() throws Exception {
		StartScreen s = start();
		List<?> walls = (List<?>) get(s, "walls");
		Set<Object> built = new HashSet<Object>();
		tap(s, 640, 400);
		// 1000 frames of 0.02 s cover 20 s of flight.
		for (int f = 0; f < 20 * 50; f++) { // 50 frames a second
			tap(s, 640, 400);
			s.render(0.02f);
			for (Object w : walls) {
				built.add(w);
				float[] ys = new float[5];
				for (int i = 0; i < 5; i++) {
					ys[i] = ((StartScreen.Wall) w).woods[i].getY();
				}
				// Sorted, touching planks are exactly their height of 120 apart, so any other
				// difference is the gap.
				Arrays.sort(ys);
				int gaps = 0;
				for (int i = 1; i < 5; i++) {
					float gap = ys[i] - ys[i - 1] - 120;
					if (gap != 0) {
						assertEquals(135, gap, 0);
						// The gap's lower edge, the top of the plank below it, is at 45, 165 or
						// 285.
						assertTrue(Arrays.asList(45f, 165f, 285f).contains(ys[i - 1] + 120));
						gaps++;
					}
				}
				assertEquals(1, gaps);
			}
		}
		// built counts distinct Wall objects seen in the list over the run.
		assertTrue("planks were reused", built.size() > 6);
	}

	@Test
	public void wallsScrollAt250PixelsASecondAt60Frames() throws Exception {
		StartScreen s = start();
		tap(s, 640, 400);
		WoodBoxBig plank = ((StartScreen.Wall) ((List<?>) get(s, "walls")).get(0)).woods[0];
		// 60 frames of 1/60 s at 250 a second move the plank from 1124 to 874, within 5.
		fly(s, 1, true);
		// scrollSpeed 250, which also moves the scenery
		assertEquals(1124 - 250, plank.getX(), 5);
	}

	@Test
	public void resumingMidGameOrAfterALossStartsTheNextGameAfresh() throws Exception {
		StartScreen s = start();
		tap(s, 640, 400);
		fly(s, 3, true);
		// Pause and resume mid-flight; a second without taps then shows the start buttons again.
		s.pause();
		s.resume();
		fly(s, 1, false);
		assertTrue(((Actor) get(s, "infoButton")).isVisible());
		tap(s, 640, 400);
		fly(s, 2, true);
		// A fresh game has no walls within reach yet, so the score from the last game must be
		// gone.
		assertEquals("no wall can reach the parrot in 2 s", "0", score(s));
		assertEquals("still flying", 2, get(s, "n_gameState"));
		// Falling for 3 s loses, and the pause that follows happens after the loss.
		fly(s, 3, false);
		s.pause();
		s.resume();
		tap(s, 640, 400);
		// Read after the new game starts; the plank must again begin at 1124.
		WoodBoxBig plank = ((StartScreen.Wall) ((List<?>) get(s, "walls")).get(0)).woods[0];
		fly(s, 1, true);
		assertEquals("the walls scroll again", 1124 - 250, plank.getX(), 5);
	}

	@Test
	public void parrotCollidesWithAPlankOverlappingIt() throws Exception {
		StartScreen s = start();
		Parrot parrot = (Parrot) get(s, "parrot"); // 90x60 at (105, 270), level
		// Wall is an inner class, so it needs a StartScreen instance.
		StartScreen.Wall wall = s.new Wall();
		wall.woods = new WoodBoxBig[] { new WoodBoxBig(600, 350, 0, null) };
		assertFalse(parrot.collide(wall));
		// The parrot spans x 105 to 195 and y 270 to 330; a 60x120 plank at (170, 300) covers x
		// 170 to 230 and y 300 to 420, so they overlap.
		wall.woods[0] = new WoodBoxBig(170, 300, 0, null);
		assertTrue(parrot.collide(wall));
		// This plank covers y 160 to 280, meeting the parrot's 270 to 330 only at the parrot's
		// bottom edge.
		wall.woods[0] = new WoodBoxBig(170, 160, 0, null); // below, touching only its lower side
		assertTrue(parrot.collide(wall));
		WoodBoxBig turned = new WoodBoxBig(0, 0, MathUtils.PI / 2, null); // 60x120 turned to 120x60
		assertTrue(turned.checkPoint(85, 60) && !turned.checkPoint(30, 100));
	}

	@Test
	public void bestIsKeptOnlyWhenBeaten() {
		start();
		// Best is 5; a result of 3 must keep it, 6 must replace it.
		SaveManager.gI().setPoints(5);
		new WinScreenActor(3, 10, 30).save();
		assertEquals(5, SaveManager.gI().getPoints());
		new WinScreenActor(6, 10, 30).save();
		assertEquals(6, SaveManager.gI().getPoints());
	}
}
