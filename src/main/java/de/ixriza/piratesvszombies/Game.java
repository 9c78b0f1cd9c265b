package de.ixriza.piratesvszombies;

import de.ixriza.piratesvszombies.screens.SplashScreen;

/**
 * The application: starts with the splash screen and hands the platform's functions to the
 * screens.
 */
public class Game extends com.badlogic.gdx.Game {

	private final NativeFunctions nativeFunctions;

	public Game(NativeFunctions nativeFunctions) {
		this.nativeFunctions = nativeFunctions;
	}

	@Override
	public void create() {
		setScreen(new SplashScreen(this));
	}

	public NativeFunctions getNativeFunctions() {
		return nativeFunctions;
	}
}
