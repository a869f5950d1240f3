/*
 * Lists saved journey histories for the type ids passed in the launching intent and returns the
 * picked entry to the caller. Tapping a row sets result code 100 with that row's record id under
 * historyId and then closes; a tap whose item is null closes with no result set. The left title
 * action closes the screen, and the right one is overridden to do nothing, so the options menu
 * does not open from the title bar here.
 */
package com.belnorel.android.train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belnorel.android.train.R;
import com.belnorel.android.train.adapter.JourneyHistoryAdapter;
import com.belnorel.android.train.model.JourneyHistory;
import com.belnorel.android.views.title.TitleActionListener;

public class JourneyHistoryList extends EXBaseActivity implements
		AdapterView.OnItemClickListener, TitleActionListener
{
	private ListView historyList;

	private int[] journeyTypes;

	JourneyHistoryAdapter adapter = null;

	public JourneyHistoryList()
	{
		super(R.layout.journey_history_list);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belnorel.android.train.activity.EXBaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);

		Intent intent = getIntent();
		// This is null when the launcher passed no such extra; the adapter receives whatever value
		// is here.
		journeyTypes = intent.getIntArrayExtra("journeyTypes");

		historyList = (ListView) findViewById(R.id.lvHistories);
		historyList.setOnItemClickListener(this);

		adapter = new JourneyHistoryAdapter(this, journeyTypes);
		historyList.setAdapter(adapter);

		// The title's trash button clears the history and closes the screen.
		getTitleBar().setTrashListener(new CloseClickListener(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Adapter listAdapter = parent.getAdapter();
		JourneyHistory history = (JourneyHistory) listAdapter.getItem(position);
		if (history != null)
		{
			// The row id, which the caller looks the history up by.
			long historyId = history.getRecordId();

			Intent intent = new Intent();
			intent.putExtra("historyId", historyId);

			// Callers must check for code 100 rather than RESULT_OK, since 100 is the code set
			// here.
			setResult(100, intent);
		}
		finish();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belnorel.android.views.title.TitleActionListener#onLeftClick()
	 */
	@Override
	public final void onLeftClick()
	{
		finish();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belnorel.android.views.title.TitleActionListener#onRightClick()
	 */
	@Override
	public final void onRightClick()
	{

	}
}
