package com.belnorel.android.train.h;

import com.belnorel.android.train.e.VersionEntry;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads databaseVersions.xml: each database element gives a file name and its version. The element
 * is matched by its qualified name, which a parser that is not namespace-aware also reports.
 */
public final class DatabaseVersionsHandler extends DefaultHandler {

	private final List<VersionEntry> entries = new ArrayList<VersionEntry>();

	@Override
	public final void startElement(String uri, String localName, String qName, Attributes attributes) {
		if ("database".equals(qName)) {
			entries.add(new VersionEntry(attributes.getValue("name"),
					Integer.valueOf(attributes.getValue("version"))));
		}
	}

	public final List<VersionEntry> getEntries() {
		return entries;
	}
}
