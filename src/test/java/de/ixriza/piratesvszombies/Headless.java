/*
 * Brings libGDX up without a window and builds a game on it for tests. start loads the natives and
 * makes the preferences file once per JVM, then on every call clears those preferences, installs
 * fresh mocks in the Gdx statics, reloads the sounds and creates the game. run then drives
 * whichever screen is current.
 */
package de.ixriza.piratesvszombies;

import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.backends.lwjgl.LwjglPreferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL11;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.Assume;

import java.io.File;
import java.io.IOException;

import de.ixriza.piratesvszombies.util.Sounds;

/**
 * Starts libGDX without a window: natives, mocked graphics, GL and audio, real files and real
 * preferences in a temporary file (emptied on each start), and the game with a mocked platform.
 */
public final class Headless {
	private static Preferences prefs;

	public static Game start() {
		String arch = System.getProperty("os.arch");
		// On other architectures the test is skipped rather than failed.
		Assume.assumeTrue("libGDX 0.9.9 has natives for x86 only", arch.contains("86") || arch.contains("amd64"));
		if (prefs == null) {
			GdxNativesLoader.load();
			try {
				File file = File.createTempFile("prefs", ".xml");
				// Only the unique name is kept, so the preferences begin with no file on disk.
				file.delete();
				file.deleteOnExit();
				prefs = new LwjglPreferences(new FileHandle(file));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		// Clearing on every start keeps saved points and flags from leaking between tests that
		// share this object.
		prefs.clear();
		prefs.flush();
		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(1280);
		when(graphics.getHeight()).thenReturn(800);
		Gdx.graphics = graphics;
		GL11 gl = mock(GL11.class);
		Gdx.gl = gl;
		Gdx.gl10 = gl;
		Gdx.gl11 = gl;
		Gdx.gl20 = null;
		Gdx.files = new LwjglFiles();
		// RETURNS_MOCKS makes the sounds it returns mocks too, so tests can verify their play
		// calls.
		Gdx.audio = mock(Audio.class, RETURNS_MOCKS);
		Gdx.input = mock(Input.class);
		Application app = mock(Application.class);
		when(app.getAudio()).thenReturn(Gdx.audio);
		when(app.getPreferences(org.mockito.ArgumentMatchers.anyString())).thenReturn(prefs);
		Gdx.app = app;
		Texture.setEnforcePotImages(false);
		// Must follow the new Gdx.audio so the sounds come from this start's mock.
		Sounds.reload();
		Game game = new Game(mock(NativeFunctions.class));
		game.create();
		return game;
	}

	/** Renders frames of delta seconds for the given time. */
	public static void run(Game game, float seconds, float delta) {
		// About seconds / delta frames; the float sum can add one, and the screen is fetched anew
		// each frame.
		for (float t = 0; t < seconds; t += delta) {
			game.getScreen().render(delta);
		}
	}
}
