/*
 * Hands each new Box2D contact to both objects involved, provided both bodies carry a
 * PhysicsObject as user data; each side gets the contact and the other object, A first. Ends of
 * contacts and the solver steps do nothing.
 */
package de.ixriza.piratesvszombies.game;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

import de.ixriza.piratesvszombies.actors.PhysicsObject;

/** Hands the beginning of each contact to both bodies' PhysicsObjects. */
public class PhysicsContactListener implements ContactListener {

	public void beginContact(Contact contact) {
		Object a = contact.getFixtureA().getBody().getUserData();
		Object b = contact.getFixtureB().getBody().getUserData();
		// If either body lacks a PhysicsObject, neither side hears of the contact.
		if (a instanceof PhysicsObject && b instanceof PhysicsObject) {
			((PhysicsObject) a).beginContact(contact, (PhysicsObject) b);
			((PhysicsObject) b).beginContact(contact, (PhysicsObject) a);
		}
	}

	public void endContact(Contact contact) {
	}

	public void preSolve(Contact contact, Manifold oldManifold) {
	}

	public void postSolve(Contact contact, ContactImpulse impulse) {
	}
}
