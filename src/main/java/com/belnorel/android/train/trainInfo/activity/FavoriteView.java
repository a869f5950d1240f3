/*
 * Hosts the three favourite lists as tabs of an ActivityGroup, with each tab running one list
 * activity inside this screen through the local activity manager. An ActivityFrame supplies the
 * layout and title bar; it is configured in the constructor and applied in onCreate. After that
 * the tab host is looked up, set up and filled. The title's left action closes the screen, while
 * the right action and plain clicks do nothing.
 */
package com.belnorel.android.train.trainInfo.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.belnorel.android.train.R;
import com.belnorel.android.views.frame.ActivityFrame;
import com.belnorel.android.views.title.TitleActionListener;

public class FavoriteView extends ActivityGroup implements View.OnClickListener, TitleActionListener {
   
    private TabHost tabHost;

    /**
     * Configured in the constructor so layout and title settings are in place when onCreate calls
     * apply.
     */
    private ActivityFrame tabHelper = new ActivityFrame(this);
    
    public FavoriteView() {
    	tabHelper.setLayoutResId(R.layout.favorite_view);
    	tabHelper.setTitleVisible(true);
    	tabHelper.setTitleActionListener(this);
    }

    /**
     * Builds a custom indicator from the tab_indicator layout with a label at text size 14. The
     * intent is used as the tab content, so the tab host starts that activity when the tab is
     * shown.
     */
    private void addTab(String tag, String label, Intent intent) {

        TabSpec spec = tabHost.newTabSpec(tag);
        View itemView = LayoutInflater.from(this).inflate(R.layout.tab_indicator, null);
        TextView tabText = (TextView) itemView.findViewById(R.id.main_tab_text);
        tabText.setTextSize(14);
        tabText.setText(label);
        spec.setIndicator(itemView);
        
        spec.setContent(intent);
        tabHost.addTab(spec);
    }

    @Override
    public void onClick(View view) {
    	
    }

    @Override
    public void onLeftClick() {
    	finish();
    }

    @Override
    public void onRightClick() {
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the lookups below; the tab host is found only after apply.
        tabHelper.apply();
    	tabHelper.getTitle().setTitle(getString(R.string.favoritesTitle));
    	
        tabHost = (TabHost) findViewById(R.id.tabFavorites);
        View tabContent = tabHost.findViewById(android.R.id.tabcontent);
        // Clears the foreground drawable of the tab content frame when it is a FrameLayout; any
        // other view type is left unchanged.
        if(tabContent instanceof FrameLayout) {
        	((FrameLayout)tabContent).setForeground(null);
        }

        // Setting up with the local activity manager is needed for tabs whose content is an
        // intent, and it must happen before any addTab call.
        tabHost.setup(this.getLocalActivityManager());
        
        addTab("JourneyTrainInfo", "站间车次", new Intent(this, JourneyTrainInfoFavoriteListActivity.class));
        addTab("TrainNumber", "车次详情", new Intent(this, JourneyTrainNumberFavoriteListActivity.class));
        addTab("TransitStation", "中转站点", new Intent(this, JourneyTranferStationFavoriteListActivity.class));
        
    }
}
