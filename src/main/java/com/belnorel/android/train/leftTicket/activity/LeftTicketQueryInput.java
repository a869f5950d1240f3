/*
 * Collects a left-ticket query from the user and starts the result screen. A lazily created
 * QueryCondition is shared by every handler, and a ConditionMenu built over it supplies the list
 * rows. Each row opens an editor activity or a date picker. Each editor reply comes back through
 * onActivityResult, keyed by the layout id passed as the request code; the reply is written into
 * the condition, then refresh redraws the rows. The radio group switches between station mode (2)
 * and train-code mode (1). The mode decides the validation on query, the history record saved
 * before LeftTicketQueryResultShow starts, and which favorites are listed.
 */
package com.belnorel.android.train.leftTicket.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.belnorel.android.train.AppEnvironment;
import com.belnorel.android.train.R;
import com.belnorel.android.train.activity.JourneyRouteSet;
import com.belnorel.android.train.activity.QueryFavoritesList;
import com.belnorel.android.train.activity.RouteTypeSet;
import com.belnorel.android.train.activity.TrainCodeSet;
import com.belnorel.android.train.activity.TrainTypesSet;
import com.belnorel.android.train.ads.AdBanner;
import com.belnorel.android.train.ads.AdFactory;
import com.belnorel.android.train.adapters.ConditionAdapter;
import com.belnorel.android.train.adapters.ConditionItem;
import com.belnorel.android.train.db.TrainDbHelper;
import com.belnorel.android.train.model.FavoriteItem;
import com.belnorel.android.train.model.QueryCondition;
import com.belnorel.android.train.storage.AppSettings;
import com.belnorel.android.train.storage.HistoryStore;

