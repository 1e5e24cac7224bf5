/*
 * Base for HTML scrapers built on TagSoup's XMLWriter. startDocument, characters and endElement
 * are no-ops, so nothing is written. Subclasses implement startElement, and characters when
 * needed, and return their findings from getParseResult.
 */
package me.andpay.creditInvest.impl.common;

import org.ccil.cowan.tagsoup.XMLWriter;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public abstract class DefaultHtmlParserHandler extends XMLWriter {

	protected String html;

	public DefaultHtmlParserHandler() {

	}

	public DefaultHtmlParserHandler(String html) {
		this.html = html;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
	}

	public abstract Object getParseResult();

	@Override
	public void startDocument() throws SAXException {
	}

	@Override
	public abstract void startElement(String uri, String localName,
			String qName, Attributes attributes) throws SAXException;
}
