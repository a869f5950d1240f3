/*
 * Shows the remaining-ticket results for the Journey passed in the launching intent under
 * "postData". onCreate binds the views, creates a TrainQueryTask presenter and calls reload.
 * reload clears the list, shows loading, hands queryData to the presenter and starts it. Results
 * come back through the listener callbacks onLoaded and showMessage. onLoaded either fills the
 * list and the summary line, closes the screen on a null result, or shows a retry message. Menu
 * items shift queryData by one day, reload, share, or open TrainTypesFilterSet, whose result
 * filters the current adapter; tapping a row opens TrainNumberDetails for that train on the same
 * date.
 */
package com.belnorel.android.train.trainInfo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.belnorel.android.log.DebugLog;
import com.belnorel.android.train.ProcessView;
import com.belnorel.android.train.R;
import com.belnorel.android.train.RetryListener;
import com.belnorel.android.train.activity.EXBaseActivity;
import com.belnorel.android.train.activity.remote.RemoteControllerListener;
import com.belnorel.android.train.activity.remote.RemoteMarker;
import com.belnorel.android.train.adapter.LeftTicketInfoAdapter;
import com.belnorel.android.train.model.Journey;
import com.belnorel.android.train.model.TrainList;
import com.belnorel.android.train.model.TrainSectionDetail;
import com.belnorel.android.train.trainInfo.activity.task.TrainQueryTask;
import com.belnorel.android.train.trainInfo.activity.share.TrainListShare;
import com.belnorel.android.train.trainInfo.activity.common.TrainTypesFilterSet;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 余票信息列表显示
 */
