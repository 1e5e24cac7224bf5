package me.andpay.tools.xpath;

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

import org.ccil.cowan.tagsoup.Parser;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * XPath over HTML as a browser reads it: the page is made well-formed by TagSoup, then the
 * expression selects its nodes. An element selected comes back as its markup, so that another
 * expression can be run on it; a text or attribute node as its value.
 */
public class XpathSoup {

	private final List<String> values;

	private XpathSoup(List<String> values) {
		this.values = values;
	}

	public static XpathSoup select(String html, String expression) {
		List<String> values = new ArrayList<String>();
		try {
			Parser parser = new Parser();
			parser.setFeature(Parser.namespacesFeature, false);
			DOMResult dom = new DOMResult();
			TransformerFactory factory = TransformerFactory.newInstance();
			factory.newTransformer().transform(new SAXSource(parser, new InputSource(new StringReader(html))), dom);
			NodeList nodes = (NodeList) XPathFactory.newInstance().newXPath().evaluate(expression, dom.getNode(),
					XPathConstants.NODESET);
			Transformer out = factory.newTransformer();
			out.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			for (int i = 0; i < nodes.getLength(); i++) {
				Node node = nodes.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					StringWriter markup = new StringWriter();
					out.transform(new DOMSource(node), new StreamResult(markup));
					values.add(markup.toString());
				} else {
					values.add(node.getNodeValue());
				}
			}
		} catch (Exception e) {
			throw new IllegalArgumentException("can not select " + expression, e);
		}
		return new XpathSoup(values);
	}

	/**
	 * Every node selected, in document order.
	 */
	public List<String> list() {
		return values;
	}

	/**
	 * The first node selected, or null when none was.
	 */
	public String get() {
		return values.isEmpty() ? null : values.get(0);
	}
}
