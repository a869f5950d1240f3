/*
 * Holds the query form for trains that pass a station: an autocomplete station input, a date
 * field, and buttons for query, history and station picking. The form's state lives in one
 * Journey, created lazily with createToday(40). fillInputs copies that Journey to the views
 * through a cached JourneyDisplay. onCreate restores the station from the newest history entry of
 * type 40. onActivityResult applies a station chosen from the history list or the station picker.
 * On query, a non-blank station is required, the Journey is saved to history, and it is passed to
 * PassTrainInfoShowActivity as "postData".
 */
package com.belnorel.android.train.trainInfo.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import com.belnorel.android.train.R;
import com.belnorel.android.train.activity.EXBaseActivity;
import com.belnorel.android.train.activity.JourneyHistoryList;
import com.belnorel.android.train.adapter.StationDropAdapter;
import com.belnorel.android.train.model.Journey;
import com.belnorel.android.train.model.JourneyDisplay;
import com.belnorel.android.train.model.JourneyHistory;
import com.belnorel.android.train.store.JourneyHistoryService;
import com.belnorel.android.train.trainInfo.activity.common.StationSelectActivity;

/**
 * 经过查询
 */
public class PassTrainInfoActivity extends EXBaseActivity implements View.OnClickListener {
    /**
     * Created in onCreate; it restores the newest or a chosen history entry and saves each
     * submitted query.
     */
    JourneyHistoryService historyService;

    private Button queryButton;

    private Button favoritesButton;

    private Button stationButton;

    private AutoCompleteTextView stationInput;

    private EditText dateInput;

    /**
     * Holds only the last validation text, which is shown as a toast.
     */
    private String errorMessage;

    private Journey queryData;

    public PassTrainInfoActivity() {
        super(R.layout.pass_train_info_query);
    }

    private JourneyDisplay queryParams;

    /**
     * Built from getQueryData() on first use and cached; fillInputs reads the station and date
     * through it after queryData has been changed.
     */
    private JourneyDisplay getQueryParams() {
        if (queryParams == null) {
            queryParams = new JourneyDisplay(getQueryData());
        }
        return queryParams;
    }

    /**
     * Created on first access; the 40 passed here is the same value used as the history type
     * filter in onCreate and for the history list.
     */
    protected final Journey getQueryData() {
        if (queryData == null) {
            queryData = Journey.createToday(40);
        }
        return queryData;
    }

    /**
     * 更新输入框的内容
     */
    protected final void fillInputs() {
        // 站点（临时提高阈值，避免弹出自动完成列表）
        int threshold = stationInput.getThreshold();
        stationInput.setThreshold(100);
        stationInput.setText(getQueryParams().getPassStation());
        // Restoring the saved threshold brings back normal suggestions for typing.
        stationInput.setThreshold(threshold);

        // 日期
        dateInput.setText(getQueryParams().formatDate());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode) {
        // Request codes are layout ids, the same values passed to startActivityForResult in
        // onClick.
        case R.layout.journey_history_list:
            // 历史记录
            if (resultCode == 100) {
                long id = data.getLongExtra("historyId", 0);
                if (id > 0) {
                    JourneyHistory history = historyService.getHistory(id);
                    if (history != null) {
                        // 恢复站点
                        getQueryData().setPassStation(history.getPassStation());
                    }

                    // Runs even when no history entry is found, so the inputs show the current
                    // data again.
                    fillInputs();
                }
            }
            break;
        case R.layout.station_select:
            // 站点选择
            if (resultCode == Activity.RESULT_OK) {
                String station = data
                        .getStringExtra("station");
                // A null station keeps the previous station, but the inputs are still refreshed.
                if (station != null) {
                    getQueryData().setPassStation(station);
                }
                fillInputs();
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        // Every click first copies the typed text into queryData, so the history, picker and date
        // flows start from what is on screen.
        getQueryData().setPassStation(stationInput.getText().toString());

        if (v == queryButton) {
            getQueryData().setPassStation(stationInput.getText().toString());

            // Trimming makes a whitespace-only station such as "  " count as empty.
            String endTime = getQueryData().getPassStation();
            if (endTime != null) {
                endTime = endTime.trim();
            }

            if (endTime == null || endTime.equals("")) {
                errorMessage = "站点不能为空!";
                this.showToast(errorMessage);
                return;
            }

            // 保存查询数据
            historyService.saveHistory(getQueryData());

            Intent it = new Intent(this, PassTrainInfoShowActivity.class);
            // The show screen reads this Journey under the "postData" key.
            it.putExtra("postData", getQueryData());
            startActivity(it);

        } else if (v == favoritesButton) {
            // 历史列表
            int[] types = new int[] {
                40
            };

            // The types array limits the history list to entries of type 40, the type this form
            // creates.
            Intent it = new Intent(this, JourneyHistoryList.class);
            it.putExtra("journeyTypes", types);
            startActivityForResult(it, R.layout.journey_history_list);

        } else if (v == stationButton) {
            // 车站选择
            Intent it = new Intent(this, StationSelectActivity.class);
            startActivityForResult(it, R.layout.station_select);
        } else if (v == dateInput) {
            int year = getQueryData().getYear();
            // DatePickerDialog months are zero-based, while Journey months are one-based; for
            // example, month 3 becomes picker month 2.
            int monthOfYear = getQueryData().getMonth() - 1;
            int dayOfMonth = getQueryData().getDay();
            new DatePickerDialog(this, new PassTrainInfoDateListener(this),
                year, monthOfYear, dayOfMonth).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getTitleBar().setTitle(getString(R.string.passTrainInfoTitle));

        historyService = new JourneyHistoryService(this);

        queryButton = (Button)findViewById(R.id.btQuery);
        queryButton.setOnClickListener(this);
        favoritesButton = (Button)findViewById(R.id.btShowFavorites);
        favoritesButton.setOnClickListener(this);
        stationButton = (Button)findViewById(R.id.btStationSelect);
        stationButton.setOnClickListener(this);
        stationInput = (AutoCompleteTextView)findViewById(R.id.etStation);

        // Station auto complete
        StationDropAdapter stationDropAdapter = new StationDropAdapter(this);
        stationInput.setAdapter(stationDropAdapter);

        dateInput = (EditText)findViewById(R.id.etJourneyDate);
        dateInput.setOnClickListener(this);

        // On startup, the newest type-40 entry (if any) sets the station before the inputs are
        // filled.
        JourneyHistory top = historyService.findHistoryByType(new int[] {
            40
        });
        if (top != null) {
            // 恢复站点
            getQueryData().setPassStation(top.getPassStation());
        }

        // Fill
        fillInputs();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
