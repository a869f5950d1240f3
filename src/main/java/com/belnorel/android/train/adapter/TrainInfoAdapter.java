/*
 * Renders each train section in a filterable list. A row shows the route code with origin and
 * terminal, the section's start and end stations and times, its duration, start and end icons, and
 * up to eleven seat entries. Rows come from displayedList via getItem, so they follow whatever
 * ListFilter last published. Views are looked up once per inflated row and cached in a
 * TrainInfoViewHolder stored as the row's tag. Every bind rewrites all fields, so recycled rows
 * never show old data.
 */
package com.belnorel.android.train.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnorel.android.log.DebugLog;
import com.belnorel.android.train.R;
import com.belnorel.android.train.model.TrainRoute;
import com.belnorel.android.train.model.TrainSectionLite;

import java.util.List;

public final class TrainInfoAdapter extends FilterableListAdapter {

	private Context context;
	private LayoutInflater inflater;

    /**
     * 构造列表.
     *
     * @param context context
     * @param items 行车区间列表
     */
    public TrainInfoAdapter(Context context, List items) {
        // Passes the list to FilterableListAdapter, which sets both the source and displayed
        // lists.
        super(items);

        this.context = context;
        this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Empty or null text hides the seat's whole layout and clears the text, so a recycled row
     * never shows a price from an earlier section.
     */
    private static void setTextOrHide(String text, View parent, TextView view) {
        if (!TextUtils.isEmpty(text)) {
            parent.setVisibility(View.VISIBLE);
            view.setText(text);
        } else {
            parent.setVisibility(View.GONE);
            view.setText("");
        }
    }

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		TrainInfoViewHolder holder = null;
        // Read from the displayed list, so position counts filtered rows. Items must be
        // TrainSectionLite.
        TrainSectionLite section = (TrainSectionLite)getItem(position);
        if (view == null) {
			holder = new TrainInfoViewHolder(this);
			// Inflated without a parent, so root layout params from the XML are not applied.
			view = inflater.inflate(R.layout.train_info_list_item, null);
			// 关联项初始化
			holder.trainCodeView = (TextView)view.findViewById(R.id.tvTrainCode);
			holder.departureStationView = (TextView)view.findViewById(R.id.tvPeroidDepartureStation);
			holder.terminalView = (TextView)view.findViewById(R.id.tvPeroidTerminal);
			holder.departureTimeView = (TextView)view.findViewById(R.id.tvPeroidDepartureTime);
			holder.arriveTimeView = (TextView)view.findViewById(R.id.tvPeroidArriveTime);
			holder.throughTimeView = (TextView)view.findViewById(R.id.tvPeroidThroughTime);
			holder.sectionStartIcon = (ImageView)view.findViewById(R.id.ivSectionStart);
			holder.sectionEndIcon = (ImageView)view.findViewById(R.id.ivSectionEnd);
			holder.seat1Text = (TextView)view.findViewById(R.id.tvSeat1);
			holder.seat2Text = (TextView)view.findViewById(R.id.tvSeat2);
			holder.seat3Text = (TextView)view.findViewById(R.id.tvSeat3);
			holder.seat4Text = (TextView)view.findViewById(R.id.tvSeat4);
			holder.seat5Text = (TextView)view.findViewById(R.id.tvSeat5);
			holder.seat6Text = (TextView)view.findViewById(R.id.tvSeat6);
			holder.seat7Text = (TextView)view.findViewById(R.id.tvSeat7);
			holder.seat8Text = (TextView)view.findViewById(R.id.tvSeat8);
			holder.seat9Text = (TextView)view.findViewById(R.id.tvSeat9);
			holder.seat10Text = (TextView)view.findViewById(R.id.tvSeat10);
			holder.seat11Text = (TextView)view.findViewById(R.id.tvSeat11);
			holder.seat1Layout = view.findViewById(R.id.laySeat1);
			holder.seat2Layout = view.findViewById(R.id.laySeat2);
			holder.seat3Layout = view.findViewById(R.id.laySeat3);
			holder.seat4Layout = view.findViewById(R.id.laySeat4);
			holder.seat5Layout = view.findViewById(R.id.laySeat5);
			holder.seat6Layout = view.findViewById(R.id.laySeat6);
			holder.seat7Layout = view.findViewById(R.id.laySeat7);
			holder.seat8Layout = view.findViewById(R.id.laySeat8);
			holder.seat9Layout = view.findViewById(R.id.laySeat9);
			holder.seat10Layout = view.findViewById(R.id.laySeat10);
			holder.seat11Layout = view.findViewById(R.id.laySeat11);
			
			DebugLog.debug(getClass().getSimpleName(), "getView() the position:" + position);

			if (view != null) {
				view.setTag(holder);
			}
		}
		
		// 绑定数据.
		if (view != null) {
			// New and recycled rows alike take their holder from the tag.
			holder = (TrainInfoViewHolder)view.getTag();
		}

        // 车次代码
        TrainRoute route = section.getRoute();
        if (route != null) {
            // Example: code G1 running from A to B renders as G1(A-B).
            String routeDec = String.format("%1$s(%2$s-%3$s)", route.getCode(), route.getOrigin(), route.getTerminal());
            holder.trainCodeView.setText(routeDec);
        } else {
            // Cleared so a reused row does not keep another train's code.
            holder.trainCodeView.setText(null);
        }

        holder.departureStationView.setText(section.getStart());
        holder.terminalView.setText(section.getEnd());
        holder.departureTimeView.setText(section.getStartTime());
        holder.arriveTimeView.setText(section.getEndTime());
        holder.throughTimeView.setText(section.getThroughTime());
        // 起点图标
        if (section.isStartOrigin()) {
            holder.sectionStartIcon.setBackgroundResource(R.drawable.section_start_origin);
        } else {
            holder.sectionStartIcon.setBackgroundResource(R.drawable.section_start_pass);
        }

        // 终点图标
        if (section.isEndTerminal()) {
            holder.sectionEndIcon.setBackgroundResource(R.drawable.section_end_terminal);
        } else {
            holder.sectionEndIcon.setBackgroundResource(R.drawable.section_end_pass);
        }


        // Seats map by number, seat1 through seat11, each to its own layout and text view.
        setTextOrHide(section.getSeat1(), holder.seat1Layout, holder.seat1Text);
        setTextOrHide(section.getSeat2(), holder.seat2Layout, holder.seat2Text);
        setTextOrHide(section.getSeat3(), holder.seat3Layout, holder.seat3Text);
        setTextOrHide(section.getSeat4(), holder.seat4Layout, holder.seat4Text);
        setTextOrHide(section.getSeat5(), holder.seat5Layout, holder.seat5Text);
        setTextOrHide(section.getSeat6(), holder.seat6Layout, holder.seat6Text);
        setTextOrHide(section.getSeat7(), holder.seat7Layout, holder.seat7Text);
        setTextOrHide(section.getSeat8(), holder.seat8Layout, holder.seat8Text);
        setTextOrHide(section.getSeat9(), holder.seat9Layout, holder.seat9Text);
        setTextOrHide(section.getSeat10(), holder.seat10Layout, holder.seat10Text);
        setTextOrHide(section.getSeat11(), holder.seat11Layout, holder.seat11Text);


		return view;
	}
}
