/*
 * Response that carries crawled data as a single string, extending JsBaseResp.
 */
package me.andpay.apos.common.webview.nativeimpl.model;

public class JsCrawlResp extends JsBaseResp {

    private String crawlData;

    public String getCrawlData() {
        return crawlData;
    }

    public void setCrawlData(String crawlData) {
        this.crawlData = crawlData;
    }
}
