/*
 * Process-wide singleton that fetches and updates ad point data from two static URLs and caches
 * the result in the "adProperties" preferences. queryPoints and requestAdInfoAsync store one
 * shared callback and start PointsFetchThread or a thread running PointsUpdateThread. handleInfo
 * and handleError pass results on to that callback. Readers such as getPoints and shouldHideBanner
 * read only the cached values, getting 0 or false until applyAdInfo has run. active starts false
 * and both URLs start null until they are set.
 */
package com.belnorel.android.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.belnorel.android.ad.request.EmptyPointsRequest;
import com.belnorel.android.ad.request.GetPointsRequest;
import com.belnorel.android.ad.request.PointsInfoRequest;
import com.belnorel.android.ad.request.SpendPointsRequest;
import com.belnorel.android.device.AppConfig;
import com.belnorel.android.log.DebugLog;
import com.belnorel.android.net.ContextConnectionFactory;
import com.belnorel.android.net.error.RemoteException;

/**
 * Holds ad state for the whole process. The active flag and request URLs are static, and points
 * are cached in the "adProperties" preferences so reads never hit the network.
 */
public class AdManager
{

    /**
     * Set only by setReady. AdContainer.loadAd refreshes at once when this is true instead of
     * querying points.
     */
    boolean ready;
    Context context;
    /**
     * Only one callback is kept, so a later queryPoints or requestAdInfoAsync replaces the
     * receiver of an earlier pending result.
     */
    AdInfoCallback callback;
    PointsHandler handler;
    private OfferManager offerManager;
    private static AdManager instance;
    static String queryUrl;
    static String updateUrl;
    private static boolean active;
    static final String TAG = AdManager.class.getSimpleName();
    /**
     * Matches the first key in AdAdapter's class table and is read by AdContainer.refreshAd.
     */
    public static int defaultAdapterId = 10;
    public static int pointsAdapterId = 20;

    private AdManager(Context context)
    {
        this.context = context;
        handler = new PointsHandler(this);
    }

    // Requests the current ad info with the query URL
    final AdInfo fetchAdInfo() throws RemoteException
    {
        // Sends only device info and returns whatever the request left as its tag, cast to AdInfo.
        GetPointsRequest request = new GetPointsRequest(new ContextConnectionFactory(context));
        request.setUrl(queryUrl);
        EmptyPointsRequest params = new EmptyPointsRequest();
        params.setDeviceInfo(AppConfig.getInstance(context));
        request.load(params);
        return (AdInfo) request.getTag();
    }

    // Reports an ad press with the update URL and returns the new ad info
    final AdInfo updatePoints(int historyPoints, int awardPoints, String sourceCode) throws RemoteException
    {
        // Sends the earlier points, the award and the source code along with device info.
        // AdContainer asks for an award of 1 for each counted press.
        SpendPointsRequest request = new SpendPointsRequest(new ContextConnectionFactory(context));
        request.setUrl(updateUrl);
        PointsInfoRequest params = new PointsInfoRequest();
        params.setHistoryPoints(historyPoints);
        params.setAwardPoints(awardPoints);
        params.setSourceCode(sourceCode);
        params.setDeviceInfo(AppConfig.getInstance(context));
        request.load(params);
        return (AdInfo) request.getTag();
    }

    /**
     * The first context passed is kept for the life of the process, and later contexts are
     * ignored.
     */
    public static AdManager getInstance(Context context)
    {
        if(instance == null)
            instance = new AdManager(context);
        return instance;
    }

    final void handleInfo(AdInfo adInfo)
    {
        DebugLog.info(TAG, "update ad info success, amount:" + adInfo.getAmount() + ", hide bannel difference:"
                + adInfo.getHideBannerDifference() + ", hide push difference:" + adInfo.getHidePushDifference());
        // pushAd runs before the callback and uses the cached preferences as they stand at that
        // moment.
        pushAd();
        if(callback != null)
            callback.onSuccess(adInfo);
    }

