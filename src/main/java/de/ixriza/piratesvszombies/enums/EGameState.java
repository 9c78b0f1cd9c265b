/*
 * Two named game states, with no data or behaviour.
 */
package de.ixriza.piratesvszombies.enums;

public enum EGameState {
	START, FREE
}
