/*
 * Lets the user pick one route type from a radio group. The type travels as a string code, "1",
 * "3", "4", "5" or "6", and tapping any button returns its code at once with RESULT_OK.
 */
package com.belnorel.android.train.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.belnorel.android.train.R;

public class RouteTypeSet extends Activity implements View.OnClickListener
{
	private String routeType = "1";
	private RadioGroup routeTypeGroup;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.route_type_set);

		this.routeType = this.getIntent().getStringExtra("routeType");

		this.routeTypeGroup = (RadioGroup)findViewById(R.id.rgRouteType);
		for (int i = 0; i < this.routeTypeGroup.getChildCount(); i++)
		{
			// Every child button gets a click listener, so a single tap both selects a type and
			// closes the screen.
			this.routeTypeGroup.getChildAt(i).setOnClickListener(this);
		}
		// Only the five listed codes preselect a button; any other code leaves the group
		// unchecked.
		this.routeTypeGroup.clearCheck();

		if (this.routeType.equals("1"))
		{
			this.routeTypeGroup.check(R.id.rbRouteTypeAll);
		}
		else if (this.routeType.equals("3"))
		{
			this.routeTypeGroup.check(R.id.rbRouteTypeOriginating);
		}
		else if (this.routeType.equals("4"))
		{
			this.routeTypeGroup.check(R.id.rbRouteTypeTerminal);
		}
		else if (this.routeType.equals("5"))
		{
			this.routeTypeGroup.check(R.id.rbRouteTypeOriginatingAndTerminal);
		}
		else if (this.routeType.equals("6"))
		{
			this.routeTypeGroup.check(R.id.rbRouteTypePassing);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.rbRouteTypeAll:
			{
				this.routeType = "1";
				break;
			}
			case R.id.rbRouteTypeOriginating:
			{
				this.routeType = "3";
				break;
			}
			case R.id.rbRouteTypeTerminal:
			{
				this.routeType = "4";
				break;
			}
			case R.id.rbRouteTypeOriginatingAndTerminal:
			{
				this.routeType = "5";
				break;
			}
			case R.id.rbRouteTypePassing:
			{
				this.routeType = "6";
				break;
			}
		}

		// A click from a child whose ID matches no case returns the incoming code unchanged.
		Intent intent = new Intent();
		intent.putExtra("routeType", this.routeType);
		setResult(RESULT_OK, intent);
		finish();
	}
}
