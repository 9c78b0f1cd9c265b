package de.ixriza.piratesvszombies;

/**
 * Stand-in for the phone platform's side (ad banner, store page, rating, social and home page
 * links), which is not rebuilt on the desktop: each call prints what the platform would do; the
 * ad banner's line comes when it is shown or hidden.
 */
public class DesktopNativeFunctions implements NativeFunctions {

	/** Height in pixels that a phone's ad banner takes. */
	public static final int AD_HEIGHT = 50;

	private boolean adShown = false;

	public void goFb() {
		System.out.println("platform: open the social page");
	}

	public void rate() {
		System.out.println("platform: open the rating page");
	}

	public void goMarket() {
		System.out.println("platform: open the store page");
	}

	public void goHp() {
		System.out.println("platform: open the home page");
	}

	public int getAdHeight() {
		return AD_HEIGHT;
	}

	public void hideAdmob() {
		showAd(false);
	}

	public void showAd(boolean b) {
		if (b != adShown) {
			adShown = b;
			System.out.println("platform: ad banner " + (b ? "shown" : "hidden"));
		}
	}
}