public class LeftTicketShowActivity extends EXBaseActivity implements
    View.OnClickListener, RetryListener, RemoteControllerListener, AdapterView.OnItemClickListener {
    /**
     * Log tag for DebugLog, taken from the runtime class name.
     */
    private final String tag = this.getClass().getSimpleName();
    
    TextView resultInfoView;

    ListView resultList;

    ViewSwitcher viewSwitcher;

    ProcessView processView;

    View resultLayout;

    /**
     * Last result delivered to onLoaded; it stays null until the first load and is also wrapped
     * for sharing.
     */
    TrainList queryResult = null;

    /**
     * Journey read from the intent; the day menu items change it in place, so every later reload
     * and row tap uses the shifted date.
     */
    Journey queryData;

    /**
     * Created once in onCreate; setQuery is called before each startLoading, and stop is called in
     * onDestroy.
     */
    private TrainQueryTask presenter;

    /** 车次类型过滤选项字符串 */
    private String trainTypes;

    /**
     * These items are assigned in onCreateOptionsMenu and kept so that onPrepareOptionsMenu can
     * disable them while a load is running.
     */
    private MenuItem dayBeforeItem;
    private MenuItem refreshItem;
    private MenuItem dayAfterItem;
    private MenuItem filterItem;
    private MenuItem shareItem;

    public LeftTicketShowActivity() {
        super(R.layout.left_ticket_show, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        DebugLog.debug(tag, "Oncreate");

        this.getTitleBar().setTitle(getString(R.string.leftTitcketShowTitle));

        presenter = new TrainQueryTask(this);

        // Initial filter string, passed to TrainTypesFilterSet so the filter screen opens with the
        // current choice.
        trainTypes = "all";

        resultInfoView = (TextView)findViewById(R.id.tvResultInfo);

        resultList = (ListView)findViewById(R.id.lvLeftTicketQueryResultListView);
        resultList.setOnItemClickListener(this);

        viewSwitcher = (ViewSwitcher)findViewById(R.id.vsQueryShow);

        processView = (ProcessView)findViewById(R.id.pvProcessView);

        resultLayout = findViewById(R.id.llayResultShow);

        // The key must match what the launching screen puts into the intent.
        queryData = (Journey)getIntent().getSerializableExtra("postData");
        reload();
    }

    @Override
    public void onClick(View v) {
    }

    private void reload() {
        // Dropping the adapter hides the old rows during the new load; while it is null, a filter
        // result in onActivityResult is skipped.
        resultList.setAdapter(null);

        this.showDefaultLoading();

        // Every outcome of onLoaded except the finish branch, and also showMessage, calls
        // endLoading to balance this.
        this.beginLoading();
        this.presenter.setQuery(queryData);
        this.presenter.startLoading();
    }

    @Override
    public final void onLoaded(RemoteMarker marker, Object resultObj) {
        // A null result is allowed here and is handled by the branches below.
        queryResult = (TrainList)resultObj;

        // Share content is set from the result before it is checked, so it exists for the empty
        // and retry branches too.
        setShareInfo(new TrainListShare(queryResult));

        // The list is shown when there is at least one train, or when the task's loadRandCode()
        // returns false; for example, an empty train list with loadRandCode() true goes to the
        // last branch.
        if (queryResult != null
            && ((queryResult.getTrains() != null && queryResult.getTrains().size() > 0) || !((TrainQueryTask)marker)
                .loadRandCode())) {
            TrainList trains = queryResult;

            // The list may be null when loadRandCode() is false; trainCount below treats null as
            // zero.
            List<TrainSectionDetail> trainInfos = trains.getTrains();
            LeftTicketInfoAdapter adapter = new LeftTicketInfoAdapter(this, trainInfos);
            resultList.setAdapter(adapter);

            // 汇总信息
            SimpleDateFormat formatter = new SimpleDateFormat(
                getString(R.string.dateFormat));
            Calendar calendar = Calendar.getInstance();
            // Resetting to the epoch keeps the fields that are not set below, such as the time of
            // day, from coming from the current clock.
            calendar.setTimeInMillis(0);
            calendar.set(Calendar.YEAR, trains.getYear());
            // Calendar months are zero-based. For example, getMonth() 3 with
            // getDay() 15 formats as 15 March.
            calendar.set(Calendar.MONTH, trains.getMonth() - 1);
            calendar.set(Calendar.DATE, trains.getDay());
            
            String date = formatter.format(calendar.getTime());

            // A null list counts as 0, which selects the "无余票信息。" tip.
            int trainCount = trainInfos == null
                    ? 0
                    : trainInfos.size();
            
            String tip = "无余票信息。";
    
            if(trainCount > 0){
                // For example, 12 trains give "共12条信息。".
                tip = String.format("共%s条信息。", trainCount);
            }
    
            // With no train code, the summary shows "fromStation-toStation"; otherwise it
            // shows the train code alone.
            final String stations = TextUtils.isEmpty(trains.getTrainCode())
                    ? trains.getFromStation() + "-" + trains.getToStation()
                    : trains.getTrainCode();
            
            // With stations A and B and 12 trains, the summary reads "(<formatted
            // date>)A-B共12条信息。".
            String result = String.format("(%1$s)%2$s%3$s", date, stations, tip);
            
            resultInfoView.setText(result);
            
            this.hideLoading();
            this.endLoading();
        } else if (queryResult == null) {
            // A null result closes the screen without calling endLoading.
            this.finish();
        } else {
            // 代表验证码过期,或者输入错误
            this.endLoading();
            // Reached only for a non-null result with no trains while loadRandCode() is true.
            ViewSwitcher switcher = this.getSwitcher();
            ProcessView view = this.getProcessView();

            // showNext toggles between the switcher's children, so it is called only when the
            // process view is not already showing; otherwise it would flip back to the results.
            if (switcher.getCurrentView() != view) {
                switcher.showNext();
            }

            view.showMessage("验证码过期或输入错误,请重试...", true);
        }
    }

    @Override
    public final void showMessage(String message) {
        // A failed load clears the share info so that sharing cannot use the previous result; the
        // message text is not shown.
        setShareInfo(null);
        
        this.endLoading();
        this.showLoadFailed();
    }

    @Override
    public final void onRetry() {
        // A retry reruns the same queryData, including any day shift already applied.
        reload();
    }

    @Override
    public final ViewSwitcher getSwitcher() {
        return viewSwitcher;
    }

    @Override
    public final ProcessView getProcessView() {
        return processView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code is the filter layout id, the same value passed to
        // startActivityForResult in menu case 6.
        if (requestCode == R.layout.train_types_filter_set
            && resultCode == Activity.RESULT_OK) {
            // Stored so that the next time the filter screen opens, it starts with this choice.
            trainTypes = data
                .getStringExtra("trainTypesString");
            LeftTicketInfoAdapter adapter = (LeftTicketInfoAdapter)resultList
                .getAdapter();
            if (adapter != null) {
                this.showProgress("正在过滤...", false);
                // Filtering runs through the adapter's Filter, and LeftTicketFilterListener
                // receives the outcome.
                adapter.getFilter().filter(trainTypes, new LeftTicketFilterListener(this));
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Item ids 0, 1, 2, 5 and 6 match the cases in onOptionsItemSelected; the items are listed
        // in the order they are added, not by id.
        dayBeforeItem = menu.add(Menu.NONE, 0, Menu.NONE, "前一天").setIcon(
            R.drawable.ic_menu_day_before);

        refreshItem = menu.add(Menu.NONE, 2, Menu.NONE, "刷新").setIcon(
            R.drawable.ic_menu_refresh);

        dayAfterItem = menu.add(Menu.NONE, 1, Menu.NONE, "后一天").setIcon(
            R.drawable.ic_menu_day_after);

        filterItem = menu.add(1, 6, Menu.NONE, "车次类型过滤")
            .setIcon(R.drawable.ic_menu_train_type_filter);

        shareItem = menu.add(1, 5, Menu.NONE, "分享").setIcon(
            R.drawable.ic_menu_share);

        // This blank item shares id 6 with the filter item, so selecting it takes the same case 6
        // branch.
        menu.add(1, 6, Menu.NONE, "");

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        // Each case acts only while no load is running and then returns true; in every other
        // situation control reaches return false.
        switch(item.getItemId()) {
        case 0: // 前一天
            if (!isLoading()) {
                // The day shift changes the shared queryData before reload, so a failed load
                // leaves the date already moved.
                queryData.addDays(-1);
                reload();
                return true;
            }
            break;
        case 1: // 后一天
            if (!isLoading()) {
                queryData.addDays(1);
                reload();
                return true;
            }
            break;
        case 2: // 重新加载
            if (!isLoading()) {
                reload();
                return true;
            }
            break;
        case 5: // 分享
            if (!isLoading()) {
                shareContent();
                return true;
            }
            break;
        case 6: // 车次类型过滤
            if (!isLoading()) {
                Intent it = new Intent(this, TrainTypesFilterSet.class);
                it.putExtra("trainTypesString", trainTypes);
                startActivityForResult(it, R.layout.train_types_filter_set);
                return true;
            }
            break;
        }

        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The blank item has no field, so it stays enabled.
        boolean loading = isLoading();
        dayBeforeItem.setEnabled(!loading);
        refreshItem.setEnabled(!loading);
        dayAfterItem.setEnabled(!loading);
        filterItem.setEnabled(!loading);
        shareItem.setEnabled(!loading);
        return true;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        
        // The adapter's list, which is the filtered one after a train-type filter.
        TrainSectionDetail section = (TrainSectionDetail)parent.getAdapter().getItem(position);

        // Code
        String code = section.getRoute() != null ? section.getRoute().getCode() : "";

        Intent it = new Intent(this, TrainNumberDetails.class);
        
        // The new Journey gets the tapped code and the date fields of queryData, so the details
        // are for the day being listed.
        Journey data = Journey.createToday(60);
        data.setTrainCode(code);
        data.setYear(queryData.getYear());
        data.setMonth(queryData.getMonth());
        data.setDay(queryData.getDay());
                
        // The details screen reads the Journey under the "queryDate" key.
        it.putExtra("queryDate", data);
        startActivity(it);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        DebugLog.debug(tag, "onDestroy()");

        super.onDestroy();
        if (presenter != null) {
            // stop() is called on the presenter during destroy.
            presenter.stop();
        }
    }

}
