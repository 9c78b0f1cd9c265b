/*
 * Runs one level of the game. It builds a Box2D world and three drawing stages (background
 * scenery, the level loaded by LevelLoader, and foreground water the ship rides on). While not
 * paused, each frame steps physics, move modifiers, the camera and those stages; the two GUI
 * stages act every frame. Touches reach the GUI controller first and then the camera.
 * StatusManager's zombie count and lost flag start timed step sequences for the win and lose
 * menus, and soundUpdater schedules groans and cheers from gameTime and gameWonTimer.
 */
package de.ixriza.piratesvszombies.controller;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;

import de.ixriza.lib.BaseController;
import de.ixriza.piratesvszombies.actors.ColorRect;
import de.ixriza.piratesvszombies.actors.Isle;
import de.ixriza.piratesvszombies.actors.Ship;
import de.ixriza.piratesvszombies.actors.Static;
import de.ixriza.piratesvszombies.actors.Water;
import de.ixriza.piratesvszombies.effects.DustCloudEmitter;
import de.ixriza.piratesvszombies.enums.EGameState;
import de.ixriza.piratesvszombies.enums.EWeapon;
import de.ixriza.piratesvszombies.game.CameraManager;
import de.ixriza.piratesvszombies.game.GameTextures;
import de.ixriza.piratesvszombies.game.LevelLoader;
import de.ixriza.piratesvszombies.game.PhysicsContactListener;
import de.ixriza.piratesvszombies.game.SaveManager;
import de.ixriza.piratesvszombies.game.StatusManager;
import de.ixriza.piratesvszombies.screens.GameScreen;
import de.ixriza.piratesvszombies.util.Sounds;
import de.ixriza.piratesvszombies.util.Touch;
import de.ixriza.piratesvszombies.util.spritemodifier.MoveModifier;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Game controller class. Manages the physics world, the camera,...
 */
public class GameController implements BaseController {
	//local variables
		
	///Box2D display is PIXEL_TO_METER smaller
	public static final float PIXEL_TO_METER = 60;
	
	//shortcuts
	private LinkedList<Isle> isles;
	
	//object references
	private GameScreen screen; //reference to the calling gamescreen
	private CameraManager cameraManager;
	private World physicsWorld;
	/**
	 * stage holds the level actors, crosshair and laser; background and foreground are scenery
	 * layers; gui and guiKeep are handed to GUIController and still act while paused.
	 */
	private Stage stage, background, foreground, gui, guiKeep; //stage
	private Ship ship; //ship reference
	//game controller
	private PhysicsContactListener physicsContactListener;
	
	//game vars
	private boolean isPaused;
	private boolean isGameWon;
	/**
	 * Seconds the zombie count must have been zero before the win sequence may start, even if
	 * every body is already at rest.
	 */
	private final float WAIT_AFTER_GAMEWON = 7;
	private final float WAIT_MAX_AFTER_GAMEWON = 15; //wait at most n seconds for the bodies to stop moving
	private int level;
	/**
	 * Shared list passed in by the screen and kept as given.
	 */
	public ArrayList<Touch> touches;
	/**
	 * Only advances while not paused, so the contact listener delay and the opening groans follow
	 * unpaused time.
	 */
	public float gameTime = 0; //the total game time
	protected boolean debug = false;
	/**
	 * Grows by delta on every unpaused frame with no zombies left and is never reset, so the win
	 * check compares total time since the level was cleared.
	 */
	private float waitAfterGameWonAcc = 0;
	/**
	 * Set when the win menu is shown; from then on update no longer calls handleGameWon.
	 */
	private boolean winScreenShown = false;
	
	//init box
	boolean initBox2d = false;
	
