/*
 * Fills the label and text of each row in items from the shared QueryCondition, which the form
 * changes in place. Callers add rows by key with addItem, then call refresh after each change to
 * the condition so the rows match it again. A row whose key matches no branch keeps its old label
 * and text.
 */
package com.belnorel.android.train.leftTicket.activity;

import com.belnorel.android.train.adapters.ConditionItem;
import com.belnorel.android.train.model.QueryCondition;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a query form's condition list. refresh sets each row's label and text from the
 * condition, which the form changes in place.
 */
public final class ConditionMenu {

	/**
	 * Codes and names alternate here, each code at an even index and its name after it; name scans
	 * in steps of two, so route type "3" shows as "始发".
	 */
	private static final String[] ROUTE_TYPES = { "1", "全部", "3", "始发", "4", "终到", "5", "始发终到", "6", "过路" };

	/**
	 * The same code-then-name pairing: "PK" shows as "普快", "PKE" as "普客".
	 */
	private static final String[] TRAIN_TYPES = { "DC", "动车组", "Z", "直达特快", "T", "特快", "K", "快速", "PK", "普快",
			"PKE", "普客", "LK", "临客" };

	public final List items = new ArrayList();

	private final QueryCondition condition;

	public ConditionMenu(QueryCondition condition) {
		this.condition = condition;
	}

	public final void addItem(String key) {
		items.add(new ConditionItem(key));
	}

	/** "start-arrive"; an unset station is empty. */
	public final String getStationText() {
		return text(condition.getStartStation()) + "-" + text(condition.getArriveStation());
	}

	public final String getTrainCodeText() {
		return text(condition.getTrainCode());
	}

	public final void refresh() {
		for (Object row : items) {
			ConditionItem item = (ConditionItem) row;
			String key = item.getKey();
			// Only query mode 1 shows the train code here; mode 2 or any other value falls through
			// to the station text below.
			if ("stationAndCode".equals(key) && condition.getQueryMode() == 1) {
				item.setLabel("车次");
				item.setText(getTrainCodeText());
			} else if ("stationAndCode".equals(key) || "station".equals(key)) {
				item.setLabel("发站-到站");
				item.setText(getStationText());
			} else if ("date".equals(key)) {
				item.setLabel("乘车日期");
				// The stored month is 0-based, so month 0 shows as "1月".
				item.setText(condition.getYear() + "年" + (condition.getMonth() + 1) + "月" + condition.getDay() + "日");
			} else if ("routeType".equals(key)) {
				item.setLabel("列车类别");
				item.setText(name(ROUTE_TYPES, condition.getRouteType()));
			} else if ("trainType".equals(key)) {
				item.setLabel("车次类型");
				StringBuilder names = new StringBuilder();
				// "DC|Z" gives "动车组,直达特快". A null value becomes "", which splits into one empty
				// code and shows as "". Unknown codes show as they are.
				for (String type : text(condition.getTrainTypes()).split("\\|")) {
					names.append(names.length() > 0 ? "," : "").append(name(TRAIN_TYPES, type));
				}
				item.setText(names.toString());
			} else if ("queryType".equals(key)) {
				item.setLabel("查询类型");
				item.setText(condition.getQueryType());
			} else if ("showReturn".equals(key)) {
				item.setLabel("显示回程");
				item.setText(condition.isShowReturn() ? "是" : "否");
			}
		}
	}

	private static String text(String value) {
		return value == null ? "" : value;
	}

	/** The name paired with the code in codeNames, or the code itself. */
	private static String name(String[] codeNames, String code) {
		for (int i = 0; i < codeNames.length; i += 2) {
			if (codeNames[i].equals(code)) {
				return codeNames[i + 1];
			}
		}
		return text(code);
	}
}
