package me.andpay.ac.term.api.iprs;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class GetOptionalDistrictsRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String,String> customParam = new HashMap<String, String>();

	public Map<String,String> getCustomParam() {
		return customParam;
	}
}
