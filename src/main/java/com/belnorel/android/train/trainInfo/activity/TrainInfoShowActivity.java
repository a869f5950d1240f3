/*
 * Loads and shows the trains between two stations for the Journey passed as the "postData" extra.
 * Menu items step the date, refresh, filter by train type, share, and add or remove the favourite.
 * startLoad starts either TrainInfoLoadTask or a ScheduleTask, depending on favorited. A result
 * reaches onLoaded as an OrderDetail; there it is stamped with the query's stations and date,
 * handed to TrainInfoSaveTask, and drawn by updateSections into one or two lists. showMessage
 * clears the share content and shows the failed state, and showOfflineData draws a saved result.
 * Tapping a train opens TrainNumberDetails for its code on the same date.
 */
package com.belnorel.android.train.trainInfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.belnorel.android.log.DebugLog;
import com.belnorel.android.train.ProcessView;
import com.belnorel.android.train.R;
import com.belnorel.android.train.adapter.TrainInfoAdapter;
import com.belnorel.android.train.activity.EXBaseActivity;
import com.belnorel.android.train.activity.remote.RemoteControllerListener;
import com.belnorel.android.train.activity.remote.RemoteMarker;
import com.belnorel.android.train.model.Journey;
import com.belnorel.android.train.model.OrderDetail;
import com.belnorel.android.train.model.SectionInfo;
import com.belnorel.android.train.model.TrainNumberCode;
import com.belnorel.android.train.model.TrainSectionLite;
import com.belnorel.android.train.trainInfo.activity.task.ScheduleTask;
import com.belnorel.android.train.trainInfo.activity.common.TrainTypesFilterSet;
import com.belnorel.android.train.trainInfo.activity.share.ScheduleShare;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Result screen for a station query. It shows one train list, or two switchable section lists when
 * a transfer station is set. favorited is turned on when the result is added to favourites, and
 * it switches the favourite menu item to removal.
 */
