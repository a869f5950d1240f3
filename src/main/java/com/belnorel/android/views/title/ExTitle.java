/*
 * A horizontal title bar that inflates its own child layout and configures it from XML attributes,
 * read by index from a styled attribute array. Clicks on the left container and the right button
 * go to TitleLeftListener and TitleRightListener, which forward them to whatever
 * TitleActionListener is stored in actionListener when the click happens. Because the listener is
 * looked up at click time, it can be set or replaced after construction. The trash button stays as
 * the layout defines it until setTrashListener shows it.
 */
package com.belnorel.android.views.title;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnorel.android.log.DebugLog;
import com.belnorel.android.train.R;
import com.belnorel.android.views.DrawableIds;
import com.belnorel.android.views.LayoutIds;
import com.belnorel.android.views.StyleableIds;
import com.belnorel.android.views.TextIds;

public class ExTitle extends LinearLayout {
	
	private static final String logTag = ExTitle.class.getSimpleName();
	
	/**
	 * Never assigned here, so it stays 0 and the constructor inflates LayoutIds.title.
	 */
	private int layoutResId;
	
	private ViewGroup leftButtonContainer;
	private ImageView iconView;
	private TextView titleText;
	private ImageView logoView;
	private ImageButton rightButton;
	private ImageButton extraButton;
    private ImageButton trashButton;
    
	private AttributeSet attrs;        
	/**
	 * Package-private so the click listener classes can read it on each click.
	 */
	TitleActionListener actionListener;  

	public ExTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.attrs = attrs;
		
		this.setOrientation(HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);

		// Indexes used: 0 left visible (default true), 1 left icon visible (true), 2 icon, 3 logo,
		// 4 right visible (false), 5 right image, 6 title text.
		TypedArray array = getContext().obtainStyledAttributes(this.attrs, StyleableIds.attrIds);
		boolean leftVisible = array.getBoolean(0, true);
		boolean leftIconVisible = array.getBoolean(1, true);
		int logoResId = array.getResourceId(3, DrawableIds.titleLogo);
		int iconResId = array.getResourceId(2, DrawableIds.titleIcon);
		boolean rightVisible = array.getBoolean(4, false);
		int rightResId = array.getResourceId(5, DrawableIds.titleRightButton);
		String titleString = array.getString(6);
		// A missing title attribute becomes an empty string, so the text view is cleared rather
		// than given null.
		if(titleString==null) titleString = "";
		
		// Attaching to this view adds the inflated children directly into the bar.
		if(layoutResId>0) LayoutInflater.from(getContext()).inflate(layoutResId, this, true);
		else {
			// setup default layout
			LayoutInflater.from(getContext()).inflate(LayoutIds.title, this, true);
		}
		
		leftButtonContainer = (ViewGroup)this.findViewById(TextIds.titleLeft);
		// The left container is optional; without it no left click can be delivered.
		if(leftButtonContainer!=null){		// l view
			leftButtonContainer.setOnClickListener(new TitleLeftListener(this));
			
			if(leftVisible) leftButtonContainer.setVisibility(View.VISIBLE);
			else leftButtonContainer.setVisibility(View.GONE);
		}
		
		iconView = (ImageView)findViewById(TextIds.titleIcon); 
		iconView.setImageResource(iconResId);
		if(leftIconVisible) iconView.setVisibility(View.VISIBLE);
		else iconView.setVisibility(View.GONE);
		
		logoView = (ImageView)findViewById(TextIds.titleLogo);
		logoView.setImageResource(logoResId);
		
		rightButton = (ImageButton) this.findViewById(TextIds.titleRight);	// r view
		rightButton.setImageResource(rightResId);
		if(rightButton!=null){
			rightButton.setOnClickListener(new TitleRightListener(this));
			
			// The right button is hidden unless attribute 4 is true.
			if(rightVisible) rightButton.setVisibility(View.VISIBLE);
			else rightButton.setVisibility(View.GONE);
		}
		
		extraButton = (ImageButton) this.findViewById(TextIds.titleExtra);
		trashButton = (ImageButton) this.findViewById(TextIds.titleTrash);

		titleText = (TextView) this.findViewById(TextIds.titleText); 
		if(titleText!=null) titleText.setText(titleString);
		
		// Recycling returns the array to the system, so every attribute must be read before this
		// line.
		array.recycle();
		
	}
	
	/**
	 * Does nothing if the layout has no trash view; otherwise sets its image and listener, enables
	 * it and shows it, replacing any earlier listener.
	 */
	public final void setTrashListener(View.OnClickListener l) {
		if(trashButton!=null){
			trashButton.setImageResource(R.drawable.btn_title_trash);
			trashButton.setOnClickListener(l);
			trashButton.setEnabled(true);
			trashButton.setVisibility(View.VISIBLE);
		}
	}
	public final void setActionListener(TitleActionListener actionListener) {
		this.actionListener = actionListener;
	}

	public final void setTitle(CharSequence charSequence) {
		if(titleText!=null) titleText.setText(charSequence);
		else{
			// Logs a warning instead of throwing when the layout has no title text view.
			DebugLog.warn(logTag, "setting title text error!");
		}
		
	}

}
