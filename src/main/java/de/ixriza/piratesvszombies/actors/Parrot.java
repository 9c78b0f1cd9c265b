/*
 * Simulates and draws a flapping parrot made of a body region and two wing regions. act can apply
 * gravity to a vertical speed and tilts the body toward its climb or fall direction. It then gives
 * that heading to the physics body as a constant-speed velocity, and draw copies the body position
 * back into the sprite. The wings and a small body bob follow a shared flap value sx that act
 * updates every frame. collide tests four rotated probe points against wall boxes, and jump sets
 * the upward speed that act then decays.
 */
package de.ixriza.piratesvszombies.actors;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import de.ixriza.piratesvszombies.actors.tiles.WoodBoxBig;
import de.ixriza.piratesvszombies.controller.GameController;
import de.ixriza.piratesvszombies.game.FixtureDefs;
import de.ixriza.piratesvszombies.screens.StartScreen;
import de.ixriza.piratesvszombies.util.Sounds;

public class Parrot extends PhysicsObject {

    public static final int ANGULAR_DIRECTION_UP = 1;
    public static final int ANGULAR_DIRECTION_DOWN = -1;
    public static final int ANGULAR_DIRECTION_NONE = 0;

    public final float PARROT_LIFE_TIME = 10.0f;


    protected TextureRegion[] trs;

    /**
     * draw paints index 0 behind the body and index 1 in front of it.
     */
    protected Sprite wings[] = new Sprite[2];

    /**
     * 720 pixels per second converted to physics units; act applies it as the magnitude of the
     * body velocity.
     */
    protected final float VELOCITY = 720f / GameController.PIXEL_TO_METER;
    protected final float ANGULAR_VELOCITY = 360f;

    protected float accTime = 0f;

    /**
     * Wing offset from the sprite corner: 32 pixels along the heading and 5 across it, re-rotated
     * every frame in act.
     */
    protected Vector2 _relWingPosX = new Vector2(32, 0);
    protected Vector2 _relWingPosY = new Vector2(5, 0);

    protected Vector2 _relColPosX1 = new Vector2(32, 0);
    protected Vector2 _relColPosY1 = new Vector2(5, 0);

    protected Vector2 _relColPosX2 = new Vector2(32, 0);
    protected Vector2 _relColPosY2 = new Vector2(5, 0);

    protected Vector2 _relColPosX3 = new Vector2(32, 0);
    protected Vector2 _relColPosY3 = new Vector2(5, 0);

    protected Vector2 _relColPosX4 = new Vector2(32, 0);
    protected Vector2 _relColPosY4 = new Vector2(5, 0);


    /**
     * Vertical speed in pixels per second; only integrated while n_grav is set, but it always sets
     * the nose angle in act.
     */
    public float n_vY = 0f;
    /**
     * Downward acceleration of 2000 pixels per second squared applied to n_vY.
     */
    protected float n_aY = -1500 - 500;

    /**
     * Flap phase between about -1 and 1; used both as the wings' vertical scale and as the size of
     * the body bob.
     */
    float sx = 1f;
    boolean up = true;

    public boolean n_dead = false;

    protected float accYellTime = 0;


    public boolean n_grav = false;



    Vector2 n_act_rot_calc = new Vector2(0, 0);

    Vector2 _add = new Vector2(0, 0);

    protected Vector2 direction;


