/*
 * Lists the levels of one chapter on a horizontally dragged LevelCard. Tapping a level darkens the
 * screen with a half-transparent overlay and a "Loading ..." text, and about a second later
 * switches to a GameScreen for that level. While the loading flag is set, every input callback
 * returns true straight away, so nothing else reacts. show() clears the loading state, reloads the
 * level list, resumes the main theme and scrolls the card to later pages based on saved points.
 * The back key or back button disposes this screen and shows goBackScreen.
 */
package de.ixriza.piratesvszombies.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;

import de.ixriza.piratesvszombies.Game;
import de.ixriza.piratesvszombies.actors.ColorRect;
import de.ixriza.piratesvszombies.actors.LevelCard;
import de.ixriza.piratesvszombies.actors.Static;
import de.ixriza.piratesvszombies.actors.TextActor;
import de.ixriza.piratesvszombies.game.GameTextures;
import de.ixriza.piratesvszombies.game.SaveManager;
import de.ixriza.piratesvszombies.util.Sounds;
import de.ixriza.piratesvszombies.util.Touch;
import de.ixriza.piratesvszombies.util.TouchManager;

public class LevelScreen implements Screen, InputProcessor {

    public static final float CAMERA_VIRT_WIDTH = 1280;
    public static final float CAMERA_VIRT_HEIGHT = 800;


    protected Screen goBackScreen;
    protected Game game;
    protected Stage mainStage;

    protected Stage keepAspStage;

    /**
     * Set between showLoadingScreen and hideLoadingScreen. loading_acc counts the seconds since
     * loading began.
     */
    protected boolean loading = false;
    protected float loading_acc = 0;

    private int chapter;
    protected LevelCard levelCard;
    protected ColorRect blackRect;

    protected TouchManager touchManager;

    protected TextActor textActor;

    protected Static backButton;

    /**
     * Level number from the last tap, read by render when it creates the GameScreen.
     */
    int lvl;


    public LevelScreen(Game game, int chapter, Screen goBackScreen) {
        this.goBackScreen = goBackScreen;
        this.game = game;
        mainStage = new Stage();
        keepAspStage = new Stage();
        this.chapter = chapter;
        mainStage.addActor(new Static(0, 0, GameTextures.gI().getTable()));
        // Placed at 0,0 for now. The real position is set in resize.
        levelCard = new LevelCard(0, 0);
        // Starts with zero size and is sized to the whole stage in resize. Because it is added
        // before levelCard, it covers the card only after showLoadingScreen calls toFront.
        blackRect = new ColorRect(0, 0, 0, 0, 0, 0, 0);
        blackRect.setColor(0, 0, 0, 0.5f);
        blackRect.setVisible(false);
        mainStage.addActor(blackRect);
        mainStage.addActor(levelCard);

        touchManager = new TouchManager();

        // The loading text lives on the real-pixel stage and is centred there in
        // showLoadingScreen.
        textActor = new TextActor(0, 0, "Loading ...", Color.WHITE, GameTextures.gI().getFont_1());
        textActor.setVisible(false);
        keepAspStage.addActor(textActor);

        backButton = new Static(10, 10, GameTextures.gI().getButtonSet()[3]);
        backButton.setRotation(180f);

        keepAspStage.addActor(backButton);

    }

