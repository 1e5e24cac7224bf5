package me.andpay.ac.term.api.nglcs.service.scenario;

import java.io.Serializable;

public class ImportScenarioRequest implements Serializable {

	private static final long serialVersionUID = 1L;
}
