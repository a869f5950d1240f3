/*
 * Lets the user look up trains by a code. The typed code is checked, saved to query history and
 * passed to a QueryThread, while a ViewSwitcher shows the querying page and the inputs are locked.
 * showQueryResult is a static entry point that pushes trainList into the TrainCodeAdapter and
 * returns to the result page, where showResultView unlocks the inputs again. Tapping a listed
 * train opens TrainNumberDetails for it, and the favorites button opens QueryFavoritesList, whose
 * pick refills the input. The inputs are locked while the querying page shows and unlocked on the
 * result page.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.belnorel.android.train.AppEnvironment;
import com.belnorel.android.train.R;
import com.belnorel.android.train.activity.QueryFavoritesList;
import com.belnorel.android.train.adapter.TrainCodeAdapter;
import com.belnorel.android.train.ads.AdBanner;
import com.belnorel.android.train.ads.AdFactory;
import com.belnorel.android.train.model.FavoriteItem;
import com.belnorel.android.train.model.Journey;
import com.belnorel.android.train.model.TrainNumberCode;
import com.belnorel.android.train.storage.AppSettings;
import com.belnorel.android.train.storage.HistoryStore;

import java.util.List;

public class TrainInfoByCodeQuery extends Activity implements OnClickListener,
        OnItemClickListener {

    /* 布局 */
    private ViewSwitcher resultSwitcher;
    private View queryingView;
    private View resultView;
    private EditText trainCodeInput;
    ListView trainCodeList;

    /* 应用程序环境 */
    private AppEnvironment appEnvironment;
    AppSettings settings;

    String message;

    /**
     * The code QueryFavoritesList is expected to return for a pick. Activity.RESULT_OK is not
     * accepted here.
     */
    private int resultCodeOk = 100;
    private int waitMillis = 200;

    /**
     * Trains found by the last query. onItemClick indexes it by list position, so the adapter must
     * show it in the same order.
     */
    List trainList;
    QueryHelper queryHelper = new QueryHelper(
            TrainInfoByCodeQuery.this);

    private AdBanner adView;
    private ViewGroup adContainer;

    private HistoryStore historyStore;

    private View queryButton;
    private Button favoritesButton;

    /**
     * 显示查询结果视图
     */
    final void showResultView() {
        // Flips only while the querying page shows, so a second call stays on the result page.
        if (resultSwitcher.getCurrentView() == queryingView) {
            resultSwitcher.showNext();
        }
        trainCodeInput.setEnabled(true);
        queryButton.setEnabled(true);
        favoritesButton.setEnabled(true);
    }

    /**
     * 将查询到的车次填充到列表并显示结果视图
     */
    static void showQueryResult(TrainInfoByCodeQuery query) {
        ((TrainCodeAdapter) query.trainCodeList.getAdapter()).setTrains(query.trainList);
        query.showResultView();
    }

    /**
     * 显示提示文本框
     * 
     * @param text 提示文本
     */
    final void showToast(String text) {
        Toast toast = Toast.makeText(TrainInfoByCodeQuery.this, text,
                Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
        // The layout id is also the request code passed in onClick, so this case matches only the
        // favorites list result.
        case R.layout.query_favorite_list: {
            if (resultCode == resultCodeOk) { /* 返回的代码为100表示正确 */
                String conditions = data.getStringExtra("conditions");
                String model = data.getStringExtra("model");
                // Only a non-empty pick stored under this screen's model key fills the input. No
                // query starts until the user presses the query button.
                if (conditions != null && conditions.length() > 0 && model != null
                        && model.length() > 0 && model.equals("trainInfoQueryByCode")) {
                    /* 将车次显示到输入框 */
                    trainCodeInput.setText(conditions);
                }
            }
            break;
        }
        default:
            break;
        }
    }

    public void onClick(View v) {
        if (v.getId() == queryButton.getId()) {
            trainCodeInput.clearFocus();
            trainCodeInput.setSelected(false);

            /* 车次为空 */
            String trainCode = trainCodeInput.getText().toString().trim();
            // trim runs first, so "  G " counts as one character and is rejected. At least two
            // non-blank characters are needed.
            if ((trainCode == null) || (trainCode.length() <= 1)) {
                message = "列车编号不能为空,并且至少输入两位!";
                showToast(message);
                return;
            }

            /* 将车次添加到收藏夹 */
            String trainCodeStr = trainCodeInput.getText().toString().trim();
            if (trainCodeStr != null) {
                FavoriteItem item = new FavoriteItem();
                item.setModel("trainInfoQueryByCode");
                item.setConditions(trainCodeStr);
                historyStore.save(item);
            }

            // Switch to the querying page and lock all three inputs before the thread starts, so a
            // second query cannot begin while one runs. showResultView undoes all three steps.
            if (resultSwitcher.getCurrentView() != queryingView) {
                resultSwitcher.showNext();
            }
            trainCodeInput.setEnabled(false);
            queryButton.setEnabled(false);
            favoritesButton.setEnabled(false);
            // The thread gets this activity and the checked code. The inputs stay locked until
            // showResultView runs.
            new QueryThread(this, trainCode).start();
        } else if (v.getId() == favoritesButton.getId()) {
            Intent startQueryFavoritesList = new Intent(TrainInfoByCodeQuery.this,
                    QueryFavoritesList.class);
            startQueryFavoritesList.putExtra("model", "trainInfoQueryByCode");
            // The layout id is reused as the request code, and onActivityResult matches on the
            // same constant.
            startActivityForResult(startQueryFavoritesList, R.layout.query_favorite_list);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_info_by_code);

        // The Application object is cast to AppEnvironment, so the app's application class must be
        // that type.
        appEnvironment = (AppEnvironment) this.getApplication();
        settings = appEnvironment.getDatabaseHelper();

        historyStore = new HistoryStore(this);

        resultSwitcher = (ViewSwitcher) findViewById(R.id.vsQueryShow);
        queryingView = findViewById(R.id.llayQuerying);
        resultView = findViewById(R.id.llayResultShow);
        trainCodeInput = (EditText) findViewById(R.id.etTrainCode);
        trainCodeList = (ListView) findViewById(R.id.lvTrainNumberCode);
        trainCodeList.setOnItemClickListener(this);
        // The adapter starts empty; trains are pushed into it later by showQueryResult.
        TrainCodeAdapter adapter = new TrainCodeAdapter(this);
        trainCodeList.setAdapter(adapter);

        queryButton = findViewById(R.id.btQuery);
        queryButton.setOnClickListener(this);

        favoritesButton = (Button) findViewById(R.id.btShowFavorites);
        favoritesButton.setOnClickListener(this);

        /* 定义广告 */
        adContainer = (ViewGroup) findViewById(R.id.adViewContainer);
        adView = AdFactory.create(this, adContainer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The banner is released only if AdFactory produced one.
        if (adView != null) {
            adView.destroy();
        }
    }

    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        // Nothing happens before a query has filled trainList. The tapped position maps straight
        // into that list.
        if (trainList != null) {
            TrainNumberCode train = (TrainNumberCode) trainList.get(position);
            String trainCode = train.getCode();
            if (trainCode != null && trainCode.length() > 0) {
                Intent startTrainDetails = new Intent(TrainInfoByCodeQuery.this,
                        TrainNumberDetails.class);
                // TrainNumberDetails reads a journey for today with the train code.
                Journey query = Journey.createToday(60);
                query.setTrainCode(trainCode);
                startTrainDetails.putExtra("queryDate", query);
                startActivity(startTrainDetails);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
