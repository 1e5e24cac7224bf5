/*
 * Builds multiline text through chained l calls, putting a newline between lines. A leading run of
 * whole indent units of spaces can be turned into tabs, and single quotes can be turned into
 * double quotes. toString returns the accumulated text.
 */
package me.andpay.ti.util;

public class MultilineStr {

	/**
	 * One indent unit, which is indentSpaceCount spaces built once in create.
	 */
	private String spaceStr;

	private final StringBuilder stringBuilder = new StringBuilder();

	private boolean indentSpaceAsTab = true;

	private int indentSpaceCount = 4;

	private boolean singleQuoteToDouble = false;

	private MultilineStr() {

	}

	public static MultilineStr create(boolean indentSpaceAsTab, int indentSpaceCount) {

		MultilineStr ms = new MultilineStr();

		ms.indentSpaceAsTab = indentSpaceAsTab;
		ms.indentSpaceCount = indentSpaceCount;

		StringBuilder scb = new StringBuilder();

		for (int i = 0; i < indentSpaceCount; i++) {

			scb.append(" ");
		}

		ms.spaceStr = scb.toString();

		return ms;
	}

	public static MultilineStr create() {

		return create(true, 4);
	}

	public MultilineStr singleQuoteToDouble(boolean singleQuoteToDouble) {
		this.singleQuoteToDouble = singleQuoteToDouble;
		return this;
	}

	public MultilineStr l(String lineStr) {

		// A newline goes only between lines, so the result never ends with one.
		if (stringBuilder.length() > 0) {

			stringBuilder.append("\n");
		}

		String s = lineStr;

		if (indentSpaceAsTab) {

			int spaceCount = 0;

			// Counts whole units only: with 4, a line of six spaces then "x" stops at 4, giving
			// one tab followed by "  x".
			while (lineStr.startsWith(spaceStr, spaceCount)) {

				spaceCount += this.indentSpaceCount;
			}

			// A line made only of full units (spaceCount equals length) is kept unchanged, as is a
			// line with no leading unit.
			if (spaceCount > 0 && spaceCount < lineStr.length()) {
				int tabCount = spaceCount / this.indentSpaceCount;

				StringBuilder tcb = new StringBuilder();

				for (int i = 0; i < tabCount; i++) {

					tcb.append("\t");
				}

				tcb.append(lineStr.substring(spaceCount));

				s = tcb.toString();

			}
		}

		// Runs after the tab conversion and replaces every single quote in the line.
		s = singleQuoteToDouble ? s.replace("'", "\"") : s;

		stringBuilder.append(s);

		return this;
	}

	public String toString() {

		return stringBuilder.toString();
	}

}