    public Parrot(float x, float y, TextureRegion trs[]) {
        super(x, y, 0f, 0, FixtureDefs.parrot, trs[0]);
        wings[0] = new Sprite(trs[1]);
        wings[1] = new Sprite(trs[2]);

        // Centers the sprite on the given point.
        setPosition(x - getWidth() / 2f, y - getHeight() / 2f);

        direction = new Vector2(VELOCITY, 0);
        // Starting heading of 70 degrees, so the first velocity points steeply upward until act
        // re-aims it.
        setRotation(70f);
        direction.setAngle(getRotation());

        this.trs = trs;
        angular_direction = ANGULAR_DIRECTION_NONE;


        n_vY = 0f;


        // The probe offsets are rebuilt here because the sprite size is only known after the super
        // call. The probes lie on the top and bottom edges, at the front and in the middle.
        _relColPosX1 = new Vector2(getWidth(), 0);
        _relColPosY1 = new Vector2(getHeight(), 0);

        _relColPosX2 = new Vector2(getWidth(), 0);
        _relColPosY2 = new Vector2(0, 0);

        _relColPosX3 = new Vector2(getWidth() / 2, 0);
        _relColPosY3 = new Vector2(getHeight(), 0);

        _relColPosX4 = new Vector2(getWidth() / 2, 0);
        _relColPosY4 = new Vector2(0, 0);

    }

    protected int angular_direction;

    @Override
    public void act(float delta) {
        accTime += delta;
        accYellTime += delta;
        if (accYellTime > 15)
            accYellTime = 0;

        // With gravity on, speed is updated before position and the top is capped at y 650; e.g.
        // n_vY 650 with delta 0.016 becomes 618, and y rises by about 9.9.
        if (n_grav) {
            n_vY += n_aY * delta;
            setY(getY() + n_vY * delta);
            if (getY() > 650)
                setY(650);
        }
        // The physics velocity always has magnitude VELOCITY along the current rotation; only its
        // angle changes.
        direction = new Vector2(VELOCITY, 0);
        direction.setAngle(getRotation());

        if (body != null)
            body.setLinearVelocity(direction);

        // The aim angle is the direction of (1000, n_vY): n_vY 650 gives about 33 degrees, and
        // -650 gives about 327.
        n_act_rot_calc.set(1000, n_vY);
        if (!n_dead) {
            float n_aim_rot = n_act_rot_calc.angle();

            // Both angles are shifted by 180 and wrapped before the comparison. If the tilt is
            // below the aim, it climbs at 450 degrees per second; otherwise it snaps to the aim at
            // once, so climbs are eased but dives are instant.
            if (Math.abs(((getRotation() + 180) % 360) - ((n_aim_rot + 180) % 360)) > 0) {
                if (((getRotation() + 180) % 360) - ((n_aim_rot + 180) % 360) < 0) {
                    setRotation((getRotation() + 450 * delta) % 360f);
                } else {
                    setRotation(n_aim_rot);
                }
            } else {
                setRotation(n_aim_rot);
            }
        } else {
            // Dead parrots spin at 720 degrees per second whatever their speed.
            setRotation((getRotation() + 360 * 2 * delta) % 360f);
        }

        // Wing offsets rotate with the body so the wings stay attached as it tilts.
        _relWingPosX.setAngle(getRotation());
        _relWingPosY.setAngle(getRotation() + 90);


        for (int i = 0; i < wings.length; i++) {
            wings[i].setOrigin(getOriginX(), getOriginY());
            wings[i].setRotation(getRotation());
            wings[i].setPosition(
                    getX() + _relWingPosX.x + _relWingPosY.x,
                    getY() + _relWingPosX.y + _relWingPosY.y
            );
        }

        // sx moves 5 units per second and reverses past -1 or 1, so one stroke takes about 0.4
        // seconds; a negative scale flips the wing.
        if (up) sx -= delta * 5;
        else sx += delta * 5;
        if (sx < -1) up = false;
        if (sx > 1) up = true;

        wings[0].setScale(1f, sx);
        wings[1].setScale(1f, sx);
    }