public class TrainInfoShowActivity extends EXBaseActivity 
	implements View.OnClickListener, AdapterView.OnItemClickListener,  RemoteControllerListener 
{
	/**
	 * Read from the "postData" extra. startLoad shows a message and stops when it is missing.
	 */
	private Journey query;

	private View resultContainer;
	
	/**
	 * Replaced by a new adapter each time updateSections draws a section. The first one is built
	 * with null data.
	 */
	private TrainInfoAdapter firstAdapter;
	TrainInfoAdapter secondAdapter;
	
	/**
	 * Train-type filter string, "all" at start. It is sent to the filter screen and replaced by
	 * that screen's result.
	 */
	String trainTypesFilter;
	
	private ProcessView progressView;
	
	private RadioGroup sectionGroup;
	private RadioButton firstSectionRadio;
	private RadioButton secondSectionRadio;
	
	private ViewSwitcher sectionSwitcher;
	private View sectionInfoContainer;
	private TextView sectionInfo;
	private ListView trainList;
	
	private View sectionInfo1Container;
	private TextView sectionInfo1;
	private ListView trainList1;
	
	private ViewSwitcher querySwitcher;
	
	/**
	 * The ScheduleTask last started by startRemoteQuery. onLoaded compares against it, and
	 * onDestroy stops it.
	 */
	ScheduleTask remoteTask;
	
	boolean favorited;
	/**
	 * Latest result from onLoaded. Favourite actions, sharing and updateSections all work on it.
	 */
	OrderDetail offlineResult;
	
	private MenuItem previousDayItem;
	private MenuItem refreshItem;
	private MenuItem nextDayItem;
	private MenuItem filterItem;
	private MenuItem shareItem;
	private MenuItem favoriteItem;
	
	/**
	 * Cleared when a non-null result arrives and set by showOfflineData.
	 */
	private boolean loading;
	
	public TrainInfoShowActivity(){
		super(R.layout.train_info_show, true);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getTitleBar().setTitle(getString(R.string.trainInfoShowTitle));
		
		query = (Journey)getIntent().getSerializableExtra("postData");
		trainTypesFilter = "all";
		favorited = false;
		loading = false;
		
		querySwitcher = (ViewSwitcher) findViewById(R.id.vsQueryShow);
		progressView = (ProcessView) findViewById(R.id.pvProcessView);
		resultContainer = findViewById(R.id.llayResultShow);

		sectionGroup = (RadioGroup) findViewById(R.id.rgSectionSelect);
		
		firstSectionRadio = (RadioButton) findViewById(R.id.rbFirstSection);
		firstSectionRadio.setOnClickListener(this);
		
		secondSectionRadio = (RadioButton) findViewById(R.id.rbSecondSection);
		secondSectionRadio.setOnClickListener(this);
		
		sectionSwitcher = (ViewSwitcher) findViewById(R.id.llaySectionsContainer);
		sectionInfoContainer = findViewById(R.id.llaySectionInfoContainer);
		sectionInfo = (TextView) findViewById(R.id.tvSectionInfo);
		trainList = (ListView) findViewById(R.id.lvTrainInfo);
		trainList.setOnItemClickListener(this);
		// Both lists get an adapter built with null data until a result is drawn.
		firstAdapter = new TrainInfoAdapter(this, null);
		trainList.setAdapter(firstAdapter);
										
		sectionInfo1Container = findViewById(R.id.llaySectionInfo1Container);
		sectionInfo1 = (TextView) findViewById(R.id.tvSectionInfo1);
		trainList1 = (ListView) findViewById(R.id.lvTrainInfo1);						
		trainList1.setOnItemClickListener(this);
		secondAdapter = new TrainInfoAdapter(this, null);
		trainList1.setAdapter(secondAdapter);
				
		startLoad();
    }
    
    /* methods about loading */
    private void startLoad() {
    	if (query == null) {    		    	
        	showProgress("未指定参数,请返回重新设置!", false);
        	return;
    	}
    	
    	// The loading display and beginLoading both run before either task is started.
    	showDefaultLoading();
    	beginLoading();
    	
		// TrainInfoLoadTask runs while favorited is false. Once favorited, a ScheduleTask is started
		// directly instead.
		if (!favorited) {
	    	TrainInfoLoadTask task = new TrainInfoLoadTask(this);
	    	task.execute(new Journey[] { query });    			
		} else {
			startRemoteQuery();
		}    	    	    	
     }
    
    /**
     * Hands the current offlineResult to TrainInfoSaveTask. This runs after each load and from the
     * favourite item while favorited is false.
     */
    private void addFavorite() {
    	TrainInfoSaveTask task = new TrainInfoSaveTask(this);    
    	task.execute(new OrderDetail[] { offlineResult });
    }
    
    /**
     * Each call replaces remoteTask, so a result from an earlier task no longer passes the check
     * in onLoaded.
     */
    private void startRemoteQuery() {
    	remoteTask = new ScheduleTask(this);
    	remoteTask.setQuery(query);
    	remoteTask.startLoading();
    }
    
    /* methods about result show */
    private String formatStationTime(SectionInfo section) {
    	if (section == null) {
    		return "";
    	}

        SimpleDateFormat formatter = new SimpleDateFormat(getString(R.string.dateFormat));
        
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, section.getJourneyYear());
        calendar.set(Calendar.MONTH, section.getJourneyMonth()-1);
        calendar.set(Calendar.DATE, section.getJourneyDay());
        
        return String.format("(%1$s)%2$s-%3$s", 
        	formatter.format(calendar.getTime()), section.getStart(), section.getEnd());
    }

    /**
     * Setting favorited turns the favourite item into removal and makes the next startLoad use a
     * ScheduleTask.
     */
    void onFavoriteAdded() {
    	favorited = true;
    	showToast("站点间车次信息收藏成功！");
    }

    /**
     * Clearing favorited makes the favourite item offer adding again and sends the next startLoad
     * through TrainInfoLoadTask.
     */
    void onFavoriteRemoved() {
    	favorited = false;
    	showToast("成功从收藏中删除站点间车次信息！");
    }

    /**
     * A failed add is only logged; no toast is shown.
     */
    static void onFavoriteAddFailed() {
    	DebugLog.error("TrainInfoByStationQuery", "未将站点间车次信息添加到收藏!");
    }

    void onFavoriteRemoveFailed() {
    	showToast("从收藏中删除站点间车次信息失败！");
    }
 
    /**
     * Rebuilds the lists from offlineResult. An empty transfer station means no transfer: the
     * direct section fills the first list and the section radios are hidden. Otherwise the first
     * section goes to the first list and the second section to the second. Loading is hidden even
     * when offlineResult is null.
     */
    private void updateSections() {
    	if (offlineResult != null) {
    		String toStation = offlineResult.getTransferStation();
    		
    		if (TextUtils.isEmpty(toStation)) {
        		SectionInfo section = offlineResult.getDirectSection();
        		if (section != null) {
        			sectionInfo.setText(formatStationTime(section));
        			
        			firstSectionRadio.setText("");
        			secondSectionRadio.setText("");
        			sectionGroup.setVisibility(View.GONE);
        			
        			// Brings the first list to the front in case the second list was showing from
        			// an earlier transfer result.
        			showFirstSection();
        			
        			firstAdapter = new TrainInfoAdapter(this, section.getTrainSections());
        			trainList.setAdapter(firstAdapter);
        		}
    		} else {
        		SectionInfo departSection = offlineResult.getFirstSection();
        		SectionInfo transferSection = offlineResult.getSecondSection();    		
        		
        		sectionGroup.setVisibility(View.VISIBLE);
        		// setChecked does not fire the radio's click listener, so showFirstSection is called
        		// directly to show the first list.
        		firstSectionRadio.setChecked(true);

        		showFirstSection();
        		
        		// A null section leaves its list, labels and adapter as they were.
        		if (departSection != null) {
        			firstSectionRadio.setText(departSection.getStart() + "-" + departSection.getEnd());
        			sectionInfo.setText(formatStationTime(departSection));       			
        			firstAdapter = new TrainInfoAdapter(this, departSection.getTrainSections());
        			trainList.setAdapter(firstAdapter);            			
        		}
        		
        		if (transferSection != null) {
        			secondSectionRadio.setText(transferSection.getStart() + "-" + transferSection.getEnd());
        			sectionInfo1.setText(formatStationTime(transferSection));			
        			secondAdapter = new TrainInfoAdapter(this, transferSection.getTrainSections());
        			trainList1.setAdapter(secondAdapter);           			
        		}
    		}
    	}
    	
    	hideLoading();
     }
    
	@Override
	public final void onLoaded(RemoteMarker remoteTask, Object result) {
		// The result replaces offlineResult even when it is null. A null result is not stamped,
		// saved or shared, and a redraw, if one happens, only hides loading.
		offlineResult = (OrderDetail) result;

		if (offlineResult != null) {
			// The query's from, to, transfer station and date are copied; updateSections uses the
			// transfer station to choose one or two sections.
			offlineResult.setSource(query.getFrom());
			offlineResult.setDestination(query.getTo());
			offlineResult.setTransferStation(query.getTransferStation());
			offlineResult.setJourneyYear(query.getYear());
			offlineResult.setJourneyMonth(query.getMonth());
			offlineResult.setJourneyDay(query.getDay());
			
			// The share content is built after stamping, from the completed result.
			setShareInfo(new ScheduleShare(offlineResult));
    		this.loading = false;			
			
			// Every non-null result is handed to TrainInfoSaveTask.
			addFavorite();	
		}
		endLoading();

		// The parameter shadows the field. Sections are redrawn only when the reporting marker is
		// the same object as the ScheduleTask held in remoteTask.
		if (remoteTask == this.remoteTask) {
			updateSections();
		}
	}
	
	@Override
	public final void showMessage(String message) {
		// Drops the share content of any earlier result, so the share item has nothing from a
		// previous load.
		setShareInfo(null);
		endLoading();
		showLoadFailed();
	}
	
	/**
	 * Draws the saved offlineResult. Setting favorited makes the favourite item offer removal and
	 * the next startLoad use a ScheduleTask.
	 */
	protected final void showOfflineData() {
		favorited = true;
		loading = true;
		setShareInfo(new ScheduleShare(offlineResult));
		
		updateSections();
		endLoading();
		showToast("获取离线数据成功！");
	}
	
	/**
	 * Clearing favorited after starting the ScheduleTask sends a later startLoad back through
	 * TrainInfoLoadTask.
	 */
	protected final void restartQuery() {
		startRemoteQuery();
		favorited = false;
	}
	
    @Override
    public final void onRetry() {
        // A retry repeats startLoad, so it picks its task by the current favorited value.
        startLoad();
    }

    @Override
	public final ViewSwitcher getSwitcher() {
		return querySwitcher;
	}

	@Override
	public final ProcessView getProcessView() {
		return progressView;
	}
	
    /* methods about menu processing */    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	// The first list is filtered, then TrainInfoFilterListener filters the second.
    	if (requestCode == R.layout.train_types_filter_set) {
	    	if (resultCode  == RESULT_OK) {
	    		// The chosen filter is kept so that the filter screen opens with it next time.
	    		trainTypesFilter = data.getStringExtra("trainTypesString");
	    		
	    		showProgress("正在过滤...", false);
	    		if (firstAdapter != null) {
	    			firstAdapter.getFilter().filter(trainTypesFilter,  new TrainInfoFilterListener(this));
	    		}
	    	} 
    	}    	
    }
    
    @Override
    public void onClick(View v) {
		// Radio taps arrive through click listeners rather than the group, so setChecked in
		// updateSections never reaches here.
		switch (v.getId()) {
		case R.id.rbFirstSection:
        	showFirstSection();
			break;		
		case R.id.rbSecondSection:
        	// The switcher holds two views and showNext flips between them. It is called only when
        	// the other view is showing, because calling it again would flip back.
        	if (sectionSwitcher.getCurrentView() != sectionInfo1Container) {
        		sectionSwitcher.showNext();
        	}
			break;
		default:
			break;
		}
	}
    
    private void showFirstSection() {
    	if (sectionSwitcher.getCurrentView() != sectionInfoContainer) {    		
    		sectionSwitcher.showNext();
    	}
    }

   @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	super.onCreateOptionsMenu(menu);
    
    	// These item ids drive onOptionsItemSelected: 0 previous day, 1 next day, 2 refresh, 6
    	// filter, 5 share, 4 favourite. Group 1 holds filter, share and favourite.
    	previousDayItem = menu.add(Menu.NONE, 0, 0, "前一天").
    			setIcon(R.drawable.ic_menu_day_before);
    	  	
    	refreshItem = menu.add(Menu.NONE, 2, 0, "刷新").
    			setIcon(R.drawable.ic_menu_refresh);
    	
    	nextDayItem = menu.add(Menu.NONE, 1, 0, "后一天").
    			setIcon(R.drawable.ic_menu_day_after);

    	filterItem = menu.add(1, 6, 0, "车次类型过滤").
    			setIcon(R.drawable.ic_menu_train_type_filter);
    	
    	shareItem = menu.add(1, 5, 0, "分享").
				setIcon(R.drawable.ic_menu_share);

        favoriteItem = menu.add(1, 4, 0, "收藏").setIcon(R.drawable.ic_menu_favorite);
        
    	
    	return true;
    }

    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {    	
    	// While loading, every item is disabled. The favourite item offers removal when favorited
    	// and adding otherwise.
    	boolean inLoading = isLoading();
    	previousDayItem.setEnabled(!inLoading);
    	refreshItem.setEnabled(!inLoading);
    	nextDayItem.setEnabled(!inLoading);
    	
    	filterItem.setEnabled(!inLoading);
    	shareItem.setEnabled(!inLoading);
    	favoriteItem.setEnabled(!inLoading);
    	
    	if (favorited){
    		favoriteItem.setIcon(R.drawable.ic_menu_favorite_remove);
    		favoriteItem.setTitle("删除收藏");
    	} else {
    		favoriteItem.setIcon(R.drawable.ic_menu_favorite);
        	favoriteItem.setTitle("收藏");    		
    	}
    	 
    	favoriteItem.setEnabled(!inLoading);
    	    	
    	return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	// The base handler runs first, but its result is ignored and every item reports itself
    	// handled.
    	super.onOptionsItemSelected(item);
    	
    	switch (item.getItemId()) {
    	case 0:    		
    		if (!isLoading()) {
    			// Shifting the date clears favorited, so startLoad goes through
    			// TrainInfoLoadTask for the new day.
    			query.addDays(-1);
    			favorited = false;
    			
    			startLoad();
    		}
    		
        	break;
        	
    	case 1:
    		if (!isLoading()) {
    			query.addDays(1);
    			favorited = false;
    			
    			startLoad();
    		}
    		
        	break;
        	
    	case 2:
    		// Refresh keeps favorited, so it reloads with whichever task startLoad picks for the
    		// current state.
    		if (!isLoading()) {
    			startLoad();
    		}
    		
        	break;
        	
    	case 6:
    		{
    			// Unlike the other items, the filter screen opens without a loading check. Its
    			// result returns in onActivityResult under the layout id request code.
    			Intent intent = new Intent(this, TrainTypesFilterSet.class);
            	intent.putExtra("trainTypesString", trainTypesFilter);
            	
            	startActivityForResult(intent, R.layout.train_types_filter_set);    			
    		}
    		
        	break;
        	
        case 3:
    		if (!isLoading()) {
    			// Only the stations and the date are copied into the new query; the transfer
    			// station is not carried over.
    			Journey leftTicketQuery = Journey.createToday(10);
    			leftTicketQuery.setFrom(query.getFrom());
    			leftTicketQuery.setTo(query.getTo());
    			leftTicketQuery.setYear(query.getYear());
    			leftTicketQuery.setMonth(query.getMonth());
    			leftTicketQuery.setDay(query.getDay());

    			Intent intent = new Intent(this, LeftTicketShowActivity.class);
            	intent.putExtra("postData", leftTicketQuery);
            	startActivity(intent);    			
    		}
    		
    		break;
    		
        case 4:
    		if (!isLoading()) {
    			// When favorited, TrainInfoExistsTask runs on the saved result. Otherwise the
    			// result is handed to TrainInfoSaveTask.
    			if (favorited) {
        			TrainInfoExistsTask task = new TrainInfoExistsTask(this);
        	    	task.execute(new OrderDetail[] { offlineResult });    				
    			} else {
    				addFavorite();	
    			}    			
    		}	    
        	
    		break;
    		
       case 5:
    		if (!isLoading()) {
				shareContent();	    			
    		}
    		
        	break;
        	
	    	default:
	    		break;
    	}
    	
		return true;
    }

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// The adapter comes from the tapped list, so this one handler serves both section lists.
		TrainInfoAdapter adapter = (TrainInfoAdapter) parent.getAdapter();
		
		TrainSectionLite item = null;
		TrainNumberCode route = null;
		if (adapter != null) {
			item = (TrainSectionLite) (adapter.getItem(position));
		}
		
		if (item != null) {
			route = item.getRoute();
		}
		
		if (route != null) {
			String code = route.getCode();
			// Rows with no route, or with a null or empty code, do nothing.
			if (code != null && code.length() > 0) {    	
	        	Intent intent = new Intent(this, TrainNumberDetails.class);
	        	
				// A train-code journey takes this query's date.
				Journey journeyQuery = Journey.createToday(60);
				// The new query takes the tapped train's code and this screen's year, month and
				// day, so the details open for the same date.
				journeyQuery.setTrainCode(code);
				journeyQuery.setYear(query.getYear());
				journeyQuery.setMonth(query.getMonth());
				journeyQuery.setDay(query.getDay());
				
				intent.putExtra("queryDate", journeyQuery);

	        	startActivity(intent);
			}
		}
	}

	@Override
	protected void onDestroy() {
		DebugLog.debug("TrainInfoByStationQuery", "onDestroy()");
		super.onDestroy();
		
		if (remoteTask != null) {
			// Stops the last ScheduleTask, if one was started. The other tasks started here are
			// not held in fields.
			remoteTask.stop();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public final void onLeftClick() {
		finish();
	}

	@Override
	public final void onRightClick() {
		openOptionsMenu();
	}
}
