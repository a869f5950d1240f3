/*
 * Holds the icon and label views of one navigation row; NavAdapter keeps it as the row's tag.
 */
package com.belnorel.android.train.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class NavViewHolder {

    final NavAdapter owner;

    NavViewHolder(NavAdapter adapter) {
        owner = adapter;
    }

    ImageView icon;

    TextView label;

}
