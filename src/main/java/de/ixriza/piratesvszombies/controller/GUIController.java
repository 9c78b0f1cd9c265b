/*
 * Builds and drives the in-game overlay. Persistent controls live on guiKeep and modal menus on
 * gui. Each frame, update syncs the weapon buttons with the StatusManager's weapon list, eases the
 * weapon bar, lays everything out again, adds the win board's buttons and opens a pending teaching
 * card. A menu is a list of actors plus an ordered map from button to action; openMenu pauses the
 * controller and closeMenu resumes it. Touches the GUI takes are recorded, so their drags and ups
 * are claimed too; other touches return false so the game can use them.
 */
package de.ixriza.piratesvszombies.controller;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import de.ixriza.piratesvszombies.actors.ColorRect;
import de.ixriza.piratesvszombies.actors.Static;
import de.ixriza.piratesvszombies.actors.TextActor;
import de.ixriza.piratesvszombies.actors.WinScreenActor;
import de.ixriza.piratesvszombies.enums.EWeapon;
import de.ixriza.piratesvszombies.game.GameTextures;
import de.ixriza.piratesvszombies.game.SaveManager;
import de.ixriza.piratesvszombies.game.StatusManager;
import de.ixriza.piratesvszombies.util.Sounds;
import de.ixriza.piratesvszombies.util.Touch;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The game screen's GUI: the pause button, the weapon bar, score and armor on guiKeep (screen
 * pixels), the menus and teaching cards on gui (1280x800). A menu stops the game and takes every
 * touch until one of its buttons is hit.
 */
public class GUIController {
	public static final int WEAPON_BONUS = 1500;
	/**
	 * Horizontal spacing of the weapon buttons and of the menu buttons.
	 */
	private static final float BUTTON_STEP = 110;
	/**
	 * Target offset of the bar when it is driven out, which moves it down below the screen.
	 */
	private static final float BAR_OUT = -160;

	/** Height the ad takes at the top of the screen while it is shown. */
	public int AD_HEIGHT = 0;

	private final Stage gui, guiKeep;
	private final GameController controller;
	private final TextureRegion[] buttonSet;

	private final Static pauseButton, weaponBar, selectionCircle, questionButton;
	private final ArrayList<Static> weaponButtons = new ArrayList<Static>();
	private final ArrayList<EWeapon> shownWeapons = new ArrayList<EWeapon>();
	private final TextActor scoreText;
	private final ColorRect armorBack, armorBar;
	private final ArrayList<TextActor> risingTexts = new ArrayList<TextActor>();
	/**
	 * Touches claimed by touchDown; their drag and up events are consumed too.
	 */
	private final ArrayList<Touch> guiTouches = new ArrayList<Touch>();

	private boolean adShown = false;
	private boolean weaponMenuIn = true, weaponMenuBlocked = false;
	private float barOffset = 0;
	/**
	 * -1 means the level has no teaching card.
	 */
	private int teachingCard = -1;
	private boolean teachingPending = false;
	private float armor, maxArmor;

	private final ArrayList<Actor> menu = new ArrayList<Actor>();
	/**
	 * LinkedHashMap keeps insertion order, which layoutMenu uses as the buttons' left-to-right
	 * order.
	 */
	private final Map<Static, Runnable> menuButtons = new LinkedHashMap<Static, Runnable>();
	/**
	 * When set, the next touch anywhere closes the menu; teaching cards use this.
	 */
	private boolean menuTapCloses = false;
	private WinScreenActor winScreen;

	public GUIController(Stage gui, Stage guiKeep, GameController controller) {
		this.gui = gui;
		this.guiKeep = guiKeep;
		this.controller = controller;
		GameTextures t = GameTextures.gI();
		buttonSet = t.getButtonSet();

		pauseButton = new Static(0, 0, buttonSet[2]);
		weaponBar = new Static(0, 0, t.getWeaponbar());
		selectionCircle = new Static(0, 0, t.getSelectionCircle());
		questionButton = new Static(0, 0, t.getWeaponButtons()[8]);
		scoreText = new TextActor(0, 0, "0", Color.WHITE, t.getFont_1());
		armorBack = new ColorRect(0, 0, 200, 16, 60, 60, 60);
		armorBar = new ColorRect(0, 0, 200, 16, 120, 200, 60);
		guiKeep.addActor(weaponBar);
		guiKeep.addActor(questionButton);
		guiKeep.addActor(selectionCircle);
		guiKeep.addActor(pauseButton);
		guiKeep.addActor(scoreText);
		guiKeep.addActor(armorBack);
		guiKeep.addActor(armorBar);
	}

