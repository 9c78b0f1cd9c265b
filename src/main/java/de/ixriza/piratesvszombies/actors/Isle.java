package de.ixriza.piratesvszombies.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;

import de.ixriza.piratesvszombies.game.FixtureDefs;
import de.ixriza.piratesvszombies.game.GameTextures;

/**
 * The ground of an island: a static body and a box of the isle texture repeated. It is not on a
 * stage; update() draws it with the main stage's camera.
 */
public class Isle extends PhysicsObject {
	private static SpriteBatch batch;
	private final Stage stage;

	public Isle(float x, float y, float width, float height, World world, Stage stage) {
		super(x, y, 0, 1, FixtureDefs.ground, new TextureRegion(GameTextures.gI().getIsleTxt()));
		this.stage = stage;
		setSize(width, height);
		activatePhysics(world, BodyDef.BodyType.StaticBody);
		GameTextures.gI().getIsleTxt().setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
	}

	/** The ground never breaks. */
	@Override
	public void hurt(float damage, PhysicsObject other) {
	}

	public void update() {
		if (batch == null) {
			batch = new SpriteBatch();
		}
		batch.setProjectionMatrix(stage.getCamera().combined);
		batch.begin();
		batch.draw(GameTextures.gI().getIsleTxt(), getX(), getY(), getWidth(), getHeight(), 0, 0, (int) getWidth(),
				(int) getHeight(), false, false);
		batch.end();
	}
}
