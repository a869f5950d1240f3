/*
 * Shows the points toast after each successful point update reported by the container; errors are
 * ignored.
 */
package com.belnorel.android.ad;

final class BannerLoadListener implements AdInfoCallback
{

    final AdBannerComponent component;

    BannerLoadListener(AdBannerComponent component)
    {
        this.component = component;
    }

    @Override
    public final void onSuccess(AdInfo adInfo)
    {
        component.showPointsToast();
    }

    @Override
    public final void onError(String s)
    {
    }
}
