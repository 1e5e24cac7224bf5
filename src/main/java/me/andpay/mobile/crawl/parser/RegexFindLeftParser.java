/*
 * Stores the text before the first regex match under the finder's key, or returns an empty map
 * when nothing matches.
 */
package me.andpay.mobile.crawl.parser;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.andpay.mobile.crawl.model.Finder;

public class RegexFindLeftParser implements Parser {

  @Override
  public Map<String, String> parseText(String orignalText, Finder finder) {
    Map<String, String> result = new HashMap<String, String>();
    Pattern pattern = Pattern.compile(finder.getExpression());
    Matcher matcher = pattern.matcher(orignalText);
    if (matcher.find()) {
      // A match at position 0 stores an empty string.
      result.put(finder.getKey(), orignalText.substring(0, matcher.start()));
    }
    return result;
  }

}
