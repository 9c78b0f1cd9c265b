/*
 * Runs the title screen and an endless side-scrolling mini game on it: a parrot falls under
 * gravity, jumps on each touch, and must pass through the gap in columns of planks that scroll in
 * from the right. Touches reach touchDown, which picks between the menu, the info board, the
 * running game and the loss board from n_gameState and showWindow. Each frame render updates fade
 * modifiers, both stages and the looping background, and while a game runs calls n_play to move
 * walls, score passes, flag hits and spawn new walls on a timer. Walls draw their planks from one
 * fixed pool of 30, where a plank counts as free while its x is below -60.
 */
package de.ixriza.piratesvszombies.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import de.ixriza.piratesvszombies.Game;
import de.ixriza.piratesvszombies.actors.ColorRect;
import de.ixriza.piratesvszombies.actors.Parrot;
import de.ixriza.piratesvszombies.actors.Static;
import de.ixriza.piratesvszombies.actors.TextActor;
import de.ixriza.piratesvszombies.actors.Water;
import de.ixriza.piratesvszombies.actors.WinScreenActor;
import de.ixriza.piratesvszombies.actors.tiles.WoodBoxBig;
import de.ixriza.piratesvszombies.effects.DustCloudEmitter;
import de.ixriza.piratesvszombies.game.GameTextures;
import de.ixriza.piratesvszombies.util.Sounds;
import de.ixriza.piratesvszombies.util.Touch;
import de.ixriza.piratesvszombies.util.TouchManager;
import de.ixriza.piratesvszombies.util.spritemodifier.AlphaModifier;
import de.ixriza.piratesvszombies.util.spritemodifier.BaseModifier;

import java.util.ArrayList;
import java.util.Iterator;

public class StartScreen implements Screen, InputProcessor {
	
	/**
	 * Virtual resolution both stages are fitted to in resize; every position in this class, such
	 * as the wall spawn x of 1124, is in these units.
	 */
	public final static float CAMERA_VIRT_WIDTH = 1024;
	public final static float CAMERA_VIRT_HEIGHT = 600;
	
	private Static board;
	TextActor n_txt;
	private TextActor textActor;
	WinScreenActor winscreen;
	
	/**
	 * Values of n_gameState: START shows the menu, GAME makes render call n_play and turns taps
	 * into jumps, LOST shows the score board and waits for startButton.
	 */
	final int N_STATE_START =0;
	final int N_STATE_LOST =1;
	final int N_STATE_GAME = 2;
	/**
	 * getWood hands out a plank only while its x is below -60, so these planks, built at x 0,
	 * become available once startGame parks them at -100.
	 */
	private WoodBoxBig[] n_woods = new WoodBoxBig[30];
	private int n_gameState = N_STATE_START; 
	
	public Game game;
	
	private Stage mainStage, backgroundStage;
	private TouchManager touchManager;
	
	private ColorRect colorRect, whiteRect;
	
	private ArrayList<BaseModifier> modifiers;
	private Static infoButton, head, startButton, campaignButton;
	private Parrot parrot;
	int dumo=0;
	float cumTime=0; // cumTime in game,  nextObst next obstacle in ...
	float nextObst = 3; // next obstaclein seconds ...
	/**
	 * While true, touchDown only closes the info board, whatever the game state.
	 */
	private boolean showWindow = false;
	/**
	 * Walls passed in the current game; shown in n_txt and passed to WinScreenActor on a loss.
	 */
	int n_count =0;
	/**
	 * Speed in units per second shared by the background camera and the walls; gameLost sets it to
	 * 0 to freeze the scene and mainGameMenu restores 250.
	 */
	float scrollSpeed = 250;
	