	//game states
	private float gameLostTimer = 0;
	/**
	 * 0 until the lost menu is shown, then 1, so the menu opens once.
	 */
	private float gameLostStep = 0;
	/**
	 * Win sequence step: 0 set up camera and menu, 1 tally weapons, 2 wait, 3 show win menu, then
	 * Integer.MAX_VALUE, which matches no branch.
	 */
	private int gameWonStep = 0;
	/**
	 * A gameWonTimer value the current step must pass before it acts again.
	 */
	private float gameWonTS = 0;
	/**
	 * Sums delta only inside handleGameWon; soundUpdater also reads it for the victory cheers.
	 */
	private float gameWonTimer = 0;
	
	/**
	 * Sound step
	 * 0 - 2 Zombies
	 * 3 - 6 Games-won
	 */
	int soundStep = 0;
	
	//object states
	private EGameState gamestate;
	/**
	 * Updated by index on every unpaused frame.
	 */
	private ArrayList<MoveModifier> moveModifiers;
	
	//gui controller (gui elements are drawn above the background)
	private GUIController guiController;
	
	//crosshair on the screen
	private Static crosshair;
	private ColorRect laser;
	
	////BOX2D DEBUG RENDERING
	/** Debug box2d renderrer*/
	protected Box2DDebugRenderer debugRenderer;
	/** Camera for the box2d debug renderer*/
	protected OrthographicCamera debugCamera;
	/** Matrix for the box2d debug renderer*/
	protected Matrix4 debugMatrix;
	
	/**
	 * StatusManager gets this controller before CameraManager and GUIController are built with it.
	 * The world made here is replaced in create.
	 */
	public GameController(Stage stage, Stage background, Stage foreground, Stage gui, Stage guiKeep, ArrayList<Touch> touches, GameScreen screen) {
		this.physicsWorld = new World(new Vector2(0, -10), true);
		this.isGameWon = false;
		
		this.stage = stage;
		this.background = background;
		this.foreground = foreground;
		this.gui = gui;
		this.guiKeep = guiKeep;
		
		this.isPaused = false;
		
		StatusManager.gI().setGameController(this);
		this.screen = screen;
		this.cameraManager = new CameraManager(this, (OrthographicCamera)stage.getCamera(), (OrthographicCamera)background.getCamera(), (OrthographicCamera)foreground.getCamera());
		this.touches = touches;
		
		this.gamestate = EGameState.START;
		this.gamestate = EGameState.FREE;
		
		this.moveModifiers = new ArrayList<MoveModifier>();
		
		this.guiController = new GUIController(gui, guiKeep, this);
		
		this.crosshair = new Static(0, 0, GameTextures.gI().getCrosshair());
		this.laser = new ColorRect(1, 1, 1, 1, 0, 0, 0, 0.3f);
		this.crosshair.setVisible(false);
		this.laser.setVisible(false);
		
		stage.addActor(this.crosshair);
		stage.addActor(this.laser);
		
		// Only runs when debug is true at construction. debugMatrix is the same Matrix4 object as
		// the debug camera's combined field, so the scale by 30 changes that matrix in place.
		if (debug) {
			debugRenderer = new Box2DDebugRenderer();
			debugCamera = new OrthographicCamera(800, 400);
			debugCamera.position.x = 800 * 2;
			debugCamera.update();
			debugMatrix = debugCamera.combined;
			debugMatrix.scale(30, 30, 1);
		}
	}
	
	/**
	 * The order matters: createStage lets LevelLoader fill isles and the physics world, and
	 * createForeGround then binds ship, which must be set by that point.
	 */
	public void create() {
		//init box2d: the world the constructor made is freed before it is replaced
		this.physicsWorld.dispose();
		this.physicsWorld = new World(new Vector2(0, -10), true); //create the box2d world
		this.isles = new LinkedList<Isle>(); //isles for wave modification

		this.createBackground();
		this.createStage();
		this.createForeGround();

		//init game vars
		this.level = screen.getLevel();

		//init status
		StatusManager.gI().updateArmor(0, 0);

		//sound
		Sounds.gI().ocean.setLooping(true);
		// The ocean loop only starts if it is not already playing and sound is not muted.
		if (!Sounds.gI().ocean.isPlaying() && !Sounds.gI().isMute()) {
			Sounds.gI().ocean.play();
		}
		
		// The rate question is saved as asked before it is shown, so it comes at most once, on
		// level 10.
		if (screen.getLevel() == 10 && !SaveManager.gI().rateQuestionAsked()) {
			SaveManager.gI().setRateQuestionAsked(true);
			guiController.askRateQuestion();
		}

		// Ads show on even levels above 3; for example level 4 shows them, while levels 2 and 5
		// hide them.
		if (level > 3 && level % 2 == 0) {
			this.showAd(true);
		}
		else {
			this.showAd(false);
		}
	}
	
