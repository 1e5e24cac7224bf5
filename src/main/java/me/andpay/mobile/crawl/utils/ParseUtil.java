/*
 * Dispatches each finder to a parser chosen by its type string and gathers the extracted key–value
 * maps into a crawl response. parseHtmlText runs the request's error finders and then its parse
 * finders over the same page. It fills the response's error map and parsed map only when something
 * was found, while parseErrorMsg does just the error half. isParseSuccess reads those maps back,
 * so it must run after parsing. The parsers are single shared instances, registered in a static
 * map built once when the class loads.
 */
package me.andpay.mobile.crawl.utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.mobile.crawl.model.CrawlRequest;
import me.andpay.mobile.crawl.model.CrawlResponse;
import me.andpay.mobile.crawl.model.Finder;
import me.andpay.mobile.crawl.parser.NoExpressionParser;
import me.andpay.mobile.crawl.parser.Parser;
import me.andpay.mobile.crawl.parser.RegexFindAllParser;
import me.andpay.mobile.crawl.parser.RegexFindLeftParser;
import me.andpay.mobile.crawl.parser.RegexFindRightParser;
import me.andpay.mobile.crawl.parser.RegexMatchParser;
import me.andpay.mobile.crawl.parser.XPathFilterParser;
import me.andpay.mobile.crawl.parser.XPathListParser;
import me.andpay.mobile.crawl.parser.XPathOneParser;

public class ParseUtil {

  /**
   * Keys are the finder type strings, matched case-sensitively, e.g. "regexFindALL".
   */
  private static final Map<String, Parser> finderParserMap;

  static {
    finderParserMap = new HashMap<String, Parser>();
    finderParserMap.put("noExpression",
        new NoExpressionParser());
    finderParserMap.put("xPathFilter",
        new XPathFilterParser());
    finderParserMap.put("xPathList", new XPathListParser());
    finderParserMap.put("xPathOne", new XPathOneParser());
    finderParserMap.put("regexMatch",
        new RegexMatchParser());
    finderParserMap.put("regexFindALL",
        new RegexFindAllParser());
    finderParserMap.put("regexFindLeft",
        new RegexFindLeftParser());
    finderParserMap.put("regexFindRight",
        new RegexFindRightParser());
  }

  public static Map<String, String> parseInputText(String originText,
      Finder finder) {
    // The type must match a registered key, because the looked-up parser is used without a null
    // check; XPathFilterParser calls back here for its sub-finders, so nested finders share this
    // dispatch.
    Parser parser = finderParserMap.get(finder.getType());
    return parser.parseText(originText, finder);
  }

  public static void parseHtmlText(CrawlRequest request, String htmlText,
      CrawlResponse response) {

    Map<String, String> errors = new HashMap<String, String>();
    // 优先提取错误信息
    List<Finder> errorFinders = request.getErrorFinders();
    if (errorFinders != null && errorFinders.size() > 0) {
      for (Finder f : errorFinders) {
        // Error finders run first; when two finders yield the same key, the later one's value wins
        // in the merged map.
        Map<String, String> msg = ParseUtil.parseInputText(htmlText, f);
        if (msg != null) {
          errors.putAll(msg);
        }
      }
      if (!errors.isEmpty()) {
        // Set only when non-empty, so a response with no errors keeps its previous error map.
        response.setErrorMap(errors);
      }
    }

    Map<String, String> result = new HashMap<String, String>();
    // 解析需要提取的信息
    List<Finder> parseFinders = request.getParseFinders();
    if (parseFinders != null && parseFinders.size() > 0) {
      for (Finder f : parseFinders) {
        Map<String, String> tempResult = ParseUtil
            .parseInputText(htmlText, f);
        if (tempResult != null) {
          result.putAll(tempResult);
        }
      }
      if (!result.isEmpty()) {
        // Likewise, the parsed map is set only if something was extracted.
        response.setParsedMap(result);
      }
    }
  }
  
  /**
   * Same error step as parseHtmlText, without running the parse finders.
   */
  public static void parseErrorMsg(CrawlRequest request, String htmlText,
      CrawlResponse response){
    Map<String, String> errors = new HashMap<String, String>();
    // 优先提取错误信息
    List<Finder> errorFinders = request.getErrorFinders();
    if (errorFinders != null && errorFinders.size() > 0) {
      for (Finder f : errorFinders) {
        Map<String, String> msg = ParseUtil.parseInputText(htmlText, f);
        if (msg != null) {
          errors.putAll(msg);
        }
      }
      if (!errors.isEmpty()) {
        response.setErrorMap(errors);
      }
    }
  }

  public static boolean isParseSuccess(CrawlRequest request,
      CrawlResponse response) {
    // Any error entry means failure, whatever was parsed.
    if (response.getErrorMap() != null && response.getErrorMap().size() > 0) {
      return false;
    }

    if (response.getParsedMap() != null && response.getParsedMap().size() >= 1) {
      List<Finder> finders = request.getParseFinders();
      // With no parse finders, any non-empty parsed map counts as success.
      if (finders != null && finders.size() >= 1) {
        for (Finder f : finders) {
          if (!containFinderKey(f, response.getParsedMap())) {
            return false;
          }
        }
      }
      return true;
    } else {
      return false;
    }

  }

  /**
   * True only when this key and every nested sub-finder key are in the map. A filter finder
   * stores only its sub-finders' values, so its own key is not looked for. Once false it stays
   * false.
   */
  private static boolean containFinderKey(Finder finder,
      Map<String, String> parseMap) {
    // Example: a filter finder with sub-finders a and b succeeds on a map holding a and b, and
    // fails if b is missing.
    boolean success = "xPathFilter".equals(finder.getType()) || parseMap.containsKey(finder.getKey());
    if (finder.getSubFinders() != null && finder.getSubFinders().size() > 0) {
      for (Finder f : finder.getSubFinders()) {
        // Short-circuiting && skips deeper checks after the first miss.
        if (success && containFinderKey(f, parseMap)) {
          success = true;
        } else {
          success = false;
        }
      }
    }
    return success;
  }

}
