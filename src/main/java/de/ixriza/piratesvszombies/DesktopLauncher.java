/*
 * Opens a 1280 by 800 desktop window with GL 2.0 and runs the game in it, handing it the desktop's
 * native functions.
 */
package de.ixriza.piratesvszombies;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

/**
 * Starts the game in a desktop window.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "Game";
		config.useGL20 = true;
		config.width = 1280;
		config.height = 800;
		new LwjglApplication(new Game(new DesktopNativeFunctions()), config);
	}
}
