/*
 * Interface of platform hooks the game calls, including ad height and visibility.
 */
package de.ixriza.piratesvszombies;

public interface NativeFunctions {
	public void goFb();

	public void rate();

	public void goMarket();
	
	public void goHp();

	public int getAdHeight();

	public void hideAdmob();

	public void showAd(boolean b);
}
