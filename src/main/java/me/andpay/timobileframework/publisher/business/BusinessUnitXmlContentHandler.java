/*
 * SAX handler that builds BusinessUnit objects from unit elements and groups them by mapping name.
 * startElement opens a new unit or data entry and records the current child tag. characters copies
 * the text into the matching unit property, and endElement either files a finished unit under the
 * name MappingUtil gives it or attaches a finished data entry to the open unit. The map is created
 * fresh at each startDocument and is read through getBusinessUnitMap after parsing.
 */
package me.andpay.timobileframework.publisher.business;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.timobileframework.publisher.util.MappingUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BusinessUnitXmlContentHandler extends DefaultHandler {

	/**
	 * Units that share a mapping name are kept in one list, in document order.
	 */
	private Map<String, List<BusinessUnit>> businessUnitMap = null;

	private BusinessUnit unit;

	private BusinessData businessData;

	/**
	 * Name of the element whose text is expected next. It is reset to null at every end tag, so
	 * text between elements is ignored.
	 */
	private String tagName = null;

	public void startDocument() throws SAXException {

		businessUnitMap = new HashMap<String, List<BusinessUnit>>();
	}

	public Map<String, List<BusinessUnit>> getBusinessUnitMap() {
		return this.businessUnitMap;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		// Matching uses localName, which a SAX parser leaves empty unless namespace processing is
		// on.
		if ("unit".equals(localName)) {
			unit = new BusinessUnit();
		} else if ("data".equals(localName)) {
			businessData = new BusinessData();
			businessData.setContainer(attributes
					.getValue("container"));
			businessData.setName(attributes
					.getValue("name"));
			this.tagName = localName;
		}

		else {
			this.tagName = localName;
		}

	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {

		if (this.tagName == null) {
			return;
		}

		// For example, with <mappingPage>Home</mappingPage> inside a unit, tagName is
		// "mappingPage" and "Home" becomes the page name. Text for "immediate" goes through
		// Boolean.parseBoolean, so only "true" (ignoring case) gives true.
		String value = new String(ch, start, length);

		if ("id".equals(tagName)) {
			unit.setId(value);
		} else if ("mappingFlow".equals(tagName)) {
			unit.setFlowName(value);
		} else if ("mappingPage".equals(tagName)) {
			unit.setMappingPageName(value);
		} else if ("immediate".equals(tagName)) {
			unit.setImmediate(Boolean.parseBoolean(value));
		} else if ("mappingView".equals(tagName)) {
			unit.setMappingViewName(value);
		} else if ("data".equals(tagName)) {
			businessData.setAttribute(value);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		if ("unit".equals(localName)) {

			// The unit is filed only at its end tag, after all its child text has been set,
			// because the mapping name is derived from the unit.
			String mappingName = MappingUtil.getMappingName(unit);
			if (businessUnitMap.containsKey(mappingName)) {
				businessUnitMap.get(mappingName).add(unit);
			} else {
				List<BusinessUnit> units = new ArrayList<BusinessUnit>();
				units.add(unit);
				businessUnitMap.put(mappingName, units);
			}

			unit = null;
		}

		else if ("data".equals(localName)) {
			unit.addData(businessData);
			businessData = null;
		}

		// Clearing the tag here keeps whitespace after a child element from overwriting the value
		// just read.
		this.tagName = null;
	}

}
