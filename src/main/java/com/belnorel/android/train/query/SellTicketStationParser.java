/*
 * Extracts ticket-selling stations from the grid page into SeatAvailability objects holding name,
 * address, hours and window count, and logs each one. Tabs, line breaks, spaces and '|' are
 * stripped first. Rows are read only when the page contains a grid parse call; otherwise the list
 * is returned without any rows added.
 */
package com.belnorel.android.train.query;

import com.belnorel.android.log.DebugLog;
import com.belnorel.android.net.error.ResultParser;
import com.belnorel.android.train.model.SeatAvailability;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SellTicketStationParser implements ResultParser {
    private static final String TAG = SellTicketStationParser.class.getCanonicalName();

    /**
     * The list lives on the instance and is never cleared. Each parse call on the same parser
     * therefore appends to and returns the same list, including rows from earlier calls.
     */
    List stations = new ArrayList();

    /**
     * See {@link ResultParser#parse(String)}.
     */
    @Override
    public final Object parse(final String responseText) {
        // Removes tabs, CR, LF, spaces and '|' characters, which is why the row pattern below
        // expects "<rowid=" with no space.
        String cleaned = responseText.replaceAll("[\t|\r|\r\n|\n| ]+", "");
        Pattern pattern = Pattern.compile("parent.mygrid.parse\\(\"<?(.*?)\",\"xml\"\\);");
        Matcher matcher = pattern.matcher(cleaned);
        if (matcher.find()) {
            // The row number cell is ignored. The groups are then the name, the address (a CDATA
            // cell cut at '^'), the hours and the window count. Rows that differ are skipped
            // without error.
            pattern = Pattern.compile(
                "<rowid='[\\d]{1,4}'><cell>[0-9]{1,4}</cell>"
                + "<cell>(.*?)</cell><cell><!\\[CDATA\\[(.*?)\\^.*?\\]\\]></cell>"
                + "<cell>(.*?)</cell><cell>(.*?)</cell></row>");
            matcher = pattern.matcher(cleaned);
            while (matcher.find()) {
                SeatAvailability station = new SeatAvailability();
                String name = matcher.group(1);
                String address = matcher.group(2);
                String hours = matcher.group(3);
                String windows = matcher.group(4);
                station.name = name;
                station.address = address;
                station.hours = hours;
                station.windows = windows;
                DebugLog.debug(TAG, name + "====" + address + "====" + hours
                        + "====" + windows);
                stations.add(station);
            }
        }
        return stations;
    }
}
