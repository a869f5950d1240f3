/*
 * Shows the trains that pass a station on one date, for the Journey given in the intent under
 * "postData". onCreate binds the views, creates a SeatQueryTask presenter, attaches a single
 * PassTrainInfoAdapter to the list, and calls reload. reload writes a provisional summary and
 * starts the presenter. onLoaded replaces the summary with the formatted date and train count and
 * gives the list to the adapter through setSourceList. Menu items shift the date, reload, or open
 * the train-type filter, whose result filters the adapter. Tapping a row with a non-empty train
 * code opens TrainNumberDetails for that train on the same date.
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

import com.belnorel.android.train.ProcessView;
import com.belnorel.android.train.R;
import com.belnorel.android.train.activity.EXBaseActivity;
import com.belnorel.android.train.activity.remote.RemoteControllerListener;
import com.belnorel.android.train.activity.remote.RemoteMarker;
import com.belnorel.android.train.adapter.PassTrainInfoAdapter;
import com.belnorel.android.train.model.Journey;
import com.belnorel.android.train.model.TrainNumberCode;
import com.belnorel.android.train.model.TrainQueryItem;
import com.belnorel.android.train.trainInfo.activity.task.SeatQueryTask;
import com.belnorel.android.train.trainInfo.activity.common.TrainTypesFilterSet;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 经过车次显示
 */
