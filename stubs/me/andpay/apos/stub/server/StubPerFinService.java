// Stands in for the app's server: the merchant's bookkeeping records (accounts, entries, goods),
// kept in memory per merchant.
package me.andpay.apos.stub.server;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import me.andpay.ac.term.api.pfs.PerFinData;
import me.andpay.ac.term.api.pfs.PerFinService;
import me.andpay.ac.term.api.pfs.QueryPerFinDataCond;

/**
 * Records pushed by the session's merchant are kept newest first, one per data id: a record pushed
 * again (updated or deleted) replaces the one kept. A query gives the owner's records sent after its
 * start time (to the second, as the app keeps its watermark).
 */
public class StubPerFinService implements PerFinService {

	private static final Map<String, List<PerFinData>> DATAS = new ConcurrentHashMap<String, List<PerFinData>>();

	public void syncDataBatch(List<PerFinData> perFinDatas) {
		List<PerFinData> datas = datas((String) StubServer.session().get("partyId"));
		synchronized (datas) {
			for (PerFinData data : perFinDatas) {
				String id = dataId(data);
				for (Iterator<PerFinData> kept = datas.iterator(); kept.hasNext();) {
					if (dataId(kept.next()).equals(id)) {
						kept.remove();
					}
				}
				datas.add(0, data);
			}
		}
	}

	/** The record's type and the id its data is known by, as the app's sync processors give it. */
	private static String dataId(PerFinData data) {
		JSONObject json = JSON.parseObject(data.getFinancialData());
		String type = data.getDataType();
		String id = "JournalEntry".equals(type) ? json.getString("journalId")
				: "Inventory".equals(type) ? json.getString("invertoryId")
				: "GoodsInvertory".equals(type) ? json.getString("goodsId")
				: "CategoryDict".equals(type) ? json.getString("categoryId")
				: "UserAccountBook".equals(type) ? json.getString("accountBookId")
				: json.getString("accountTemplateName") + ":" + json.getString("accountName");
		return type + ":" + id;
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
