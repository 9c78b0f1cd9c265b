/*
 * Drives the chapter and level menus of a headless game by tapping and dragging at screen
 * coordinates. It then reads the screens' private fields by reflection to check which screen
 * shows, which coins are open and where the level card rests. Progress is set directly through
 * SaveManager, and each test builds its game the first time it asks for the chapter screen.
 */
package de.ixriza.piratesvszombies;

import static org.junit.Assert.*;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.lang.reflect.Field;

import org.junit.Test;

import de.ixriza.piratesvszombies.actors.*;
import de.ixriza.piratesvszombies.game.SaveManager;
import de.ixriza.piratesvszombies.screens.*;
import de.ixriza.piratesvszombies.util.Sounds;
import de.ixriza.piratesvszombies.util.Touch;

/**
 * The chapter and level screens (1280x800 virtual, scale 1). The back button is at screen
 * (58, 742); on the level card (40, 50) level 1's coin is at screen (242, 178), level 2's at
 * (412, 168).
 */
public class CampaignMenuTest {
	private Game game;
	private StartScreen start;

	/**
	 * The first call starts the game and lets it run 0.6 s before taking the start screen; every
	 * call then taps start and renders one frame so the chapter screen is current.
	 */
	private ChapterScreen chapters() {
		if (start == null) {
			game = Headless.start();
			Headless.run(game, 0.6f, 0.02f);
			start = (StartScreen) game.getScreen();
		}
		tap(start, 295, 727); // the start button, right of the info button
		game.getScreen().render(0.02f);
		return (ChapterScreen) game.getScreen();
	}

	private LevelScreen levels() {
		tap(chapters(), 400, 550); // the first card
		game.getScreen().render(0.02f);
		return (LevelScreen) game.getScreen();
	}

	private static void tap(InputProcessor p, int x, int y) {
		p.touchDown(x, y, 0, 0);
		p.touchUp(x, y, 0, 0);
	}

	/** Drags left by dx in steps of 50 every 2 ms; if slow, holds still before the release. */
	private static void drag(InputProcessor p, int x, int dx, boolean slow) throws Exception {
		p.touchDown(x, 550, 0, 0);
		// Each step moves 50 further left; with dx 660 the last step lands at 650, and the release
		// still ends at x - 660.
		for (int i = 50; i <= dx; i += 50) {
			Thread.sleep(2);
			p.touchDragged(x - i, 550, 0);
		}
		for (int i = 0; slow && i < 5; i++) p.touchDragged(x - dx, 550, 0);
		p.touchUp(x - dx, 550, 0, 0);
	}

