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

/**
 * Builds TrainQueryItem entries from the grid script embedded in the pass-train page.
 */
public final class PassTrainParser extends BaseParser implements ResultParser {
    /**
     * See {@link ResultParser#parse(String)}.
     */
    @Override
    public final Object parse(final String text) throws RemoteException {
        // Removes tabs, carriage returns, newlines, spaces and '|' characters. This is why the
        // patterns below contain no whitespace, e.g. "<row id='1'>" becomes "<rowid='1'>".
        String cleaned = text.replaceAll("[\t|\r|\r\n|\n| ]+", "");
        List result = new ArrayList();

        Pattern pattern = Pattern.compile("parent.mygrid.parse\\(\"<?(.*?)\",\"xml\"\\);");
        Matcher matcher = pattern.matcher(cleaned);
        String xml = null;
        if (matcher.find()) {
            xml = matcher.group(1);
        }
        // Rows are read only when the grid payload was found and is non-empty. Otherwise the
        // result stays empty.
        if (!TextUtils.isEmpty(xml)) {
            pattern = Pattern.compile("<rowid='[0-9]{1,}'>(.*?)</row>");
            // Rows are matched against the whole cleaned page, not just the extracted payload.
            matcher = pattern.matcher(cleaned);
            while (matcher.find()) {
                String rowContent = matcher.group(1);
                TrainQueryItem train = null;
                if (rowContent == null) {
                    train = null;
                } else {
                    StringBuffer sb = new StringBuffer();
                    // Eleven cells in a fixed order. Each CDATA cell keeps only the text before
                    // its first '^'. Group 1, the row number, is not read.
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
                    // A single row that does not fit this layout aborts the entire parse.
                    if (!m.find()) {
                        throw new RemoteException("车次信息解析失败!");
                    }
                    String trainId = m.group(2);
                    String type = m.group(3);
                    String start = m.group(4);
                    String number = m.group(5);
                    String end = m.group(6);
                    String code = m.group(7);
                    String name = m.group(8);
                    String date = m.group(9);
                    // "----" marks a missing value and is stored as "/".
                    if (date.equals("----")) {
                        date = "/";
                    }
                    String terminal = m.group(10);
                    if (terminal.equals("----")) {
                        terminal = "/";
                    }
                    String lineName = m.group(11);

                    train = new TrainQueryItem();

                    /**
                     * Set train route
                     */
                    TrainRoute route = new TrainRoute();
                    route.setCode(trainId);
                    route.setOrigin(start);
                    route.setOriginTime(number);
                    route.setTerminal(end);
                    route.setTerminalTime(code);
                    route.setTrainType(type);
                    route.setThroughTime(lineName);

                    train.route = route;
                    train.station = name;
                    // The train code is both the route's code and the item's train code.
                    train.trainCode = trainId;
                    train.arrivalTime = terminal;
                    train.departureTime = date;
                }
                if (train != null) {
                    result.add(train);
                }
            }
        }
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