	public StartScreen (Game game) {
		this.game = game;
				
		mainStage = new Stage();
		backgroundStage = new Stage();
				
		touchManager = new TouchManager();
		
		// colorRect is the dimming layer behind the info board and whiteRect the flash faded out
		// on show and on a hit; resize later sets both to 1024 by 700.
		colorRect = new ColorRect(0, 0, 1400, 900, 0, 0, 0);
		whiteRect = new ColorRect(0, 0, 1400, 900, 255, 255, 255);
		colorRect.setColor(0, 0, 0, 0);
		// whiteRect starts opaque and stays so until the fade queued in show brings it down.
		whiteRect.setColor(255, 255, 255, 1.0f);
		
		modifiers = new ArrayList<BaseModifier>();
		infoButton = new Static(0, 0, GameTextures.gI().getButtonSet()[7]);

		colorRect.setVisible(false);
		
		parrot = new Parrot(150, CAMERA_VIRT_HEIGHT / 2, GameTextures.gI().getParrotA());
		head= new Static(0, 0, GameTextures.gI().getHead());
		startButton = new Static(0, 0, GameTextures.getInstance().getButtonSet()[0]);
		campaignButton = new Static(0, 0, GameTextures.gI().getButtonStart());
		
		// Add a lot of woodplanks and hide them..
		for (int i = 0; i < n_woods.length; i++)
		{
			n_woods[i] = new WoodBoxBig(0,-100,0,null);
		}
	}
	
	@Override
	public boolean keyDown(int keycode) {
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
		// The returned Touch is what the buttons' contains checks test against.
		Touch touch = touchManager.touchDown(screenX, screenY, pointer, button);

		// if main gui shown, click on screen starts game
		if (n_gameState == N_STATE_START || showWindow) {
			// An open info board takes the tap, so the buttons under it cannot fire.
			if (showWindow)
			{
				Sounds.gI().play(Sounds.gI().buttonClick);
				hideInfo();
			} else {
				
				// click on info button brings to help screen
				if (infoButton.contains(touch)) {
					Sounds.gI().play(Sounds.gI().buttonClick);
					showInfo();
				} else if (campaignButton.contains(touch)) {
					Sounds.gI().play(Sounds.gI().buttonClick);
					game.setScreen(new ChapterScreen(game, this));
				} else {
					// else game started
					startGame();
				}
			}		
		} else 				
			// click on restart button in loose mode
			if (n_gameState == N_STATE_LOST && startButton.contains(touch)){
				mainGameMenu();//navigate to main menu	
			} else 
			// if jump now...			
			if (n_gameState == N_STATE_GAME) {
				parrot.jump();
			} else {
				return false;
			}
		
		return true;
	}
	// loose game...
	public void gameLost()
	{
		// Called from render once the parrot falls below y -70. Leaving the GAME state first stops
		// render from calling n_play, so walls are no longer moved or scored.
		n_gameState=N_STATE_LOST; 
		
		winscreen = new WinScreenActor(n_count,10,30);
		// Centred on the virtual screen; a board 400 wide would sit at x (1024 - 400) / 2 = 312.
		winscreen.setPosition((CAMERA_VIRT_WIDTH-winscreen.getWidth())/2, (CAMERA_VIRT_HEIGHT-winscreen.getHeight())/2);
		mainStage.addActor(winscreen);
		
		startButton.setVisible(true);
		// Centred horizontally on the board and level with its bottom edge.
		startButton.setPosition(winscreen.getX() + winscreen.getWidth()/2 - startButton.getWidth()/2, winscreen.getY());
		startButton.toFront();
		scrollSpeed = 0;
		
		winscreen.save();
		
		// Each wall parks its planks at -500 before it is dropped, so getWood can hand them out
		// again in the next game.
		while (!walls.isEmpty())
		{
			walls.get(0).rem();
			walls.remove(0);
		}
		n_txt.setVisible(false);
		// The ad is shown only on the loss board; mainGameMenu and show hide it again.
		game.getNativeFunctions().showAd(true);
		
	}
	// recover initial impression...
	public void mainGameMenu()
	{
		n_gameState=N_STATE_START;

		// show() also calls this during a game, when no loss may have created winscreen yet.
		if (winscreen != null)
			winscreen.remove();
		startButton.setVisible(false);
		head.setVisible(true);	
		infoButton.setVisible(true);	
		campaignButton.setVisible(true);
		// Parrot goes back to its spawn point with no vertical speed and gravity off, so it holds
		// still on the menu until startGame turns gravity on.
		parrot.setPosition(150, CAMERA_VIRT_HEIGHT / 2);
		parrot.n_vY=0;
		parrot.n_grav=false; 
		parrot.n_dead = false;
		// Scrolling resumes so the background keeps moving behind the menu.
		scrollSpeed = 250;
		game.getNativeFunctions().showAd(false);
	}
	// start a new game
	public void startGame()
	{
		head.setVisible(false);
		infoButton.setVisible(false);
		campaignButton.setVisible(false);
		
		n_count =0;
		// Leftover walls are dropped; the loop below parks all 30 planks at -100, which frees them
		// for getWood.
		walls.clear();
		n_gameState= N_STATE_GAME; // in a real game
		// Gravity on plus an opening jump sends the parrot upward at the start of play.
		parrot.n_grav = true;
		parrot.jump();
		// show all planks and park them off screen
		for (int i = 0; i < n_woods.length; i++)
		{
			n_woods[i].setVisible(true);
			n_woods[i].setX(-100);
		}
		// init game mechanics
		cumTime =0; 
		// buildWall spawns a wall at once, then n_play spawns at 2 s and every 1.5 s after, so
		// walls appear at 0, 2, 3.5, 5 s and so on.
		nextObst=2f;
		buildWall();
		n_txt.setText("0");
		n_txt.setVisible(true);
	}
	
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		touchManager.touchUp(screenX, screenY, pointer, button);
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
		// Caps a frame at 0.02 s, so one stalled frame moves walls and background at most 250 *
		// 0.02 = 5 units.
		delta = Math.min(delta, 1f/50f);
		