	/** Lays the GUI out in the current screen size, below the ad while it is shown. */
	public void resetPositions() {
		float width = guiKeep.getCamera().viewportWidth;
		// The top is lowered by AD_HEIGHT only while the ad is shown.
		float top = guiKeep.getCamera().viewportHeight - (adShown ? AD_HEIGHT : 0);
		pauseButton.setPosition(width - pauseButton.getWidth() - 10, top - pauseButton.getHeight() - 10);
		scoreText.setPosition(20, top - 10);
		armorBack.setPosition(20, top - 70);
		armorBar.setPosition(20, top - 70);
		// The bar scales to 200 pixels, so armor 30 of 120 gives a width of 50. With maxArmor 0
		// the bar is empty and there is no division.
		armorBar.setSize(maxArmor > 0 ? 200 * armor / maxArmor : 0, 16);

		weaponBar.setPosition((width - weaponBar.getWidth()) / 2f, barOffset);
		float x = weaponBar.getX() + 10;
		EWeapon selected = StatusManager.gI().getWeapon();
		selectionCircle.setVisible(false);
		for (int i = 0; i < weaponButtons.size(); i++, x += BUTTON_STEP) {
			weaponButtons.get(i).setPosition(x, barOffset + 10);
			// The circle marks only the first button whose weapon is selected; if no button
			// matches, it stays hidden.
			if (shownWeapons.get(i) == selected && !selectionCircle.isVisible()) {
				selectionCircle.setPosition(x - 5, barOffset + 5);
				selectionCircle.setVisible(true);
			}
		}
		questionButton.setPosition(weaponBar.getRight() - questionButton.getWidth() - 10, barOffset + 10);
		questionButton.setVisible(teachingCard >= 0);
	}

	public void showAdView(boolean show) {
		adShown = show;
		resetPositions();
	}

	public void setStatus(int points, float armor, float maxArmor) {
		scoreText.setText(String.valueOf(points));
		this.armor = armor;
		this.maxArmor = maxArmor;
	}

	public void update(float delta) {
		// List equality compares elements in order, so any change or reordering rebuilds every
		// button.
		if (!shownWeapons.equals(StatusManager.gI().getWeapons())) {
			rebuildWeaponButtons();
		}
		// The bar moves delta*8 of the remaining distance each frame, capped at all of it. At 60
		// fps the first frame from 0 toward -160 moves about -21.
		barOffset += ((weaponMenuIn ? 0 : BAR_OUT) - barOffset) * Math.min(1, delta * 8);
		resetPositions();

		// The buttons are added once, after the win animation finishes; the empty-map check stops
		// later frames from adding them again. A next-level button appears only before the
		// chapter's last level.
		if (winScreen != null && winScreen.isFinished() && menuButtons.isEmpty()) {
			if (controller.getLevel() < SaveManager.LEVELS_PER_CHAPTER) {
				menuButtons.put(new Static(0, 0, buttonSet[4]), new Runnable() {
					public void run() {
						controller.gui_nextLevel();
					}
				});
			}
			addRestartAndClose();
			layoutMenu(winScreen);
		}
		// A pending card waits until no menu is open.
		if (teachingPending && menu.isEmpty()) {
			showTeachingCard();
		}
		// The loop goes backward, so removing an entry does not skip the next one. Texts rise 80
		// pixels a second until they are 150 above the bar.
		for (int i = risingTexts.size() - 1; i >= 0; i--) {
			TextActor text = risingTexts.get(i);
			text.setY(text.getY() + 80 * delta);
			if (text.getY() > weaponBar.getTop() + 150) {
				text.remove();
				risingTexts.remove(i);
			}
		}
	}

