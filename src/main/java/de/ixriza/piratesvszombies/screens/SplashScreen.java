/*
 * Shows a splash image centred in the window and loads the shared textures, sounds and effects.
 * The load runs on the second frame, after one frame with the image has already been drawn. Once
 * the capped frame times add up to more than half a second, it switches to StartScreen and frees
 * its batch and texture.
 */
package de.ixriza.piratesvszombies.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import de.ixriza.piratesvszombies.Game;
import de.ixriza.piratesvszombies.effects.GameEffects;
import de.ixriza.piratesvszombies.effects.GameExplosion;
import de.ixriza.piratesvszombies.game.GameTextures;
import de.ixriza.piratesvszombies.game.StatusManager;
import de.ixriza.piratesvszombies.util.Sounds;

public class SplashScreen implements Screen {

    private SpriteBatch spriteBatch;
    private Game game;

    private TextureRegion trSplash;
    int width;
    int height;
    float strX = 1, strY = 1;
    /**
     * Step 0 draws the first frame, step 1 runs loadGame, and step 2 means loading is done.
     */
    int step = 0;

    float accTime = 0f;

    public SplashScreen(Game game) {
        this.game = game;
        trSplash = new TextureRegion(new Texture(Gdx.files.internal("gdx/splashscreen.png")));
        game.getNativeFunctions().showAd(false);
    }

    public void render(float delta) {
        // Each frame counts as at most 20 ms, so a long loading frame adds only 0.02 s, and at
        // least 25 frames pass before the switch.
        if (delta > 1 / 50f) {
            delta = 1 / 50f;
        }

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        spriteBatch.begin();
        // Integer centring: a 1280-wide window and a 512-wide region give x = 384.
        spriteBatch.draw(trSplash, (width - trSplash.getRegionWidth()) / 2, (height - trSplash.getRegionHeight()) / 2);
        spriteBatch.end();

        if (step == 0) {
            step = 1;
        } else if (step == 1) {
            loadGame();
            step++;
        }

        accTime += delta;
        if (accTime > 0.5f) {
            game.setScreen(new StartScreen(game));
            dispose();
            trSplash.getTexture().dispose();
        }
    }

    public void loadGame() {
        GameExplosion.gI().reload();
        GameEffects.gI().reload();
        StatusManager.reset();
        GameTextures.gI().reload();
        Sounds.reload();
    }

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void show() {
        // The batch is created here, not in the constructor, so render needs show() to have run
        // first.
        spriteBatch = new SpriteBatch();
        step = 0;
        accTime = 0;
        game.getNativeFunctions().showAd(false);
    }

    public void hide() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void dispose() {
        spriteBatch.dispose();
    }
}