	private static Object get(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** The coins' states by level: -1 locked, 0 open, 1 to 3 won. */
	private static int[] states(LevelScreen l) throws Exception {
		// Indexed by level - 1; the count check ensures that all 60 coins were found on the main
		// stage.
		int[] states = new int[60];
		int n = 0;
		for (Actor a : ((Stage) get(l, "mainStage")).getActors()) {
			if (a instanceof LevelCoin) {
				states[((LevelCoin) a).getLevel() - 1] = (Integer) get(a, "state");
				n++;
			}
		}
		assertEquals(60, n);
		return states;
	}

	@Test
	public void chapterCardOpensLevelsBackReturnsAndDragsOpenNothing() throws Exception {
		ChapterScreen c = chapters();
		drag(c, 900, 500, false); // ends on the first card
		assertSame(c, game.getScreen());
		tap(c, 58, 742);
		assertSame(start, game.getScreen());
		// The back key on the chapter screen is handled and leads to the start screen, as the
		// button does.
		assertTrue(chapters().keyDown(Keys.BACK));
		assertSame(start, game.getScreen());
		c = chapters();
		Thread.sleep(150); // Sounds throttles plays within 100 ms
		tap(c, 400, 550);
		assertEquals(1, get(game.getScreen(), "chapter"));
		verify(Sounds.gI().paper).play();
	}

	@Test
	public void stayTunedShowsOnceLevel60HasPoints() throws Exception {
		ChapterScreen c = chapters();
		assertNull(get(c, "stayTunedText"));
		c.keyDown(Keys.BACK);
		// Giving level 60 of chapter 1 a result makes the next chapter screen show the text.
		SaveManager.gI().setLevelResult(1, 60, 100, 1);
		TextActor text = (TextActor) get(chapters(), "stayTunedText");
		assertNotNull(text.getStage());
		assertTrue(text.getText().contains("stay tuned"));
	}

	@Test
	public void newPlayerHasLevel1OpenAndAWonLevelShowsItsCoinAndOpensTheNext() throws Exception {
		LevelScreen l = levels();
		int[] s = states(l);
		assertEquals(0, s[0]);
		for (int i = 1; i < 60; i++) assertEquals(-1, s[i]);
		// Showing the same screen again rereads the save: level 1 shows the stars given, level 2
		// opens and level 3 stays locked.
		SaveManager.gI().setLevelResult(1, 1, 100, 2);
		game.setScreen(l);
		s = states(l);
		assertEquals(2, s[0]);
		assertEquals(0, s[1]);
		assertEquals(-1, s[2]);
	}

	@Test
	public void openCoinLoadsForASecondThenPlaysAndReturningClearsTheOverlay() throws Exception {
		LevelScreen l = levels();
		ChapterScreen c = (ChapterScreen) get(l, "goBackScreen");
		Actor loading = (Actor) get(l, "textActor");
		tap(l, 412, 168); // locked
		Headless.run(game, 1.5f, 0.02f);
		assertSame(l, game.getScreen());
		assertFalse(loading.isVisible());
		tap(l, 242, 178);
		assertTrue(loading.isVisible());
		// While it loads, the back key is taken and the back button ignored: after 0.9 s the level
		// screen still shows, and after 1.1 s the game screen does.
		assertTrue(l.keyDown(Keys.BACK));
		tap(l, 58, 742);
		Headless.run(game, 0.9f, 0.02f);
		assertSame(l, game.getScreen());
		Headless.run(game, 0.2f, 0.02f);
		GameScreen g = (GameScreen) game.getScreen();
		assertEquals(1, get(g, "level"));
		SaveManager.gI().setLevelResult(1, 1, 100, 3);
		// Returning from the game hides the loading text and redraws the coin with the saved 3.
		g.goBack();
		assertSame(l, game.getScreen());
		assertFalse(loading.isVisible());
		assertEquals(3, states(l)[0]);
		l.render(0.02f);
		tap(l, 58, 742);
		assertSame(c, game.getScreen());
	}

	@Test
	public void draggingMovesTheMapsReleaseSnapsAndAFlickStepsOne() throws Exception {
		LevelScreen l = levels();
		LevelCard card = (LevelCard) get(l, "levelCard");
		// A slow drag leaves the card where the finger stopped; the release then snaps it one map
		// width, 1220, further.
		drag(l, 1000, 800, true);
		assertEquals(40 - 800, card.getX(), 1);
		Headless.run(game, 0.3f, 0.02f);
		assertEquals(40 - 1220, card.getX(), 1);
		drag(l, 1000, 400, false); // rests nearer the second map, but flicked
		Headless.run(game, 0.3f, 0.02f);
		assertEquals(40 - 2440, card.getX(), 1);
		// The third map is the last, so a further flick leaves the card at 40 - 2440.
		drag(l, 1000, 400, false);
		Headless.run(game, 0.3f, 0.02f);
		assertEquals("no map after the last", 40 - 2440, card.getX(), 1);
		assertEquals("a tap has no speed", new Vector2(), new Touch(new Vector2(5, 5), 0).calcLastAverageSpeed());
	}

	@Test
	public void releaseSnapsAtTheThresholdsOfTheCard() throws Exception {
		LevelScreen l = levels();
		LevelCard card = (LevelCard) get(l, "levelCard");
		drag(l, 1000, 600, true); // x -560, above -610
		Headless.run(game, 0.3f, 0.02f);
		assertEquals(40, card.getX(), 1);
		drag(l, 1000, 660, true); // x -620, below -610
		Headless.run(game, 0.3f, 0.02f);
		assertEquals(40 - 1220, card.getX(), 1);
	}

	@Test
	public void aPlayerPastLevel20OpensOnTheSecondMapWithItsCoinsUnderTheFinger() throws Exception {
		ChapterScreen c = chapters();
		// Winning levels 1 to 20 makes the level screen open on the second map, so the same screen
		// spot now holds level 21.
		for (int i = 1; i <= 20; i++) SaveManager.gI().setLevelResult(1, i, 100, 1);
		tap(c, 400, 550);
		LevelScreen l = (LevelScreen) game.getScreen();
		Headless.run(game, 0.5f, 0.02f);
		LevelCard card = (LevelCard) get(l, "levelCard");
		assertEquals("centred as map 1 is, one map on", 40 - 1220, card.getX(), 1);
		assertEquals(50, card.getY(), 1);
		tap(l, 242, 178); // where level 1 was: now level 21
		assertTrue(((Actor) get(l, "textActor")).isVisible());
		assertEquals(21, get(l, "lvl"));
	}
}
