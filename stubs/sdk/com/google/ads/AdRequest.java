// Stand-in for the AdMob SDK 4.x ad request (com.google.ads.AdRequest) with its ErrorCode enum; it carries nothing.
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
		NO_FILL
	}
}
