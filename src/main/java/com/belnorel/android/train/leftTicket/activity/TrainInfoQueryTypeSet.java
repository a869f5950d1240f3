/*
 * Lets the user pick one of three query types from a radio group and returns the choice as the
 * 'queryType' extra with RESULT_OK. onCreate checks the button matching the incoming value, with
 * '00' used when the value is missing or empty. A click on any child of the group sets the value
 * and finishes at once.
 */
package com.belnorel.android.train.leftTicket.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.belnorel.android.train.R;

public class TrainInfoQueryTypeSet extends Activity implements View.OnClickListener {

  private RadioGroup queryTypeGroup;
  /**
   * Current choice; onCreate replaces it with the incoming value.
   */
  private String queryType = "00";

  @Override
  public void onClick(final View v) {
    switch (v.getId()) {
    case R.id.rbLeftTicketQueryType00:
      queryType = "00"; break;
    case R.id.rbLeftTicketQueryType0X:
      queryType = "0X"; break;
    case R.id.rbLeftTicketQueryType1F:
      queryType = "1F"; break;
    // A click on a child with another id still returns, with the value read in onCreate.
    default:
      break;
    }

    final Intent anIntent = new Intent();
    anIntent.putExtra("queryType", queryType);
    setResult(RESULT_OK, anIntent);
    finish();
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.left_ticket_query_type_set);

    queryTypeGroup = (RadioGroup)findViewById(R.id.rgLeftTicketQueryType);
    // add click listener.
    final int viewCount = queryTypeGroup.getChildCount();
    // Listeners go on each child rather than on the group, so one tap both selects and closes the
    // screen.
    for (int i = 0; i < viewCount; ++i) {
      final View subView = queryTypeGroup.getChildAt(i);
      subView.setOnClickListener(this);
    }

    queryType = getIntent().getStringExtra("queryType");
    if (queryType == null || queryType.length() <= 0) {
      queryType = "00";
    }

    // An unrecognised value checks no button.
    if (queryType.equals("00")) {
      queryTypeGroup.check(R.id.rbLeftTicketQueryType00);
    } else if (queryType.equals("0X")) {
      queryTypeGroup.check(R.id.rbLeftTicketQueryType0X);
    } else if (queryType.equals("1F")) {
      queryTypeGroup.check(R.id.rbLeftTicketQueryType1F);
    }
  }
}
