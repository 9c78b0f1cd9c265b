package de.ixriza.piratesvszombies;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import de.ixriza.piratesvszombies.screens.GameScreen;
import de.ixriza.piratesvszombies.screens.LevelScreen;
import de.ixriza.piratesvszombies.screens.StartScreen;

public class SmokeTest {
	@Test
	public void startsAndPlays() {
		Game game = Headless.start();
		Headless.run(game, 1, 0.02f);
		assertTrue(game.getScreen() instanceof StartScreen);
		game.setScreen(new GameScreen(game, 1, 1, new LevelScreen(game, 1, game.getScreen()), 1));
		Headless.run(game, 3, 0.02f);
	}
}
