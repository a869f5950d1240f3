/*
 * Runs a query for one train at one station, in either the arrival or the departure direction. The
 * user types a station, with suggestions from StationDropAdapter, and a train code, and picks a
 * direction. onClick checks both inputs, saves them to history and copies them into the station,
 * trainCode and arrival fields. It then hides the old result, locks the buttons and starts a
 * LaterQueryThread with this activity. The static showQueryResult shows resultText, hides the
 * progress bar and unlocks the buttons. A favorites pick refills both inputs from a stored
 * "trainCode,station" string.
 */
package com.belnorel.android.train.trainInfo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.belnorel.android.train.AppEnvironment;
import com.belnorel.android.train.R;
import com.belnorel.android.train.ads.AdBanner;
import com.belnorel.android.train.ads.AdFactory;
import com.belnorel.android.train.activity.QueryFavoritesList;
import com.belnorel.android.train.adapter.StationDropAdapter;
import com.belnorel.android.train.model.FavoriteItem;
import com.belnorel.android.train.storage.AppSettings;
import com.belnorel.android.train.storage.HistoryStore;

public class TrainLaterQuery extends Activity implements OnClickListener,
        OnCheckedChangeListener {

    private AppEnvironment appEnvironment;
    AppSettings settings;

    private HistoryStore historyStore;

    private RadioGroup directionGroup;
    private RadioButton arrivalButton;
    private RadioButton startButton;
    private AutoCompleteTextView stationInput;
    private EditText trainCodeInput;
    TextView resultView;
    ProgressBar progressBar;
    Button queryButton;
    Button favoritesButton;

    /**
     * Set in onClick just before the query thread starts, with trainCode in upper case.
     */
    String station;
    String trainCode;
    /**
     * Stays false until onCheckedChanged sets it.
     */
    boolean arrival;

    String message;
    /**
     * Text that showQueryResult puts on screen.
     */
    String resultText;

    private AdBanner adView;
    private ViewGroup adContainer;

    private int requestCode = 100;
    
    private int waitMillis = 200;

    LaterHelper queryHelper = new LaterHelper(TrainLaterQuery.this);

    /**
     * 显示查询结果并恢复按钮
     */
    static void showQueryResult(TrainLaterQuery query) {
        // Undoes what onClick did before starting the thread: the result shows again, the progress
        // bar goes, and both buttons unlock.
        query.resultView.setText(query.resultText);
        query.resultView.setVisibility(View.VISIBLE);
        query.progressBar.setVisibility(View.GONE);
        query.queryButton.setEnabled(true);
        query.favoritesButton.setEnabled(true);
    }

    /**
     * 显示提示文本框
     * 
     * @param text 提示文本
     */
    final void showToast(String text) {
        Toast toast = Toast.makeText(TrainLaterQuery.this, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
        case R.layout.query_favorite_list: {
            // The favorites list answers with 100, not RESULT_OK.
            if (resultCode == 100) { /* 返回的代码为100表示正确 */
                String conditions = data.getStringExtra("conditions");
                String model = data.getStringExtra("model");
                if (conditions != null && conditions.length() > 0 && model != null
                        && model.length() > 0 && model.equals("trainLaterQuery")) {
                    // Stored as "trainCode,station". The -1 limit keeps a trailing empty station,
                    // so "T1," still yields two fields.
                    String[] values = conditions.split(",", -1);
                    if (values.length > 1) {
                        String trainCodeValue = values[0];
                        String stationNameValue = values[1];

                        /* 将车次显示到输入框 */
                        trainCodeInput.setText(trainCodeValue);

                        // With the threshold raised to 100, setText starts no filtering for names
                        // shorter than that, so no suggestion dropdown opens. The old threshold is
                        // restored at once, so typing behaves as before.
                        int curThreshold = stationInput.getThreshold();
                        stationInput.setThreshold(100);
                        stationInput.setText(stationNameValue);
                        stationInput.setThreshold(curThreshold);
                    }
                }
            }
            break;
        }
        default:
            break;
        }
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        
        // Only the direction group is handled. An id matching neither button leaves arrival as it
        // was.
        if (group.getId() == this.directionGroup.getId()) {
            if (checkedId == this.arrivalButton.getId()) {
                /* 选中到达按钮 */
                this.arrival = true;
            } else if (checkedId == this.startButton.getId()) {
                this.arrival = false;
            }
        }
    }
    public void onClick(View v) {

        if (v.getId() == this.queryButton.getId()) {

            /* 车站名称 */
            station = stationInput.getText().toString().trim();
            /* 车次 */
            trainCode = trainCodeInput.getText().toString().trim();

            // Upper-cased for the query only; the history entry below is built from the raw input.
            trainCode = trainCode.toUpperCase();

            StringBuffer msg = new StringBuffer();

            if (station == null || station.length() <= 0) {
                msg.append("请设置正确的车站名称!");
            }

            // Both problems go into one toast, joined by "\r", so the user sees every missing
            // field at once.
            if (trainCode == null || trainCode.length() <= 0) {

                if (msg.length() > 0) {
                    msg.append("\r");
                }
                msg.append("请设置正确的车次!");
            }

            /* 判断合法性 */
            if (msg.length() > 0) {
                this.showToast(msg.toString());
                return;
            }

            /* 将查询历史记录到数据库中 */
            String trainCodeStr = trainCodeInput.getText().toString().trim();
            String stationStr = stationInput.getText().toString().trim();

            String conditions = trainCodeStr + "," + stationStr;
            if (conditions != null) {
                FavoriteItem item = new FavoriteItem();
                item.setModel("trainLaterQuery");
                item.setConditions(conditions);

                historyStore.save(item);
            }

            // Clear and hide the old result and lock both buttons before the thread starts;
            // showQueryResult reverses each step.
            resultView.setText("");
            resultView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            queryButton.setEnabled(false);
            favoritesButton.setEnabled(false);

            new LaterQueryThread(this).start();

        } else if (v.getId() == favoritesButton.getId()) {
            
            Intent startQueryFavoritesList = new Intent(TrainLaterQuery.this,
                    QueryFavoritesList.class);
            startQueryFavoritesList.putExtra("model", "trainLaterQuery");
            // The layout id is the request code. onActivityResult matches the same constant and
            // checks the "trainLaterQuery" key.
            startActivityForResult(startQueryFavoritesList, R.layout.query_favorite_list);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_later_query);

        appEnvironment = (AppEnvironment) this.getApplication();
        settings = appEnvironment.getDatabaseHelper();

        historyStore = new HistoryStore(this);

        /* 定义广告 */
        adContainer = (ViewGroup) findViewById(R.id.adViewContainer);
        adView = AdFactory.create(this, adContainer);

        directionGroup = (RadioGroup) findViewById(R.id.rgIsArrvial);
        arrivalButton = (RadioButton) findViewById(R.id.rbArrival);
        startButton = (RadioButton) findViewById(R.id.rbStart);
        directionGroup.setOnCheckedChangeListener(this);

        stationInput = (AutoCompleteTextView) findViewById(R.id.etStation);
        /* 设置代理类 */
        StationDropAdapter adapter = new StationDropAdapter(this);
        stationInput.setAdapter(adapter);

        trainCodeInput = (EditText) findViewById(R.id.etTrainCode);
        resultView = (TextView) findViewById(R.id.tvResult);
        progressBar = (ProgressBar) findViewById(R.id.pbLoading);
        queryButton = (Button) findViewById(R.id.btQuery);
        queryButton.setOnClickListener(this);

        favoritesButton = (Button) findViewById(R.id.btShowFavorites);
        favoritesButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