	/**
	 * Calls update on each isle the level loader put in isles, in list order; delta is not passed
	 * on.
	 */
	public void drawIsles(float delta) {
		//update isles
		Iterator<Isle> isleIterator = isles.iterator();
		while (isleIterator.hasNext()) {
			Isle curIsle = isleIterator.next();
			curIsle.update();
		}
	}
	
	/**
	 * Updates the game obects, box2d and sends draw calls
	 */
	@Override
	public void update(float delta) {
		// Debug drawing happens even while paused.
		if (this.debug) {
			//=== BOX2D DEBUG ===
			debugRenderer.render(this.physicsWorld, this.debugMatrix);
			//=== END BOX2D DEBUG ===
		}
		
		if (!this.isPaused) {
			gameTime += delta; //increase the game time
			
			// On the first unpaused frame the world is stepped 100 times by 0.01 s, one second of
			// simulation, so bodies settle before play. No contact listener is attached yet, so
			// these contacts are not reported.
			if (!this.initBox2d) {
				for (int i = 0; i < 100; i++) {
					this.physicsWorld.step(0.01f, 3, 6);
				}
				this.initBox2d = true;
			}
			
			// Steps by the raw frame delta with 3 velocity and 6 position iterations.
			this.physicsWorld.step(delta, 3, 6);
			
			for (int i = 0; i < this.moveModifiers.size(); i++) {
				this.moveModifiers.get(i).update(delta);
			}
			
			this.cameraManager.update(delta);
			
			// The listener is attached once gameTime passes 0.8 s, so contacts in the opening
			// moments are not handled.
			if (this.physicsContactListener == null && gameTime > 0.8f) {
				this.physicsContactListener = new PhysicsContactListener();
				this.physicsWorld.setContactListener(this.physicsContactListener);
			}
				
			this.stage.act(delta);
			this.background.act(delta);
			this.foreground.act(delta);
			
			this.stage.getCamera().update(); //draw updated
			
			StatusManager.gI().update(delta);
			this.soundUpdater(delta);
	
			/**
			 * WE HAVE WON
			 */
			if (StatusManager.gI().getZombieCount() <= 0) {
				// For example, after 8 s with every body slower than 0.2 the win starts; if bodies
				// keep moving it starts anyway once 15 s have passed. handleGameWon then runs each
				// frame until winScreenShown is set.
				this.waitAfterGameWonAcc += delta;
				if (!this.winScreenShown && this.waitAfterGameWonAcc > this.WAIT_AFTER_GAMEWON && (this.getMaxBodySpeed() < 0.2f || this.waitAfterGameWonAcc > this.WAIT_MAX_AFTER_GAMEWON)) {
					this.handleGameWon(delta);
				}
			}
			else if (StatusManager.gI().isGameLost()) {
				// Loss is only checked while zombies remain, so a cleared level cannot also be
				// lost.
				this.handleGameLost(delta);			
			}
		}
		
		// The GUI stages act even while paused, so menus stay live.
		this.gui.act(delta);
		this.guiKeep.act(delta);
		this.guiController.update(delta);
	}
	
	/**
	 * Copies every body into a fresh Array on each call and returns the largest linear speed in
	 * Box2D units per second, or 0 for a world with no bodies.
	 */
	public float getMaxBodySpeed() {
		float maxSpeed = 0;
		
		Array<Body> pwBodies = new Array<Body>();
		this.physicsWorld.getBodies(pwBodies);
		
		for (Body body : pwBodies) {
			maxSpeed = Math.max(maxSpeed, body.getLinearVelocity().len());
		}
		
		return maxSpeed;
	}
	
