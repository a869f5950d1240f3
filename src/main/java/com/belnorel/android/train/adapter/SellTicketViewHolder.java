/*
 * Caches the five text views of one SellTicketAdapter row, which keeps it as the row's tag; the
 * phone number view is hidden when the row is created.
 */
package com.belnorel.android.train.adapter;

import android.widget.TextView;

final class SellTicketViewHolder {

    final SellTicketAdapter owner;

    SellTicketViewHolder(SellTicketAdapter adapter) {
        owner = adapter;
    }

    TextView name;

    TextView address;

    TextView time;

    TextView count;

    TextView phoneNumber;
}
