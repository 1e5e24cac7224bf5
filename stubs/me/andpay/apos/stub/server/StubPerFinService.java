// Stands in for the app's server: the merchant's bookkeeping records (accounts, entries, goods),
// kept in memory per merchant.
package me.andpay.apos.stub.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.andpay.ac.term.api.pfs.PerFinData;
import me.andpay.ac.term.api.pfs.PerFinService;
import me.andpay.ac.term.api.pfs.QueryPerFinDataCond;

/**
 * Records pushed by the session's merchant are kept newest first; a query gives the owner's
 * records sent after its start time (to the second, as the app keeps its watermark).
 */
public class StubPerFinService implements PerFinService {

	private static final Map<String, List<PerFinData>> DATAS = new ConcurrentHashMap<String, List<PerFinData>>();

	public void syncDataBatch(List<PerFinData> perFinDatas) {
		List<PerFinData> datas = datas((String) StubServer.session().get("partyId"));
		synchronized (datas) {
			for (PerFinData data : perFinDatas) {
				datas.add(0, data);
			}
		}
	}

	public List<PerFinData> queryData(QueryPerFinDataCond cond, long start, int size) {
		List<PerFinData> found = new ArrayList<PerFinData>();
		List<PerFinData> datas = datas(cond.getDataOwner());
		synchronized (datas) {
			for (PerFinData data : datas) {
				if (cond.getStartUpdateTime() == null
						|| data.getUpdateTime().getTime() / 1000 > cond.getStartUpdateTime().getTime() / 1000) {
					found.add(data);
				}
			}
		}
		int from = (int) Math.min(start, found.size());
		int to = size < 0 ? found.size() : Math.min(found.size(), from + size);
		return new ArrayList<PerFinData>(found.subList(from, to));
	}

	private static List<PerFinData> datas(String partyId) {
		List<PerFinData> datas = DATAS.get(String.valueOf(partyId));
		if (datas == null) {
			DATAS.putIfAbsent(String.valueOf(partyId), new ArrayList<PerFinData>());
			datas = DATAS.get(String.valueOf(partyId));
		}
		return datas;
	}
}
