/*
 * Shows the end-of-level scoreboard, counting the score up on a wood panel and then awarding a
 * gold, silver or bronze-row coin. act drives a small state machine: step 0 counts, step 1 waits
 * half a second, and after that isFinished reports true. The best shown is the larger of the saved
 * points and the running count, and save writes the points back only when they beat the stored
 * value.
 */
package de.ixriza.piratesvszombies.actors;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import de.ixriza.piratesvszombies.effects.GameExplosion;
import de.ixriza.piratesvszombies.game.GameTextures;
import de.ixriza.piratesvszombies.game.SaveManager;
import de.ixriza.piratesvszombies.util.Sounds;
import de.ixriza.piratesvszombies.util.spritemodifier.RotationModifier;

/**
 * The scoreboard
 */
public class WinScreenActor extends Actor {
	private BitmapFont font;
	private int points;
	/**
	 * Best score read from SaveManager at construction; draw and save compare against it.
	 */
	private int formerPoints;
	private int borderGold;
	private int borderSilver;
	private int lvl;
	
	private TextureRegion wood;
	private TextureRegion[] coins;
	Sprite coin;
	
	private boolean isFinished = false;
	
	/**
	 * Score shown so far; it climbs toward points during step 0.
	 */
	private int counter;
	private int ch;
	
	private float waitTimer = 0;
	
	RotationModifier coinRotMod;
	
	/**
	 * 0 counts up, 1 waits, 2 is done.
	 */
	int step = 0;
	
	public WinScreenActor(int points, int borderSilver, int borderGold) {
		this.points = points;
		this.borderGold = borderGold;
		this.borderSilver = borderSilver;
		counter = 0;
		font = GameTextures.gI().getFont_1();
		coins = GameTextures.gI().getPirateCoins();
		wood = GameTextures.gI().getGuiWinscreenWood();
		formerPoints = SaveManager.gI().getPoints();
		
		setWidth(wood.getRegionWidth());
		setHeight(wood.getRegionHeight());
	}
	
	public boolean isFinished() {
		return isFinished;
	}
	
	public void save() {
		if(points > formerPoints) {
			SaveManager.gI().setPoints(points);
		}
	}
	
	@Override
	public void act(float delta) {
		// Dropped once finished so the coin keeps its final angle.
		if(coinRotMod != null) {
			coinRotMod.update(delta);
			if(coinRotMod.isFinished()) coinRotMod = null;
		}
		
		if(step == 0) {
			// Runs on every frame of step 0, including the frame on which counting ends.
			Sounds.gI().play(Sounds.gI().scorecount);
		}
		if(step == 0 && !isFinished) {
			// Counts 5000 points per second, about 80 per frame at a delta of 0.016; the cast
			// truncates, so a delta below 0.0002 adds nothing.
			counter += (int) (5000*delta);
			if(counter >= points) {
				// Last step
				coin = createCoin();
				// Clamps the overshoot so the display ends exactly on points.
				counter = points;
				Sounds.gI().play(Sounds.gI().coinclinc, true);
				step++;
			}
		} else if(step == 1) {
			// After last step, we got to wait
			waitTimer += delta;
			if(waitTimer > 0.5f) {
				isFinished = true;
			
				step++;
			}
		}
		
	}
	
	private Sprite createCoin() {
		counter = points;
		int coinPos = 0;
		// With silver 1000 and gold 2000, a score of 1500 picks index 1.
		if(counter >= borderGold) {
			coinPos = 0;
		} else if (counter >= borderSilver) {
			coinPos = 1;
		} else {
			coinPos = 2;
		}
		
		Sprite coin = new Sprite(coins[coinPos]);
		coin.setPosition(getX() + 40, getY() + getHeight() - coin.getHeight() - 20);
		// Tilts the coin from 0 to -50 degrees over the first half second.
		coinRotMod = new RotationModifier(new float[] {0, -50}, new float[] {0,0.5f}, coin, false);
		
		// The explosion is centred on the coin, using the stage this actor is on.
		GameExplosion.gI().applyExplosionEffect(coin.getX() + coin.getWidth()/2, coin.getY() + coin.getHeight() / 2, false, getStage());
						
		
		return coin;
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.draw(wood, getX(), getY());
		font.setColor(1,1,1,1);
		// The best value rises live as soon as the counter passes the saved score.
		font.draw(batch, "Best: " + Math.max(formerPoints, counter), getX() + 260, getY() + 250 + font.getCapHeight());
		// coin stays null until counting ends, which is exactly when step leaves 0.
		if(step > 0) coin.draw(batch);
		font.draw(batch, "Score: " + counter, getX() + 260, getY() + 245);

	}
}
