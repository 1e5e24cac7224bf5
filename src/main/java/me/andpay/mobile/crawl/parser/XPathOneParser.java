/*
 * Stores the single value the finder's XPath selects under the finder's key, skipping null or
 * whitespace-only results so the map stays empty.
 */
package me.andpay.mobile.crawl.parser;

import java.util.HashMap;
import java.util.Map;

import me.andpay.mobile.crawl.model.Finder;
import me.andpay.tools.xpath.XpathSoup;

public class XPathOneParser implements Parser {

  @Override
  public Map<String, String> parseText(String originalText, Finder finder) {
    Map<String, String> result = new HashMap<String, String>();
    String value = XpathSoup.select(originalText, finder.getExpression()).get();
    if (value != null && !value.trim().equals("")) {
      result.put(finder.getKey(), value);
    }
    return result;
  }

}