	/**
	 * Inits the dynmic stage with zombies
	 */
	private void createStage() {
		LevelLoader levelLoader = new LevelLoader(stage, isles, screen.getChapter(), screen.getLevel(), physicsWorld, this);
		levelLoader.load();
	}
	
	/**
	 * Creates the background
	 */
	private void createBackground() {
		//========CLOUDS========
		background.addActor(new Static(300, 450, new Vector2[]{new Vector2(1500, 450), new Vector2(300, 450)}, new float[]{120, 110}, GameTextures.gI().getCloudA()));
		background.addActor(new Static(1500, 500, new Vector2[]{new Vector2(300, 500), new Vector2(1500, 500)}, new float[]{120, 80}, GameTextures.gI().getCloudB()));
		background.addActor(new Static(1200, 450, new Vector2[]{new Vector2(3000, 500), new Vector2(1900, 450)}, new float[]{120, 150}, GameTextures.gI().getCloudC()));
		background.addActor(new Static(800, 600, new Vector2[]{new Vector2(1900, 600), new Vector2(3000, 600)}, new float[]{120, 200}, GameTextures.gI().getCloudD()));
		
		background.addActor(new Static(-30, 230, GameTextures.gI().getIsleD()));
		
		DustCloudEmitter vulcanoEmitter = new DustCloudEmitter();
		vulcanoEmitter.show(310, 492 + 46);
		background.addActor(vulcanoEmitter);
		
		//Waves
		for (int i = 0; i < 20; i++) {
			// Twenty WaterC strips are tiled edge to edge from x = -2300; with a region width w,
			// strip 2 starts at -2300 + 2w. Scene2d draws actors in the order they are added, so
			// isles and water rows layer over one another.
			background.addActor(new Water(-2300 + GameTextures.gI().getWaterC().getRegionWidth() * i, 310, 3, GameTextures.gI().getWaterC()));
		}
		background.addActor(new Static(-130, 300, GameTextures.gI().getIsleA()));
		for (int i = 0; i < 9; i++) {
			background.addActor(new Water(-2200 + GameTextures.gI().getWaterB().getRegionWidth() * i, 205, 2, GameTextures.gI().getWaterB()));
		}
		background.addActor(new Static(270, 180, GameTextures.gI().getIsleC()));
		for (int i = 0; i < 9; i++) {
			background.addActor(new Water(-2200 + GameTextures.gI().getWaterA().getRegionWidth() * i, 10, 1, GameTextures.gI().getWaterA()));
		}
	}
	
	/**
	 * Inits the foreground water fields and binds the ship to the last one
	 */
	private void createForeGround() {
		// Ten strips are tiled from x = -2600, and each is acted 200 times with 0.1 s so its waves
		// are already moving. The loop leaves the last strip in this variable, and the ship is
		// bound to it.
		Water waterBindToShip = null;
		
		for (int i = 0; i < 10; i++) {
			//Asc ord
			waterBindToShip = new Water(-2600 + GameTextures.gI().getWaterA().getRegionWidth() * i, -150, 1, 1, GameTextures.gI().getWaterA());
			foreground.addActor(waterBindToShip);
			for (int j = 0; j < 200; j++) {
				waterBindToShip.act(0.1f);
			}
		}
		
		//let ship bind to waterBindToShip
		this.ship.bindToWaveAlgorithm(waterBindToShip);
	}
	
	/**
	 * GUI: Selected a weapon
	 */
	public void gui_SelectWeapon(EWeapon weapon) {
		// Choosing a weapon also unpauses the game.
		this.continueGame();
		
		StatusManager.gI().setWeapon(weapon);
	}
	
	public void gui_CloseGame() {
		// The ocean loop is stopped before leaving, since create and continueGame start it again.
		Sounds.gI().ocean.stop();
		screen.goBack();
	}
	
