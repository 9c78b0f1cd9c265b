/*
 * Plays single levels on a headless game and checks the in-game GUI: the weapon bar, the pause,
 * lost and win menus, the rate question, teaching cards and ad placement. Each test starts a fresh
 * game and builds GameScreens that return to one LevelScreen, reaching the controller through
 * StatusManager's singleton. Taps go to GameScreen at screen coordinates, and running() tells
 * whether a frame advanced the game clock.
 */
package de.ixriza.piratesvszombies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Before;
import org.junit.Test;

import de.ixriza.piratesvszombies.actors.Static;
import de.ixriza.piratesvszombies.actors.Zombie;
import de.ixriza.piratesvszombies.controller.GUIController;
import de.ixriza.piratesvszombies.controller.GameController;
import de.ixriza.piratesvszombies.enums.EWeapon;
import de.ixriza.piratesvszombies.game.SaveManager;
import de.ixriza.piratesvszombies.game.StatusManager;
import de.ixriza.piratesvszombies.screens.GameScreen;
import de.ixriza.piratesvszombies.screens.LevelScreen;

/** The game screen's GUI and the level's end, driven through GameScreen's touches and keys. */
public class GameGuiTest {
	/**
	 * Frame length in seconds for every render these tests drive.
	 */
	private static final float D = 0.04f;
	private Game game;
	private LevelScreen levels;

	@Before
	public void setUp() {
		game = Headless.start();
		levels = new LevelScreen(game, 1, game.getScreen());
	}

	/**
	 * The screen is given levels as the one to go back to, which the close buttons are checked
	 * against.
	 */
	private GameScreen play(int level, float zoom) {
		GameScreen screen = new GameScreen(game, 1, level, levels, zoom);
		game.setScreen(screen);
		screen.render(D); // the stages' cameras update in the first frame
		return screen;
	}

	private GameScreen screen() {
		return (GameScreen) game.getScreen();
	}

	private GameController gc() {
		return StatusManager.gI().getGameController();
	}

	private GUIController gui() {
		return gc().getGuiController();
	}

	private EWeapon weapon() {
		return StatusManager.gI().getWeapon();
	}

	/** Renders one frame; true if the game ran in it. */
	private boolean running() {
		// A frame in which gameTime does not grow means a menu or card is holding the game.
		float time = gc().gameTime;
		screen().render(D);
		return gc().gameTime > time;
	}

	private void tap(float x, float y) {
		GameScreen screen = screen();
		screen.touchDown((int) x, (int) y, 0, 0);
		screen.touchUp((int) x, (int) y, 0, 0);
	}

	private void tapWeapon(int i) {
		// Slot i of the weapon bar; slot 1 is at x 310.
		tap(200 + 110 * i, 740);
	}

	/** Button i of n below the menu board. */
	private void tapMenu(int i, int n) {
		// The n buttons sit 110 apart, centred in a 640-wide span that starts at 320; n = 4, i = 0
		// gives 320 + 100 + 7 + 48 = 475, and i = 3 gives 805.
		tap(320 + (640 - n * 110) / 2f + 7 + 110 * i + 48, 580);
	}

	private void assertMenuStopsGame() {
		assertTrue(gui().isMenuShown());
		assertFalse(running());
	}

	@Test
	public void weaponBarSelectsResumesAndShowsTheCardAgain() {
		play(3, 1); // VOODOO CANNON VOODOO, card 1
		tap(640, 400); // the card away
		assertEquals(EWeapon.VOODOO, weapon());
		tapWeapon(1);
		assertEquals(EWeapon.CANNON, weapon());
		// Choosing a weapon while paused closes the menu and resumes play.
		screen().keyDown(Keys.BACK); // paused
		tapWeapon(2);
		assertEquals(EWeapon.VOODOO, weapon());
		assertFalse(gui().isMenuShown());
		assertTrue(running());

		// remove takes the first VOODOO, leaving CANNON VOODOO with VOODOO still chosen; slot 2 is
		// then empty, so tapping it keeps the CANNON chosen from slot 0.
		StatusManager.gI().takeWeapon(); // CANNON VOODOO left
		screen().render(D);
		tapWeapon(0);
		tapWeapon(2);
		assertEquals(EWeapon.CANNON, weapon());
		tapWeapon(1);
		assertEquals(EWeapon.VOODOO, weapon());

		tap(1080, 740); // question button
		screen().render(D);
		assertMenuStopsGame();
	}

