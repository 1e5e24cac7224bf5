/*
 * Returns the whole input text unchanged under the finder's key, ignoring any expression, as a
 * one-entry map.
 */
package me.andpay.mobile.crawl.parser;

import java.util.HashMap;
import java.util.Map;

import me.andpay.mobile.crawl.model.Finder;

public class NoExpressionParser implements Parser {

  @Override
  public Map<String, String> parseText(String originText, Finder finder) {
    Map<String, String> result = new HashMap<String, String>();
    result.put(finder.getKey(), originText);
    return result;
  }

}
