/*
 * Search form for the location tab. It takes either a typed place name or a request to locate the
 * device, records the mode in one Location2 and starts the result activity with that object as the
 * "postData" extra. The result screen reads the type to decide whether to search by name or to get
 * a location fix first.
 */
package com.belnorel.android.train.sellTicket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.belnorel.android.train.R;
import com.belnorel.android.train.activity.EXBaseActivity;
import com.belnorel.android.train.model.Location2;

public class SellTicketGoogleQuery extends EXBaseActivity implements
		OnClickListener {

	private EditText cityInput;
	private Button queryButton;
	private Button gpsQueryButton;
	/**
	 * Created once in onCreate and shared by both buttons, so a GPS search made after a name
	 * search still carries the earlier name.
	 */
	private Location2 queryInfo;

	public SellTicketGoogleQuery() {
		// Only the layout is passed to the base class here. The title bar is hidden because the
		// hosting tab group shows its own title.
		super(R.layout.sell_ticket_google_query);
		hideTitleBar();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btQuery) {
			String cityName = cityInput.getText().toString();
			// An empty field shows a toast and starts no activity.
			if (cityName != null && cityName.length() > 0) {
				Intent intent = new Intent(this,
						SellTicketQueryGoogleResultShow.class);
				queryInfo.setName(cityName);
				// 按地名查询
				queryInfo.setType(1);
				intent.putExtra("postData", queryInfo);
				startActivity(intent);
			} else {
				showToast("请输入地名");
			}
		} else if (v.getId() == R.id.btGpsQuery) {
			// 定位查询
			queryInfo.setType(2);
			Intent intent = new Intent(this,
					SellTicketQueryGoogleResultShow.class);
			intent.putExtra("postData", queryInfo);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		queryInfo = new Location2();
		cityInput = (EditText) this.findViewById(R.id.etCity);
		queryButton = (Button) this.findViewById(R.id.btQuery);
		queryButton.setOnClickListener(this);

		gpsQueryButton = (Button) this.findViewById(R.id.btGpsQuery);
		gpsQueryButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
