/*
 * Lists the eight weapons and sorts them into three groups, cannon shots, guns and parrots, which
 * decide how a touch is handled.
 */
package de.ixriza.piratesvszombies.enums;

/** The weapons, in the order of GameTextures.getWeaponButtons(). */
public enum EWeapon {
	CANNON, VOODOO, BARREL, GUNA, GUNB, GUNC, PARROTA, PARROTB;

	public boolean isCannon() {
		return this == CANNON || this == VOODOO || this == BARREL;
	}

	public boolean isGun() {
		return this == GUNA || this == GUNB || this == GUNC;
	}

	public boolean isParrot() {
		return this == PARROTA || this == PARROTB;
	}
}
