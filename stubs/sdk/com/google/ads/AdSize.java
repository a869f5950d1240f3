// Stand-in for the AdMob SDK 4.x banner size (com.google.ads.AdSize): only the BANNER constant the app uses.
package com.google.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
