/*
 * Common contract for the extraction strategies that ParseUtil selects by the finder's type
 * string.
 */
package me.andpay.mobile.crawl.parser;

import java.util.Map;

import me.andpay.mobile.crawl.model.Finder;

public interface Parser {
  
  /**
   * 解析输入文本,抽取出finder.type类型下finder.expression匹配的文本
   * @return 返回抽取的文本,以键值对的形式
   */
  public Map<String, String> parseText(String inputText,Finder finder);
}
