/*
 * Concatenates every match of the finder's regex, with no separator, and stores the result under
 * the finder's key; when nothing matches, the returned map is empty.
 */
package me.andpay.mobile.crawl.parser;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.andpay.mobile.crawl.model.Finder;

public class RegexFindAllParser implements Parser{

  @Override
  public Map<String, String> parseText(String orignalText, Finder finder) {
    Map<String, String> result=new HashMap<String, String>();
    Pattern pattern=Pattern.compile(finder.getExpression());
    Matcher matcher=pattern.matcher(orignalText);
    StringBuffer value=new StringBuffer();
    while(matcher.find()){
      value.append(matcher.group());
    }
    // An expression that only ever matches empty strings also leaves the map empty.
    if(value.length()>0){
      result.put(finder.getKey(), value.toString());
    }
    return result;
  }

}
