/*
 * Runs a left-ticket query for the condition passed in as 'postData' and shows the matching trains
 * in a list. queryTickets switches the ViewSwitcher to the querying view, raises loadingCount to
 * disable the refresh and day buttons, and starts a QueryThread. queryTrains fetches and caches a
 * response, and showTrains fills the list, switches back to the results view and calls
 * onLoadFinished to re-enable the buttons. The day buttons move the condition's date by one day
 * and rerun the query. A tapped train opens TrainNumberDetails for that train and date.
 */
package com.belnorel.android.train.leftTicket.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.belnorel.android.train.AppEnvironment;
import com.belnorel.android.train.R;
import com.belnorel.android.train.ads.AdBanner;
import com.belnorel.android.train.ads.AdFactory;
import com.belnorel.android.net.error.RemoteException;
import com.belnorel.android.train.adapter.LeftTicketInfoAdapter;
import com.belnorel.android.train.model.Journey;
import com.belnorel.android.train.model.TrainList;
import com.belnorel.android.train.model.TrainSectionDetail;
import com.belnorel.android.train.model.QueryCondition;
import com.belnorel.android.train.storage.AppSettings;
import com.belnorel.android.train.trainInfo.activity.TrainNumberDetails;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class LeftTicketQueryResultShow extends Activity implements View.OnClickListener,
    AdapterView.OnItemClickListener {

  @SuppressWarnings("unchecked")
  private HashMap cache;
  private final String className = getClass().getSimpleName();
  private AppEnvironment appEnvironment;
  private AdBanner adView;
  private ViewGroup adContainer;
  private AppSettings dataStore;
  private ImageButton refreshButton;
  private ImageButton dayBeforeButton;
  private ImageButton dayAfterButton;
  private TextView dateText;
  private TextView stationText;
  private TextView updateText;
  private ListView resultList;
  private ViewSwitcher viewSwitcher;
  private View queryingView;
  private View resultView;
  /**
   * Queries started and not yet finished: queryTickets increments it and onLoadFinished decrements
   * it. The buttons are enabled only while it is not positive.
   */
  private int loadingCount;
  private int startCount = 100;
  private int maxCount = 200;
  QueryCondition queryCondition;
  ActivityHelper helper = new ActivityHelper(this);
  TrainList resultData = null;
  String lastKey;

  /**
   * Shifts the date of the condition by the given day count.
   *
   * @param condition
   * @param days shift day
   */
  private static void shiftDate(final QueryCondition condition, final int days) {
    final int year = condition.getYear();
    final int month = condition.getMonth();
    final int day = condition.getDay();
    // Calendar rolls over month and year ends: year Y, month 11, day 31 plus one day gives year
    // Y+1, month 0, day 1. Months stay 0-based on both sides.
    final Calendar calendar = Calendar.getInstance(Locale.CHINESE);
    calendar.set(year, month, day);
    calendar.add(Calendar.DATE, days);
    condition.setYear(calendar.get(Calendar.YEAR));
    condition.setMonth(calendar.get(Calendar.MONTH));
    condition.setDay(calendar.get(Calendar.DATE));
  }

  // update the display of activity window.
  private void updateHeader() {
    final StringBuffer strBuff = new StringBuffer();
    final ConditionMenu menu = new ConditionMenu(queryCondition);
    // The stored month is 0-based, so one is added for display: stored 2 shows as 3.
    strBuff.append(queryCondition.getYear()).append("/");
    strBuff.append(queryCondition.getMonth() + 1).append("/");
    strBuff.append(queryCondition.getDay());
    dateText.setText(strBuff.toString());
    strBuff.setLength(0);

    // Mode 2 shows the station pair and mode 1 the train code, taken from ConditionMenu.
    if (2 == queryCondition.getQueryMode()) {
      strBuff.append(menu.getStationText());
    } else if (1 == queryCondition.getQueryMode()) {
      strBuff.append(menu.getTrainCodeText());
    }
    stationText.setText(strBuff.toString());
  }

  @SuppressWarnings("unchecked")
  private void queryTickets() {
    // Clearing the adapter drops the previous rows while the new query runs.
    resultList.setAdapter(null);
    // switch the display to querying view.
    if (viewSwitcher.getCurrentView() != queryingView) {
      viewSwitcher.showNext();
    }
    if (queryCondition != null) {
      final Thread workThread = new QueryThread(this);
      loadingCount++;
      // The count is raised before the buttons are updated, so they stay disabled for the whole
      // query.
      dayBeforeButton.setEnabled(!isLoading());
      dayAfterButton.setEnabled(!isLoading());
      refreshButton.setEnabled(!isLoading());
      workThread.start();
    } else {
      finish();
    }
  }

  @SuppressWarnings("unchecked")
  private void refresh() {
    updateHeader();
    queryTickets();
  }

  private boolean isLoading() {
    return loadingCount > 0;
  }

  // show the query results.
  final void showResults() {
    // switch the display to results view.
    if (viewSwitcher.getCurrentView() == queryingView) {
      viewSwitcher.showNext();
    }
  }

  @SuppressWarnings("unchecked")
  protected final TrainList queryTrains(final QueryCondition condition)
  throws RemoteException {
    // query the left tickets.
     TrainList resp = dataStore.queryLeftTickets(condition);
     // The key is built from the activity's current condition, not the argument, with year,
     // 0-based month and day joined with no separators: year Y, month 1, day 12 gives Y followed
     // by '112'.
     final QueryCondition referencedCondition = queryCondition;
    // cache key built from the journey date
    String key = null;
    final StringBuffer buffer = new StringBuffer();
    if (referencedCondition != null) {
      buffer.append(referencedCondition.getYear());
      buffer.append(referencedCondition.getMonth());
      buffer.append(referencedCondition.getDay());
    }
    if (buffer.length() > 0) {
      key = buffer.toString();
    }

    // Only a non-null response with a key is stored; if queryLeftTickets throws, nothing is
    // stored.
    if (cache != null) {
      if (resp != null && key != null) {
        cache.put(key, resp);
      }
    }

    return resp;
  }

  /**
   * Counterpart of the increment in queryTickets. It must run once per started query, or the
   * buttons stay disabled.
   */
  protected final void onLoadFinished() {
    loadingCount--;
    dayBeforeButton.setEnabled(!isLoading());
    dayAfterButton.setEnabled(!isLoading());
    refreshButton.setEnabled(!isLoading());
  }

  protected final void showTrains(final TrainList resp) {
    List trains = null;
    if (resp != null) {
      // The header shows the update time and train count. A null response leaves the old text and
      // gives the adapter a null list.
      final String update = String.format("%s,共%s条信息。",
          resp.getUpdateTime(), resp.getTrains().size());
      updateText.setText(update);
      trains = resp.getTrains();
    }

    final LeftTicketInfoAdapter adapter = new LeftTicketInfoAdapter(this, trains);
    resultList.setAdapter(adapter);

    // Switches to the results view and lowers the loading count, so showTrains must be called once
    // per query, also when the response is null.
    showResults();
    onLoadFinished();
  }

  @Override
  public void onClick(final View v) {
    switch (v.getId()) {
    case R.id.btRefresh:
      refresh();
      break;
    case R.id.btDayBefore:
      // The shift changes the shared condition, so later refreshes and the date passed to
      // TrainNumberDetails use the new day.
      shiftDate(queryCondition, -1);
      refresh();
      break;
    case R.id.btDayAfter:
      shiftDate(queryCondition, 1);
      refresh();
      break;
    default:
      break;
    }
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    Log.d(getClass().getSimpleName(), "onCreate()");
    super.onCreate(savedInstanceState);
    setContentView(R.layout.left_ticket_query_result_show);

    appEnvironment = (AppEnvironment)getApplication();
    dataStore = appEnvironment.getDatabaseHelper();
    cache = new HashMap();

    updateText = (TextView)findViewById(R.id.tvUpdateInfo);

    refreshButton = (ImageButton)findViewById(R.id.btRefresh);
    refreshButton.setOnClickListener(this);

    dayBeforeButton = (ImageButton)findViewById(R.id.btDayBefore);
    dayBeforeButton.setOnClickListener(this);
    dayAfterButton = (ImageButton)findViewById(R.id.btDayAfter);
    dayAfterButton.setOnClickListener(this);
    dateText = (TextView)findViewById(R.id.tvJourneyDate);
    stationText = (TextView)findViewById(R.id.tvStationAndCode);

    resultList = (ListView)findViewById(R.id.lvLeftTicketQueryResultListView);
    resultList.setOnItemClickListener(this);
    viewSwitcher = (ViewSwitcher)findViewById(R.id.frameLayout1);
    queryingView = findViewById(R.id.llayQuerying);
    resultView = findViewById(R.id.llayResultShow);

    // The condition arrives as the Serializable 'postData' extra put there by
    // LeftTicketQueryInput.
    queryCondition = (QueryCondition)getIntent().
        getSerializableExtra("postData");
    updateHeader();
    queryTickets();

    // ad banner
    adContainer = (ViewGroup)findViewById(R.id.adViewContainer);
    adView = AdFactory.create(this, adContainer);
    if (adView != null) {
      adView.show();
    }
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
    // The row position indexes resultData's train list; trainCode stays empty if the row has no
    // route.
    final TrainSectionDetail item = (TrainSectionDetail) resultData.getTrains().get(position);
    String trainCode = "";

    if (item.getRoute() != null) {
      trainCode = item.getRoute().getCode();
    }

    final Intent anIntent = new Intent(this, TrainNumberDetails.class);
    // TrainNumberDetails reads a journey (1-based month) with the train code.
    final Journey query = Journey.createToday(60);
    query.setTrainCode(trainCode);
    query.setYear(queryCondition.getYear());
    // Stored month 4 is passed as 5.
    query.setMonth(queryCondition.getMonth() + 1);
    query.setDay(queryCondition.getDay());
    anIntent.putExtra("queryDate", query);
    startActivity(anIntent);
  }

  @Override
  protected void onPause() {
    super.onPause();
    Log.d(getClass().getSimpleName(), "onPause()");
  }

  @Override
  protected void onResume() {
    super.onResume();
  }
}