	@Test
	public void pauseMenuOpensFromButtonBackKeyAndAppPause() {
		GameScreen screen = play(2, 1.5f);
		tap(1222, 58); // pause button
		assertMenuStopsGame();
		tapMenu(0, 4); // continue
		assertFalse(gui().isMenuShown());
		assertTrue(running());
		screen.keyDown(Keys.BACK);
		assertMenuStopsGame();
		tapMenu(0, 4);
		// pause() stands for the app going to the background and opens the same menu.
		screen.pause();
		assertMenuStopsGame();

		tapMenu(3, 4); // sound off
		assertTrue(SaveManager.gI().getMute());
		assertTrue(gui().isMenuShown());
		tapMenu(3, 4); // sound on
		assertFalse(SaveManager.gI().getMute());

		// Restart builds a new screen for the same level and keeps the 1.5 zoom.
		tapMenu(1, 4); // restart
		assertNotSame(screen, screen());
		assertEquals(2, screen().getLevel());
		assertEquals(1.5f, ((OrthographicCamera) gc().getMainStage().getCamera()).zoom, 0);
		screen().render(D);
		screen().pause();
		tapMenu(2, 4); // close
		assertSame(levels, game.getScreen());
	}

	@Test
	public void winningAddsTheBonusSavesTheResultAndOffersNext() {
		play(4, 1); // VOODOO CANNON CANNON VOODOO, two zombies of 1000, gold at 8000
		Headless.run(game, 0.5f, D);
		// Both zombies die, giving 2000 of the 8000 the level saves.
		killZombies();
		// The win sequence starts in the frame that hides the crosshair.
		Static crosshair = gc().getCrosshair();
		crosshair.setVisible(true);
		// Forcing the crosshair visible and then waiting, at most 500 frames, until it hides finds
		// the frame the win starts in.
		for (int i = 0; i < 500 && crosshair.isVisible(); i++) {
			screen().render(D);
		}
		tap(310, 785); // the CANNON button, sliding out, is blocked
		assertEquals(EWeapon.VOODOO, weapon());
		// 8000 reaches the gold border, so 3 stars are saved.
		Headless.run(game, 5.5f, D);
		assertEquals(8000, SaveManager.gI().getPoints(1, 4));
		assertEquals(3, SaveManager.gI().getStars(1, 4));
		assertTrue(gui().isMenuShown());
		tapMenu(0, 3); // not before the board has counted
		assertEquals(4, screen().getLevel());
		Headless.run(game, 2.5f, D);
		tapMenu(0, 3); // next
		assertEquals(5, screen().getLevel());
	}

	private void killZombies() {
		for (Actor actor : gc().getMainStage().getActors().toArray()) {
			if (actor instanceof Zombie) {
				((Zombie) actor).hurt(1000, null);
			}
		}
	}

	@Test
	public void lastShotOnTheLastZombieWinsWithoutBonus() {
		play(2, 1); // one zombie of 1000, silver at 2500
		// Emptying the weapons before the kill leaves nothing for a bonus: the result is the
		// zombie's 1000, below silver, so 1 star.
		while (!StatusManager.gI().getWeapons().isEmpty()) {
			StatusManager.gI().takeWeapon();
		}
		killZombies();
		Headless.run(game, 10, D);
		assertTrue(gui().isMenuShown());
		assertEquals(1000, SaveManager.gI().getPoints(1, 2));
		assertEquals(1, SaveManager.gI().getStars(1, 2));
	}

	@Test
	public void lastLevelOffersNoNext() {
		play(60, 1);
		// Starts the win board directly; with no next level it has two buttons, with close second.
		gui().enableWinAnimation(100, 200, 300);
		Headless.run(game, 1, D);
		tapMenu(1, 2); // close
		assertSame(levels, game.getScreen());
	}

