package me.andpay.apos.tam.factory;

import java.util.Comparator;

import me.andpay.ac.term.api.accs.model.PageDisplayConfig;
import me.andpay.apos.campaign.model.ExtDataDispalyConfig;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;

public class DisplaySortComparator  implements Comparator {
	
	@Override
	public int compare(Object o1, Object o2) {
		PageDisplayConfig config1 = (PageDisplayConfig) o1;
		PageDisplayConfig config2 = (PageDisplayConfig) o2;
		// Both extData strings are deserialized again on every comparison.
		ExtDataDispalyConfig extData1 = JacksonSerializer.newPrettySerializer().deserialize(ExtDataDispalyConfig.class, config1.getExtData());
		ExtDataDispalyConfig extData2 = JacksonSerializer.newPrettySerializer().deserialize(ExtDataDispalyConfig.class, config2.getExtData());
		// Positions compare as numbers: "2" vs "10" gives -8, so 2 sorts first. A non-numeric
		// position throws NumberFormatException. A config with a position sorts before one without;
		// two configs without a position compare as equal.
		boolean hasPosition1 = extData1 != null && StringUtil.isNotBlank(extData1.getPosition());
		boolean hasPosition2 = extData2 != null && StringUtil.isNotBlank(extData2.getPosition());
		if(hasPosition1 && hasPosition2){
			return Integer.parseInt(extData1.getPosition()) - Integer.parseInt(extData2.getPosition());
		}
		if(hasPosition1 != hasPosition2){
			return hasPosition1 ? -1 : 1;
		}
		return 0;
	}
	
}
