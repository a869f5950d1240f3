/*
 * Parses an XML-like listing of rows and cells into TrainSectionLite objects. parse strips
 * whitespace and finds each numbered row, and parseTicketRow reads the row's first sixteen cells
 * into train route details, times and seat counts, with parseNumericCell filtering the seat cells.
 */
package com.belnorel.android.train.query;

import com.belnorel.android.net.error.BaseParser;
import com.belnorel.android.train.model.TrainRoute;
import com.belnorel.android.train.model.TrainSectionLite;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TicketListParser extends BaseParser {

	private static TrainSectionLite parseTicketRow(final String data)
    {
		TrainSectionLite trainSection = null;
        StringBuffer pattenBuffer = new StringBuffer();
        // The pattern needs sixteen adjacent cells; a row with fewer fails to match and yields
        // null, while cells after the sixteenth are ignored.
        for(int j = 0; j < 16; j++ ) {
			pattenBuffer.append("<cell>"); pattenBuffer.append("(.*?)"); pattenBuffer.append("</cell>");
		}
        Pattern cellPattern = Pattern.compile(pattenBuffer.toString());
        Matcher cellMatch = cellPattern.matcher(data);
        if(cellMatch.find())
        {
            String trainCode = cellMatch.group(1); 
            String startStation = cellMatch.group(2);
            String arriveStation = cellMatch.group(3);
            String startTime = cellMatch.group(4); 
            String endTime = cellMatch.group(5); 
            String duration = cellMatch.group(6); 
            String origin = cellMatch.group(7);
            String terminal = cellMatch.group(8);
            String trainType = cellMatch.group(9); //train type
            // Groups 10 to 16 hold seat counts and are stored under seat slots 6, 7, 8, 9, 3, 4
            // and 11, in that order.
            String businessSeat = parseNumericCell(cellMatch.group(10));
            String firstClassSeat = parseNumericCell(cellMatch.group(11));
            String secondClassSeat = parseNumericCell(cellMatch.group(12));
            String specialSeat = parseNumericCell(cellMatch.group(13));
            String softSleeper = parseNumericCell(cellMatch.group(14));
            String hardSleeper = parseNumericCell(cellMatch.group(15));
            String standing = parseNumericCell(cellMatch.group(16));
            
            trainSection = new TrainSectionLite();
            TrainRoute trainRoute = new TrainRoute();
            trainRoute.setCode(trainCode);
            trainRoute.setOrigin(origin);
            trainRoute.setTerminal(terminal);
            trainRoute.setTrainType(trainType);
            trainSection.setTrainNumber(trainRoute);
            trainSection.setStart(startStation);
            trainSection.setEnd(arriveStation);
            trainSection.setStartTime(startTime);
            trainSection.setEndTime(endTime);
            trainSection.setThroughTime(duration);
            trainSection.setSeat6(businessSeat);
            trainSection.setSeat7(firstClassSeat);
            trainSection.setSeat8(secondClassSeat);
            trainSection.setSeat9(specialSeat);
            trainSection.setSeat3(softSleeper);
            trainSection.setSeat4(hardSleeper);
            trainSection.setSeat11(standing);
        }
        return trainSection;
    }
	
	/**
	 * Returns the trimmed cell when it contains at least one digit anywhere, else null; 12 and a5
	 * are kept whole, while -- or an empty cell gives null.
	 */
	private static String parseNumericCell(final String cell)
    {
        String resultCell = null;
        if(cell != null)
        {
            String cellContent = cell.trim();
            Pattern pattern = Pattern.compile("[0-9]{1,}");
            if(pattern.matcher(cellContent).find())
                resultCell = cellContent;
        }
        return resultCell;
    }
	
	@Override
	public final Object parse(final String data) {
		
		// A null or all-whitespace input returns null, while input without any matching row
		// returns an empty list.
		if(data != null)
        {
            // Stripping spaces turns <row id='1'> into <rowid='1'>, which is the form the row
            // pattern expects; '|' characters are removed too.
            final String cleaned = data.replaceAll("[\t|\r|\r\n|\n| ]+", "");
            if(cleaned.length() > 0)
            {
                final List trains = new ArrayList();
                Pattern rowPattern = Pattern.compile("<rowid='[0-9]{1,}'>(.*?)</row>");
                for(Matcher rowMatch = rowPattern.matcher(cleaned); rowMatch.find();)
                {
                	TrainSectionLite trainSection = parseTicketRow(rowMatch.group(1));
                    // Rows with fewer than sixteen cells are skipped rather than failing the whole
                    // parse.
                    if(trainSection != null)
                        trains.add(trainSection);
                }
                return trains;
            }
        }
		return null;
	}
}