	@Test
	public void lostMenuComesTenSecondsAfterTheLastWeapon() {
		play(3, 1); // card 1
		tap(640, 400);
		while (!StatusManager.gI().getWeapons().isEmpty()) {
			StatusManager.gI().takeWeapon();
		}
		// The 2 s with chaseParrot set don't count: 9.5 s after it ends no menu shows, and 10.2 s
		// after it one does.
		StatusManager.gI().setChaseParrot(true);
		Headless.run(game, 2, D);
		StatusManager.gI().setChaseParrot(false);
		Headless.run(game, 9.5f, D);
		assertFalse(gui().isMenuShown());
		Headless.run(game, 0.7f, D);
		assertMenuStopsGame();
		tapMenu(0, 4); // no continue as in the pause menu
		tap(1080, 740); // nor does the question button end it
		screen().render(D);
		tap(640, 400);
		assertTrue(gui().isMenuShown());
		GameScreen lost = screen();
		tapMenu(0, 2); // restart
		assertNotSame(lost, screen());
		assertEquals(3, screen().getLevel());
		screen().render(D);
		gui().showLostMenu();
		tapMenu(1, 2); // close
		assertSame(levels, game.getScreen());
	}

	@Test
	public void rateQuestionOnLevelTenOnce() {
		NativeFunctions platform = game.getNativeFunctions();
		play(10, 1);
		assertMenuStopsGame();
		tapMenu(0, 2); // ok
		// The ok answer calls the platform's rate once and the game runs on; the question is then
		// remembered, so the next start of level 10 doesn't ask.
		verify(platform).rate();
		assertTrue(running());
		play(10, 1);
		assertFalse(gui().isMenuShown());

		// Clearing the saved flag brings the question back; cancel leaves rate at the one earlier
		// call.
		SaveManager.gI().setRateQuestionAsked(false);
		play(10, 1);
		assertTrue(gui().isMenuShown());
		tapMenu(1, 2); // cancel
		assertFalse(gui().isMenuShown());
		verify(platform).rate();
	}

	@Test
	public void teachingCardOnceAndAgainOnRestartOfLevelFourteen() {
		play(14, 1); // card 6
		assertMenuStopsGame();
		tap(640, 400);
		assertFalse(gui().isMenuShown());
		assertTrue(running());
		// A second start skips the card already taught, but a restart from the pause menu shows it
		// again.
		play(14, 1);
		assertFalse(gui().isMenuShown());
		screen().pause();
		tapMenu(1, 4); // restart
		screen().render(D);
		assertMenuStopsGame();
	}

	@Test
	public void adOnEvenLevelsAboveThreeWithThePauseButtonBelowIt() {
		NativeFunctions platform = game.getNativeFunctions();
		when(platform.getAdHeight()).thenReturn(50);
		clearInvocations(platform); // the splash screen hides the ad
		play(2, 1);
		play(5, 1);
		// Levels 2 and 5 hide the ad, and level 4 shows it.
		verify(platform, times(2)).showAd(false);
		verify(platform, never()).showAd(true);
		play(4, 1);
		verify(platform).showAd(true);
		tap(1222, 20); // where the pause button is without the ad
		assertFalse(gui().isMenuShown());
		// With the 50-high ad the pause button sits lower, at y 140 here.
		tap(1222, 140);
		assertTrue(gui().isMenuShown());
	}

	@Test
	public void starsFromBordersBestKept() {
		play(2, 1);
		int[][] scoreStars = { { 2499, 1 }, { 2500, 2 }, { 5500, 3 }, { 100, 3 } };
		for (int[] row : scoreStars) {
			// With borders 2500 and 5500, 2499 gets 1 star, 2500 gets 2 and 5500 gets 3; a later
			// 100 keeps the saved 3 stars and the 5500 points.
			gui().enableWinAnimation(row[0], 2500, 5500);
			assertEquals(row[1], SaveManager.gI().getStars(1, 2));
		}
		assertEquals(5500, SaveManager.gI().getPoints(1, 2));
	}

	@Test
	public void menusShownOnce() {
		GameScreen screen = play(10, 1);
		screen.keyDown(Keys.BACK); // rate question open: no pause menu on it
		tapMenu(1, 2); // cancel
		assertSame(screen, game.getScreen());
		assertFalse(gui().isMenuShown());
		screen.pause();
		// A second pause while the menu shows adds none, so one continue closes it.
		screen.pause();
		tapMenu(0, 4); // continue
		assertFalse(gui().isMenuShown());
	}
}