    final void handleError(String error)
    {
        DebugLog.error(TAG, "update ad info failed:" + error);
        if(callback != null)
            callback.onError(error);
    }

    public static void setQueryUrl(String url)
    {
        queryUrl = url;
    }

    public static boolean isActive()
    {
        return active;
    }

    public static void activate()
    {
        DebugLog.debug(TAG, "Ad active:true");
        active = true;
    }

    final void setReady()
    {
        ready = true;
    }

    final void applyAdInfo(AdInfo adInfo)
    {
        // Writes the keys that the getters and pushAd read back; commit writes synchronously.
        SharedPreferences.Editor editor = context.getSharedPreferences("adProperties", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isUpdated", true);
        editor.putInt("adPoints", adInfo.getAmount());
        editor.putInt("h_b_diffe", adInfo.getHideBannerDifference());
        editor.putInt("h_p_diffe", adInfo.getHidePushDifference());
        editor.putInt("h_h_diffe", adInfo.getHideHintDifference());
        editor.putBoolean("showHint", adInfo.isShowHint());
        editor.commit();
    }

    public static void setUpdateUrl(String url)
    {
        updateUrl = url;
    }

    public final void requestAdInfoAsync(int awardPoints, String sourceCode, AdInfoCallback callback)
    {
        // The update runs on a new thread, so this call does not wait for it.
        this.callback = callback;
        (new Thread(new PointsUpdateThread(this, awardPoints, sourceCode))).start();
    }

    public final void queryPoints(AdInfoCallback callback)
    {
        this.callback = callback;
        if(!active)
        {
            // With ads inactive no request is made, and the error text is posted to the handler as
            // message 30 instead of being passed to the callback inside this call.
            Message msg = handler.obtainMessage(30, "获取积分失败，应用配置为不显示广告！");
            msg.sendToTarget();
        } else
        {
            (new PointsFetchThread(this)).start();
        }
    }

    public final boolean isReady()
    {
        return ready;
    }

    public final OfferManager getOfferManager()
    {
        // A null result from OfferManager.create is not cached, so the next call tries again.
        if(offerManager == null)
            offerManager = OfferManager.create(pointsAdapterId, context);
        return offerManager;
    }

    /**
     * Returns 0 before the first applyAdInfo.
     */
    public final int getPoints()
    {
        SharedPreferences prefs = context.getSharedPreferences("adProperties", Context.MODE_PRIVATE);
        return prefs.getInt("adPoints", 0);
    }

    public final int getHideBannerDifference()
    {
        SharedPreferences prefs = context.getSharedPreferences("adProperties", Context.MODE_PRIVATE);
        return prefs.getInt("h_b_diffe", 0);
    }

    public final int getHideHintDifference()
    {
        SharedPreferences prefs = context.getSharedPreferences("adProperties", Context.MODE_PRIVATE);
        return prefs.getInt("h_h_diffe", 0);
    }

    public final boolean shouldHideBanner()
    {
        // A cached difference of 20 with ads active gives true; a difference of 0, or inactive
        // ads, gives false.
        return getHideBannerDifference() > 0 && active;
    }

    public final void pushAd()
    {
        SharedPreferences prefs = context.getSharedPreferences("adProperties", Context.MODE_PRIVATE);
        int hidePushAd = prefs.getInt("h_p_diffe", 0);
        // The offer manager is stopped only when the cached push difference is above 0 and ads are
        // active. A value of 0, which is also the default, leaves it untouched.
        boolean isPushAd = hidePushAd > 0;
        isPushAd = isPushAd && active;
        DebugLog.debug(TAG, "pushAd, isPushAd:" + String.valueOf(isPushAd));
        if(isPushAd)
        {
            OfferManager offerManager = getOfferManager();
            if(offerManager != null)
                offerManager.stop();
        }
    }
}
