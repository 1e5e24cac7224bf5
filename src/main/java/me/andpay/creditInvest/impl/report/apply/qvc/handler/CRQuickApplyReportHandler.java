/*
 * Reads the page returned after the verification code is submitted, using SAX callbacks, and fills
 * one CRApplyReportResult. Each start tag sets flags for the current element. Text inside a div
 * decides success or an error message, text inside a span detects the prompt about an existing
 * report, and a hidden input supplies the form token. Once an outcome is settled, isFinish makes
 * both callbacks ignore the rest of the document.
 */
package me.andpay.creditInvest.impl.report.apply.qvc.handler;

import java.util.regex.Pattern;

import me.andpay.credit.api.report.apply.CRApplyReportResult;
import me.andpay.creditInvest.impl.common.ActionResponseCatcher;
import me.andpay.creditInvest.impl.common.DefaultHtmlParserHandler;
import me.andpay.ti.util.StringUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 快捷查询提交验证的结果处理
 */
public class CRQuickApplyReportHandler extends DefaultHtmlParserHandler {
  
  /**
   * These flags describe the last start tag seen, because every startElement resets them and no
   * end-tag handler clears them.
   */
  private boolean spanFlag;
  private boolean divFlag;
  private boolean errFlag;
  /**
   * Set once the result is decided, and after that both callbacks return at once.
   */
  private boolean isFinish;
  
  private CRApplyReportResult result = 
      new CRApplyReportResult(); 

  public CRQuickApplyReportHandler(String html) {
    super(html);
  }
  
  @Override
  public void startElement(String uri, String localName, String qName,
      Attributes attributes) throws SAXException {
    if (isFinish) {
      return;
    }
    errFlag = false;
    spanFlag = false;
    divFlag = false;
    
    if ("div".equalsIgnoreCase(localName) || "div".equalsIgnoreCase(qName)) {
      divFlag = true;
      if ("messages".equals(attributes.getValue("id"))) {
        errFlag = true;
      }
    } else if ("span".equals(localName) || "span".equals(qName)) {
      spanFlag = true;
    } else if ("input".equals(localName) || "input".equals(qName)) {
      if ("org.apache.struts.taglib.html.TOKEN".equals(
          attributes.getValue("name"))) {
        // The token input can come before or after the reapply prompt, and both orders end with
        // the token stored.
        result.setToken(attributes.getValue("value"));
      }
    }
    
  }
  
  @Override
  public void characters(char ch[], int start, int length) throws SAXException {
    if (isFinish) {
      return;
    }
    String value = new String(ch, start, length);
    if (divFlag) {
      // Any div text that mentions the query request as submitted decides success and ends
      // parsing.
      if (Pattern.matches("[\\s\\S]*查询请求.*已提交[\\s\\S]*", value)) {
        result.setSuccess(true);
        isFinish = true;
        return;
      }
      
      if (errFlag) {
        // Code errors get one fixed message and end parsing, so later text cannot replace it.
        if (Pattern.matches("[\\s\\S]*动态码.*错误[\\s\\S]*", value) ||
            Pattern.matches("[\\s\\S]*动态码.*重新输入[\\s\\S]*", value)) {
          result.setSuccess(false);
          result.setMessage("动态码输入错误或已过期，请重新输入");
          isFinish = true;
          return;
        }
        
        // Any other non-blank error text is kept with its whitespace removed, but parsing goes on,
        // so the last such chunk in the messages div wins.
        String message = value.replaceAll("\\s", "");
        if (StringUtil.isNotBlank(message)) {
          result.setSuccess(false);
          result.setMessage(message);
          return;
        }
      }
    } else if (spanFlag) {
      if (Pattern.matches("[\\s\\S]*信用信息[\\s\\S]*已存在[\\s\\S]*是否继续[\\s\\S]*", value)) {
        result.setReapply(true);
        result.setSuccess(true);
        // If no token has been seen yet, parsing continues so a later input can still supply the
        // one reapply needs.
        if (StringUtil.isNotBlank(result.getToken())) {
          isFinish = true;
        }
      }
    }
  }
  
  @Override
  public Object getParseResult() {
    ActionResponseCatcher.fillMsg(result, "快捷查询结果解析失败，请重试", html, CRQuickApplyReportHandler.class.getSimpleName());
    return result;
  }

}
