/*
 * Syncs A/B experiments with the server off the main thread. It reads the experiments stored for a
 * user and sends them in a request with the app code and attributes. ABTestExperimentService then
 * applies the returned list to storage, and the resulting map goes to the optional caller. The
 * arguments are stored so the no-argument pull can repeat the request.
 */
package me.andpay.mobile.abt.service;

import com.google.inject.Inject;

import java.util.Map;

import me.andpay.ac.term.api.mb.test.ABTestService;
import me.andpay.ac.term.api.mb.test.model.ABTestRequest;
import me.andpay.ac.term.api.mb.test.model.ABTestResponse;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;
import me.andpay.timobileframework.util.LogUtil;

public class ABTestExperimentPullService {

	@Inject
	private ABTestExperimentService abTestExperimentService;

	private ABTestService abTestService;

	private String distinctId;

	private String appCode;

	private Map<String, String> attrs;

	private MixpanelCaller mixpanelCaller;

	public void pullExperimentParameters(
			final String distinctId,
			final String appCode,
			final Map<String, String> attrs) {
		this.distinctId = distinctId;
		this.appCode = appCode;
		this.attrs = attrs;
		// The work runs in a background block, so the method returns at once; failures there are
		// only logged and never reach the caller.
		AMDispatchTools.dispatchToBackground(new AMBlock() {
			@Override
			public void invokeBlock() {
				try {
					Map<String, String> clientExperimentMap = abTestExperimentService
							.getLocalExperimentMap(distinctId);
					ABTestRequest request = new ABTestRequest();
					request.setDistinctId(distinctId);
					request.setAppCode(appCode);
					request.setAttrs(attrs);
					request.setClientExperimentMap(clientExperimentMap);
					ABTestResponse response = abTestService
							.acquireAvailableABTest(request);
					if (response.getExperimentBookList() != null
							&& response.getExperimentBookList().size() > 0) {
						// Storage changes only for a non-empty list; synchronizeExperiment also
						// edits clientExperimentMap in place, so the map sent next reflects the
						// server's adds and deletes.
						abTestExperimentService.synchronizeExperiment(
								distinctId,
								clientExperimentMap,
								response.getExperimentBookList());
					}
					// mixpanel superProperties
					if (mixpanelCaller != null) {
						mixpanelCaller.updateSuperProperties(clientExperimentMap);
					}
				} catch (Exception e) {
					LogUtil.e(getClass().getName(), "pull experiments error", e);
				}

			}
		});
	}

	/**
	 * Repeats the last pull with the stored values; before any pull they are all null.
	 */
	public void pullExperimentParameters() {
		pullExperimentParameters(distinctId, appCode, attrs);
	}

	public void setMixpanelCaller(MixpanelCaller mixpanelCaller) {
		this.mixpanelCaller = mixpanelCaller;
	}

}
