package me.andpay.tools.xpath;

import org.ccil.cowan.tagsoup.Parser;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

/**
 * XPath over HTML as browsers meet it: the page is cleaned up by TagSoup, then the expression is
 * evaluated. An element selected comes back as its markup, any other node as its text.
 */
public class XpathSoup {

	private final List<String> values;

	private XpathSoup(List<String> values) {
		this.values = values;
	}

	/**
	 * Markup that cannot be read or an expression that is not valid XPath selects nothing.
	 */
	public static XpathSoup select(String html, String xpath) {
		List<String> values = new ArrayList<String>();
		if (html == null || xpath == null) {
			return new XpathSoup(values);
		}
		try {
			Parser parser = new Parser();
			// Element names without the XHTML namespace, so that "//div" finds divs
			parser.setFeature(Parser.namespacesFeature, false);
			DOMResult dom = new DOMResult();
			TransformerFactory factory = TransformerFactory.newInstance();
			factory.newTransformer().transform(new SAXSource(parser, new InputSource(new StringReader(html))), dom);
			NodeList nodes = (NodeList) XPathFactory.newInstance().newXPath()
					.evaluate(xpath, dom.getNode(), XPathConstants.NODESET);
			Transformer markup = factory.newTransformer();
			markup.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			for (int i = 0; i < nodes.getLength(); i++) {
				Node node = nodes.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					StringWriter out = new StringWriter();
					markup.transform(new DOMSource(node), new StreamResult(out));
					values.add(out.toString());
				} else {
					values.add(node.getTextContent());
				}
			}
		} catch (Exception e) {
			values.clear();
		}
		return new XpathSoup(values);
	}

	public List<String> list() {
		return values;
	}

	/**
	 * The first value selected, or null.
	 */
	public String get() {
		return values.isEmpty() ? null : values.get(0);
	}
}
