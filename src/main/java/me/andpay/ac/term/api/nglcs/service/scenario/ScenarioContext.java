/*
 * Carries the state shared across a scenario run: the party id, a set of operation codes, a
 * force-pass flag and a lazily created key-to-value map. The constants name keys in that map.
 * setScenarioCode writes under the same text as SCENARIO_CODE, so getProperty(SCENARIO_CODE) reads
 * the value back.
 */
package me.andpay.ac.term.api.nglcs.service.scenario;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ScenarioContext {
    public static final String SCENARIO_CODE = "scenarioCode";

    public static final String APPLY_TYPE = "applyType";

    public static final String ORG_PARTY = "orgParty";

    public static final String LINE_INFO = "lineInfo";

    public static final String STAGE_MAP = "stageMap";

    private String partyId;

    private Set<String> optCodes;

    private Map<String, Object> data;

    /**
     * Starts as false; only setForcePass changes it.
     */
    private boolean forcePass = false;


    public String getPartyId() {
        return this.partyId;
    }

    public void setScenarioCode(String scenarioCode) {
        setProperty("scenarioCode", scenarioCode);
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    /**
     * The map is built on the first write; before that, getProperty returns null for any key.
     */
    public void setProperty(String key, Object value) {
        if (this.data == null)
            this.data = new HashMap<String, Object>();
        this.data.put(key, value);
    }

    public Object getProperty(String key) {
        if (this.data == null) {
            return null;
        }

        return this.data.get(key);
    }

    public Set<String> getOptCodes() {
        return optCodes;
    }

    public void setOptCodes(Set<String> optCodes) {
        this.optCodes = optCodes;
    }

    public boolean isForcePass() {
        return forcePass;
    }

    public void setForcePass(boolean forcePass) {
        this.forcePass = forcePass;
    }
}
