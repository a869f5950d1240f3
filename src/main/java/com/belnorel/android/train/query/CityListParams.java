/*
 * Chooses a method name and region parameters from a Passenger's type, then lets MethodParams add
 * the method parameter from that name.
 */
package com.belnorel.android.train.query;

import com.belnorel.android.train.model.Passenger;

public final class CityListParams extends MethodParams {

	private Passenger regionQuery;
	
	public CityListParams(final Passenger query)
    {
        regionQuery = query;
    }

    @Override
    protected final void prepare()
    {
        // Type 2 sends the province, and type 3 sends the province and city. For a null query or
        // any other type no name is set, so methodName keeps its earlier value, which is null by
        // default.
        if(regionQuery != null)
            if(regionQuery.getType() == 2)
            {
                setMethodName("getCity2");
                put("province", regionQuery.getProvince());
            } else
            if(regionQuery.getType() == 3)
            {
                setMethodName("getCountry2");
                put("province", regionQuery.getProvince());
                put("city", regionQuery.getCity());
            }
        super.prepare();
    }
    
}