    @Override
    public boolean keyDown(int keycode) {
        // All keys, BACK included, are swallowed while loading.
        if (loading) {
            return true;
        }
        if (keycode == Keys.BACK) {
            goBack();
            return true;
        }
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        if (loading) {
            return true;
        }

        touchManager.touchDown(screenX, screenY, pointer, button);
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {

        if (loading) {
            return true;
        }

        Touch touch = touchManager.touchUp(screenX, screenY, pointer, button);
        if (touch == null) {
            return false;
        }

        // Every finished touch, taps included, passes the x part of its recent average speed to
        // centerMap. This happens before the drag check, so a released drag also ends here.
        levelCard.centerMap(touch.calcLastAverageSpeed().x);


        if (touch.isDragMove()) {
            return false;
        }

        if (backButton.contains(touch)) {
            goBack();
            Sounds.gI().play(Sounds.gI().buttonClick);
            return true;
        }

        // levelTouch returns the touched level number. Values below 1 mean no level was hit.
        lvl = levelCard.levelTouch(touch);
        if (lvl >= 1) {
            // The music pauses and the overlay appears. The actual switch happens later in render,
            // once loading_acc passes one second.
            Sounds.gI().mainTheme.pause();
            Sounds.gI().play(Sounds.gI().buttonClick);
            showLoadingScreen();
            return false;
        }

        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {

        if (loading) {
            return true;
        }

        Touch touch = touchManager.touchDragged(screenX, screenY, pointer);
        if (touch == null) {
            return false;
        }

        if (touch.isDragMove()) {
            // While dragging, the card moves by the negated x of the drag delta as converted
            // through the main camera.
            levelCard.moveX(-touch.calcRelativeDelta((OrthographicCamera) mainStage.getCamera()).x);
        }
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        if (loading) {
            loading_acc += delta;
            // At 60 frames per second the switch comes after about 61 frames. The GameScreen gets
            // this screen as its return screen and zoom 1.
            if (loading_acc > 1.f) {
                game.setScreen(new GameScreen(game, chapter, lvl, this, 1.f));
            }
        }

        mainStage.act(delta);
        mainStage.draw();

        // The real-pixel stage draws last, so the loading text lies above the overlay.
        keepAspStage.act(delta);
        keepAspStage.draw();
    }

    @Override
    public void resize(int width, int height) {
        mainStage.setViewport(CAMERA_VIRT_WIDTH, CAMERA_VIRT_HEIGHT, true);
        OrthographicCamera stageCam = (OrthographicCamera) mainStage.getCamera();
        stageCam.position.y = stageCam.zoom * CAMERA_VIRT_HEIGHT / 2f;

        keepAspStage.setViewport(width, height, true);

        // The card is centred horizontally on the stage width and vertically on 800. For example,
        // a stage width of 1280 and a card width of 1000 give x = 140.
        levelCard.initPosition((mainStage.getWidth() - levelCard.getWidth()) / 2f, (CAMERA_VIRT_HEIGHT - levelCard.getHeight()) / 2f);
        blackRect.setSize(mainStage.getWidth(), mainStage.getHeight());
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(this);
        Gdx.input.setCatchBackKey(true);
        game.getNativeFunctions().showAd(false);
        // The level list is rebuilt on every show, so results from a finished level appear. Hiding
        // the overlay clears the loading state left over from before the GameScreen.
        refreshLevels();
        hideLoadingScreen();

        // The theme is restarted after being paused by a level tap, unless sound is muted.
        if (!Sounds.gI().mainTheme.isPlaying() && !Sounds.gI().isMute()) {
            Sounds.gI().mainTheme.play();
        }

        // The second check is nested, so the card moves to page 2 only when levels 20 and 40 of
        // this chapter both have points.
        if (SaveManager.gI().getPoints(chapter, 20) > 0) {
            levelCard.centerMap(1);
            if (SaveManager.gI().getPoints(chapter, 40) > 0) {
                levelCard.centerMap(2);
            }
        }
    }

    public void showLoadingScreen() {
        loading = true;
        loading_acc = 0;
        blackRect.toFront();
        textActor.toFront();
        blackRect.setVisible(true);
        textActor.setVisible(true);
        BitmapFont.TextBounds tb = textActor.getFont().getBounds(textActor.getText());
        // The text is centred on the real-pixel viewport. For example, a 1920x1080 viewport and
        // 200x30 text give (860, 525).
        textActor.setPosition((keepAspStage.getCamera().viewportWidth - tb.width) / 2f, (keepAspStage.getCamera().viewportHeight - tb.height) / 2f);
    }

    public void hideLoadingScreen() {
        blackRect.setVisible(false);
        textActor.setVisible(false);
        loading = false;
        loading_acc = 0;
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        mainStage.dispose();
        keepAspStage.dispose();
    }

    public void refreshLevels() {
        levelCard.initLevels(chapter);
    }

    /**
     * Disposes both stages before switching, so this instance must not be shown again.
     */
    public void goBack() {
        dispose();
        game.setScreen(goBackScreen);
    }
}