    @Override
    public void activatePhysics(World physicsWorld, BodyDef.BodyType bodyType) {

        BodyDef bodyDef = new BodyDef();
        // Dynamic body with zero gravity scale, so only the velocity set in act moves it; fixed
        // rotation keeps contacts from spinning it.
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.position.set(getX() / GameController.PIXEL_TO_METER, getY() / GameController.PIXEL_TO_METER);
        // Box2D positions are body centers, so the sprite center is converted to meters.
        bodyDef.position.set((getX() + getWidth() / 2f) / GameController.PIXEL_TO_METER, (getY() + getHeight() / 2f) / GameController.PIXEL_TO_METER);
        body = physicsWorld.createBody(bodyDef);
        body.setUserData(this);
        body.setGravityScale(0f);
        body.setFixedRotation(true);
        PolygonShape shape = new PolygonShape();

        // The collision box is 30 pixels narrower than the sprite but full height.
        shape.setAsBox((getWidth() - 30) / 2f / GameController.PIXEL_TO_METER, getHeight() / 2f / GameController.PIXEL_TO_METER);

        fixtureDef.shape = shape;
        fixture = body.createFixture(fixtureDef);
        // The shape can be disposed once the fixture has been created from it.
        shape.dispose();
        // angle comes from the base class; setting active makes draw follow the body.
        body.setTransform(body.getPosition(), angle);
        active = true;
    }


    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        if (visible) {
            if (active) {
                // While physics is active, the body decides the position: the sprite corner is set
                // from the body center every frame.
                setX(body.getPosition().x * GameController.PIXEL_TO_METER - getWidth() / 2f);
                setY(body.getPosition().y * GameController.PIXEL_TO_METER - getHeight() / 2f);
            }
            // Body bob: a vector across the heading scaled by -sx*10, so the body moves up to 10
            // pixels against the wing stroke; sx 0.5 at rotation 0 gives (0, -5).
            _add.set(1, 0);
            _add.setAngle(90 + getRotation());
            _add.mul(-sx * 10);

            wings[0].draw(batch);
            batch.setColor(getColor());
            batch.draw(trs[0], getX() + _add.x, getY() + _add.y, getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            wings[1].draw(batch);
        }
    }

    boolean visible = true;



    public int getAngular_direction() {
        return angular_direction;
    }

    public void jump() {
        if(!n_dead) {
            // Sets the climb speed outright rather than adding to it; act then decays it.
            n_vY = 650;
            Sounds.gI().play(Sounds.gI().parrot, true);
        }
    }

    public void setAngular_direction(int angular_direction) {
        this.angular_direction = angular_direction;
    }

    /**
     * Returns true when any of four probe points lies inside any box of the wall.
     */
    public boolean collide(StartScreen.Wall wall) {
        WoodBoxBig[] woods = wall.woods;

        // Probe offsets are rotated about the sprite corner, like the wing offsets, so the probes
        // follow the tilt.
        _relColPosX1.setAngle(getRotation());
        _relColPosY1.setAngle(getRotation() + 90);


        _relColPosX2.setAngle(getRotation());
        _relColPosY2.setAngle(getRotation() + 90);


        _relColPosX3.setAngle(getRotation());
        _relColPosY3.setAngle(getRotation() + 90);


        _relColPosX4.setAngle(getRotation());
        _relColPosY4.setAngle(getRotation() + 90);

        Vector2 p1 = new Vector2(getX() + _relColPosX1.x + _relColPosY1.x, getY() + _relColPosX1.y + _relColPosY1.y);

        Vector2 p2 = new Vector2(getX() + _relColPosX2.x + _relColPosY2.x, getY() + _relColPosX2.y + _relColPosY2.y);

        Vector2 p3 = new Vector2(getX() + _relColPosX3.x + _relColPosY3.x, getY() + _relColPosX3.y + _relColPosY3.y);

        Vector2 p4 = new Vector2(getX() + _relColPosX4.x + _relColPosY4.x, getY() + _relColPosX4.y + _relColPosY4.y);


        // Returns at the first box that holds a probe; an empty woods array gives false.
        for (int i = 0; i < woods.length; i++) {
            if (woods[i].checkPoint(p1.x, p1.y) || woods[i].checkPoint(p2.x, p2.y) || woods[i].checkPoint(p3.x, p3.y) || woods[i].checkPoint(p4.x, p4.y))
                return true;
        }
        return false;
    }
}
