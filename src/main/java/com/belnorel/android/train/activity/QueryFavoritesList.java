/*
 * Lists saved favorites for the model passed in the intent. When one is tapped, it returns that
 * item's conditions string and the same model to the caller, then closes.
 */
package com.belnorel.android.train.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belnorel.android.train.R;
import com.belnorel.android.train.d.FavoritesAdapter;
import com.belnorel.android.train.model.FavoriteItem;

public class QueryFavoritesList extends Activity
		implements AdapterView.OnItemClickListener
{
	private String model;
	private ListView favoritesList;
	private FavoritesAdapter adapter = null;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.query_favorite_list);

		model = getIntent().getStringExtra("model");

		this.favoritesList = (ListView)findViewById(R.id.lvFavorites);
		this.favoritesList.setOnItemClickListener(this);
		this.adapter = new FavoritesAdapter(this, model);
		this.favoritesList.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		FavoriteItem item = (FavoriteItem) parent.getAdapter().getItem(position);
		if(item != null)
		{
			String conditions = item.getConditions();

			Intent intent = new Intent();
			intent.putExtra("conditions", conditions);
			intent.putExtra("model", this.model);
			// The result code is 100 rather than RESULT_OK, so callers must check for that value.
			setResult(100, intent);
		}

		// A null item still closes the list, but without setting a result.
		finish();
	}
}
