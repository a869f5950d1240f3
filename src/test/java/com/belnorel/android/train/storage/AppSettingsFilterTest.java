/*
 * Checks AppSettings.filter against six fixed sections of a train that runs from A to B, and
 * records which codes each QueryCondition keeps. The kept helper builds the rows, sets the route
 * type and train types on a fresh condition, and returns the codes of the surviving rows in order.
 * One test varies the route type with every train type allowed. The other fixes route type "1",
 * which keeps all six rows, and varies the train-type string.
 */
package com.belnorel.android.train.storage;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.belnorel.android.train.model.QueryCondition;
import com.belnorel.android.train.model.TrainRoute;
import com.belnorel.android.train.model.TrainSection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The route type and train type rules that filter the QueryCondition screens' rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppSettingsFilterTest {

	/** A section from start to end of a train running from A to B. */
	private static TrainSection section(String code, String start, String end) {
		// The route always runs from A to B, so whether a row counts as originating, terminal,
		// both or passing depends only on the start and end given here.
		TrainRoute route = new TrainRoute();
		route.setCode(code);
		route.setOrigin("A");
		route.setTerminal("B");
		TrainSection section = new TrainSection();
		section.setTrainNumber(route);
		section.setStart(start);
		section.setEnd(end);
		return section;
	}

	private static List<String> kept(String routeType, String trainTypes) {
		// The rows are G1 A→B, T2 A→X, K3 X→B, 1461 X→Y, 7095 A→B and L5 A→B. That covers a
		// section that starts at the origin, one that ends at the terminal, and one that does
		// neither.
		List rows = Arrays.asList(section("G1", "A", "B"), section("T2", "A", "X"), section("K3", "X", "B"),
				section("1461", "X", "Y"), section("7095", "A", "B"), section("L5", "A", "B"));
		QueryCondition condition = QueryCondition.create();
		condition.setRouteType(routeType);
		condition.setTrainTypes(trainTypes);
		List<String> codes = new ArrayList<String>();
		for (Object row : AppSettings.filter(rows, condition)) {
			codes.add(((TrainSection) row).getRoute().getCode());
		}
		return codes;
	}

	@Test
	public void routeTypesKeepOriginatingTerminalBothOrPassingTrains() {
		// A fresh condition's train-type string is used, so in this test only the route type
		// narrows the rows.
		String all = QueryCondition.create().getTrainTypes();
		assertEquals(Arrays.asList("G1", "T2", "K3", "1461", "7095", "L5"), kept("1", all));
		// Route type "3" keeps the four rows that start at A. "4" keeps the four that end at B,
		// "5" keeps the three that do both, and "6" keeps only 1461, which touches neither end.
		assertEquals(Arrays.asList("G1", "T2", "7095", "L5"), kept("3", all));
		assertEquals(Arrays.asList("G1", "K3", "7095", "L5"), kept("4", all));
		assertEquals(Arrays.asList("G1", "7095", "L5"), kept("5", all));
		assertEquals(Arrays.asList("1461"), kept("6", all));
	}

	@Test
	public void trainTypesGoByTheClassOfTheCode() {
		// The kept codes follow each code's leading class: "DC|K" keeps G1 and K3, the all-digit
		// 1461 falls under "PK", and 7095 and L5 fall under "PKE|LK".
		assertEquals(Arrays.asList("G1", "K3"), kept("1", "DC|K"));
		assertEquals(Arrays.asList("1461"), kept("1", "PK"));
		assertEquals(Arrays.asList("7095", "L5"), kept("1", "PKE|LK"));
	}
}
