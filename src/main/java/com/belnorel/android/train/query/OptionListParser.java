/*
 * Extracts the value attribute of every option tag in an HTML fragment and returns the values in
 * document order.
 */
package com.belnorel.android.train.query;

import com.belnorel.android.net.error.BaseParser;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class OptionListParser extends BaseParser {

	List options;
	
	public OptionListParser()
    {
        options = new ArrayList();
    }

    @Override
    public final Object parse(final String data)
    {
        // Whitespace is stripped first, which is why the pattern spells the tag as optionvalue;
        // the character class also removes '|' characters from values.
        final String text = data.replaceAll("[\t|\r|\r\n|\n| ]+", "");
        //<option value='深圳'>深圳</option>, with the spaces stripped
        Pattern pattern = Pattern.compile("<optionvalue='(.*?)'>.*?</option>");
        // Matches are appended to the list created in the constructor, and that list itself is
        // returned.
        for(Matcher matcher = pattern.matcher(text); matcher.find(); options.add(matcher.group(1)));
        return options;
    }
    
}
