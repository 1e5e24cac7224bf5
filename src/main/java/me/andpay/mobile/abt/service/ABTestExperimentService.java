/*
 * Keeps the local experiment and parameter tables in step with the server. getLocalExperimentMap
 * turns a user's stored experiments into a map from experiment trace number to environment trace
 * number. synchronizeExperiment walks the server's experiment books, deleting or upserting each
 * experiment row and its parameter rows while editing the caller's map to match. Rows are looked
 * up by distinctId plus trace number or parameter name, and the first match is used.
 */
package me.andpay.mobile.abt.service;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.mb.test.model.ABTestExperimentBook;
import me.andpay.mobile.abt.dao.ABTestExperimentDao;
import me.andpay.mobile.abt.dao.ABTestParameterDao;
import me.andpay.mobile.abt.model.ABTestExperiment;
import me.andpay.mobile.abt.model.ABTestParameter;
import me.andpay.mobile.abt.model.QueryABTestExperimentCond;
import me.andpay.mobile.abt.model.QueryABTestParameterCond;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.util.LogUtil;

public class ABTestExperimentService {

	@Inject
	private ABTestExperimentDao abTestExperimentDao;

	@Inject
	private ABTestParameterDao abTestParameterDao;

	@Inject
	private TiApplication application;

	public Map<String, String> getLocalExperimentMap(String distinctId) {
		Map<String, String> map = new HashMap<String, String>();
		QueryABTestExperimentCond cond = new QueryABTestExperimentCond();
		cond.setDistinctId(distinctId);
		// At most 100 experiments are read. A null result gives null rather than an empty map, and
		// for duplicate trace numbers the last row's environment wins.
		List<ABTestExperiment> abtestExperimentList = abTestExperimentDao.query(cond, 0, 100);
		if (abtestExperimentList == null) {
			return null;
		}
		for (ABTestExperiment experiment : abtestExperimentList) {
			map.put(experiment.getExperimentTraceNo(), experiment.getEnvironmentTraceNo());
		}
		return map;
	}

	public void synchronizeExperiment(String distinctId, Map<String, String> clientExperimentMap,
			List<ABTestExperimentBook> experimentBookList) {
		// The caller's map is edited in place, so after the loop it holds the new experiment set.
		// For example, {E1=V1} with books "delete E1" and "add E2/V2" ends as {E2=V2}; a null map
		// is swapped for a fresh one used only inside this loop.
		Map<String, String> experimentMap = clientExperimentMap;
		if (experimentMap == null) {
			experimentMap = new HashMap<String, String>();
		}
		for (ABTestExperimentBook experimentBook : experimentBookList) {
			// 删除
			if ("delete".equals(experimentBook.getExperimentAction())) {
				deleteExperiment(distinctId, experimentBook);
				// 服务端返回删除的实验，本地experimentMap中的先删除
				if (experimentMap.containsKey(experimentBook.getExperimentTraceNo())) {
					experimentMap.remove(experimentBook.getExperimentTraceNo());
				}
			} else {
				addOrUpdateExperiment(distinctId, experimentBook);
				// 更新本地所需实验集合
				experimentMap.put(experimentBook.getExperimentTraceNo(),
						experimentBook.getEnvironmentTraceNo());
			}
		}
	}

	/**
	 * Inserts a row when the user has none for this trace number, otherwise replaces only its
	 * environment trace number; in both cases the book's parameters are then upserted.
	 */
	private void addOrUpdateExperiment(String distinctId, ABTestExperimentBook experimentBook) {
		ABTestExperiment experiment = getABTestExperiment(distinctId,
				experimentBook.getExperimentTraceNo());
		if (experiment == null) {
			experiment = new ABTestExperiment();
			experiment.setDistinctId(distinctId);
			experiment.setExperimentTraceNo(experimentBook.getExperimentTraceNo());
			experiment.setEnvironmentTraceNo(experimentBook.getEnvironmentTraceNo());
			abTestExperimentDao.insert(experiment);
		} else {
			experiment.setEnvironmentTraceNo(experimentBook.getEnvironmentTraceNo());
			abTestExperimentDao.update(experiment);
		}
		// The parameter map must be non-null, since addOrUpdateParameters iterates it without a
		// check.
		addOrUpdateParameters(distinctId, experimentBook.getEnvironmentParameterMap());
	}

	private void deleteExperiment(String distinctId, ABTestExperimentBook experimentBook) {
		ABTestExperiment experiment = getABTestExperiment(distinctId,
				experimentBook.getExperimentTraceNo());
		if (experiment != null) {
			abTestExperimentDao.delete(experiment.getId());
		}
		// Parameters listed under the deleted experiment are removed by name for this user, even
		// when the experiment row was already gone.
		Map<String, String> parameters = experimentBook.getEnvironmentParameterMap();
		if (parameters != null && parameters.size() > 0) {
			for (String parameterName : parameters.keySet()) {
				deleteParameter(distinctId, parameterName);
			}
		}

	}

	private void deleteParameter(String distinctId, String parameterName) {
		LogUtil.i(getClass().getName(), "delete ab test parameter " + parameterName);
		ABTestParameter parameter = getABTestParameter(distinctId, parameterName);
		if (parameter != null) {
			abTestParameterDao.delete(parameter.getId());
		}
	}

	private void addOrUpdateParameters(String distinctId, Map<String, String> abtestParameters) {
		// Each name is upserted with its own query. Rows are keyed only by user and name, so a
		// parameter of the same name from another experiment is overwritten.
		for (String parameterName : abtestParameters.keySet()) {
			String parameterValue = abtestParameters.get(parameterName);
			ABTestParameter parameter = getABTestParameter(distinctId, parameterName);
			if (parameter != null) {
				LogUtil.i(getClass().getName(), "update ab test parameter " + parameterName + "=" + parameterValue);
				parameter.setParameterValue(parameterValue);
				abTestParameterDao.update(parameter);
			} else {
				LogUtil.i(getClass().getName(), "insert ab test parameter " + parameterName + "=" + parameterValue);
				parameter = new ABTestParameter();
				parameter.setDistinctId(distinctId);
				parameter.setParameterName(parameterName);
				parameter.setParameterValue(parameterValue);
				abTestParameterDao.insert(parameter);
			}
		}
	}

	private ABTestParameter getABTestParameter(String distinctId, String parameterName) {
		QueryABTestParameterCond cond = new QueryABTestParameterCond();
		cond.setDistinctId(distinctId);
		cond.setParameterName(parameterName);
		// Only the first matching row is fetched; a null or empty result both mean there is no
		// row.
		List<ABTestParameter> parameterList = abTestParameterDao.query(cond, 0, 1);
		if (parameterList == null || parameterList.size() == 0) {
			return null;
		}
		return parameterList.get(0);
	}

	private ABTestExperiment getABTestExperiment(String distinctId, String experimentTraceNo) {
		QueryABTestExperimentCond cond = new QueryABTestExperimentCond();
		cond.setDistinctId(distinctId);
		cond.setExperimentTraceNo(experimentTraceNo);
		List<ABTestExperiment> experimentList = abTestExperimentDao.query(cond, 0, 1);
		if (experimentList == null || experimentList.size() == 0) {
			return null;
		}
		return experimentList.get(0);
	}

}
