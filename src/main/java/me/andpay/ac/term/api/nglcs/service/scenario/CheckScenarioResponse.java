/*
 * Carries the result of a scenario check on top of AbstractResponse: whether the check passed, the
 * configuration the scenario needs, and the code of the next scenario.
 */
package me.andpay.ac.term.api.nglcs.service.scenario;

import me.andpay.ac.term.api.nglcs.service.AbstractResponse;

/**
 * Description: <检查业务场景>
 */
public class CheckScenarioResponse extends AbstractResponse{
    /**
     * 是否满足该业务场景
     */
    private boolean passEval;
    /**
     * 该业务场景所需要的配置
     */
    private ScenarioConfig scenarioConfig;
    /**
     * 返回下一个场景
     */
    private String nextScenarioCode;

    /**
     * passEval is a primitive boolean, so a response whose flag was never set reads as false, not
     * as missing.
     */
    public boolean isPassEval() {
        return passEval;
    }

    public void setPassEval(boolean passEval) {
        this.passEval = passEval;
    }

    /**
     * Null unless a caller set it; nothing in this class ties it to passEval.
     */
    public ScenarioConfig getScenarioConfig() {
        return scenarioConfig;
    }

    public void setScenarioConfig(ScenarioConfig scenarioConfig) {
        this.scenarioConfig = scenarioConfig;
    }

    public String getNextScenarioCode() {
        return nextScenarioCode;
    }

    public void setNextScenarioCode(String nextScenarioCode) {
        this.nextScenarioCode = nextScenarioCode;
    }
}
