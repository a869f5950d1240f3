/*
 * Parses numbered rows of ten cells into TransferStation objects, one per row that has enough
 * cells, after stripping whitespace the same way TicketListParser does.
 */
package com.belnorel.android.train.query;

import com.belnorel.android.net.error.BaseParser;
import com.belnorel.android.train.model.TransferStation;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TrainRowParser extends BaseParser {

	private static TransferStation parseRow(final String s)
    {
		TransferStation station = null;
        StringBuffer pattenBuffer = new StringBuffer();
        for(int j = 0; j < 10; j++ ) {
			pattenBuffer.append("<cell>"); pattenBuffer.append("(.*?)"); pattenBuffer.append("</cell>");
		}
        Pattern cellPattern = Pattern.compile(pattenBuffer.toString());
        Matcher cellMatch = cellPattern.matcher(s);
        // The first cell is matched but not used; cells 2 to 10 map in order to the station name,
        // the before, after and total times, the station counts and the train counts.
        if(cellMatch.find())
        {
            String s1 = cellMatch.group(2);
            String s2 = cellMatch.group(3);
            String s3 = cellMatch.group(4);
            String s4 = cellMatch.group(5);
            String s5 = cellMatch.group(6);
            String s6 = cellMatch.group(7);
            String s7 = cellMatch.group(8);
            String s8 = cellMatch.group(9);
            String s9 = cellMatch.group(10);
            station = new TransferStation();
            station.setStationName(s1);
            station.setBeforeTime(s2);
            station.setAfterTime(s3);
            station.setTotalTime(s4);
            station.setBeforeStationCount(s5);
            station.setAfterStationCount(s6);
            station.setTotalStationCount(s7);
            station.setBeforeTrainCount(s8);
            station.setAfterTrainCount(s9);
        }
        return station;
    }

	@Override
	public final Object parse(String data) {
		
		// Unlike TicketListParser, input with no rows gives an empty list rather than null.
		final String s = data.replaceAll("[\t|\r|\r\n|\n| ]+", "");
        final List stations = new ArrayList();
        Pattern rowPattern = Pattern.compile("<rowid='[0-9]{1,}'>(.*?)</row>");
        for(Matcher rowMatch = rowPattern.matcher(s); rowMatch.find();)
        {
        	TransferStation station = parseRow(rowMatch.group(1));
        	// Rows with fewer than ten cells produce null from parseRow and are left out.
        	if(station != null)
        		stations.add(station);
        }
        
		return stations;
	}

}