		Gdx.gl.glClearColor(182f/255f, 206f/255f, 237f/255f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// Only the background camera moves; the mainStage camera stays put, so n_play scrolls
		// walls by changing their x.
		backgroundStage.getCamera().position.x += scrollSpeed * delta;
		
		// The iterator's own remove drops finished fades without breaking the loop.
		Iterator<BaseModifier> iterator = modifiers.iterator();
		while (iterator.hasNext()) {
			BaseModifier m = iterator.next();
			
			m.update(delta);
			
			if (m.isFinished()) {
				iterator.remove();
			}
		}
		
		backgroundStage.act(delta);
		mainStage.act(delta);
		backgroundStage.draw();
		mainStage.draw();
		// Runs after drawing and moves actors that have scrolled fully off the left edge back
		// ahead of the camera.
		updateBackground();
		if (n_gameState == N_STATE_GAME)
		{
			this.n_play(delta);
			// Only falling off the bottom ends the game; a hit in n_play just sets n_dead.
			if (parrot.getY() < -70) 
			{
					gameLost();
			}
		}	
	}

	@Override
	public void resize(int width, int height) {
		// Both stages keep the 1024 by 600 aspect ratio at any window size.
		mainStage.setViewport(CAMERA_VIRT_WIDTH, CAMERA_VIRT_HEIGHT, true);
		backgroundStage.setViewport(CAMERA_VIRT_WIDTH, CAMERA_VIRT_HEIGHT, true);	
		
		// Head is centred horizontally, 25 units below the top edge.
		head.setPosition((int) (mainStage.getCamera().viewportWidth / 2 - head.getWidth() / 2),
			(int) (mainStage.getCamera().viewportHeight - head.getHeight() - 25));

		colorRect.setSize(CAMERA_VIRT_WIDTH, CAMERA_VIRT_HEIGHT + 100);
		whiteRect.setSize(CAMERA_VIRT_WIDTH, CAMERA_VIRT_HEIGHT + 100);
		// n_txt is created in show, so this depends on show running before resize. It shows only
		// while a game runs.
		n_txt.setPosition(502,570);
		n_txt.setVisible(n_gameState == N_STATE_GAME);
	}

