package com.bth.studio;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import unnamed.ActionCallback;

/**
 * Stand-in for the ad service, which is not available here. It shows no banner and no
 * interstitial; showInterstitial hands straight on to its callback.
 */
public class BroadcastProcess
{
    public static void initialize(Context context)
    {
    }

    public static void showBanner(Activity activity, View container, String bannerId, String placementId)
    {
    }

    public static void loadInterstitial(Activity activity, String placementId, String interstitialId)
    {
    }

    public static void showInterstitial(ActionCallback callback)
    {
        callback.onAction();
    }
}
