package de.ixriza.piratesvszombies.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The saved state: sound, rate question, teaching cards, the start screen's best score and the
 * best result of each level. Every change is flushed at once.
 */
public class SaveManager {
	public static final int LEVELS_PER_CHAPTER = 60;

	private static SaveManager instance;
	private final Preferences prefs;

	public static SaveManager gI() {
		if (instance == null) {
			instance = new SaveManager();
		}
		return instance;
	}

	private SaveManager() {
		prefs = Gdx.app.getPreferences("save");
	}

	private void put(String key, int value) {
		prefs.putInteger(key, value);
		prefs.flush();
	}

	private void put(String key, boolean value) {
		prefs.putBoolean(key, value);
		prefs.flush();
	}

	public boolean getMute() {
		return prefs.getBoolean("mute", false);
	}

	public void setMute(boolean mute) {
		put("mute", mute);
	}

	public boolean rateQuestionAsked() {
		return prefs.getBoolean("rate", false);
	}

	public void setRateQuestionAsked(boolean asked) {
		put("rate", asked);
	}

	public boolean isTeached(int card) {
		return prefs.getBoolean("teached" + card, false);
	}

	public void setTeached(int card, boolean teached) {
		put("teached" + card, teached);
	}

	/** The start screen's best score. */
	public int getPoints() {
		return prefs.getInteger("points", 0);
	}

	public void setPoints(int points) {
		put("points", points);
	}

	public int getPoints(int chapter, int level) {
		return prefs.getInteger("points" + chapter + "_" + level, 0);
	}

	/** -1 until the level is won, then 1 (bronze) to 3 (gold). */
	public int getStars(int chapter, int level) {
		return prefs.getInteger("stars" + chapter + "_" + level, -1);
	}

	/** Keeps the best points and the best stars of the level. */
	public void setLevelResult(int chapter, int level, int points, int stars) {
		if (points > getPoints(chapter, level)) {
			put("points" + chapter + "_" + level, points);
		}
		if (stars > getStars(chapter, level)) {
			put("stars" + chapter + "_" + level, stars);
		}
	}

	/** Chapter 1 is always open; another one once the last level of the chapter before is won. */
	public boolean getChapterUnlocked(int chapter) {
		return chapter == 1 || getStars(chapter - 1, LEVELS_PER_CHAPTER) > 0;
	}
}
