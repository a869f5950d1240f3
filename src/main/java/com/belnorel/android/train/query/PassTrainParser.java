/*
 * Parses the pass-train result page into a list of TrainQueryItem objects, one per grid row. The
 * page is first stripped of whitespace and then checked for a grid parse call. Rows are read only
 * when that call carries non-empty data. Each row is matched against an eleven-cell pattern and
 * mapped onto a TrainRoute plus the station and its times. When no row yields an item, the page is
 * searched for the expired verification code alert, which is raised as a RemoteException.
 */
package com.belnorel.android.train.query;

import android.text.TextUtils;

import com.belnorel.android.net.error.BaseParser;
import com.belnorel.android.net.error.RemoteException;
import com.belnorel.android.net.error.ResultParser;
import com.belnorel.android.train.model.TrainQueryItem;
import com.belnorel.android.train.model.TrainRoute;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PassTrainParser extends BaseParser implements ResultParser {
    /**
     * See {@link ResultParser#parse(String)}.
     */
    @Override
    public final Object parse(final String text) throws RemoteException {
        // The character class removes every tab, CR, LF and space, and also every '|'. As a result
        // "<row id=" becomes "<rowid=" and station names lose inner spaces, and the later patterns
        // are written for this stripped form.
        String cleaned = text.replaceAll("[\t|\r|\r\n|\n| ]+", "");
        List result = new ArrayList();

        Pattern pattern = Pattern.compile("parent.mygrid.parse\\(\"<?(.*?)\",\"xml\"\\);");
        Matcher matcher = pattern.matcher(cleaned);
        String xml = null;
        if (matcher.find()) {
            xml = matcher.group(1);
        }
        if (!TextUtils.isEmpty(xml)) {
            // Rows are searched in the whole cleaned text, not only in the captured grid data;
            // that data only decides whether the search runs.
            pattern = Pattern.compile("<rowid='[0-9]{1,}'>(.*?)</row>");
            matcher = pattern.matcher(cleaned);
            while (matcher.find()) {
                String rowContent = matcher.group(1);
                TrainQueryItem train = null;
                if (rowContent == null) {
                    train = null;
                } else {
                    StringBuffer sb = new StringBuffer();
                    // The pattern expects eleven cells. Groups 2, 4, 6 and 8 are CDATA cells cut
                    // at the first '^', keeping only the text before it. Group 1 is matched but
                    // not read.
                    sb.append("<cell>(.*?)</cell>")
                      .append("<cell><!\\[CDATA\\[(.*?)\\^.*?\\]\\]></cell>")
                      .append("<cell>(.*?)</cell>")
                      .append("<cell><!\\[CDATA\\[(.*?)\\^.*?\\]\\]></cell>")
                      .append("<cell>(.*?)</cell>")
                      .append("<cell><!\\[CDATA\\[(.*?)\\^.*?\\]\\]></cell>")
                      .append("<cell>(.*?)</cell>")
                      .append("<cell><!\\[CDATA\\[(.*?)\\^.*?\\]\\]></cell>")
                      .append("<cell>(.*?)</cell>")
                      .append("<cell>(.*?)</cell>")
                      .append("<cell>(.*?)</cell>");
                    Pattern p = Pattern.compile(sb.toString());
                    Matcher m = p.matcher(rowContent);
                    // A single row that fails this pattern aborts the whole parse with an
                    // exception, so no partial list is returned.
                    if (!m.find()) {
                        throw new RemoteException("车次信息解析失败!");
                    }
                    String trainCode = m.group(2);
                    String trainType = m.group(3);
                    String originStation = m.group(4);
                    String originTime = m.group(5);
                    String terminalStation = m.group(6);
                    String terminalTime = m.group(7);
                    String station = m.group(8);
                    String departureTime = m.group(9);
                    // A "----" time is shown as "/"; any other value passes through unchanged.
                    if (departureTime.equals("----")) {
                        departureTime = "/";
                    }
                    String arrivalTime = m.group(10);
                    if (arrivalTime.equals("----")) {
                        arrivalTime = "/";
                    }
                    String throughTime = m.group(11);

                    train = new TrainQueryItem();

                    /**
                     * Set train route
                     */
                    TrainRoute route = new TrainRoute();
                    route.setCode(trainCode);
                    route.setOrigin(originStation);
                    route.setOriginTime(originTime);
                    route.setTerminal(terminalStation);
                    route.setTerminalTime(terminalTime);
                    route.setTrainType(trainType);
                    route.setThroughTime(throughTime);

                    train.route = route;
                    train.station = station;
                    // The train code is both the route's code and the item's train code.
                    train.trainCode = trainCode;
                    train.arrivalTime = arrivalTime;
                    train.departureTime = departureTime;
                }
                if (train != null) {
                    result.add(train);
                }
            }
        }
        // The alert check runs only when nothing was parsed, so a page holding both rows and the
        // alert returns the rows.
        if (result.size() <= 0) {
            /**
             * Look for the expired verification code alert
             */
            pattern = Pattern.compile("alert\\('当前页面的验证码已过期，请您重新输入！'\\);");
            matcher = pattern.matcher(cleaned);
            if (matcher.find()) {
                throw new RemoteException("当前页面的验证码已过期，请您重新输入！");
            }
        }
        // Returns an empty list, never null, when no rows match and the page has no such alert.
        return result;
    }
}
