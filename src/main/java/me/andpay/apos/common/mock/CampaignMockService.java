/*
 * Stands in for the campaign service with canned data. Only getValidCamps returns content: a fixed
 * two-entry list of campaigns, each carrying a picture map with the image location under the key
 * "url" and a link URL. Every other query returns null. No request argument is read, so every call
 * yields the same two campaigns in the same order.
 */
package me.andpay.apos.common.mock;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.cms.CampaignInfo;
import me.andpay.ac.term.api.cms.CampaignListInfo;
import me.andpay.ac.term.api.cms.CampaignService;
import me.andpay.ac.term.api.cms.QueryCampaignRequest;
import me.andpay.timobileframework.cache.HashMap;
import me.andpay.timobileframework.lnk.TiMockMethod;

public class CampaignMockService implements CampaignService {

    @Override
    @TiMockMethod
    public List<CampaignInfo> getValidCamps(QueryCampaignRequest queryCampaignRequest){
        // Built fresh on each call, so a caller that changes the returned list does not affect
        // later calls.
        List<CampaignInfo> list = new ArrayList();
        CampaignInfo info1 = new CampaignInfo();
        // The picture map is the framework cache HashMap imported above, not java.util.HashMap,
        // and the image location is stored under the key "url".
        Map<String, String> picMap = new HashMap();
        picMap.put("url", "http://img05.tooopen.com/images/20150202/sy_80219211654.jpg");
        info1.setPicResources(picMap);
        info1.setUrl("http://www.baidu.com");

        CampaignInfo info2 = new CampaignInfo();
        Map<String, String> picMap2 = new HashMap();
        picMap2.put("url", "http://img06.tooopen.com/images/20160922/tooopen_sy_179662854161.jpg");
        info2.setUrl("https://m.taobao.com/");
        info2.setPicResources(picMap2);
        // info1 is added before info2, so the list order is always first campaign, then second.
        list.add(info1);
        list.add(info2);
        return list;
    }

    @Override
    public List<CampaignInfo> getValidCampsNoLogin(String s) {
        // These variants return null rather than an empty list, so a caller must check for null
        // before iterating.
        return null;
    }

    @Override
    public List<CampaignInfo> getValidCampsNoLoginV2(String s) {
        return null;
    }

    @Override
    public List<CampaignInfo> getValidCampsNoLoginWithType(
            QueryCampaignRequest queryCampaignRequest) {
        return null;
    }

    @Override
    public Map<String, CampaignListInfo> getValidCampMap(
            QueryCampaignRequest queryCampaignRequest) {
        return null;
    }

    @Override
    public Map<String, CampaignListInfo> getValidCampMapNoLogin(
            QueryCampaignRequest queryCampaignRequest) {
        return null;
    }
}
