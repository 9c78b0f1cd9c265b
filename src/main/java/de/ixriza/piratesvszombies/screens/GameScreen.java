/*
 * Runs one level. The constructor only stores chapter, level, return screen and starting zoom;
 * show() builds five stages and a GameController that holds the level's logic and draws into them.
 * Raw touches become Touch objects in a list shared with the controller; each is updated on drag
 * and release and then forwarded. render clamps the frame time, updates effects and the
 * controller, and then draws the background, the isles, the main and foreground stages and both
 * GUI layers in that order. reload, nextLevel and goBack replace this screen with a new GameScreen
 * or the return screen, then dispose this one.
 */
package de.ixriza.piratesvszombies.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;

import de.ixriza.piratesvszombies.Game;
import de.ixriza.piratesvszombies.controller.GameController;
import de.ixriza.piratesvszombies.effects.GameEffects;
import de.ixriza.piratesvszombies.effects.GameExplosion;
import de.ixriza.piratesvszombies.effects.ParticleEffects;
import de.ixriza.piratesvszombies.game.StatusManager;
import de.ixriza.piratesvszombies.util.Touch;

import java.util.ArrayList;

public class GameScreen implements Screen, InputProcessor {

    Stage stage_main;
    Stage stage_background;
    Stage stage_foreground;
    Stage stage_gui;
    Stage stage_gui_keepAR;
    GameController gameController;
    public static final float CAMERA_VIRT_WIDTH = 1280;
    public static final float CAMERA_VIRT_HEIGHT = 800;
    /**
     * This list object is passed by reference to GameController. show() replaces it before the
     * controller is built, so both share the fresh list.
     */
    ArrayList<Touch> touches = new ArrayList<Touch>();
    /**
     * Makes dispose() safe to call more than once. reload, nextLevel and goBack all dispose.
     */
    boolean disposed = false;
    Game game;
    int level, chapter;
    Screen goBackScreen;
    /**
     * Zoom applied to the camera right after the controller is created in show().
     */
    float startZoom;

    /**
     * No stages or controller exist until show() runs. resize, render and the input methods use
     * fields created there, so show() must come first.
     */
    public GameScreen(Game game, int chapter, int level, Screen goBackScreen, final float zoom) {

        this.game = game;
        this.level = level;
        this.chapter = chapter;
        this.goBackScreen = goBackScreen;
        this.startZoom = zoom;

    }

