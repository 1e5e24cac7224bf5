/*
 * Scans the application page with SAX callbacks to find out whether a label offering question
 * verification is present, and to capture the form token. The token comes from any input whose
 * name or id equals the Struts token field. Success is set when text directly after a label start
 * matches the pattern. After that, isFinish makes both callbacks return at once, so later inputs
 * cannot change the token.
 */
package me.andpay.creditInvest.impl.report.apply.qsv.handler;

import java.util.regex.Pattern;

import me.andpay.credit.api.report.apply.qsv.CRGetQuestionsResult;
import me.andpay.creditInvest.impl.common.ActionResponseCatcher;
import me.andpay.creditInvest.impl.common.DefaultHtmlParserHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CRInitQuestionApplyHtmlParserHandler extends DefaultHtmlParserHandler {
    private CRGetQuestionsResult result;
    private boolean isFinish = false;
    /**
     * This is true only from a label start until the next element start of any kind. Text reached
     * after a nested element is therefore not checked.
     */
    private boolean labelFlag = false;

    public CRInitQuestionApplyHtmlParserHandler(String html) {
        super(html);
        result = new CRGetQuestionsResult();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if (isFinish) return;

        if ("label".equalsIgnoreCase(localName) || "label".equalsIgnoreCase(qName)) {
            labelFlag = true;
        } else if ("input".equalsIgnoreCase(qName) || "input".equalsIgnoreCase(localName)) {
            labelFlag = false;
            String name = attributes.getValue("name");
            String id = attributes.getValue("id");
            // Several matching inputs before the label match overwrite each other, so the last one
            // wins.
            if ((name != null && name.equals("org.apache.struts.taglib.html.TOKEN")) || (id != null && id.equals("org.apache.struts.taglib.html.TOKEN")))
                result.setToken(attributes.getValue("value"));
        } else {
            labelFlag = false;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (isFinish) return;
        String str = new String(ch, start, length);
        // SAX may deliver one text run in several calls, and each chunk is matched on its own.
        if (labelFlag && Pattern.compile("[\\s\\S]*\u95ee\u9898\u9a8c\u8bc1[\\s\\S]*").matcher(str).matches()) {
            result.setSuccess(true);
            isFinish = true;
        }
    }

    @Override
    public Object getParseResult() {
        // result is still unsuccessful unless the label matched. It goes to fillMsg with a default
        // message, the raw HTML and this handler's name.
        ActionResponseCatcher.fillMsg(result, "\u60a8\u7684\u5b89\u5168\u7b49\u7ea7\u8f83\u9ad8\uff0c\u65e0\u6cd5\u9009\u62e9\u95ee\u9898\u9a8c\u8bc1\u65b9\u5f0f", html, getClass().getSimpleName());
        return result;
    }

}
