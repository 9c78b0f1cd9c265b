/*
 * Shows the chapter-selection table, with a background image, three cards and decorations laid out
 * on a 1280x800 virtual stage, and a back button on a second stage sized to the real window. Touch
 * events are recorded by a TouchManager and only the release is acted on. A tap on the back button
 * returns to the previous screen, and a tap on the first card opens a LevelScreen for chapter 1
 * that will return here. show() makes this screen the input processor and, once chapter 1's last
 * level has points, adds a one-off "stay tuned" line.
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
import de.ixriza.piratesvszombies.actors.ChapterCard;
import de.ixriza.piratesvszombies.actors.LevelCard;
import de.ixriza.piratesvszombies.actors.Static;
import de.ixriza.piratesvszombies.actors.TextActor;
import de.ixriza.piratesvszombies.game.GameTextures;
import de.ixriza.piratesvszombies.game.SaveManager;
import de.ixriza.piratesvszombies.util.Sounds;
import de.ixriza.piratesvszombies.util.Touch;
import de.ixriza.piratesvszombies.util.TouchManager;

public class ChapterScreen implements Screen, InputProcessor {

    /**
     * Virtual size of mainStage. All card and decoration coordinates in the constructor are in
     * this 1280x800 space.
     */
    public static final float CAMERA_VIRT_WIDTH = 1280;
    public static final float CAMERA_VIRT_HEIGHT = 800;

    protected Game game;
    protected Stage mainStage;
    /**
     * resize gives this stage the real window size in pixels, so the back button on it is not
     * stretched by the virtual layout.
     */
    protected Stage keepAspStage;
    /**
     * Screen shown by goBack(). This screen never disposes it.
     */
    protected Screen goBackScreen;
    protected TouchManager touchManager;

    protected Static[] cards;
    protected Static[] tableDeko;

    protected LevelCard levelCard;
    protected ChapterCard chapterCard;
    protected Static backButton;

    private int activeChapter;

    /**
     * Created lazily in show() and null until then. The null check there means repeated show()
     * calls add it to the stage only once.
     */
    TextActor stayTunedText;

    public ChapterScreen(Game game, Screen goBackscreen) {

        this.game = game;

        mainStage = new Stage();
        keepAspStage = new Stage();

        this.goBackScreen = goBackscreen;
        touchManager = new TouchManager();

        // Added first, so the stage draws it beneath every actor added later.
        mainStage.addActor(new Static(0, 0, GameTextures.gI().getTable()));

        cards = new Static[3];
        // The first card uses roled-card region 1 and the other two use region 0. Only the first
        // card reacts to taps in touchUp.
        cards[0] = new Static(250, 50, GameTextures.gI().getRoledcards()[1]);
        cards[1] = new Static(490, 150, GameTextures.gI().getRoledcards()[0]);
        cards[2] = new Static(740, 20, GameTextures.gI().getRoledcards()[0]);
        cards[0].setRotation(0f);
        cards[1].setRotation(0f);
        cards[2].setRotation(0f);

        tableDeko = new Static[3];
        tableDeko[0] = new Static(10, 40, GameTextures.gI().getTableDeko()[0]);
        // The x value 1280 - 285 = 995 places decorations 1 and 2 near the right edge.
        tableDeko[1] = new Static(CAMERA_VIRT_WIDTH - 285, 0, GameTextures.gI().getTableDeko()[1]);
        tableDeko[2] = new Static(CAMERA_VIRT_WIDTH - 285, 30, GameTextures.gI().getTableDeko()[2]);

        backButton = new Static(10, 10, GameTextures.gI().getButtonSet()[3]);
        // Reuses button texture 3 turned by 180 degrees.
        backButton.setRotation(180);

        // Decorations are added before the cards, so the cards draw over them.
        for (int i = 0; i < tableDeko.length; i++) {
            mainStage.addActor(tableDeko[i]);
        }
        for (int i = 0; i < cards.length; i++) {
            mainStage.addActor(cards[i]);
        }

        keepAspStage.addActor(backButton);

        // Moves decoration 2 above the cards so it overlaps them.
        tableDeko[2].toFront();
    }

    @Override
    public boolean keyDown(int keycode) {
        // The BACK key only arrives here because show() turns on catching of the back key.
        if (keycode == Keys.BACK) {
            if (!Sounds.gI().isMute()) {
                Sounds.gI().buttonClick.play();
            }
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
        // This only records the press and returns false. Whether it was a tap is decided on
        // release.
        touchManager.touchDown(screenX, screenY, pointer, button);
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        Touch touch = touchManager.touchUp(screenX, screenY, pointer, button);
        // Releases the TouchManager returns no Touch for are ignored.
        if (touch == null) {
            return false;
        }

        // A release that ends a drag is not a tap, so it triggers nothing even over a button.
        if (touch.isDragMove()) {
            return false;
        }

        if (backButton.contains(touch)) {
            Sounds.gI().play(Sounds.gI().buttonClick);
            goBack();
            return true;
        }

        // Only the first card opens a level screen, always for chapter 1. The new LevelScreen
        // receives this screen as its goBackScreen, so its back action returns here.
        if (cards[0].contains(touch, -100)) {
            game.setScreen(new LevelScreen(game, 1, this));
            Sounds.gI().play(Sounds.gI().paper);
            return true;
        }

        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        touchManager.touchDragged(screenX, screenY, pointer);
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
        // Both stages act before either draws. keepAspStage draws last, so the back button stays
        // on top.
        mainStage.act(delta);
        keepAspStage.act(delta);
        mainStage.draw();
        keepAspStage.draw();
    }

    @Override
    public void resize(int width, int height) {

        // The stage is fitted to the 1280x800 virtual size while keeping the window's aspect
        // ratio. The camera is then centred vertically on the virtual height: at zoom 1 its y is
        // 800 / 2 = 400.
        mainStage.setViewport(CAMERA_VIRT_WIDTH, CAMERA_VIRT_HEIGHT, true);
        OrthographicCamera stageCam = (OrthographicCamera) mainStage.getCamera();
        stageCam.position.y = stageCam.zoom * CAMERA_VIRT_HEIGHT / 2f;
        keepAspStage.setViewport(width, height, true);

        // Decorations 0 and 1 are pinned to the top of the visible area. This is recomputed on
        // every resize because viewportHeight changes with the aspect ratio; for example, a height
        // of 800 and a decoration 200 high gives y = 600.
        tableDeko[0].setY(mainStage.getCamera().viewportHeight - tableDeko[0].getHeight());
        tableDeko[1].setY(mainStage.getCamera().viewportHeight - tableDeko[1].getHeight());
    }

    @Override
    public void show() {
        game.getNativeFunctions().showAd(false);
        Gdx.input.setInputProcessor(this);
        // Without this, the back key would not reach keyDown.
        Gdx.input.setCatchBackKey(true);
        // The hint appears only after SaveManager reports points for level LEVELS_PER_CHAPTER of
        // chapter 1.
        if (SaveManager.gI().getPoints(1, SaveManager.LEVELS_PER_CHAPTER) > 0) {
            if (stayTunedText == null) {
                stayTunedText = new TextActor(0, 0, "Please stay tuned for the next chapter!", Color.WHITE, GameTextures.gI().getFont_1());
                BitmapFont.TextBounds bounds = stayTunedText.getBounds();
                // The text is centred horizontally, then shifted 30 right, and sits 30 below the
                // top. For example, with viewport width 1280 and text width 600, x = 340 + 30 =
                // 370.
                stayTunedText.setPosition((mainStage.getCamera().viewportWidth - bounds.width) / 2f + 30, mainStage.getCamera().viewportHeight - 30);
                mainStage.addActor(stayTunedText);
            }
        }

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
        // Only the two stages are released here. Textures come from GameTextures and are not
        // disposed by this screen.
        mainStage.dispose();
        keepAspStage.dispose();
    }

    /**
     * Both stages are disposed here, so this instance must not be shown again after going back.
     */
    public void goBack() {
        game.setScreen(goBackScreen);
        dispose();
    }

    public void changeChapter(int chapter) {
    }

    public void refreshLevels() {
        levelCard.initLevels(activeChapter);
    }
}
