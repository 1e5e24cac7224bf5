/*
 * Response to queryLoanApplicantInfo that adds an EvalResult and a ScenarioConfig to the
 * AbstractResponse fields. Neither has a default, so either may be null when the service did not
 * set it.
 */
package me.andpay.ac.term.api.nglcs.service.loanrecord;

import me.andpay.ac.term.api.nglcs.service.AbstractResponse;
import me.andpay.ac.term.api.nglcs.service.scenario.EvalResult;
import me.andpay.ac.term.api.nglcs.service.scenario.ScenarioConfig;

public class QueryApplicantResponse extends AbstractResponse {
  
  private EvalResult evalResult;
  
  private ScenarioConfig scenarioConfig;

  public EvalResult getEvalResult() {
    return evalResult;
  }

  public void setEvalResult(EvalResult evalResult) {
    this.evalResult = evalResult;
  }

  public ScenarioConfig getScenarioConfig() {
    return scenarioConfig;
  }

  public void setScenarioConfig(ScenarioConfig scenarioConfig) {
    this.scenarioConfig = scenarioConfig;
  }
  
}