	private void rebuildWeaponButtons() {
		for (Static button : weaponButtons) {
			button.remove();
		}
		weaponButtons.clear();
		shownWeapons.clear();
		shownWeapons.addAll(StatusManager.gI().getWeapons());
		for (EWeapon weapon : shownWeapons) {
			// The weapon's ordinal indexes the weapon button textures.
			Static button = new Static(0, 0, GameTextures.gI().getWeaponButtons()[weapon.ordinal()]);
			weaponButtons.add(button);
			guiKeep.addActor(button);
		}
	}

	public void driveWeaponMenu(boolean in) {
		weaponMenuIn = in;
	}

	public void setBlockWeaponMenu(boolean block) {
		weaponMenuBlocked = block;
	}

	/** Shows +1500 rising from the button of the weapon. */
	public void applyPointsForWeaponEffect(EWeapon weapon) {
		// indexOf gives -1 for a weapon not on the bar, and the text then rises from the first
		// button.
		int i = shownWeapons.indexOf(weapon);
		Static button = weaponButtons.get(Math.max(0, i));
		TextActor text = new TextActor(button.getX() + 10, button.getTop() + 30, "+" + WEAPON_BONUS, Color.YELLOW,
				GameTextures.gI().getFont_1());
		guiKeep.addActor(text);
		risingTexts.add(text);
	}

	/** The level's teaching card; it is shown once, until it is tapped away. */
	public void setTeachingCard(int card) {
		teachingCard = card;
		// The card is pending only if one exists and it has not been taught yet.
		teachingPending = card >= 0 && !SaveManager.gI().isTeached(card);
	}

	private void showTeachingCard() {
		teachingPending = false;
		// The card is marked as taught when it is shown, so it is not queued by setTeachingCard
		// again.
		SaveManager.gI().setTeached(teachingCard, true);
		openMenu(new Static(0, 0, GameTextures.gI().getTeaching()[teachingCard]), null);
		// Set after openMenu, so the card closes on the next tap anywhere.
		menuTapCloses = true;
	}

	public void showPauseMenu() {
		// Does nothing while any menu is open, including the win board or a teaching card.
		if (!menu.isEmpty()) {
			return;
		}
		menuButtons.put(new Static(0, 0, buttonSet[3]), new Runnable() {
			public void run() {
				closeMenu();
			}
		});
		addRestartAndClose();
		// The button's image shows the mute state. The action toggles mute and reopens the menu,
		// so the image matches the new state.
		menuButtons.put(new Static(0, 0, buttonSet[Sounds.gI().isMute() ? 6 : 5]), new Runnable() {
			public void run() {
				Sounds.gI().setMute(!Sounds.gI().isMute());
				closeMenu();
				showPauseMenu();
			}
		});
		openMenu(new Static(0, 0, GameTextures.gI().getGuiWinscreenWood()), "Pause");
	}

	public void showLostMenu() {
		// Any open menu is closed first. The weapon bar stays blocked, so only the menu's own
		// buttons react.
		closeMenu();
		weaponMenuBlocked = true;
		addRestartAndClose();
		openMenu(new Static(0, 0, GameTextures.gI().getGuiWinscreenWood()), "The zombies won!");
	}

	public void askRateQuestion() {
		menuButtons.put(new Static(0, 0, buttonSet[8]), new Runnable() {
			public void run() {
				closeMenu();
				controller.gui_rateGame();
			}
		});
		menuButtons.put(new Static(0, 0, buttonSet[1]), new Runnable() {
			public void run() {
				closeMenu();
			}
		});
		openMenu(new Static(0, 0, GameTextures.gI().getGuiWinscreenWood()), "Do you like the game?\nPlease rate it!");
	}

	/** Saves the level's points and stars and shows the score board; its buttons come when it is done. */
	public void enableWinAnimation(int score, int pointsForSilver, int pointsForGold) {
		// For example, with silver at 5000 and gold at 8000, a score of 6000 gives 2 stars.
		int stars = score >= pointsForGold ? 3 : score >= pointsForSilver ? 2 : 1;
		SaveManager.gI().setLevelResult(controller.getChapter(), controller.getLevel(), score, stars);
		Sounds.gI().play(Sounds.gI().gamewon, true);
		closeMenu();
		winScreen = new WinScreenActor(score, pointsForSilver, pointsForGold);
		openMenu(winScreen, null);
		// This undoes openMenu's pause, so the game keeps running behind the win board.
		controller.continueGame();
	}

