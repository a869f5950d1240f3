/*
 * Links the points query started in AdContainer.loadAd to refreshAd on success. On error it only
 * logs, leaving the container as it was.
 */
package com.belnorel.android.ad;

import com.belnorel.android.log.DebugLog;

final class AdShowCallback implements AdInfoCallback
{

    final AdContainer container;

    AdShowCallback(AdContainer container)
    {
        this.container = container;
    }

    @Override
    public final void onSuccess(AdInfo adInfo)
    {
        container.refreshAd();
    }

    @Override
    public final void onError(String error)
    {
        DebugLog.error(AdContainer.TAG, "show ad failed!" + error);
    }
}
