package me.andpay.ac.term.api.nglcs.service.scenario;

import me.andpay.ti.lnk.annotaion.LnkService;

/**
 * Description: <导入场景service>
 */
@LnkService(serviceGroup = "ac-term.nglcs-admin-srv")
public interface ScenarioAdminService {
    /**
     * 导入场景
     * @param importScenarioRequest
     */
    public void importScenario(ImportScenarioRequest importScenarioRequest);

    /**
     * 导入场景列表
     * @param importScenarioListRequest
     */
    public void importScenarioList(ImportScenarioListRequest importScenarioListRequest);
}
