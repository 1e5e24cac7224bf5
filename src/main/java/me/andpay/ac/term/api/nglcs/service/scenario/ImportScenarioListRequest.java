/*
 * Carries a scenario code and a party id for importing a scenario list; both are plain strings
 * with no checks or defaults.
 */
package me.andpay.ac.term.api.nglcs.service.scenario;

public class ImportScenarioListRequest {
    /**
     * 场景code
     */
    private String scenarioCode;
    /**
     * 用户id
     */
    private String partyId;

    public String getScenarioCode() {
        return scenarioCode;
    }

    public void setScenarioCode(String scenarioCode) {
        this.scenarioCode = scenarioCode;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }
}
