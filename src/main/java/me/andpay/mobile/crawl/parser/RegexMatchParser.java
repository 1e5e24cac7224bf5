/*
 * Checks that every comma-separated piece of the expression occurs literally in the text and, if
 * so, stores the string "true" under the finder's key; otherwise the map stays empty.
 */
package me.andpay.mobile.crawl.parser;

import java.util.HashMap;
import java.util.Map;

import me.andpay.mobile.crawl.model.Finder;

public class RegexMatchParser implements Parser {

  @Override
  public Map<String, String> parseText(String originText, Finder finder) {
    Map<String, String> result = new HashMap<String, String>();
    String expression = finder.getExpression();
    if (expression == null || "".equals(expression)) {
      return result;
    }
    String[] expressions = expression.split(",");
    boolean match = true;
    for (String e : expressions) {
      // Example: expression "OK,done" passes only when the text contains both pieces.
      if (!originText.contains(e)) {
        match = false;
        break;
      }
    }
    if (match) {
      result.put(finder.getKey(), String.valueOf(match));
    }
    return result;
  }

}
