/*
 * Reads the text of an HTML response, event by event, to pull out either an authentication code or
 * an error message for the user. A paragraph whose text mentions bank card identity verification
 * and an authentication code arms posFlag. The next em text is then taken as the code, with
 * whitespace stripped. A paragraph mentioning an error or a failure sets errFlag and marks the
 * result unsuccessful, and later paragraphs are then mapped to user messages. isFinish makes the
 * first code or message found final.
 */
package me.andpay.creditInvest.impl.report.apply.crv.handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.andpay.credit.api.report.apply.crv.CRCheckUnionPayCodeResult;
import me.andpay.creditInvest.impl.common.ActionResponseCatcher;
import me.andpay.creditInvest.impl.common.DefaultHtmlParserHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CRUnionPayVerCodeResultHandler extends DefaultHtmlParserHandler {
    /**
     * Once true, startElement and characters return at once, so later markup can't overwrite the
     * code or message already stored.
     */
    private boolean isFinish = false;
    private boolean emFlag = false;
    private boolean pFlag = false;
    private boolean posFlag = false;
    private boolean errFlag = false;

    private CRCheckUnionPayCodeResult result = new CRCheckUnionPayCodeResult();

    /**
     * Picks between expiry/CVN2 wording and password wording when a combined password-or-expiry
     * error is reported.
     */
    private boolean isCreditCard;

    public CRUnionPayVerCodeResultHandler(String html, boolean isCreditCard) {
        super(html);
        this.isCreditCard = isCreditCard;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if (isFinish) {
            return;
        }

        // Both names are checked because either may carry the tag name. Any other start tag clears
        // both flags, so text counts only when the latest start tag was p or em.
        if ("p".equalsIgnoreCase(localName) || "p".equalsIgnoreCase(qName)) {
            emFlag = false;
            pFlag = true;
        } else if ("em".equalsIgnoreCase(localName) || "em".equalsIgnoreCase(qName)) {
            emFlag = true;
            pFlag = false;
        } else {
            emFlag = false;
            pFlag = false;
        }
    }


    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (isFinish) {
            return;
        }

        // em text counts as the code only after an earlier paragraph armed posFlag; em text before
        // that is ignored.
        if (emFlag && posFlag) {
            String text = new String(ch, start, length);
            result.setSuccess(true);
            result.setUnionPayCode(text.replaceAll("\\s", ""));
            isFinish = true;
            return;
        }

        if (pFlag) {
            String text = new String(ch, start, length);

            // The same paragraph that sets errFlag further down is not mapped here; only
            // paragraphs after it are. The patterns are tried in order and the first match wins.
            if (errFlag) {
                if (Pattern.matches("[\\s\\S]*持卡人.*不正确[\\s\\S]*", text)) {
                    result.setMessage("持卡人身份信息或手机号输入错误，请重新输入");
                    isFinish = true;
                    return;
                } else if (Pattern.matches("[\\s\\S]*密码.*有效期.*有误[\\s\\S]*", text)) {
                    if (isCreditCard) {
                        result.setMessage("输入的有效期或卡背面三位数有误，请重新输入");
                    } else {
                        result.setMessage("输入的密码有误，请重新输入");
                    }
                    isFinish = true;
                    return;
                } else if (Pattern.matches("[\\s\\S]*密码.*无效[\\s\\S]*", text)) {
                    result.setMessage("输入的密码有误，请重新输入");
                    isFinish = true;
                    return;
                } else if (Pattern.matches("[\\s\\S]*有效期.*无效[\\s\\S]*", text) || Pattern.matches("[\\s\\S]*CVN2.*无效[\\s\\S]*", text) || Pattern.matches("[\\s\\S]*卡背面三位数.*无效[\\s\\S]*", text)) {
                    result.setMessage("输入的有效期或卡背面三位数有误，请重新输入");
                    isFinish = true;
                    return;
                } else if (Pattern.matches("[\\s\\S]*密码.*有效期.*有误[\\s\\S]*", text)) {
                    if (isCreditCard) {
                        result.setMessage("输入的有效期或卡背面三位数有误，请重新输入");
                    } else {
                        result.setMessage("输入的密码有误，请重新输入");
                    }
                    isFinish = true;
                    return;
                } else if (Pattern.matches("[\\s\\S]*银行卡未开通认证支付[\\s\\S]*", text)) {
                    result.setMessage("银行卡未开通认证支付");
                    isFinish = true;
                    return;
                } else if (Pattern.matches("[\\s\\S]*卡号无效[\\s\\S]*", text)) {
                    result.setMessage("卡号无效，请重新输入");
                    isFinish = true;
                    return;
                } else if (text.replaceAll("\\s", "").length() > 2) {
                    result.setMessage(text.replaceAll("\\s", ""));
                    isFinish = true;
                    return;
                }
            }

            // Runs for each paragraph not settled above. A match arms em capture, and the method
            // returns so the error check is skipped.
            Pattern pattern = Pattern.compile("[\\s\\S]*银行卡身份验证.*认证码[\\s\\S]*");
            Matcher matcher = pattern.matcher(text);
            if (matcher.matches()) {
                posFlag = true;
                return;
            } else if (Pattern.matches("[\\s\\S]*错误[\\s\\S]*", text) || Pattern.matches("[\\s\\S]*失败[\\s\\S]*", text)) {
                errFlag = true;
                result.setSuccess(false);
            }
        }
    }

    @Override
    public Object getParseResult() {
        ActionResponseCatcher.fillMsg(result, "系统异常，请重试", html, this.getClass().getSimpleName());
        return result;
    }
}
