/*
 * Shared base for the favourite list screens. Records are shown in a ListView through a
 * FavoriteAdapter, a FavoriteListTask is started on every resume, and a FavoriteCountTask is
 * started when the clear button is pressed. Subclasses supply the storage side through loadItems,
 * deleteFavorite and clearFavorites, and decide in onFavoriteSelected what a tapped row opens. A
 * delete coming from the adapter reaches deleteFavorite through onItemSelected.
 */
package com.belnorel.android.train.trainInfo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.belnorel.android.train.R;
import com.belnorel.android.train.adapter.FavoriteAdapter;
import com.belnorel.android.train.adapter.ItemSelectListener;
import com.belnorel.android.train.adapter.JourneyRecord;

import java.util.List;

public abstract class BaseFavoriteListActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener, ItemSelectListener {

	private ListView listView;
	private Button clearButton;

	protected abstract List loadItems();

	protected abstract int deleteFavorite(long id);

	protected abstract int clearFavorites();

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.favorite_list);
		listView = (ListView) findViewById(R.id.lvFavorites);
		listView.setOnItemClickListener(this);

		clearButton = (Button) findViewById(R.id.btClear);
		clearButton.setOnClickListener(this);
	}

	/**
	 * Called by the adapter through its delete listener.
	 */
	@Override
	public final void onItemSelected(JourneyRecord item) {
		// In the shown subclasses deleteFavorite deletes the stored record with this id.
		deleteFavorite(item.getId());
	}

	@Override
	protected void onResume() {
		super.onResume();
		new FavoriteListTask(this).execute();
	}

	/**
	 * Replaces the adapter's rows; the adapter is created on first use, so this also works before
	 * the list has one.
	 */
	protected final void setItems(List items) {
		getFavoriteAdapter().setItems(items);
	}

	/**
	 * Empties the list by passing null, not an empty list, to the adapter.
	 */
	protected final void clearItems() {
		getFavoriteAdapter().setItems(null);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		JourneyRecord item = (JourneyRecord) getFavoriteAdapter().getItem(
				position);
		// A null item at the tapped position is ignored and never reaches subclasses.
		if (item != null) {
			onFavoriteSelected(item);
		}
	}

	protected abstract void onFavoriteSelected(JourneyRecord record);

	@Override
	public void onClick(View view) {
		if (view.getId() == clearButton.getId()) {
			FavoriteCountTask task = new FavoriteCountTask(this);
			task.execute();
		}
	}

	/**
	 * Creates the adapter lazily and registers this activity as its delete listener, which is what
	 * routes adapter deletions to onItemSelected; later calls return the adapter already set on
	 * the list.
	 */
	private FavoriteAdapter getFavoriteAdapter() {
		FavoriteAdapter adapter = (FavoriteAdapter) listView.getAdapter();
		if (adapter == null) {

			adapter = new FavoriteAdapter(this);
			adapter.setDeleteListener(this);

			listView.setAdapter(adapter);
		}

		return adapter;
	}
}
