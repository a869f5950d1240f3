/*
 * Builds a TrainRoute and its StopTime entries from a train timetable page. The page is stripped
 * of whitespace. The train code, origin station and terminal station are then read from the script
 * text. Grid rows are parsed into stops only if the origin and terminal are found. The stops then
 * feed back into the route: their distinct train codes replace the code, and the first and last
 * stops supply the origin, terminal and through times. Without the origin and terminal block the
 * method returns null.
 */
package com.belnorel.android.train.query;

import android.text.TextUtils;

import com.belnorel.android.net.error.BaseParser;
import com.belnorel.android.net.error.RemoteException;
import com.belnorel.android.net.error.ResultParser;
import com.belnorel.android.train.model.StopTime;
import com.belnorel.android.train.model.TrainRoute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TrainRouteParser extends BaseParser implements ResultParser {
    /**
     * Holds the last parse result; each call overwrites it, including with null.
     */
    private TrainRoute route = null;

    /**
     * See {@link ResultParser#parse(String text)}.
     */
    @Override
    public final Object parse(final String text) throws RemoteException {
        // Removes tabs, CR, LF, spaces and '|' characters. The patterns below are written for this
        // stripped text, for example "<divid=" without a space.
        String cleaned = text.replaceAll("[\t|\r|\r\n|\n ]+", "");
        Pattern pattern = Pattern.compile(
            "<divid=\"trainCodeDIV\"><Strong>(.*?)</Strong>次列车，</div>");
        Matcher matcher = pattern.matcher(cleaned);
        // If the train code block is missing, the code starts as "".
        String fullTrain = "";
        if (matcher.find()) {
            fullTrain = matcher.group(1);
        }
        pattern = Pattern.compile(
            "innerHTML\\+=\"始发站：<Strong>(.*?)</Strong>；终到站：<Strong>(.*?)</Strong>；");
        matcher = pattern.matcher(cleaned);
        String start = null;
        String end = null;
        TrainRoute route = null;
        // Origin and terminal come from one pattern, so both are found together, or the route
        // stays null and no stops are read.
        if (matcher.find()) {
            route = new TrainRoute();
            start = matcher.group(1);
            end = matcher.group(2);
        }
        if (route != null) {
            route.setCode(fullTrain);
            route.setOrigin(start);
            route.setTerminal(end);

            List stops = new ArrayList();
            // Each addRow call yields its first quoted argument that follows a comma, and that
            // string is the comma-separated stop record.
            pattern = Pattern.compile("mygrid.addRow\\(.*?,\"(.*?)\",.*?\\);");
            matcher = pattern.matcher(cleaned);
            while (matcher.find()) {
                String stopString = matcher.group(1);
                StopTime stop = null;
                if (stopString == null) {
                    stop = null;
                } else {
                    String[] columns = stopString.split(",", -1);
                    // At least 15 columns are needed, since indexes 0 to 14 are read, and -1 keeps
                    // trailing empty columns in the count. One short record aborts the whole
                    // parse.
                    if (columns.length <= 14) {
                        throw new RemoteException("车次站点信息解析失败!");
                    }
                    stop = new StopTime();
                    // A non-numeric first column throws NumberFormatException, which is not a
                    // RemoteException and is not caught here.
                    int index = Integer.parseInt(columns[0].trim());
                    // Only the part before the first '^' is kept as the station name; a name with
                    // no '^' is kept whole.
                    String stationName = columns[1].split("\\^")[0].trim();
                    String stopTrainCode = columns[2].trim();
                    String arrivalTime = columns[3].trim();
                    String departureTime = columns[4].trim();
                    String throughTime = columns[5].trim();
                    String softSeatPrice = columns[6].trim();
                    String hardSleeperPrice = columns[7].trim();
                    String noSeatPrice = columns[8].trim();
                    String businessPrice = columns[9].trim();
                    String firstClassPrice = columns[10].trim();
                    String secondClassPrice = columns[11].trim();
                    String specialPrice = columns[12].trim();
                    String dinerPrice = columns[13].trim();
                    String standingPrice = columns[14].trim();
                    stop.setIndex(index);
                    stop.setStationName(stationName);
                    stop.setTrainCode(stopTrainCode);
                    stop.setArrivalTime(arrivalTime);
                    stop.setDepartureTime(departureTime);
                    stop.setThroughTime(throughTime);
                    stop.setSoftSeatPrice(softSeatPrice);
                    stop.setHardSleeperPrice(hardSleeperPrice);
                    stop.setNoSeatPrice(noSeatPrice);
                    stop.setBusinessPrice(businessPrice);
                    stop.setFirstClassPrice(firstClassPrice);
                    stop.setSecondClassPrice(secondClassPrice);
                    stop.setSpecialPrice(specialPrice);
                    stop.setDinerPrice(dinerPrice);
                    stop.setStandingPrice(standingPrice);
                }
                if (stop != null) {
                    stops.add(stop);
                }
            }
            route.setStations(stops);
            // The code is replaced by the distinct non-empty stop train codes joined by '/',
            // in stop order, keeping first occurrences. For example, "A","B","A" gives "A/B". With
            // none, the train code text stays.
            StringBuffer buffer = new StringBuffer();
            HashMap map = new HashMap();
            Iterator it = stops.iterator();
            while (it.hasNext()) {
                StopTime stop = (StopTime) it.next();
                String stopTrainCode = stop.getTrainCode();
                if (!TextUtils.isEmpty(stopTrainCode)) {
                    if (!map.containsKey(stopTrainCode)) {
                        if (buffer.length() > 0) {
                            buffer.append("/");
                        }
                        map.put(stopTrainCode, stopTrainCode);
                        buffer.append(stopTrainCode);
                    }
                }
            }
            if (buffer.length() > 0) {
                String display = buffer.toString();
                route.setCode(display);
            }
            int count = stops.size();
            // Needs at least two stops. The first stop's departure time is the origin time, and the
            // last stop's arrival and through times are the terminal and through times.
            if (count > 1) {
                String originTime = ((StopTime) stops.get(0)).getDepartureTime();
                String terminalTime = ((StopTime) stops.get(count - 1)).getArrivalTime();
                String throughTime = ((StopTime) stops.get(count - 1)).getThroughTime();
                route.setOriginTime(originTime);
                route.setTerminalTime(terminalTime);
                route.setThroughTime(throughTime);
            }
        }

        this.route = route;

        return this.route;
    }
}