	private void addRestartAndClose() {
		menuButtons.put(new Static(0, 0, buttonSet[0]), new Runnable() {
			public void run() {
				controller.gui_restartGame();
			}
		});
		menuButtons.put(new Static(0, 0, buttonSet[1]), new Runnable() {
			public void run() {
				controller.gui_CloseGame();
			}
		});
	}

	/** Shows the board centred with the title on it and the buttons below, and stops the game. */
	private void openMenu(Actor board, String title) {
		controller.pauseGame();
		// A half-transparent black rectangle, far larger than the view, dims everything behind the
		// menu.
		menu.add(new ColorRect(-1000, -1000, 4000, 4000, 0, 0, 0, 0.5f));
		menu.add(board);
		board.setPosition((gui.getCamera().viewportWidth - board.getWidth()) / 2f,
				(gui.getCamera().viewportHeight - board.getHeight()) / 2f);
		if (title != null) {
			menu.add(new TextActor(board.getX() + 60, board.getTop() - 40, title, Color.WHITE, GameTextures.gI().getFont_1()));
		}
		// The shade, board and title are added in that order, so later actors draw on top.
		for (Actor actor : menu) {
			gui.addActor(actor);
		}
		layoutMenu(board);
	}

	private void layoutMenu(Actor board) {
		// The buttons are centred under the board and straddle its bottom edge. With 3 buttons on
		// a 600-wide board, x starts (600 - 330) / 2 + 7 = 142 from the board's left.
		float x = board.getX() + (board.getWidth() - menuButtons.size() * BUTTON_STEP) / 2f + 7;
		for (Static button : menuButtons.keySet()) {
			button.setPosition(x, board.getY() - button.getHeight() / 2f);
			x += BUTTON_STEP;
			// Layout runs again on the same map for the win board, so each button is added to the
			// stage only once.
			if (!menu.contains(button)) {
				menu.add(button);
				gui.addActor(button);
			}
		}
	}

	private void closeMenu() {
		for (Actor actor : menu) {
			actor.remove();
		}
		menu.clear();
		menuButtons.clear();
		menuTapCloses = false;
		// closeMenu always resumes the game, even when no menu was open.
		winScreen = null;
		controller.continueGame();
	}

	public boolean isMenuShown() {
		return !menu.isEmpty();
	}

	public boolean touchDown(Touch touch) {
		// The touch is recorded first, so the up and drag of a touch that closes a menu or hits a
		// button are also consumed.
		guiTouches.add(touch);
		if (menuTapCloses) {
			closeMenu();
			return true;
		}
		// Menu buttons are checked before the pause button and the weapon bar.
		for (Map.Entry<Static, Runnable> button : menuButtons.entrySet()) {
			if (button.getKey().contains(touch)) {
				Sounds.gI().play(Sounds.gI().buttonClick);
				button.getValue().run();
				return true;
			}
		}
		if (pauseButton.contains(touch)) {
			Sounds.gI().play(Sounds.gI().buttonClick);
			showPauseMenu();
		} else if (!weaponMenuBlocked && questionButton.isVisible() && questionButton.contains(touch)) {
			// Any menu is closed and the card is queued; update opens it on the next frame.
			closeMenu();
			teachingPending = true;
		} else if (!weaponMenuBlocked && weaponBar.contains(touch)) {
			// Only a hit on a button selects a weapon, but a touch on the bar between buttons is
			// still consumed.
			for (int i = 0; i < weaponButtons.size(); i++) {
				if (weaponButtons.get(i).contains(touch)) {
					Sounds.gI().play(Sounds.gI().buttonweapon);
					closeMenu();
					controller.gui_SelectWeapon(shownWeapons.get(i));
				}
			}
		} else if (menu.isEmpty()) {
			guiTouches.remove(touch);
			return false;
		}
		return true;
	}

	public boolean touchDragged(Touch touch) {
		return guiTouches.contains(touch);
	}

	public boolean touchUp(Touch touch) {
		// remove reports whether the GUI had claimed the touch and releases it at the same time.
		return guiTouches.remove(touch);
	}
}
