/*
 * Collects the from-station, to-station, date, route type, train type and return-trip flag for a
 * station-to-station lookup. The values live in one lazily created QueryCondition. A ConditionMenu
 * built on it supplies the rows of the input list, and tapping a row opens the matching editor
 * activity or a date dialog, or flips the return flag. Each editor reports back through
 * onActivityResult, which writes into the QueryCondition and calls refreshConditions so the list
 * shows the new values. Pressing query checks both stations, records "start,arrive" in history and
 * hands the whole condition to TrainInfoByStationQueryResultShow as the "postData" extra.
 */
package com.belnorel.android.train.trainInfo.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.belnorel.android.train.R;
import com.belnorel.android.train.ads.AdBanner;
import com.belnorel.android.train.ads.AdFactory;
import com.belnorel.android.train.activity.JourneyRouteSet;
import com.belnorel.android.train.activity.QueryFavoritesList;
import com.belnorel.android.train.activity.RouteTypeSet;
import com.belnorel.android.train.activity.TrainTypesSet;
import com.belnorel.android.train.adapters.ConditionAdapter;
import com.belnorel.android.train.adapters.ConditionItem;
import com.belnorel.android.train.leftTicket.activity.ConditionMenu;
import com.belnorel.android.train.model.FavoriteItem;
import com.belnorel.android.train.model.QueryCondition;
import com.belnorel.android.train.storage.HistoryStore;

public class TrainInfoByStationQuery extends Activity implements OnClickListener, OnItemClickListener {

    private String message;
    private HistoryStore historyStore;

    private Button queryButton;
    private Button favoritesButton;

    private ListView inputList;
    /**
     * Created on first use by getQueryCondition. onCreate triggers this through getConditionMenu,
     * so code running after onCreate may read the field directly.
     */
    private QueryCondition queryCondition;
    private ConditionMenu conditionMenu;
    private ConditionAdapter conditionAdapter;
    private DatePickerDialog datePicker;

    /**
     * Builds the menu once, on the same QueryCondition the rest of the screen edits. The addItem
     * order sets the row order in the list. onItemClick looks rows up by position and then
     * branches on the key, so these five keys must match the branches there.
     */
    private ConditionMenu getConditionMenu() {
        if (conditionMenu == null) {

            conditionMenu = new ConditionMenu(this.getQueryCondition());

            conditionMenu.addItem("station");
            conditionMenu.addItem("date");
            conditionMenu.addItem("routeType");
            conditionMenu.addItem("trainType");
            conditionMenu.addItem("showReturn");
        }

        return conditionMenu;
    }

    /**
     * Creates the condition once; later calls return the same object, so values set by different
     * editors add up in it.
     */
    protected final QueryCondition getQueryCondition() {
        if (queryCondition == null) {
            queryCondition = QueryCondition.create();
        }

        return queryCondition;
    }

    private AdBanner adView;
    private ViewGroup adContainer;

