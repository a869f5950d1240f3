/*
 * Runs the station-to-station lookup described by the QueryCondition received as "postData" and
 * lists the outcome. onCreate shows the querying page of a ViewSwitcher and starts a LoadThread
 * with this activity. showTrainInfo is a static entry point that turns resultData into rows for
 * the ResultAdapter and flips to the result page. The list mixes title rows (type 0) and train
 * rows (type 1). Tapping a train row opens TrainNumberDetails for that train on the query date.
 */
package com.belnorel.android.train.trainInfo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.belnorel.android.train.AppEnvironment;
import com.belnorel.android.train.R;
import com.belnorel.android.train.ads.AdBanner;
import com.belnorel.android.train.ads.AdFactory;
import com.belnorel.android.train.adapters.ResultAdapter;
import com.belnorel.android.train.adapters.ResultRow;
import com.belnorel.android.train.model.Journey;
import com.belnorel.android.train.model.QueryCondition;
import com.belnorel.android.train.model.TrainInfoResult;
import com.belnorel.android.train.model.TrainNumberCode;
import com.belnorel.android.train.model.TrainSection;
import com.belnorel.android.train.storage.AppSettings;

import java.util.ArrayList;
import java.util.List;

public class TrainInfoByStationQueryResultShow extends Activity implements OnClickListener,
        OnItemClickListener {

    /* 布局 */
    private ViewSwitcher resultSwitcher;
    private View queryingView;
    private View resultView;
    private ListView resultList;

    /* 应用程序环境 */
    private AppEnvironment appEnvironment;
    AppSettings settings;

    QueryCondition queryCondition;
    String errorText;

    private int resultCodeOk = 100;
    private int waitMillis = 200;

    /**
     * showTrainInfo reads the outbound and return trains from this. When it is null the list is
     * cleared.
     */
    TrainInfoResult resultData;

    ResultAdapter resultAdapter;

    List trainList;
    List returnTrainList;
    /**
     * Rows handed to the adapter, rebuilt from scratch on each showTrainInfo call.
     */
    List displayItems;

    ResultHelper resultHelper = new ResultHelper(TrainInfoByStationQueryResultShow.this);

    private AdBanner adView;
    private ViewGroup adContainer;

    /**
     * 显示查询结果视图
     */
    final void showResultView() {
        if (resultSwitcher.getCurrentView() == queryingView) {
            resultSwitcher.showNext();
        }
    }

    /**
     * 将去程与回程列车信息填充到结果列表
     */
    static void showTrainInfo(TrainInfoByStationQueryResultShow show) {
        // The result page is shown first, so it appears even when there are no trains to list.
        show.showResultView();
        show.displayItems = new ArrayList();
        if (show.resultData != null) {
            show.trainList = show.resultData.getTrains();
            show.returnTrainList = show.resultData.getReturnTrains();
            // With no outbound trains the method ends before setItems, so return trains alone are
            // never listed.
            if (show.trainList == null || show.trainList.size() <= 0) {
                return;
            }
            // Example row layout: 3 outbound and 2 return trains give 7 rows. The title is at
            // position 0, trains at 1-3, the return title at 4 and return trains at 5-6.
            ResultRow titleRow = new ResultRow();
            titleRow.setTitle("[" + show.queryCondition.getStartStation() + "-"
                    + show.queryCondition.getArriveStation() + "]列车信息");
            titleRow.setType(0);
            show.displayItems.add(titleRow);
            int size = show.trainList.size();
            for (int index = 0; index < size; index++) {
                ResultRow row = new ResultRow();
                row.setType(1);
                row.setTrainInfo((TrainSection) show.trainList.get(index));
                show.displayItems.add(row);
            }
            if (show.returnTrainList != null && show.returnTrainList.size() > 0) {
                ResultRow returnTitleRow = new ResultRow();
                returnTitleRow.setTitle("回程列车信息");
                returnTitleRow.setType(0);
                show.displayItems.add(returnTitleRow);
                int returnSize = show.returnTrainList.size();
                for (int index = 0; index < returnSize; index++) {
                    ResultRow row = new ResultRow();
                    row.setType(1);
                    row.setTrainInfo((TrainSection) show.returnTrainList.get(index));
                    show.displayItems.add(row);
                }
            }
        }
        // Reached with an empty list when resultData is null.
        show.resultAdapter.setItems(show.displayItems);
    }

    /**
     * 显示提示文本框
     * 
     * @param text 提示文本
     */
    final void showToast(String text) {
        Toast toast = Toast.makeText(TrainInfoByStationQueryResultShow.this, text,
                Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_info_by_station_query_result_show);

        appEnvironment = (AppEnvironment) this.getApplication();
        settings = appEnvironment.getDatabaseHelper();

        // The condition sent by TrainInfoByStationQuery. Its stations form the list title, and its
        // date is used when opening train details.
        queryCondition = (QueryCondition) getIntent().getSerializableExtra("postData");

        resultSwitcher = (ViewSwitcher) findViewById(R.id.vsQueryShow);
        queryingView = findViewById(R.id.llayQuerying);
        resultView = findViewById(R.id.llayResultShow);
        resultList = (ListView) findViewById(R.id.lvTrainInfo);
        resultList.setOnItemClickListener(this);
        resultAdapter = new ResultAdapter(TrainInfoByStationQueryResultShow.this);
        resultList.setAdapter(resultAdapter);

        /* 定义广告 */
        adContainer = (ViewGroup) findViewById(R.id.adViewContainer);
        adView = AdFactory.create(this, adContainer);
        // The banner is loaded only if AdFactory produced one.
        if (adView != null) {
            adView.load();
        }

        // Without the querying page there is nothing to show progress on, so only a toast appears
        // and no load starts.
        if (queryingView == null) {
            showToast("未指定参数!");

        } else {
            if (resultSwitcher.getCurrentView() != queryingView) {
                resultSwitcher.showNext();
            }
            // Started after the switch, so the querying page is visible while the thread runs.
            new LoadThread(this).start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {

        TrainNumberCode train = null;
        if (resultAdapter != null) {
            ResultRow resultRow = (ResultRow) resultAdapter.getItem(position);

            // Only train rows open details. Title rows leave train null and reach the return
            // below.
            if (resultRow.getType() == 1) {

                TrainSection trainInfo = resultRow.getTrainInfo();

                if (trainInfo != null) {
                    train = trainInfo.getRoute();
                }
            }
        }

        if (train == null) {
            return;
        }

        String trainCode = train.getCode();
        if (trainCode != null && trainCode.length() > 0) {
            Intent startTrainDetails = new Intent(TrainInfoByStationQueryResultShow.this,
                    TrainNumberDetails.class);
            // TrainNumberDetails reads a journey (1-based month) with the train code.
            Journey query = Journey.createToday(60);
            query.setTrainCode(trainCode);
            query.setYear(queryCondition.getYear());
            // QueryCondition keeps the DatePickerDialog month, which is 0-based. For example,
            // March is 2 there and becomes 3 here.
            query.setMonth(queryCondition.getMonth() + 1);
            query.setDay(queryCondition.getDay());
            startTrainDetails.putExtra("queryDate", query);
            startActivity(startTrainDetails);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