	@Override
	public void show() {
		game.getNativeFunctions().showAd(false);
		
		Gdx.input.setInputProcessor(this);
		Gdx.input.setCatchBackKey(false);
		
		// Clearing both stages and adding every actor again lets show run a second time from
		// resume without doubling actors.
		mainStage.clear();
		backgroundStage.clear();
		
		initBackground();
		
		mainStage.addActor(infoButton);
		// Add order sets draw order, so the two rects lie above infoButton and under head.
		mainStage.addActor(whiteRect);
		mainStage.addActor(colorRect);
		mainStage.addActor(head);
				
		// Resuming during a game or after a loss brings the parrot, the buttons and the scrolling
		// back to the start state.
		if (n_gameState != N_STATE_START)
			mainGameMenu();
		
		infoButton.setPosition(10, 10);
		mainStage.addActor(campaignButton);
		campaignButton.setVisible(true);
		campaignButton.setPosition(infoButton.getRight() + 10, 10);
		
		// blend white rect on initial start
		modifiers.add(new AlphaModifier(new float[] { 1, 0 }, new float[] { 0, 0.5f }, whiteRect.getSprite(), false));
		
		mainStage.addActor(parrot);
		mainStage.addActor(startButton);
		startButton.setVisible(false);
		// Placed and hidden as resize does, since resume calls show without a resize.
		n_txt = new TextActor(502, 570, "0", Color.WHITE, GameTextures.gI().getFont_1());
		n_txt.setVisible(false);
		// add woodplanks to mainstage
		for (int i = 0; i < n_woods.length; i++)
		{
			// Planks are added after the parrot and n_txt after them, so planks draw over the
			// parrot and the score over everything.
			mainStage.addActor(n_woods[i]);
			n_woods[i].setVisible(false);
		}
		mainStage.addActor(n_txt);
				
	}
	
	public void switchSound() {
		// Flips mute and restarts the main theme only when sound has just been turned on.
		Sounds.gI().setMute(!Sounds.gI().isMute());
		
		if (!Sounds.gI().isMute()) {
			Sounds.gI().mainTheme.play();
		}
	}
	
	public void showInfo() {
		showWindow = true;
		// Dims the screen by fading colorRect to alpha 0.5 over 0.3 s.
		modifiers.add(new AlphaModifier(new float[] { 0, 0.5f }, new float[] { 0, 0.3f }, colorRect.getSprite(), false));
		
		colorRect.setVisible(true);
		// The toFront calls run colorRect, then board, then textActor, which leaves the text on
		// top of the board and both above the dim layer.
		colorRect.toFront();
		
		OrthographicCamera cam = (OrthographicCamera) mainStage.getCamera();
		
		// The board and credits text are built once and then only shown or hidden. They are added
		// again each time, since show() clears the stage.
		if(board == null)
		{
			board = new Static(0, 0, GameTextures.gI().getGuiWinscreenWood());
		}
		mainStage.addActor(board);
		
		if (textActor == null) {
			textActor = new TextActor(0, 0, "", Color.WHITE, GameTextures.gI().getFont_1());
			textActor.activateLine();
			textActor.addLine("Copyright by Example Studio UG");
			textActor.addLine("All rights reserved");
			textActor.addLine("");
			textActor.addLine("Design : Alex Miller");
			textActor.addLine("Coding: Sam Carter");
			textActor.addLine("");
			textActor.addLine("Sounds from:");
			textActor.addLine("www.freesfx.co.uk");
			textActor.addLine("Thanks guys from freesfx!");	
		} 
		mainStage.addActor(textActor);
		
		board.toFront();
		textActor.toFront();
		
		textActor.setVisible(true);

		// Centred on the stage camera's viewport.
		board.setPosition((cam.viewportWidth - board.getWidth()) / 2, (cam.viewportHeight - board.getHeight()) / 2);
		board.setVisible(true);
	
		// Text starts 55 units in from the board's left edge and 30 below its top.
		textActor.setPosition(board.getX() + 55, board.getY() + board.getHeight() - 30);
	}
	
	public void hideInfo()
	{
		showWindow = false;
		// Board and text vanish at once while the dim layer fades from 0.5 back to 0 over 0.3 s.
		textActor.setVisible(false);
		board.setVisible(false);
		modifiers.add(new AlphaModifier(new float[] { 0.5f, 0 }, new float[] { 0, 0.3f }, colorRect.getSprite(), false));
	}

