/*
 * Captures one journey record rather than a list position, and on any click asks the owning
 * favorite adapter to delete that record.
 */
package com.belnorel.android.train.adapter;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
 private final JourneyRecord journey;
 final FavoriteAdapter owner;
 ItemClickListener(FavoriteAdapter _outer_, JourneyRecord j) {
     owner = _outer_;
     journey = j;
 }
@Override
public final void onClick(View v) {
    owner.deleteItem(journey);
}
}
