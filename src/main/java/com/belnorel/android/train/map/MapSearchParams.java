/*
 * Turns a Location2 into search request parameters, adding them after the base class's own
 * parameters and adding nothing more when the location is null.
 */
package com.belnorel.android.train.map;

import com.belnorel.android.net.error.RequestParams;
import com.belnorel.android.train.model.Location2;

public final class MapSearchParams extends RequestParams {

	private Location2 query;
	
	public MapSearchParams(final Location2 loc)
    {
        query = loc;
    }

    @Override
    protected final void prepare()
    {
        super.prepare();
        if(query != null)
        {
            // Type 1 searches by the location's name with a fixed suffix appended; any other type
            // sends the coordinates in sll and the fixed keyword alone in q.
            if(query.getType() == 1)
                put("q", (new StringBuilder(String.valueOf(query.getName()))).append("\u706B\u8F66\u7968").toString());
            else
            {
                put("sll", query.getCoordinates());
                put("q", "\u706B\u8F66\u7968");
            }
            put("start", String.valueOf(query.getIndex()));
            put("v", "1.0");
            put("mrt", "localonly");
            put("rsz", "8");
        }
    }
}