public class PassTrainInfoShowActivity extends EXBaseActivity implements
        View.OnClickListener, RemoteControllerListener, AdapterView.OnItemClickListener {

    TextView summaryView;

    ListView resultList;

    ViewSwitcher viewSwitcher;

    ProcessView processView;

    View resultLayout;

    /**
     * Last list delivered to onLoaded, cast without element checks; it may be null.
     */
    List trains;

    /**
     * Created once in onCreate and kept across reloads; only its source list is replaced.
     */
    PassTrainInfoAdapter resultAdapter;

    /**
     * From the intent; the day menu items change it in place before each reload.
     */
    private Journey queryData;

    /** 查询服务 */
    private SeatQueryTask presenter;

    /** 车次类型过滤选项字符串 */
    private String trainTypes;

    private MenuItem dayBeforeItem;
    private MenuItem refreshItem;
    private MenuItem dayAfterItem;
    private MenuItem filterItem;

    @Override
    public void onClick(View v) {
    }

    public PassTrainInfoShowActivity() {
        super(R.layout.pass_train_info_show, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getTitleBar().setTitle(getString(R.string.passTrainInfoShowTitle));

        presenter = new SeatQueryTask(this);
        this.queryData = (Journey)getIntent()
                .getSerializableExtra("postData");

        // Initial filter string, passed to the filter screen so it opens with the current choice.
        trainTypes = "all";

        viewSwitcher = (ViewSwitcher)findViewById(R.id.vsQueryShow);
        processView = (ProcessView)findViewById(R.id.pvProcessView);

        resultLayout = findViewById(R.id.llayResultShow);

        summaryView = (TextView)findViewById(R.id.tvPassTrainInfos);

        resultList = (ListView)findViewById(R.id.lvTrainInfo);

        resultList.setOnItemClickListener(this);

        // The list keeps this one adapter; onLoaded and filtering change its contents rather than
        // replacing it.
        resultAdapter = new PassTrainInfoAdapter(this);
        resultList.setAdapter(resultAdapter);

        reload();
    }

    private void reload() {
        // Without "postData" a message is shown and the presenter is never started.
        if (this.queryData == null) {
            this.showProgress("未指定参数!", false);
            return;
        }

        this.showDefaultLoading();

        if (this.queryData != null) {
            // The month and day are not zero-padded, so month 3 and day 5 print as 3/5 after the
            // year, followed by a comma and the station.
            String date = String.format("%1$s/%2$s/%3$s", queryData.getYear(),
                queryData.getMonth(), queryData.getDay());
            String station = queryData.getPassStation();
            String hint = date + "," + station;
            summaryView.setText(hint);
        }

        this.beginLoading();
        this.presenter.setQuery(queryData);
        this.presenter.startLoading();
    }

    @Override
    public final void onLoaded(RemoteMarker marker, Object resultObj) {
        // A null result is allowed; the count and tip below treat it as no trains.
        trains = (List)resultObj;

        // 汇总信息
        SimpleDateFormat formatter = new SimpleDateFormat(
            getString(R.string.dateFormat));
        Calendar calendar = Calendar.getInstance();
        // Resetting to the epoch keeps the time of day from coming from the current clock.
        calendar.setTimeInMillis(0);
        calendar.set(Calendar.YEAR, queryData.getYear());
        // Calendar months are zero-based, so the one-based Journey month is reduced by 1.
        calendar.set(Calendar.MONTH, queryData.getMonth() - 1);
        calendar.set(Calendar.DATE, queryData.getDay());
        String date = formatter.format(calendar.getTime());

        int trainCount = trains == null
                ? 0
                : trains.size();

        // For example, 7 trains at station X give "共7车次通过X", and a null or empty list gives
        // "无车次通过X".
        String tip = trainCount > 0
                ? "共" + trainCount + "车次通过" + queryData.getPassStation()
                : "无车次通过" + queryData.getPassStation();

        summaryView.setText(String.format("(%1$s)%2$s", date, tip));

        resultAdapter.setSourceList(trains);
        this.hideLoading();
        this.endLoading();
    }

    @Override
    public final void showMessage(String message) {
        // A failure shows the load-failed view but leaves the adapter's earlier rows untouched;
        // the message text is not used.
        this.showLoadFailed();
        this.endLoading();
    }

    @Override
    public final void onRetry() {
        // A retry reruns the current queryData, including any day shift already applied.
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

        // The request code is the filter layout id, the same value used by menu case 3.
        if (requestCode == R.layout.train_types_filter_set
            && resultCode == Activity.RESULT_OK) {
            trainTypes = data
                .getStringExtra("trainTypesString");
            PassTrainInfoAdapter adapter = resultAdapter;
            if (adapter != null) {
                 this.showProgress("正在过滤...", false);
                 // The adapter's Filter applies the types string, and PassTrainInfoFilterListener
                 // receives the outcome.
                 adapter.getFilter()
                 .filter(trainTypes, new PassTrainInfoFilterListener(this));
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        dayBeforeItem = menu.add(Menu.NONE, 0, Menu.NONE, "前一天").setIcon(
            R.drawable.ic_menu_day_before);

        refreshItem = menu.add(Menu.NONE, 2, Menu.NONE, "刷新").setIcon(
            R.drawable.ic_menu_refresh);

        dayAfterItem = menu.add(Menu.NONE, 1, Menu.NONE, "后一天").setIcon(
            R.drawable.ic_menu_day_after);

        // Ids 0 to 3 match the cases in onOptionsItemSelected; the blank items with ids 5 and 6
        // have no case, so selecting them does nothing.
        filterItem = menu.add(1, 3, Menu.NONE, "车次类型过滤").setIcon(
            R.drawable.ic_menu_train_type_filter);

        menu.add(1, 5, Menu.NONE, "");
        menu.add(1, 6, Menu.NONE, "");

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        // Cases 0 to 2 ignore the selection while loading; case 3 has no such check here and
        // relies on onPrepareOptionsMenu disabling the item.
        switch(item.getItemId()) {
        case 0: // 前一天
            if (!isLoading()) {
                queryData.addDays(-1);
                reload();
            }
            break;
        case 1: // 后一天
            if (!isLoading()) {
                queryData.addDays(1);
                reload();
            }
            break;
        case 2: // 重新加载
            if (!isLoading()) {
                reload();
            }
            break;
        case 3: // 车次类型过滤
            Intent it = new Intent(this, TrainTypesFilterSet.class);
            it.putExtra("trainTypesString", trainTypes);
            startActivityForResult(it, R.layout.train_types_filter_set);
            break;
        }

        // Returns true for every item, whether it was handled or not.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The two blank items are not tracked, so they stay enabled.
        boolean loading = isLoading();
        dayBeforeItem.setEnabled(!loading);
        refreshItem.setEnabled(!loading);
        dayAfterItem.setEnabled(!loading);
        filterItem.setEnabled(!loading);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            // Stops the presenter when the screen is destroyed; the null check covers a destroy
            // before onCreate assigned it.
            presenter.stop();
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {

        TrainQueryItem item;
        TrainNumberCode route = null;

        if (resultAdapter != null) {
            // The row is read from resultAdapter, which after a filter holds the filtered rows
            // shown on screen.
            if ((item = (TrainQueryItem)resultAdapter.getItem(position)) != null) {
                route = item.getRoute();
            }
        }

        if (route != null) {
            // Code
            String code = route.getCode();

            // A route with an empty code opens nothing.
            if (!TextUtils.isEmpty(code)) {
                Intent it = new Intent(this, TrainNumberDetails.class);

                // The new Journey gets the tapped code and the date fields of queryData, so the
                // details are for the listed day.
                Journey data = Journey.createToday(60);
                data.setTrainCode(code);
                data.setYear(queryData.getYear());
                data.setMonth(queryData.getMonth());
                data.setDay(queryData.getDay());

                it.putExtra("queryDate", data);
                startActivity(it);
            }
        }
    }

}