    /**
     * Asks the menu to refresh from the condition, then notifies the adapter so the ListView
     * redraws. The null check covers a call made before onCreate has built the adapter.
     */
    protected final void refreshConditions() {

        this.getConditionMenu().refresh();
        if (conditionAdapter != null) {
            conditionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String arriveStation = null;
        String startStation = null;

        // Each case is the layout id that was passed as the request code when that editor was
        // started.
        switch (requestCode) {
        case R.layout.journey_route_set: {
            // Any code other than RESULT_OK, such as a cancelled editor, leaves the condition
            // unchanged.
            if (resultCode == Activity.RESULT_OK) {

                startStation = data.getStringExtra("startStation");
                arriveStation = data.getStringExtra("arriveStation");

                this.getQueryCondition().setStartStation(startStation);
                this.getQueryCondition().setArriveStation(arriveStation);
                this.refreshConditions();
            }
            break;
        }
        case R.layout.query_favorite_list: {
            // The favorites list answers with 100 rather than RESULT_OK, so only that code applies
            // a pick.
            if (resultCode == 100) { /* 返回的代码为100表示正确 */
                String conditions = data.getStringExtra("conditions");
                String model = data.getStringExtra("model");
                if (conditions != null && conditions.length() > 0 && model != null
                        && model.length() > 0 && model.equals("trainInfoQueryByStation")) {
                    // The stored text is "start,arrive" as built in onClick. The -1 limit keeps
                    // trailing empty fields: "A," splits to ["A", ""], giving length 2 and an
                    // empty arrive station. A default split would give ["A"], and the pick would
                    // be ignored.
                    String[] values = conditions.split(",", -1);
                    if (values.length > 1) {
                        startStation = values[0];
                        arriveStation = values[1];
                        // The field is used directly here; it is non-null because onCreate already
                        // created it through getConditionMenu.
                        queryCondition.setStartStation(startStation);
                        queryCondition.setArriveStation(arriveStation);
                        this.refreshConditions();
                    }
                }
            }
            break;
        }
        case R.layout.route_type_set: {
            if (resultCode == Activity.RESULT_OK) {
                String routeType = data.getStringExtra("routeType");
                this.getQueryCondition().setRouteType(routeType);
                this.refreshConditions();
            }
            break;
        }
        case R.layout.train_types_set: {
            if (resultCode == Activity.RESULT_OK) {
                String trainTypes = data.getStringExtra("trainTypes");
                this.getQueryCondition().setTrainTypes(trainTypes);
                this.refreshConditions();
            }
            break;
        }
        default:
            break;
        }

    }

    public void onClick(View v) {

        // Buttons are compared by reference, since both fields hold the views found in onCreate.
        if (v == queryButton) {
            /* 获取最新的条件值 */
            String startStation = this.getQueryCondition().getStartStation();
            String arriveStation = this.getQueryCondition().getArriveStation();

            // Both stations are required. null and "" are rejected the same way.
            if (startStation == null || startStation.equals("") || arriveStation == null
                    || arriveStation.equals("")) {

                message = "起点站或终点站不能为空!";
                Toast toast = Toast.makeText(TrainInfoByStationQuery.this, message,
                        Toast.LENGTH_SHORT);

                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }

            // Stored as "start,arrive", the format onActivityResult splits apart when this entry
            // is picked from favorites.
            String conditions = queryCondition.getStartStation() + "," + queryCondition.getArriveStation();
            /* 将查询历史记录到数据库中 */

            if (conditions != null) {
                FavoriteItem item = new FavoriteItem();
                item.setModel("trainInfoQueryByStation");
                item.setConditions(conditions);

                historyStore.save(item);
            }

            Intent startTrainInfoByStationQueryResultShow = new Intent(TrainInfoByStationQuery.this,
                    TrainInfoByStationQueryResultShow.class);

            // The condition travels as an extra, and the result screen reads "postData" back with
            // getSerializableExtra.
            startTrainInfoByStationQueryResultShow.putExtra("postData", this.getQueryCondition());
            startActivity(startTrainInfoByStationQueryResultShow);

        } else if (v == favoritesButton) {
            
            Intent startQueryFavoritesList = new Intent(TrainInfoByStationQuery.this,
                    QueryFavoritesList.class);
            startQueryFavoritesList.putExtra("model", "trainInfoQueryByStation");
            // Passes this screen's model key, which onActivityResult checks again on the way back.
            startActivityForResult(startQueryFavoritesList, R.layout.query_favorite_list);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.train_info_by_station_query);

        historyStore = new HistoryStore(this);

        queryButton = (Button) findViewById(R.id.btQuery);
        queryButton.setOnClickListener(this);

        favoritesButton = (Button) findViewById(R.id.btShowFavorites);
        favoritesButton.setOnClickListener(this);

        inputList = (ListView) findViewById(R.id.lvInputList);
        inputList.setOnItemClickListener(this);

        // The adapter gets the menu's items, which also fixes the list positions onItemClick
        // relies on. refreshConditions then fills in the current values.
        conditionAdapter = new ConditionAdapter(this, this.getConditionMenu().items);

        inputList.setAdapter(conditionAdapter);

        this.refreshConditions();

        /* 定义广告 */
        adContainer = (ViewGroup) findViewById(R.id.adViewContainer);
        adView = AdFactory.create(this, adContainer);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {

        // The position indexes the same items list the adapter was built on.
        ConditionItem conditionItem = (ConditionItem) this.getConditionMenu().items.get(position);

        if (conditionItem != null) {
            if ("station".equals(conditionItem.getKey())) {
                Intent startJourneyRouteSet = new Intent(TrainInfoByStationQuery.this,
                        JourneyRouteSet.class);
                // The current stations are passed in so the editor starts from them. Its answer
                // returns under the journey_route_set case.
                startJourneyRouteSet.putExtra("startStation", this.getQueryCondition().getStartStation());
                startJourneyRouteSet.putExtra("arriveStation", this.getQueryCondition().getArriveStation());
                startActivityForResult(startJourneyRouteSet, R.layout.journey_route_set);

            } else if ("date".equals(conditionItem.getKey())) {

                // DatePickerDialog takes a 0-based month, and the condition's month goes in
                // unchanged, so it is held 0-based (0 = January). DateListener receives the chosen
                // date.
                datePicker = new DatePickerDialog(this, new DateListener(this), this
                        .getQueryCondition().getYear(), this
                        .getQueryCondition().getMonth(), this.getQueryCondition().getDay());
                datePicker.show();

            } else if ("routeType".equals(conditionItem.getKey())) {
                Intent startRouteTypeSet = new Intent(TrainInfoByStationQuery.this,
                        RouteTypeSet.class);
                startRouteTypeSet.putExtra("routeType", this.getQueryCondition().getRouteType());
                startActivityForResult(startRouteTypeSet, R.layout.route_type_set);

            } else if ("trainType".equals(conditionItem.getKey())) {
                Intent startTrainTypesSet = new Intent(TrainInfoByStationQuery.this,
                        TrainTypesSet.class);
                startTrainTypesSet.putExtra("trainTypes", this.getQueryCondition().getTrainTypes());
                startActivityForResult(startTrainTypesSet, R.layout.train_types_set);

            } else if ("showReturn".equals(conditionItem.getKey())) {

                // Flips the flag in place and redraws; no editor opens. The field is used directly
                // because the menu row exists only after getQueryCondition has run.
                boolean showReturn = this.queryCondition.isShowReturn();
                this.queryCondition.setShowReturn(!showReturn);
                this.refreshConditions();

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
