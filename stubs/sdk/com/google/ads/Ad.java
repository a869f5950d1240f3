// Stand-in for the AdMob SDK 4.x ad interface (com.google.ads.Ad); AdView is the only Ad.
package com.google.ads;

public interface Ad {
}
