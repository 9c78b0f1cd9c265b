/*
 * Parrot variant steered by turning rather than by gravity: act rotates the heading by
 * angular_direction at ANGULAR_VELOCITY and drives the body along it, yelling every 1.5 seconds.
 * It adds a belt sprite from the fourth texture region, placed in act and moved with the body bob
 * in draw. Contacts are routed to hurt, which this class leaves empty.
 */
package de.ixriza.piratesvszombies.actors;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;

import de.ixriza.piratesvszombies.controller.GameController;
import de.ixriza.piratesvszombies.util.Sounds;

public class ParrotRum extends Parrot {

    /**
     * trs must hold at least four regions; index 3 is used for the belt.
     */
    Sprite belt;


    /**
     * Belt offset: 29 pixels along the heading, with 23 subtracted across it, so it sits on the
     * side opposite the wing offset.
     */
    Vector2 _relBeltPosX = new Vector2(29, 0);
    Vector2 _relBeltPosY = new Vector2(23, 0);


    public ParrotRum(float x, float y, TextureRegion trs[]) {
        super(x, y, trs);
        belt = new Sprite(trs[3]);

    }

    boolean avoidExplosion = false;


    @Override
    public void act(float delta) {
        accTime += delta;
        accYellTime += delta;
        if (accYellTime > 1.5f) {
            Sounds.gI().play(Sounds.gI().parrot, true);
            accYellTime = 0;
        }

        // Turns at 360 degrees per second times -1, 0 or 1; n_vY and n_grav play no part here.
        setRotation(getRotation() + ANGULAR_VELOCITY*delta * angular_direction);
        direction = new Vector2(VELOCITY, 0);
        direction.setAngle(getRotation());

        if (body != null)
            body.setLinearVelocity(direction);


        _relWingPosX.setAngle(getRotation());
        _relWingPosY.setAngle(getRotation() + 90);


        _relBeltPosX.setAngle(getRotation());
        _relBeltPosY.setAngle(getRotation() + 90);

        belt.setOrigin(getOriginX(), getOriginY());
        belt.setRotation(getRotation());
        // This is the belt's rest position; draw moves it only for the length of one draw call.
        belt.setPosition(getX() + _relBeltPosX.x - _relBeltPosY.x, getY() + _relBeltPosX.y - _relBeltPosY.y);


        for (int i = 0; i < wings.length; i++) {
            wings[i].setOrigin(getOriginX(), getOriginY());
            wings[i].setRotation(getRotation());
            wings[i].setPosition(
                    getX() + _relWingPosX.x + _relWingPosY.x,
                    getY() + _relWingPosX.y + _relWingPosY.y
            );
        }

        if (up) sx -= delta * 5;
        else sx += delta * 5;
        if (sx < -1) up = false;
        if (sx > 1) up = true;

        wings[0].setScale(1f, sx);
        wings[1].setScale(1f, sx);

    }

    @Override
    public void hurt(float hp, PhysicsObject po) {
    }

    @Override
    public void beginContact(Contact contact, PhysicsObject object) {
        // Every contact is forwarded with 1000 as the damage.
        hurt(1000, object);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {

        // Unlike the parent, draws without checking visible.
        if (active) {
            setX(body.getPosition().x * GameController.PIXEL_TO_METER - getWidth()/2f);
            setY(body.getPosition().y * GameController.PIXEL_TO_METER - getHeight()/2f);
        }


        _add.set(1,0);
        _add.setAngle(90 + getRotation());
        _add.mul(-sx*10);

        wings[0].draw(batch);
        batch.setColor(getColor());


        batch.draw(trs[0],getX() + _add.x,getY() + _add.y,getOriginX(),getOriginY(),
                getWidth(), getHeight(), getScaleX(),getScaleY(),getRotation());


        // Shift, draw, then undo the shift, so the bob never builds up in the belt's stored
        // position.
        belt.setPosition(belt.getX() + _add.x, belt.getY() + _add.y);
        belt.draw(batch);
        belt.setPosition(belt.getX()- _add.x, belt.getY() - _add.y);


        wings[1].draw(batch);

    }
}
