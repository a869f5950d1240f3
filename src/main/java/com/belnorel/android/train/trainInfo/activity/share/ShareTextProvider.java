/*
 * Builds a share title, a one-line summary and a multi-line body from one SeatOption. The summary
 * and the body's first line both format the journey date, source and destination. The body then
 * adds one entry per transfer station, or a single line when there are none. With a null
 * SeatOption, summary and content are null while the title stays fixed.
 */
package com.belnorel.android.train.trainInfo.activity.share;

import com.belnorel.android.train.model.SeatOption;
import com.belnorel.android.train.model.TransferStation;

import java.util.List;

/**
 * 为中转站查询结果生成可以分享的文本。
 * 
 * @see SeatOption
 * @see ShareContent
 */
public final class ShareTextProvider implements ShareContent
{
	private SeatOption result = null;
	
	public ShareTextProvider(SeatOption result) {this.result = result;}
	
	@Override
	public final String getTitle()
	{
		return ("查询结果分享");
	}
	
	@Override
	public final String getSummary()
	{
		String summary = null;
		
		if (result != null)
		{
			// %1$d and %2$d need getJourneyYear and getJourneyMonth to return integer types, or
			// format throws IllegalFormatConversionException.
			summary = String.format("%1$d年%2$d月%3$s日,%4$s至%5$s中转站", 
				result.getJourneyYear(), result.getJourneyMonth(), result.getJourneyDay(),
				result.getSource(), result.getDestination());
		}
		
		return summary;
	}
	
	@Override
	public final String getContent()
	{
		String content = null;
		
		if (result != null)
		{
			StringBuffer buffer = new StringBuffer();
			
			List<TransferStation> transferStations = null;
			if (result != null) {transferStations = result.getOptions();}
			
			// count stays 0 for a null options list, so null and empty both take the no-transfer
			// branch.
			int count = 0;
			if (transferStations != null) {count = transferStations.size();}
			
			if (count > 0)
			{
				buffer.append(String.format("[%1$d/%2$d/%3$d]%4$s-%5$s共有%6$d个中转站选择:", 
					result.getJourneyYear(), result.getJourneyMonth(), result.getJourneyDay(),
					result.getSource(), result.getDestination(), count));
				
				// delimiter line
				buffer.append("\r\n==========\r\n");
				
				// index starts at 1 so every entry but the last is followed by a comma and CRLF;
				// with 3 stations, separators follow entries 1 and 2 only.
				int index = 1;
				for (TransferStation transferStation : transferStations)
				{
					// %s accepts any type, so these values format whether the getters return
					// numbers or strings.
					buffer.append(
						String.format("%1$s[时间(中转前/后/合计):%2$s/%3$s/%4$s;" + 
							"站点数(中转前/后/合计):%5$s/%6$s/%7$s;发车数(中转前/后):%8$s/%9$s]",
						transferStation.getStationName(),
						transferStation.getBeforeTime(), transferStation.getAfterTime(), transferStation.getTotalTime(),
						transferStation.getBeforeStationCount(), transferStation.getAfterStationCount(), transferStation.getTotalStationCount(),
						transferStation.getBeforeTrainCount(), transferStation.getAfterTrainCount()));
					
					// newline
					if (index < count) {buffer.append(",\r\n");}
					
					index += 1;
				}
			} else
			{
				buffer.append(String.format("[%1$d/%2$d/%3$d]%4$s-%5$s没有中转站或者有直达列车。", 
					result.getJourneyYear(), result.getJourneyMonth(), result.getJourneyDay(),
					result.getSource(), result.getDestination()));
			}
			
			content = buffer.toString();
		}
		
		return content;
	}
}
