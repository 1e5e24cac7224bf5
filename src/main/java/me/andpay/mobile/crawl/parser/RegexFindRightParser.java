/*
 * Stores the text after the end of the first regex match under the finder's key; when nothing
 * matches, the returned map is empty.
 */
package me.andpay.mobile.crawl.parser;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.andpay.mobile.crawl.model.Finder;

public class RegexFindRightParser implements Parser{

  @Override
  public Map<String, String> parseText(String orignalText, Finder finder) {
    Map<String, String> result=new HashMap<String, String>();
    Pattern pattern=Pattern.compile(finder.getExpression());
    Matcher matcher=pattern.matcher(orignalText);
    if(matcher.find()){
      // If the match reaches the end of the text, an empty string is stored.
      result.put(finder.getKey(), orignalText.substring(matcher.end()));
    }
    return result;
  }

}