	@Override
	public void hide() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		show();
	}

	@Override
	public void dispose() {
		// Both stages are freed here.
		mainStage.dispose();
		backgroundStage.dispose();
	}
	
	private void updateBackground() {
		Iterator<Actor> iterator = backgroundStage.getActors().iterator();
		while (iterator.hasNext()) {
			Actor a = iterator.next();
			
			// Each actor's right edge is taken to screen space through the moving camera; below x
			// 0 the actor has scrolled fully out of view.
			Vector2 vec2 = backgroundStage.toScreenCoordinates(new Vector2(a.getRight(), a.getY()), backgroundStage.getSpriteBatch()
					.getTransformMatrix());
			
			if (vec2.x < 0) {
				if (a instanceof Water) {
					Water w = (Water) a;
					Vector2 posVec = w.getPositionBaseVector();
					
					// A water tile jumps by its row length: the wave-algo 3 row has five tiles, so
					// five widths, and the other rows have three, so three widths, which lands it
					// just after the row's last tile.
					if (w.getWaveAlgo() == 3) {
						// The vector from getPositionBaseVector is changed in place rather than
						// through setPosition.
						posVec.set(posVec.x + w.getWidth() * 5, posVec.y);
					} else {
						posVec.set(posVec.x + w.getWidth() * 3, posVec.y);	
					}
				} else {
					// Other actors jump 2500 units ahead; a cloud at x 300 moves to 2800.
					a.setPosition(a.getX() + 2500, a.getY());	
				}
				
			}
		}
	}
	
	private void initBackground() {
		// Actors are added back to front, so clouds and far isles draw first and the lowest water
		// row last.
		backgroundStage.clear();
		
		backgroundStage.addActor(new Static(300, CAMERA_VIRT_HEIGHT / 2 + 150, GameTextures.gI().getCloudA()));
		backgroundStage.addActor(new Static(1500, CAMERA_VIRT_HEIGHT / 2 + 200, GameTextures.gI().getCloudB()));
		backgroundStage.addActor(new Static(1200, CAMERA_VIRT_HEIGHT / 2 + 150, GameTextures.gI().getCloudC()));
		backgroundStage.addActor(new Static(800, CAMERA_VIRT_HEIGHT / 2 +300, GameTextures.gI().getCloudD()));
		
		backgroundStage.addActor(new Static(400, 230, GameTextures.gI().getIsleD()));
		
		DustCloudEmitter vulcanoEmitter = new DustCloudEmitter();
		vulcanoEmitter.show(740, 538);
		backgroundStage.addActor(vulcanoEmitter);
		
		for (int i = 0; i < 5; i++) {
			backgroundStage.addActor(new Water(-200 + GameTextures.gI().getWaterC().getRegionWidth() * i, 310, 3, GameTextures.gI()
					.getWaterC()));
		}
		
		backgroundStage.addActor(new Static(300, 150 + 150, GameTextures.gI().getIsleA()));
		
		for (int i = 0; i < 3; i++) {
			backgroundStage.addActor(new Water(-500 + GameTextures.gI().getWaterB().getRegionWidth() * i, 205, 2, GameTextures.gI()
					.getWaterB()));
		}
		
		backgroundStage.addActor(new Static(700, 180, GameTextures.gI().getIsleC()));
		
		for (int i = 0; i < 3; i++) {
			backgroundStage.addActor(new Water(-500 + GameTextures.gI().getWaterA().getRegionWidth() * i, 10, 1, GameTextures.gI()
					.getWaterA()));
		}
		
		Water bindToWaveAlgo = new Water(-100 + GameTextures.gI().getWaterA().getRegionWidth() * 0, -150, 1f, 1, GameTextures.gI()
				.getWaterA());
		backgroundStage.addActor(bindToWaveAlgo);
		
		for (int i = 1; i < 3; i++) {
			Water w = new Water(-100 + GameTextures.gI().getWaterA().getRegionWidth() * i, -150, 1f, 1, GameTextures.gI().getWaterA());
			backgroundStage.addActor(w);
			
			for (int j = 0; j < 200; j++) {
				// Each of these tiles is run through 200 steps of 0.1 s, 20 s of animation, before
				// the first frame; bindToWaveAlgo gets the same run below.
				w.act(1 / 10f);
			}
		}
		
		for (int j = 0; j < 200; j++) {
			bindToWaveAlgo.act(1 / 10f);
		}
	}
	// parrot specific stuff
	
	ArrayList<Wall> walls = new ArrayList<Wall>();
	public void n_play(float delta)
	{
		// Play time that is compared with nextObst to spawn walls.
		cumTime+=delta;
		
		for (int i = 0; i < walls.size(); i++)
		{
			Wall w = walls.get(i);
			
			// Walls move left by the same scrollSpeed * delta as the background camera.
			w.pos -= scrollSpeed*delta;
			w.update();
			
			// A cheap x-overlap check against the 60-unit-wide column comes before parrot.collide.
			if (parrot.getX() + parrot.getWidth() >= w.pos && parrot.getX() <= w.pos+60)
				if (parrot.collide(w))
				{
					// Sound and flash happen only on the first hit; later hits just set n_dead
					// again.
					if (!parrot.n_dead)
					{
						Sounds.gI().clink.play();
						whiteRect.toFront();
						modifiers.add(new AlphaModifier(new float[] { 1, 0 }, new float[] { 0, 0.5f }, whiteRect.getSprite(), false));
					}
					parrot.n_dead=true;
				}
			// A wall scores once, when the parrot's left edge passes pos; after a hit it still
			// counts but without the sound.
			if (!w.payed)
			if (parrot.getX() > w.pos)
			{
				w.payed = true;
				n_count++;
				n_txt.setText(n_count+"");
				
				if (!parrot.n_dead)
					Sounds.gI().addpoints.play();
			}
			// Once fully past the left edge, the wall parks its planks and is removed; i-- keeps
			// the next wall from being skipped after the list shifts.
			if (w.pos < -60)
			{
				w.rem();
				walls.remove(i);
				i--;
			}
		}
		if (cumTime > nextObst)
		{
			// Spawn times move 1.5 s apart, and at 250 units per second that puts walls 375 units
			// apart.
			nextObst+=1.5f;
			buildWall();
		}
	}
	
	public class Wall{
		/**
		 * Shared x of every plank in this wall, moved left by n_play.
		 */
		float pos;
		
		public WoodBoxBig[] woods;
		
		/**
		 * Set once the wall has been scored, so it counts only once.
		 */
		boolean payed = false;
		
		public void update()
		{
			// Copies pos to each plank's x; y stays as buildWall set it.
			for (int i = 0; i < woods.length; i++)
			{	
				woods[i].setX(pos);
			}
		}
		public void rem()
		{
			for (int i = 0; i < woods.length; i++)
			{	
				// -500 is below the -60 free limit, so getWood can reuse these planks.
				woods[i].setX(-500);
			}
		}
	}
	
	private void buildWall() { 
		// Math.random() * 3 + 1 lies in [1, 4), so the cast gives 1, 2 or 3: the index of the
		// first plank above the gap.
		int leck = (int) (Math.random() * 3 + 1);
		WoodBoxBig[] woods = getWood(5);
		
		Wall wall = new Wall();
		walls.add(wall);
		
		for (int i = 0; i < woods.length; i++) {
			int add1 = 0;
			if (i >= leck) {
				// A plank counts as free when its x is below -60. With 30 planks and 5 per wall,
				// walls spawned every 1.5 s at 250 px/s are 375 px apart and take about 4.7 s to
				// travel from 1124 to below -60, so about four walls, or 20 planks, are in use at
				// once.
				add1 = (int) woods[i].getHeight() + 15;
			}
			// With plank height h and leck 2, planks 0 and 1 sit at y -75 and h - 75, while plank
			// 2 sits at 2h + h + 15 - 75 = 3h - 60, leaving a gap of h + 15 between them.
			woods[i].setPosition(CAMERA_VIRT_WIDTH + 100, (int) (i * woods[i].getHeight() + add1 - 75));
		}
		
		wall.woods = woods;
		// Walls spawn at x 1124, 100 units past the right edge of the screen.
		wall.pos = CAMERA_VIRT_WIDTH + 100;
	}
	// collects the requested number of unused (off screen) planks
	public WoodBoxBig[] getWood(int amount)
	{
		// Scans the pool in index order, takes planks whose x is below -60, and stops once it has
		// amount of them.
		int c=0;
		WoodBoxBig[] woods = new WoodBoxBig[amount];
		for (int i = 0;i <n_woods.length; i++) 
		{
			if (n_woods[i].getX() < -60)
			{
				woods[c] = n_woods[i];
				c++;
			}
			if (c >= amount)
				break;
		}
		
		return woods;
	}
}
