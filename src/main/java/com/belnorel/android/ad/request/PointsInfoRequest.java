/*
 * A device-info request that also carries one points update, encrypted, in the "apInfo" parameter.
 * The setters must be called before prepare runs, because the fields are read only there.
 */
package com.belnorel.android.ad.request;

import com.belnorel.android.net.error.DesCipher;
import com.belnorel.android.service.request.DeviceInfoRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class PointsInfoRequest extends DeviceInfoRequest {

	private int historyPoints;
	private int awardPoints;
	private String sourceCode;

	@Override
	protected final void prepare() {
		super.prepare();
		try {
			JSONObject obj = new JSONObject();
			obj.put("historyPoints", historyPoints);
			obj.put("awardPoints", awardPoints);
			obj.put("sourceCode", sourceCode);
			put("apInfo", DesCipher.encrypt(obj.toString()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public final void setHistoryPoints(int historyPoints) {
		this.historyPoints = historyPoints;
	}

	public final void setSourceCode(String sourceCode) {
		this.sourceCode = sourceCode;
	}

	public final void setAwardPoints(int awardPoints) {
		this.awardPoints = awardPoints;
	}
}
