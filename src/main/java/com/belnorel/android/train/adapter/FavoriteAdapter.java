/*
 * Backs a list of saved JourneyRecord entries. Each row shows its 1-based position, the name, a
 * train code for finished records, a saved time and a delete button. setItems replaces the backing
 * list. Each row's delete button gets an ItemClickListener built from this adapter and that row's
 * record. deleteItem removes a record, refreshes the list and then passes the removed record to
 * the delete listener.
 */
package com.belnorel.android.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.belnorel.android.log.DebugLog;
import com.belnorel.android.train.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 指南/收藏列表Adapter.
 */
public final class FavoriteAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
    /**
     * Raw list of JourneyRecord. It is null until setItems is called, and getCount treats null as
     * empty.
     */
    private List items;
    private ItemSelectListener deleteListener;
	
	public FavoriteAdapter(Context context){
		this.context = context;
		this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = null;
	}

    /**
     * 删除监听器.
     */
    public final void setDeleteListener(ItemSelectListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * 删除当前选中项.
     */
	public final void deleteItem(JourneyRecord rec) {
        DebugLog.debug("FavoriteAdapter", "onDeleteFavoriteItem()");
		// The list is updated and observers are notified before the listener hears about the
		// removal, so the listener sees the list without the record.
		items.remove(rec);
		// Observers are told the data is invalidated when the last entry is gone, and changed
		// otherwise.
		if (items != null && items.size() > 0) {
			notifyDataSetChanged();
		} else {
			// 清空数据.
			notifyDataSetInvalidated();
		}

        // The listener receives the removed record through onItemSelected.
        if (this.deleteListener != null) {
            this.deleteListener.onItemSelected(rec);
        }
	}
	
	public final void setItems(List items) {
		this.items = items;
		if (items != null && items.size() > 0) {
			notifyDataSetChanged();
		} else {
			// 清空数据.
			notifyDataSetInvalidated();
		}
	}

	@Override
	public final int getCount() {
        return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		TransferViewHolder holder = null;
		if (view == null) {
			// Rows are inflated once and then reused. The holder stored as the view's tag avoids
			// repeated findViewById calls.
			view = inflater.inflate(R.layout.favorite_list_item, null);
			holder = new TransferViewHolder(this);
			holder.title = (TextView)view.findViewById(R.id.tvItemNo);
			holder.subtitle = (TextView)view.findViewById(R.id.tvDisplayText);
			holder.detail = (TextView)view.findViewById(R.id.tvSecondaryDisplayText);
			holder.extra = (TextView)view.findViewById(R.id.tvFavoriteTime);
			holder.button = (Button)view.findViewById(R.id.btDelete);
			view.setTag(holder);
		}
		
		// 绑定数据.
		holder = (TransferViewHolder)view.getTag();
		JourneyRecord rec = (JourneyRecord)this.getItem(position);
		if (rec != null) {
			// The display number is position plus one, so the first row reads 1.
			String itemNo = String.valueOf(position + 1);
			String name = rec.getName();
			String trainCode = rec.getCode();
			// Formats getTime() as epoch milliseconds in the device's default time zone.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy年M月d日  HH:mm:ss");
			String date = formatter.format(new Date(rec.getTime()));
			holder.title.setText(itemNo);
			holder.subtitle.setText(name);
            // 仅对已完成的显示车次号.
            if (rec.isDone()) {
                holder.detail.setText(trainCode);
            } else {
                // The code is cleared explicitly so a recycled row does not keep a code from an
                // earlier record.
                holder.detail.setText(null);
            }
			holder.extra.setText(date);
			// A new listener on each bind ties the button to the record now shown, not to the one
			// the recycled row first held.
			holder.button.setOnClickListener(new ItemClickListener(this, rec));
		}
		
		return view;
	}

}
