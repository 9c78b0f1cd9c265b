package de.ixriza.piratesvszombies.game;

import de.ixriza.piratesvszombies.controller.GameController;
import de.ixriza.piratesvszombies.enums.EWeapon;

import java.util.ArrayList;

/**
 * The state of the running level: the weapons left and the selected one, the zombies alive, the
 * points and their borders, and the zombies' armor.
 */
public class StatusManager {
	private static StatusManager instance;

	private GameController gameController;
	private final ArrayList<EWeapon> weapons = new ArrayList<EWeapon>();
	private EWeapon weapon;
	private int zombieCount = 0;
	private int points = 0;
	private int pointsForSilver, pointsForGold;
	private float armor = 0, maxArmor = 0;
	private boolean chaseParrot = false;

	public static StatusManager gI() {
		if (instance == null) {
			instance = new StatusManager();
		}
		return instance;
	}

	public static void reset() {
		instance = new StatusManager();
	}

	public void setGameController(GameController gameController) {
		this.gameController = gameController;
	}

	public GameController getGameController() {
		return gameController;
	}

	public void addWeapon(EWeapon weapon) {
		weapons.add(weapon);
		if (this.weapon == null) {
			this.weapon = weapon;
		}
	}

	public ArrayList<EWeapon> getWeapons() {
		return weapons;
	}

	/** Selects a weapon. */
	public void setWeapon(EWeapon weapon) {
		this.weapon = weapon;
	}

	/** The selected weapon, null when none is left. */
	public EWeapon getWeapon() {
		return weapon;
	}

	/** A shot takes the selected weapon; then one of the same kind or the first left is selected. */
	public void takeWeapon() {
		weapons.remove(weapon);
		selectLeft();
	}

	/** Takes the first weapon left, null when none is. */
	public EWeapon removeAndGetNextWeapon() {
		if (weapons.isEmpty()) {
			return null;
		}
		EWeapon removed = weapons.remove(0);
		selectLeft();
		return removed;
	}

	private void selectLeft() {
		if (!weapons.contains(weapon)) {
			weapon = weapons.isEmpty() ? null : weapons.get(0);
		}
	}

	public boolean isGameLost() {
		return weapons.isEmpty();
	}

	public void addZombie() {
		zombieCount++;
	}

	public void removeZombie() {
		zombieCount--;
	}

	public int getZombieCount() {
		return zombieCount;
	}

	public void addPoints(int points) {
		this.points += points;
	}

	public int getPoints() {
		return points;
	}

	public void setPointBorders(int silver, int gold) {
		pointsForSilver = silver;
		pointsForGold = gold;
	}

	public int getPointsForSilver() {
		return pointsForSilver;
	}

	public int getPointsForGold() {
		return pointsForGold;
	}

	public boolean isChaseParrot() {
		return chaseParrot;
	}

	public void setChaseParrot(boolean chaseParrot) {
		this.chaseParrot = chaseParrot;
	}

	/** Adds to the zombies' armor and its maximum. */
	public void updateArmor(float armor, float maxArmor) {
		this.armor += armor;
		this.maxArmor += maxArmor;
	}

	/** Hands points and armor to the GUI's status display. */
	public void update(float delta) {
		if (gameController != null) {
			gameController.getGuiController().setStatus(points, armor, maxArmor);
		}
	}
}
