/*
 * Hosts the two train lookups as tabs in one TabHost: a station-to-station search
 * (TrainInfoByStationQuery) and a search by code (TrainInfoByCodeQuery). Each tab gets its own
 * inflated tab_indicator view with a label. Its content is an activity started from an intent and
 * run by this ActivityGroup's local activity manager.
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

/**
 * 车次信息查询
 */
public class TrainInfoQuery extends ActivityGroup {

    private TabHost tabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_info_query_tabs);
        
        tabHost=(TabHost)this.findViewById(R.id.thTrainInfoQuery);
        // The tab content frame's foreground drawable is removed. The instanceof check skips
        // layouts whose tabcontent is not a FrameLayout.
        View tabContent = tabHost.findViewById(android.R.id.tabcontent);
        if (tabContent instanceof FrameLayout ) {
            ((FrameLayout)tabContent).setForeground(null);
        }

        // setup with the local activity manager must come before addTab, because tabs whose
        // content is an intent need it to start their activities.
        tabHost.setup(this.getLocalActivityManager());

        TabSpec tabSpec1 =tabHost.newTabSpec("by station");//获取tabhost.newTabSpec实例和指定所有tab的标记（标记名）
        LayoutInflater inflaterIndicator1  = LayoutInflater.from(tabHost.getContext());
        View indicatorView1  = inflaterIndicator1.inflate(R.layout.tab_indicator, null);
        TextView tabText1 = (TextView)indicatorView1.findViewById(R.id.main_tab_text);
        tabText1.setText("发到站查询");
        indicatorView1.setBackgroundResource(R.drawable.tab_indicator_bg);
        Intent intent1=new Intent(TrainInfoQuery.this, TrainInfoByStationQuery.class);
        tabSpec1.setIndicator(indicatorView1);
        tabSpec1.setContent(intent1);
        tabHost.addTab(tabSpec1);

        // The tag must differ from the first tab's. The station tab was added first, so it is the
        // one shown at start.
        TabSpec tabSpec2=tabHost.newTabSpec("by Code");
        /* 定义指示器 */
        LayoutInflater inflaterIndicator  = LayoutInflater.from(tabHost.getContext());
        View indicatorView  = inflaterIndicator.inflate(R.layout.tab_indicator, null);
        TextView tabText2 = (TextView)indicatorView.findViewById(R.id.main_tab_text);
        tabText2.setText("车次查询");
        indicatorView.setBackgroundResource(R.drawable.tab_indicator_bg);
        /* 指定界面内容 */
        Intent intent2=new Intent(TrainInfoQuery.this, TrainInfoByCodeQuery.class);
        tabSpec2.setIndicator(indicatorView);
        tabSpec2.setContent(intent2);
        tabHost.addTab(tabSpec2);
        
    }
    
}