	public void gui_rateGame() {
		this.screen.rate();
	}
	
	public void gui_nextLevel() {
		this.screen.nextLevel();
	}
	
	public void gui_restartGame() {
		// Only chapter 1, level 14 clears saved flag 6 before the reload.
		if (screen.getChapter() == 1 && screen.getLevel() == 14) {
			SaveManager.gI().setTeached(6, false);
		}
		
		screen.reload();
	}
	
	//====TOUCH EVENTS====
	@Override
	public boolean touchDown(Touch touch) {
		// Short-circuit order: if the GUI takes the touch it is consumed; otherwise a paused game
		// consumes it so the camera stays still; otherwise the camera decides. The drag and
		// release handlers below use the same order.
		return this.guiController.touchDown(touch) || this.isPaused || this.cameraManager.touchDown(touch);
	}

	@Override
	public boolean touchDragged(Touch touch) {
		return this.guiController.touchDragged(touch) || this.isPaused || this.cameraManager.touchDragged(touch);
	}

	@Override
	public boolean touchUp(Touch touch) {
		return this.guiController.touchUp(touch) || this.isPaused || this.cameraManager.touchUp(touch);
	}
	
	public void debugZoom(float z) {
		this.cameraManager.zoom(z);
	}
	
	/**
	 * The ocean is only paused if it is playing.
	 */
	public void pauseGame() {
		this.isPaused = true;
		
		if (Sounds.gI().ocean.isPlaying())
		Sounds.gI().ocean.pause();
	}
	
	/**
	 * Plays the ocean unless muted, whether or not it was playing before.
	 */
	public void continueGame() {
		this.isPaused = false;
		
		if (!Sounds.gI().isMute())
		Sounds.gI().ocean.play();
	}
	
	/**
	 * postInit runs as soon as the ship is set.
	 */
	public void setShip(Ship ship) {
		this.ship = ship;
		this.ship.postInit();
	}
	
	public Ship getShip() {
		return this.ship;
	}
	
	/** Return the box2d physics world */
	public World getPhysicsWorld() {
		return this.physicsWorld;
	}
	
	public Stage getMainStage() {
		return this.stage;
	}
	
	public CameraManager getCameraManager() {
		return this.cameraManager;
	}

	public EGameState getGamestate() {
		return gamestate;
	}

	public void setGamestate(EGameState gamestate) {
		this.gamestate = gamestate;
	}
	
	public Static getCrosshair() {
		return crosshair;
	}
	
	public ColorRect getLaser() {
		return laser;
	}
	
	public GUIController getGuiController() {
		return this.guiController;
	}
	
	/**
	 * Disposes only the physics world; the stages are not touched here.
	 */
	public void dispose() {
		this.physicsWorld.dispose();
	}
	
	public int getChapter() {
		return this.screen.getChapter();
	}
	
	public int getLevel() {
		return this.screen.getLevel();
	}
	
	//====STATUS GAME === 
	private void handleGameLost(float delta) {
		// The timer only runs while StatusManager's chase-parrot flag is false. For example, 10.02
		// s of lost, non-chasing frames opens the lost menu once.
		if (!StatusManager.gI().isChaseParrot()) {
			this.gameLostTimer += delta;
			if (this.gameLostTimer > 10 && this.gameLostStep == 0) {
				this.guiController.showLostMenu();
				this.gameLostStep++;
			}
		}
	}
	
