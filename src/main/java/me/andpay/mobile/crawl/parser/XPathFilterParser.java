/*
 * Selects nodes by the finder's XPath and runs every sub-finder on each node through ParseUtil,
 * merging the results; the filter's own key is never stored.
 */
package me.andpay.mobile.crawl.parser;

import java.util.HashMap;
import java.util.Map;

import me.andpay.mobile.crawl.model.Finder;
import me.andpay.mobile.crawl.utils.ParseUtil;
import me.andpay.tools.xpath.XpathSoup;

public class XPathFilterParser implements Parser {

  @Override
  public Map<String, String> parseText(String orignalText, Finder finder) {
    Map<String, String> result = new HashMap<String, String>();
    // Without sub-finders no selection is made.
    if (finder.getSubFinders() == null || finder.getSubFinders().size() < 1) {
      return result;
    }
      XpathSoup list = XpathSoup.select(orignalText, finder.getExpression());
      for (String l : list.list()) {
        for (Finder f : finder.getSubFinders()) {
          Map<String, String> temp = ParseUtil.parseInputText(l, f);
           if(temp!=null&&temp.size()>0){
             // Values for the same key from later nodes overwrite earlier ones.
             result.putAll(temp);
           }
        }
      }
      
    return result;
  }

}