public class LeftTicketQueryInput extends Activity
    implements View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {

  private static final String tag = LeftTicketQueryInput.class.getSimpleName();

  private AppEnvironment appEnvironment;
  private AppSettings dataStore;
  private TrainDbHelper trainDataHelper;
  private HistoryStore historyStore;
  private String errorMessage;
  /**
   * Created lazily by getQueryCondition. onClick and the favorites branch of onActivityResult use
   * this field directly, so they rely on onCreate having built it through getConditionMenu.
   */
  private QueryCondition queryCondition;
  private ConditionMenu conditionMenu;
  private ConditionAdapter listAdapter;
  private AdBanner adView;
  private ViewGroup adContainer;
  private RadioGroup stationOrCodeGroup;
  private RadioButton stationButton;
  private RadioButton trainCodeButton;
  private ListView inputList;
  private Button queryButton;
  private Button favoritesButton;

  /**
   * Builds the menu once, on first use, over the shared condition. The five keys added here are
   * the strings onItemClick matches, so a renamed key would leave its row with no action.
   */
  private ConditionMenu getConditionMenu() {
    if (conditionMenu == null) {
      conditionMenu = new ConditionMenu(getQueryCondition());
      conditionMenu.addItem("stationAndCode");
      conditionMenu.addItem("date");
      conditionMenu.addItem("routeType");
      conditionMenu.addItem("trainType");
      conditionMenu.addItem("queryType");
    }

    return conditionMenu;
  }
  // get the query condition.
  protected final QueryCondition getQueryCondition() {
    // Creates the default condition on the first call; later calls return the same instance, so
    // all handlers edit one object.
    if (queryCondition == null) {
      queryCondition = QueryCondition.create();
    }

    return queryCondition;
  }

  /**
   * The adapter is null only until onCreate assigns it, and onCreate calls refresh after that, so
   * the list is filled on first display.
   */
  protected final void refresh() {
    getConditionMenu().refresh();
    if (listAdapter != null) {
      listAdapter.notifyDataSetChanged();
    }
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The request code is the layout id of the editor started in onItemClick or onClick, so each
    // case answers exactly one startActivityForResult call.
    switch (requestCode) {
    case R.layout.journey_route_set:
      {
        if (resultCode == RESULT_OK) {
          final String startStation = data.getStringExtra("startStation");
          final String arriveStation = data.getStringExtra("arriveStation");
          getQueryCondition().setStartStation(startStation);
          getQueryCondition().setArriveStation(arriveStation);
          refresh();
        }
        break;
      }
    case R.layout.left_ticket_query_type_set:
      {
        if (resultCode == RESULT_OK) {
          final String queryType = data.getStringExtra("queryType");
          getQueryCondition().setQueryType(queryType);
          refresh();
        }
        break;
      }
    case R.layout.query_favorite_list:
      {
        // The favorites list reports a choice with result code 100 rather than RESULT_OK; any
        // other code, including a cancel, leaves the condition unchanged.
        if (resultCode == 100) {
          final String conditions = data.getStringExtra("conditions");
          final String modelName = data.getStringExtra("model");
          if (conditions != null && conditions.length() > 0
              && modelName != null && modelName.length() > 0) {
            if (modelName.equals("leftTicketQueryByStation")) {
              // Station favorites are stored by onClick as 'start,arrive'. The -1 limit keeps
              // empty parts, so 'A,' splits into two values and sets an empty arrival station,
              // while a value with no comma is ignored.
              final String[] values = conditions.split(",", -1);
              if (values.length > 1) {
                final String fromStation = values[0];
                final String toStation = values[1];
                queryCondition.setStartStation(fromStation);
                queryCondition.setArriveStation(toStation);
                refresh();
              }
            } else if (modelName.equals("leftTicketQueryByCode")) {
              // Code favorites hold the bare train code as the whole conditions string.
              queryCondition.setTrainCode(conditions);
              refresh();
            }
          }
        }
        break;
      }
    case R.layout.route_type_set:
      {
        if (resultCode == RESULT_OK) {
          final String routeType = data.getStringExtra("routeType");
          getQueryCondition().setRouteType(routeType);
          refresh();
        }
        break;
      }
    case R.layout.train_code_set:
      {
        if (resultCode == RESULT_OK) {
          final String trainCode = data.getStringExtra("trainCode");
          getQueryCondition().setTrainCode(trainCode);
          refresh();
        }
        break;
      }
    case R.layout.train_types_set:
      {
        if (resultCode == RESULT_OK) {
          final String trainTypes = data.getStringExtra("trainTypes");
          getQueryCondition().setTrainTypes(trainTypes);
          refresh();
        }
      }
    default:
      break;
    }
  }

  @Override
  public void onCheckedChanged(final RadioGroup group, final int checkedId) {
    // query mode: 2 = by station, 1 = by train code
    if (checkedId == stationButton.getId()) {
      getQueryCondition().setQueryMode(2);
    } else if (checkedId == trainCodeButton.getId()) {
      getQueryCondition().setQueryMode(1);
    }
    refresh();
  }

  @Override
  public void onClick(final View v) {
    switch (v.getId()) {
    case R.id.btLeftTicketQuery: {
      // Collects validation messages; only the check for the current mode can add one, and an
      // empty buffer means the query may run.
      final StringBuffer strBuff = new StringBuffer();
      if (getQueryCondition().getQueryMode() == 2) {
        // Station mode needs both a non-empty start and a non-empty arrival station.
        if (getQueryCondition().getStartStation() == null || getQueryCondition().getStartStation().length() <= 0
            || getQueryCondition().getArriveStation() == null || getQueryCondition().getArriveStation().length() <= 0) {
          strBuff.append("请设置正确的'站点'!");
        }
      }
      if (getQueryCondition().getQueryMode() == 1) {
        if (getQueryCondition().getTrainCode() == null || getQueryCondition().getTrainCode().length() <= 0) {
          if (strBuff.length() > 0) {
            strBuff.append("\r");
          }
          strBuff.append("请设置'车次'!");
        }
      }
      // Any message blocks the query: the centred toast is shown and nothing is saved or started.
      if (strBuff.length() > 0) {
        errorMessage = strBuff.toString();
        final Toast toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.show();
      } else {
        String modelName = null;
        String conditions = null;
        // Builds the history record in the formats onActivityResult parses back: stations A and B
        // give model 'leftTicketQueryByStation' with 'A,B', and code mode gives the bare code. If
        // the mode is neither 1 nor 2 both stay null and no history is saved.
        if (queryCondition.getQueryMode() == 2) {
          modelName = "leftTicketQueryByStation";
          conditions = queryCondition.getStartStation() + "," + queryCondition.getArriveStation();
        } else if (queryCondition.getQueryMode() == 1) {
          modelName = "leftTicketQueryByCode";
          conditions = queryCondition.getTrainCode();
        }
        // save the valid query condition to local store.
        if (modelName != null && conditions != null) {
          final FavoriteItem item = new FavoriteItem();
          item.setModel(modelName);
          item.setConditions(conditions);
          historyStore.save(item);
        }

        final Intent intent = new Intent(this, LeftTicketQueryResultShow.class);
        // The whole condition goes to the result screen as the 'postData' extra, which
        // LeftTicketQueryResultShow reads back as a Serializable.
        intent.putExtra("postData", getQueryCondition());
        startActivity(intent);
      }
      break;
    }
    case R.id.btShowFavorites: {
      // The model name tells the favorites list which kind of entry to show; an empty name is sent
      // when the mode is neither 1 nor 2.
      String modelName = "";
      if (queryCondition.getQueryMode() == 2) {
        modelName = "leftTicketQueryByStation";
      } else if (queryCondition.getQueryMode() == 1) {
        modelName = "leftTicketQueryByCode";
      }
      final Intent intent = new Intent(this, QueryFavoritesList.class);
      intent.putExtra("model", modelName);
      startActivityForResult(intent, R.layout.query_favorite_list);
      break;
    }
    default:
      break;
    }
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.left_ticket_query_input);
    // The cast requires the application object to be an AppEnvironment, otherwise it throws
    // ClassCastException.
    appEnvironment = (AppEnvironment)getApplication();
    dataStore = appEnvironment.getDatabaseHelper();
    trainDataHelper = new TrainDbHelper(this);
    historyStore = new HistoryStore(this);
    adContainer = (ViewGroup)findViewById(R.id.adViewContainer);

    stationOrCodeGroup = (RadioGroup)findViewById(R.id.rgStationOrCode);
    stationOrCodeGroup.setOnCheckedChangeListener(this);
    stationButton = (RadioButton)findViewById(R.id.rdStation);
    trainCodeButton = (RadioButton)findViewById(R.id.rdTrainCode);

    inputList = (ListView)findViewById(R.id.lvInputList);
    inputList.setOnItemClickListener(this);
    // getConditionMenu also creates the shared condition here. The adapter is given the menu's own
    // items list, so after refresh only notifyDataSetChanged is needed to redraw.
    listAdapter = new ConditionAdapter(this, getConditionMenu().items);
    inputList.setAdapter(listAdapter);

    queryButton = (Button)findViewById(R.id.btLeftTicketQuery);
    queryButton.setOnClickListener(this);
    favoritesButton = (Button)findViewById(R.id.btShowFavorites);
    favoritesButton.setOnClickListener(this);

    // Fills the rows from the starting condition before the screen is shown.
    refresh();

    // ad banner
    adContainer = (ViewGroup)findViewById(R.id.adViewContainer);
    // adView may be null, which is why onDestroy checks it before destroying the banner.
    adView = AdFactory.create(this, adContainer);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (adView != null) {
      adView.destroy();
    }
  }

  @Override
  public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
    // The position indexes the items list built in getConditionMenu. Each key opens its editor
    // with the current value as an extra, and the layout id used as the request code routes the
    // reply back in onActivityResult.
    final ConditionItem item = (ConditionItem)getConditionMenu().items.get(position);
    if (item != null) {
      if ("stationAndCode".equals(item.getKey())) {
        // The same row edits the station pair in mode 2 and the train code in mode 1; any other
        // mode makes the row do nothing.
        if (getQueryCondition().getQueryMode() == 2) {
          final Intent intent = new Intent(this, JourneyRouteSet.class);
          intent.putExtra("startStation", getQueryCondition().getStartStation());
          intent.putExtra("arriveStation", getQueryCondition().getArriveStation());
          startActivityForResult(intent, R.layout.journey_route_set);
        } else if (getQueryCondition().getQueryMode() == 1) {
          final Intent intent = new Intent(this, TrainCodeSet.class);
          intent.putExtra("trainCode", getQueryCondition().getTrainCode());
          startActivityForResult(intent, R.layout.train_code_set);
        }
      } else if ("date".equals(item.getKey())) {
        // The date is changed through DatePickerListener instead of onActivityResult. The picker
        // starts from the stored year, month and day, and the stored month is 0-based like
        // DatePickerDialog's.
        final DatePickerListener listener = new DatePickerListener(this);
        final DatePickerDialog datePickerDialog = new DatePickerDialog(this, listener,
            getQueryCondition().getYear(), getQueryCondition().getMonth(), getQueryCondition().getDay());
        datePickerDialog.show();
      } else if ("routeType".equals(item.getKey())) {
        final Intent intent = new Intent(this, RouteTypeSet.class);
        intent.putExtra("routeType", getQueryCondition().getRouteType());
        startActivityForResult(intent, R.layout.route_type_set);
      } else if ("trainType".equals(item.getKey())) {
        final Intent intent = new Intent(this, TrainTypesSet.class);
        intent.putExtra("trainTypes", getQueryCondition().getTrainTypes());
        startActivityForResult(intent, R.layout.train_types_set);
      } else if ("queryType".equals(item.getKey())) {
        final Intent intent = new Intent(this, TrainInfoQueryTypeSet.class);
        intent.putExtra("queryType", getQueryCondition().getQueryType());
        startActivityForResult(intent, R.layout.left_ticket_query_type_set);
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
  }
}