	/**
	 * Example with two weapons left: step 0 runs at once; weapons are cashed in near 1.0 s and 1.7
	 * s, each adding WEAPON_BONUS; near 2.4 s none is left, so step 2 waits until about 3.4 s; the
	 * next frame shows the win menu.
	 */
	private void handleGameWon(float delta) {
		this.gameWonTimer += delta;
		if (this.gameWonStep == 0) {
			this.cameraManager.moveToLeftPoint();
			this.cameraManager.forceMove();
			this.guiController.driveWeaponMenu(false);
			this.guiController.setBlockWeaponMenu(true);
			this.gameWonStep++;
			this.cameraManager.blockTouch(true);
		}
		
		if (this.gameWonTimer > 1 && this.gameWonStep == 1 && this.gameWonTimer > this.gameWonTS) {
			//remove the weapon
			EWeapon weapon = StatusManager.gI().removeAndGetNextWeapon();
			
			if (weapon == null) { //no more weapons
				this.gameWonStep = 2;
				this.gameWonTS = this.gameWonTimer + 1;
			}
			else {
				//add the points
				StatusManager.gI().addPoints(GUIController.WEAPON_BONUS);
				Sounds.gI().play(Sounds.gI().addpoints, true);
				
				//update the gui
				this.guiController.applyPointsForWeaponEffect(weapon);
				
				//update step delay
				this.gameWonTS = this.gameWonTimer + 0.7f;
			}
		}
		
		if (this.gameWonStep == 2) {
			if (this.gameWonTimer > this.gameWonTS) { //wait till the last weapon is collected
				this.gameWonStep++;
			}
		}
		else if (this.gameWonStep == 3) {
			this.winScreenShown = true;
			
			//show gui
			int score = StatusManager.gI().getPoints();
			int pointsForSilver = StatusManager.gI().getPointsForSilver();
			int pointsForGold = StatusManager.gI().getPointsForGold();
			
			this.guiController.enableWinAnimation(score, pointsForSilver, pointsForGold);
			
			// Besides this, winScreenShown stops update from calling here again.
			this.gameWonStep = Integer.MAX_VALUE;
		}
	}
	
	/**
	 * Three groans play at 0.5, 0.7 and 0.9 s of game time, one per step. At step 3 each call has
	 * a 0.001 chance of a random groan or pirate cry, half each. Once gameWonTimer passes 0.2 s,
	 * four pitched pirate cries (volume 1, pan -1) follow, ending at step 7, which no branch
	 * matches.
	 */
	public void soundUpdater(float delta) {
		if (this.gameTime > 0.5f && this.soundStep == 0) {
			this.soundStep++;
			Sounds.gI().play(Sounds.gI().zombiegroanb, true);
		}
		if (this.gameTime > 0.7f && this.soundStep == 1) {
			this.soundStep++;
			Sounds.gI().play(Sounds.gI().zombiegroanb, true);
		}
		if (this.gameTime > 0.9f && this.soundStep == 2) {
			this.soundStep++;
			Sounds.gI().play(Sounds.gI().zombiegroanb, true);
		}
		if (Math.random() < 0.002f * 0.5f && this.soundStep == 3) {
			if (Math.random() < 0.5) {
				Sounds.gI().play(Sounds.gI().zombiegroana, true);
			}
			else {
				Sounds.gI().play(Sounds.gI().pirateargh, true);
			}
		}
		
		if (this.gameWonTimer > 0.2f && this.soundStep == 3) {
			System.out.println("EXEC");
			this.soundStep++;
			if (!Sounds.gI().isMute()) Sounds.gI().pirateargh.play(1, 1.4f, -1);
		}
		if (this.gameWonTimer > 0.4f && this.soundStep == 4) {
			this.soundStep++;
			if (!Sounds.gI().isMute()) Sounds.gI().pirateargh.play(1, 1.2f, -1);
		}
		if (this.gameWonTimer > 0.7f && this.soundStep == 5) {
			this.soundStep++;
			if (!Sounds.gI().isMute()) Sounds.gI().pirateargh.play(1, 1, -1);
		}
		if (this.gameWonTimer > 0.9f && this.soundStep == 6) {
			System.out.println("EXEC");
			this.soundStep++;
			if (!Sounds.gI().isMute()) Sounds.gI().pirateargh.play(1, 1.4f, -1);
		}
	}
	
	/**
	 * Passes the same flag to the GUI ad view and to the screen.
	 */
	public void showAd(boolean show) {
		this.guiController.showAdView(show);
		this.screen.showAd(show);
	}
}
