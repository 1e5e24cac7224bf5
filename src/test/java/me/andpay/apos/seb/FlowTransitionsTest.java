package me.andpay.apos.seb;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Every name that a flow node's screen (its class or a superclass) passes to nextSetup is a
 * transition of that node, of the flow, or the implicit "finish".
 */
public class FlowTransitionsTest {

	private static final Pattern CALL = Pattern.compile("nextSetup\\s*\\(([^;]*?)\\)\\s*;", Pattern.DOTALL);

	@Test
	public void everyNameAScreenPassesIsATransitionOfItsNode() throws Exception {
		List<String> missing = new ArrayList<String>();
		for (File xml : new File("src/main/assets/flow").listFiles()) {
			Element flow = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml).getDocumentElement();
			Set<String> flowWide = names(flow, true);
			NodeList nodes = flow.getElementsByTagName("node");
			for (int i = 0; i < nodes.getLength(); i++) {
				Element node = (Element) nodes.item(i);
				Set<String> allowed = names(node, false);
				for (String name : passed(node.getAttribute("activity"))) {
					if (!allowed.contains(name) && !flowWide.contains(name) && !"finish".equals(name)) {
						missing.add(xml.getName() + " " + node.getAttribute("name") + ": " + name);
					}
				}
			}
		}
		assertEquals(new ArrayList<String>(), missing);
	}

	private static Set<String> names(Element parent, boolean direct) {
		Set<String> names = new HashSet<String>();
		NodeList transitions = parent.getElementsByTagName("transition");
		for (int i = 0; i < transitions.getLength(); i++) {
			if (!direct || transitions.item(i).getParentNode() == parent) {
				names.add(((Element) transitions.item(i)).getAttribute("name"));
			}
		}
		return names;
	}

	/** The names given as literals to nextSetup in the class's source and its superclasses'. */
	private static Set<String> passed(String className) throws Exception {
		Set<String> names = new HashSet<String>();
		String pkg = className.substring(0, className.lastIndexOf('.'));
		for (String cls = className; cls != null;) {
			File source = new File("src/main/java/" + cls.replace('.', '/') + ".java");
			if (!source.exists()) {
				break;
			}
			String text = new String(Files.readAllBytes(source.toPath()), StandardCharsets.UTF_8);
			for (Matcher call = CALL.matcher(text); call.find();) {
				for (Matcher literal = Pattern.compile("\"([^\"]+)\"").matcher(call.group(1)); literal.find();) {
					names.add(literal.group(1).trim());
				}
			}
			Matcher parent = Pattern.compile("class\\s+\\w+[^{]*?extends\\s+([\\w.]+)").matcher(text);
			cls = parent.find() ? resolve(parent.group(1), text, pkg) : null;
			pkg = cls == null ? pkg : cls.substring(0, cls.lastIndexOf('.'));
		}
		return names;
	}

	private static String resolve(String simple, String text, String pkg) {
		Matcher imported = Pattern.compile("import\\s+([\\w.]+\\." + Pattern.quote(simple) + ")\\s*;").matcher(text);
		return imported.find() ? imported.group(1) : pkg + "." + simple;
	}
}
