/*
 * The first click gets the shared offer manager, stores it in the view and starts it. Every click,
 * including the first, then opens the offers.
 */
package com.belnorel.android.ad;

import android.view.View;

final class InfoViewClickListener implements View.OnClickListener
{

    final AdInfoView infoView;

    InfoViewClickListener(AdInfoView infoView)
    {
        this.infoView = infoView;
    }

    @Override
    public final void onClick(View v)
    {
        if(infoView.adProvider == null)
        {
            infoView.adProvider = AdManager.getInstance(infoView.getContext()).getOfferManager();
            infoView.adProvider.start();
        }
        infoView.adProvider.showOffers(infoView.getContext());
    }
}
