/*
 * Builds an activity's screen from a base layout holding a title bar, a content area and a footer.
 * Callers set the content layout, title listener and title visibility through the setters, then
 * call apply(), which reads those fields once. apply sets the content view, hands the listener to
 * the title, shows or hides the title and its divider together, replaces the content area's
 * children with the inflated layout, and checks that a footer exists. Calling a setter after apply
 * has no effect until apply runs again.
 */
package com.belnorel.android.views.frame;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belnorel.android.train.R;
import com.belnorel.android.views.LayoutIds;
import com.belnorel.android.views.TextIds;
import com.belnorel.android.views.title.ExTitle;
import com.belnorel.android.views.title.TitleActionListener;

public class ActivityFrame {

	private Activity activity;
	private int layoutId;
	/**
	 * Zero, the default, leaves the content area as the base layout defines it.
	 */
	private int layoutResId;
	
	private ExTitle title;
	private View titleDivider;
	private TitleActionListener titleActionListener;
	/**
	 * Defaults to false, so the title and divider are hidden unless setTitleVisible(true) is
	 * called before apply.
	 */
	private boolean titleVisible;
	
	private ViewGroup footerLayout;
	
	public ActivityFrame(Activity activity) {
		super();
        this.activity = activity;
        this.layoutId = R.layout.activity_ad_base;
	}

	public void apply() {
		// setup title activity
        if(layoutId>0) activity.setContentView(layoutId);
        else activity.setContentView(LayoutIds.activityBase);
        
        // title
        title = (ExTitle)activity.findViewById(TextIds.title);
        // The listener is passed as it stands now; a later setTitleActionListener call does not
        // reach the title unless apply runs again.
        title.setActionListener(titleActionListener);
        
        titleDivider = activity.findViewById(TextIds.titleDivider);
        if(titleVisible){
        	title.setVisibility(View.VISIBLE);
        	titleDivider.setVisibility(View.VISIBLE);
        }else{
        	title.setVisibility(View.GONE);
        	titleDivider.setVisibility(View.GONE);
        }

        
        // content
        if(layoutResId>0){
        	LinearLayout layout = (LinearLayout)activity.findViewById(TextIds.content);
        	
        	// Clearing first means a second apply leaves only one inflated content view rather
        	// than stacking them.
        	layout.removeAllViews();
        	
        	LayoutInflater inflator = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        	// With a null parent the layout's root parameters are not applied; the parameters
        	// given to addView below are used instead.
        	View view = inflator.inflate(layoutResId, null);
        	
        	layout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.FILL_PARENT));
        }
        
        // footer layout
        footerLayout = (ViewGroup)activity.findViewById(TextIds.footer);
        // This check runs last, so the content view is already set when the exception is thrown.
        if(footerLayout==null){
        	throw new IllegalArgumentException("Activity footer layout not found!");
        }
        
	}

	public final void setLayoutResId(int layoutResId) {
		this.layoutResId = layoutResId;
	}

	public final void setTitleActionListener(TitleActionListener titleActionListener) {
		this.titleActionListener = titleActionListener;
	}

	public final void setTitleVisible(boolean titleVisible) {
		this.titleVisible = titleVisible;
	}

	public final Activity getActivity() {
		return activity;
	}

	/**
	 * Returns null until apply has run.
	 */
	public final ExTitle getTitle() {
		return title;
	}
	
}
