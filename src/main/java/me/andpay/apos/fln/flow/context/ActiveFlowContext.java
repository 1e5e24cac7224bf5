/*
 * Holds the state of one activation flow as a serializable bean: channel, flow id, loan
 * application id, evaluation result, location, product type and scenario config. These are read
 * and written through plain getters and setters. Because the class is Serializable, every
 * non-transient field type must also serialize, or writing the object fails at runtime.
 */
package me.andpay.apos.fln.flow.context;

import java.io.Serializable;

import me.andpay.ac.term.api.nglcs.domain.prod.LoanProduct;
import me.andpay.ac.term.api.nglcs.service.scenario.EvalResult;
import me.andpay.ac.term.api.nglcs.service.scenario.ScenarioConfig;
import me.andpay.ma.lib.location.loc.TiLocation;

public class ActiveFlowContext implements Serializable {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	private String channelCode;
	
	private String flowId;
	
	private String idLoanApply;
	
	private EvalResult evalResult;
	
	private TiLocation tiLocation;
	
	private String productType;
	private LoanProduct loanProduct;
  private ScenarioConfig scenarioConfig;

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getFlowId() {
		return flowId;
	}

	public void setFlowId(String flowId) {
		this.flowId = flowId;
	}

	public String getIdLoanApply() {
		return idLoanApply;
	}

	public void setIdLoanApply(String idLoanApply) {
		this.idLoanApply = idLoanApply;
	}

	public EvalResult getEvalResult() {
		return evalResult;
	}

	public void setEvalResult(EvalResult evalResult) {
		this.evalResult = evalResult;
	}

	public TiLocation getTiLocation() {
		return tiLocation;
	}

	public void setTiLocation(TiLocation tiLocation) {
		this.tiLocation = tiLocation;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

  public ScenarioConfig getScenarioConfig() {
    return scenarioConfig;
  }

  public void setScenarioConfig(ScenarioConfig scenarioConfig) {
    this.scenarioConfig = scenarioConfig;
  }
}
