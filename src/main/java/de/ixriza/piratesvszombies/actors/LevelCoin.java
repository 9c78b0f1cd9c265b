/*
 * A stage actor for one level button, whose own position is an offset from a bound map sprite. act
 * places the coin sprite at the map position plus that offset, centred in a 125 by 125 box. The
 * state picks the texture: -1 and 0 use the two cross textures, and higher values index the coin
 * textures at state - 1. Only positive states draw the level number. contains tests a touch
 * against the same box.
 */
package de.ixriza.piratesvszombies.actors;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import de.ixriza.piratesvszombies.game.GameTextures;
import de.ixriza.piratesvszombies.util.Touch;

public class LevelCoin extends Actor {
	Sprite coin;
	int lvl;
	int state;
	Sprite bindMap;
	BitmapFont font;

	public LevelCoin(float x, float y, int lvl, int state, Sprite bindMap) {
		this.setPosition(x, y);
		this.setWidth(125);
		this.setHeight(125);
		TextureRegion tr = null;
		if (state == -1)
			tr = GameTextures.gI().getCrosses()[1];
		else if (state == 0)
			tr = GameTextures.gI().getCrosses()[0];
		else
			tr = GameTextures.gI().getCoins()[state - 1];
		coin = new Sprite(tr);
		this.lvl = lvl;
		this.state = state;
		this.bindMap = bindMap;
		this.font = GameTextures.gI().getFont_1();
	}

	@Override
	public void act(float delta) {
		// Example: a coin 100 units wide gets an inset of (125 - 100) / 2 = 12.5 on each side; the
		// sprite is only placed correctly after the first act.
		coin.setPosition(bindMap.getX() + this.getX() + (this.getWidth() - coin.getWidth()) / 2, bindMap.getY() + this.getY() + (this.getHeight() - coin.getHeight()) / 2);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		coin.draw(batch);
		if (state > 0) {
			// The number is centred on the coin; height is added because libGDX draws text
			// downward from the given y.
			BitmapFont.TextBounds bounds = font.getBounds(String.valueOf(lvl));
			font.setColor(1, 1, 1, 1);
			font.draw(batch, String.valueOf(lvl), coin.getX() + coin.getWidth() / 2 - bounds.width / 2,
					coin.getY() + coin.getHeight() / 2 + bounds.height / 2);
		}
	}

	public boolean contains(Touch touch) {
		Vector2 touchPoint = touch.calcPosition((OrthographicCamera) getStage().getCamera());
		// The box is built the same way as in act, from map position plus offset, so it matches
		// what is drawn.
		Rectangle bound = new Rectangle(this.getX() + bindMap.getX(), this.getY() + bindMap.getY(), this.getWidth(),
				this.getHeight());
		return bound.contains(touchPoint.x, touchPoint.y);
	}

	public int getLevel() {
		return lvl;
	}
}
