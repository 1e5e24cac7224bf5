/*
 * Joins every value the finder's XPath selects with commas and stores the result under the
 * finder's key unless it is blank.
 */
package me.andpay.mobile.crawl.parser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.mobile.crawl.model.Finder;
import me.andpay.tools.xpath.XpathSoup;

public class XPathListParser implements Parser {

  @Override
  public Map<String, String> parseText(String originalText, Finder finder) {
    Map<String, String> result = new HashMap<String, String>();
    List<String> value = XpathSoup.select(originalText, finder.getExpression()).list();
    String info="";
    if (value != null) {
      for (String e : value) {
        info+=e;
        info+=",";
      }
      if(info.length()>0){
        // Drops the trailing comma, so selected values a and b give "a,b".
        info=info.substring(0,info.length()-1);
      }
    }
    if (info != null && !info.trim().equals("")) {
      result.put(finder.getKey(), info);
    }
    return result;
  }

}