    @Override
    public void render(float delta) {

        Gdx.gl.glClearColor(182f / 255f, 206f / 255f, 237f / 255f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Caps one step at 40 ms, so after a stall of, say, 0.2 s the game advances only 0.04 s.
        delta = Math.min(delta, 0.04f);

        GameEffects.gI().update(delta);
        gameController.update(delta);

        stage_background.draw();

        // The isles are drawn between the background and main stages, so they appear above the
        // background and below the main actors.
        gameController.drawIsles(delta);

        stage_main.draw();
        stage_foreground.draw();

        stage_gui.draw();
        stage_gui_keepAR.draw();
    }
    /**
     * The last window size is kept statically, so getWidth/getHeight can be read without an
     * instance. Every GameScreen shares these values.
     */
    private static float width, height;

    @Override
    public void resize(int width, int height) {
        GameScreen.width = width;
        GameScreen.height = height;

        // Four stages use the 1280x800 virtual space; only the GUI stage that keeps the aspect
        // ratio uses real pixels.
        stage_main.setViewport(CAMERA_VIRT_WIDTH, CAMERA_VIRT_HEIGHT, true);
        stage_background.setViewport(CAMERA_VIRT_WIDTH, CAMERA_VIRT_HEIGHT, true);
        stage_foreground.setViewport(CAMERA_VIRT_WIDTH, CAMERA_VIRT_HEIGHT, true);
        stage_gui.setViewport(CAMERA_VIRT_WIDTH, CAMERA_VIRT_HEIGHT, true);
        stage_gui_keepAR.setViewport(width, height, true);

        OrthographicCamera stageCam = (OrthographicCamera) stage_main.getCamera();
        OrthographicCamera backgroundCam = (OrthographicCamera) stage_background.getCamera();
        OrthographicCamera foregroundCam = (OrthographicCamera) stage_foreground.getCamera();
        OrthographicCamera cam_gui = (OrthographicCamera) stage_gui_keepAR.getCamera();

        stageCam.position.y = stageCam.zoom * CAMERA_VIRT_HEIGHT / 2f;
        // This runs after the viewport and the camera's vertical centre are set, so the camera
        // manager's start position is based on the new size.
        gameController.getCameraManager().setStartPosition();

        backgroundCam.position.y = backgroundCam.zoom * CAMERA_VIRT_HEIGHT / 2f;
        foregroundCam.position.y = backgroundCam.zoom * CAMERA_VIRT_HEIGHT / 2f;
        // GUI elements are repositioned after all viewports have changed.
        gameController.getGuiController().resetPositions();
    }

    @Override
    public void show() {
        // A new list per show() means touches still held from an earlier session are not carried
        // over.
        touches = new ArrayList<Touch>();
        Gdx.input.setInputProcessor(this);
        Gdx.input.setCatchBackKey(true);

        // The effect singletons are reloaded and StatusManager is reset before any stage or
        // controller of the new level exists.
        GameExplosion.gI().reload();
        GameEffects.gI().reload();
        StatusManager.reset();

        GameExplosion.gI();
        GameEffects.gI();
        StatusManager.gI();

        stage_main = new Stage();
        stage_background = new Stage();
        stage_foreground = new Stage();
        stage_gui = new Stage();
        stage_gui_keepAR = new Stage();

        // ParticleEffects is given the new main stage before it reloads.
        ParticleEffects.setMainStage(stage_main);
        ParticleEffects.gI().reload();

        gameController = new GameController(stage_main, stage_background, stage_foreground, stage_gui, stage_gui_keepAR, touches, this);
        gameController.create();

        // The starting zoom can only be applied once create() has set up the camera manager.
        gameController.getCameraManager().zoomDirect(startZoom);

    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
        // When the app is paused, the in-game pause menu is opened.
        gameController.getGuiController().showPauseMenu();
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        if (!disposed) {
            stage_background.dispose();
            stage_foreground.dispose();
            stage_gui.dispose();
            stage_main.dispose();
            stage_gui_keepAR.dispose();
            gameController.dispose();
            disposed = true;
        }
    }

    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Keys.BACK) {
            // BACK opens the pause menu instead of leaving the level.
            gameController.getGuiController().showPauseMenu();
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

        // The 'a' key raises the main camera's zoom by 1 and 's' lowers it by 1, both through
        // debugZoom. The event is still reported as unhandled.
        if (character == 'a') {
            gameController.debugZoom(((OrthographicCamera) stage_main.getCamera()).zoom + 1);
        }
        if (character == 's') {
            gameController.debugZoom(((OrthographicCamera) stage_main.getCamera()).zoom - 1);
        }

        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        Touch touch = new Touch(new Vector2(screenX, screenY), pointer);
        // A new entry is added only if the list holds no equal Touch. The controller's return
        // value decides whether the press counts as handled.
        if (!touches.contains(touch)) {
            touches.add(touch);
        }

        return gameController.touchDown(touch);

    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {

        Touch touch;

        // The touch is found by pointer id, given its final position, and removed from the shared
        // list before the controller sees the release. A pointer with no entry returns false.
        for (int i = 0; i < touches.size(); i++) {
            if (touches.get(i).pointer == pointer) {
                touch = touches.get(i);
                touch.dragged(screenX, screenY);
                touches.remove(touch);

                return gameController.touchUp(touch);
            }
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        // The first touch with this pointer id is moved to the new position and forwarded. Drags
        // for untracked pointers return false.
        for (int i = 0; i < touches.size(); i++) {
            if (touches.get(i).pointer == pointer) {
                touches.get(i).dragged(screenX, screenY);
                return gameController.touchDragged(touches.get(i));
            }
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

    public static float getWidth() {
        return width;
    }

    public static float getHeight() {
        return height;
    }

    public void goBack() {
        game.setScreen(goBackScreen);
        dispose();
    }

    public void reload() {
        // The current zoom is kept. For example, a level zoomed to 2 restarts at zoom 2, while
        // nextLevel always starts at 1.
        float zoom = ((OrthographicCamera) stage_main.getCamera()).zoom;
        // The new screen is set before this one disposes, so it builds its own stages in its own
        // show().
        game.setScreen(new GameScreen(game, chapter, level, goBackScreen, zoom));
        dispose();
    }

    public int getLevel() {
        return level;
    }

    public void nextLevel() {
        game.setScreen(new GameScreen(game, chapter, level + 1, goBackScreen, 1.f));
        dispose();
    }

    public int getChapter() {
        return chapter;
    }

    public void showAd(boolean value) {
        // The ad height is copied into the GUI controller before the ad is shown or hidden.
        gameController.getGuiController().AD_HEIGHT = game.getNativeFunctions().getAdHeight();
        game.getNativeFunctions().showAd(value);
    }

    public void rate() {
        game.getNativeFunctions().rate();
    }
}
