/*
 * Turns the left-ticket JSON reply into a TrainList. parse reads the "time" and "datas" strings.
 * parseTrains splits the data into rows and each row into comma-separated columns. It builds one
 * TrainSectionDetail per non-empty row, using parseStationCell for the departure and arrival
 * cells. A JSON syntax error yields null, while a malformed row throws RemoteException.
 */
package com.belnorel.android.train.query;

import android.text.TextUtils;

import com.belnorel.android.net.error.BaseParser;
import com.belnorel.android.net.error.RemoteException;
import com.belnorel.android.net.error.ResultParser;
import com.belnorel.android.train.model.TrainList;
import com.belnorel.android.train.model.TrainRoute;
import com.belnorel.android.train.model.TrainSectionDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser for the left ticket query result.
 */
public final class TrainListParser extends BaseParser implements ResultParser {
    /** The execut result. */
    private TrainList result;

    /**
     * Parse the trains information.
     * @param text the input json text
     * @return the train list
     * @throws RemoteException parsing error
     */
    private static List parseTrains(final String text) throws RemoteException {
        List trains = new ArrayList();
        // The regex matches a literal backslash followed by 'n', not a newline character. An empty
        // data string yields one empty row, which is skipped, so the list comes back empty.
        String[] rows = text.split("\\\\n");
        for (String row : rows) {
            TrainSectionDetail train = null;
            if (!TextUtils.isEmpty(row)) {
                /**
                 * Clean the string
                 */
                String cleaned = row.replace("&nbsp;", "");
                // The limit of -1 keeps trailing empty columns, so a row ending in commas still
                // counts them toward the minimum of 17.
                String[] columns = cleaned.split(",", -1);
                if (columns.length < 17) {
                    throw new RemoteException("余票信息解析错误!");
                }

                // PARSE TRAIN ROUTE
                String codeCell = columns[1];
                // The train code is the text inside the first span of column 1, so "<span
                // id=x>AB</span>" gives "AB". A span with empty content leaves the route null.
                Pattern pattern = Pattern.compile("<span.*?>(.*?)</span>");
                Matcher matcher = pattern.matcher(codeCell);
                String trainCode = null;
                if (matcher.find()) {
                    trainCode = matcher.group(1);
                } else {
                    throw new RemoteException("解析车次编号错误!");
                }
                TrainRoute route = null;
                if (!TextUtils.isEmpty(trainCode)) {
                    route = new TrainRoute();
                    route.setCode(trainCode);
                }

                String departStation = "", departTime = "";
                String arriveStation = "", arriveTime = "";
                String throughTime = "";
                String seat1 = "";
                String seat2 = "";
                String seat3 = "";
                String seat4 = "";
                String seat5 = "";
                String seat6 = "";
                String seat7 = "";
                String seat8 = "";
                String seat9 = "";

                // If a station cell is empty, the name and time keep their "" defaults. A
                // non-empty cell that matches neither pattern sets both to null.
                String[] depart = parseStationCell(columns[2]);
                if (depart != null) {
                    departStation = depart[0];
                    departTime = depart[1];
                }
                String[] arrive = parseStationCell(columns[3]);
                if (arrive != null) {
                    arriveStation = arrive[0];
                    arriveTime = arrive[1];
                }
                throughTime = columns[4];
                // Columns 6 to 14 map in order to seat1 through seat9.
                seat1 = columns[6];
                seat2 = columns[7];
                seat3 = columns[8];
                seat4 = columns[9];
                seat5 = columns[10];
                seat6 = columns[11];
                seat7 = columns[12];
                seat8 = columns[13];
                seat9 = columns[14];

                train = new TrainSectionDetail();
                train.setTrainNumber(route);
                train.setStart(departStation);
                train.setStartTime(departTime);
                train.setEnd(arriveStation);
                train.setEndTime(arriveTime);
                train.setThroughTime(throughTime);
                train.setSeat1(seat1);
                train.setSeat2(seat2);
                train.setSeat3(seat3);
                train.setSeat4(seat4);
                train.setSeat5(seat5);
                train.setSeat6(seat6);
                train.setSeat7(seat7);
                train.setSeat8(seat8);
                train.setSeat9(seat9);
            }
            if (train != null) {
                trains.add(train);
            }
        }
        return trains;
    }

    /**
     * Parse the station cell.
     * @param cell the input string
     * @return the station and the time, or null for an empty cell
     */
    private static String[] parseStationCell(final String cell) {
        if (TextUtils.isEmpty(cell)) {
            return null;
        }
        String[] result = null;
        String cleaned = cell.replace("&nbsp;", "");
        result = new String[2];
        // The image form is tried first, so a leading img tag is dropped from the station. The
        // time takes everything after the first "<br>". For example, "<img src=a>AB<br>08:00"
        // gives {"AB", "08:00"}. If neither pattern matches, both entries stay null.
        Pattern pattern = Pattern.compile("<img.*?>(.*?)<br>(.*)");
        Matcher matcher = pattern.matcher(cleaned);
        if (matcher.find()) {
            String station = matcher.group(1);
            String time = matcher.group(2);
            result[0] = station;
            result[1] = time;
        } else {
            pattern = Pattern.compile("(.*?)<br>(.*)");
            matcher = pattern.matcher(cleaned);
            if (matcher.find()) {
                String station = matcher.group(1);
                String time = matcher.group(2);
                result[0] = station;
                result[1] = time;
            }
        }
        return result;
    }

    /**
     * See {@link ResultParser#parse(String text)}.
     */
    @Override
    public final Object parse(final String text) throws RemoteException {
        // The field is reset here so that a failed JSON parse returns null instead of an earlier
        // call's list.
        result = null;
        try {
            // The JSONObject constructor is the only call here that throws JSONException, so on
            // that error the result stays null. Missing "time" or "datas" keys give "" from
            // optString. A RemoteException from parseTrains passes out of this method.
            JSONObject obj = new JSONObject(text);
            String sortOrder = obj.optString("time");
            String trainsString = obj.optString("datas");
            result = new TrainList();
            List trains = parseTrains(trainsString);
            result.setTrains(trains);
            result.setUpdateTime(sortOrder);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return result;
    }
}
