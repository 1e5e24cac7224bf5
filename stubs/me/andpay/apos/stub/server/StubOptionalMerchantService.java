// Stands in for the app's server: the areas, merchant types and merchants a merchant may take a
// payment under (optional merchant), and the districts a payment may be made in.
package me.andpay.apos.stub.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.andpay.ac.term.api.iprs.GetOptionalDistrictsRequest;
import me.andpay.ac.term.api.iprs.GetOptionalDistrictsResponse;
import me.andpay.ac.term.api.iprs.IPRcmdMerchantService;
import me.andpay.ac.term.api.iprs.OptionalDistrict;
import me.andpay.ac.term.api.txn.om.AreaCode;
import me.andpay.ac.term.api.txn.om.GetAuthAcqAreaListReq;
import me.andpay.ac.term.api.txn.om.GetAuthAcqAreaListResp;
import me.andpay.ac.term.api.txn.om.GetAuthAcqMerchantTypesReq;
import me.andpay.ac.term.api.txn.om.GetOptionalMerchantTypesResp;
import me.andpay.ac.term.api.txn.om.OptionalMerchant;
import me.andpay.ac.term.api.txn.om.OptionalMerchantTxnService;
import me.andpay.ac.term.api.txn.om.OptionalMerchantType;
import me.andpay.ac.term.api.txn.om.QueryOptionalMerchantListReq;
import me.andpay.ac.term.api.txn.om.QueryOptionalMerchantListResp;

/**
 * Two provinces, one with two cities, and two merchant types; each city (or province without
 * cities) has one merchant of each type. The districts are the provinces with their cities, the first
 * one being where the merchant has taken payments before.
 */
public class StubOptionalMerchantService implements OptionalMerchantTxnService, IPRcmdMerchantService {

	private static final List<AreaCode> AREAS = Arrays.asList(area("310000", "上海", "shanghai"),
			area("440000", "广东", "guangdong", area("440300", "深圳", "shenzhen"), area("440100", "广州", "guangzhou")));

	private static final List<OptionalMerchantType> TYPES = Arrays.asList(type("5812", "餐饮"), type("5311", "百货"));

	public GetAuthAcqAreaListResp getAuthAcqAreaList(GetAuthAcqAreaListReq req) {
		GetAuthAcqAreaListResp resp = new GetAuthAcqAreaListResp();
		resp.setAreaCodeList(new ArrayList<AreaCode>(AREAS));
		return resp;
	}

	public GetOptionalMerchantTypesResp getAuthAcqMerchantTypes(GetAuthAcqMerchantTypesReq req) {
		GetOptionalMerchantTypesResp resp = new GetOptionalMerchantTypesResp();
		resp.setOptionalMerchantTypes(new ArrayList<OptionalMerchantType>(TYPES));
		return resp;
	}

	public QueryOptionalMerchantListResp queryOptionalMerchantList(QueryOptionalMerchantListReq req) {
		List<OptionalMerchant> merchants = new ArrayList<OptionalMerchant>();
		AreaCode area = find(AREAS, req.getAreaCode());
		for (OptionalMerchantType type : TYPES) {
			if (area != null && type.getTypeCode().equals(req.getMerTypeCode())) {
				OptionalMerchant merchant = new OptionalMerchant();
				merchant.setMerchantNo("8" + area.getCode() + type.getTypeCode());
				merchant.setMerchantName(area.getName() + type.getName() + "店");
				merchants.add(merchant);
			}
		}
		QueryOptionalMerchantListResp resp = new QueryOptionalMerchantListResp();
		resp.setOptionalMerchants(merchants);
		return resp;
	}

	public GetOptionalDistrictsResponse getOptionalDistricts(GetOptionalDistrictsRequest req) {
		GetOptionalDistrictsResponse resp = new GetOptionalDistrictsResponse();
		List<OptionalDistrict> districts = districts(AREAS);
		resp.setDistrictList(districts);
		resp.setTxnDistrictList(new ArrayList<OptionalDistrict>(districts.subList(0, 1)));
		resp.setDefaultDistrict(districts.get(0));
		return resp;
	}

	private static List<OptionalDistrict> districts(List<AreaCode> areas) {
		List<OptionalDistrict> districts = new ArrayList<OptionalDistrict>();
		for (AreaCode area : areas) {
			OptionalDistrict district = new OptionalDistrict();
			district.setNameCn(area.getName());
			district.setNamePinYin(area.getNamePinYin());
			district.setChildDistricts(area.getChildAreaCodes() == null ? null : districts(area.getChildAreaCodes()));
			districts.add(district);
		}
		return districts;
	}

	private static AreaCode find(List<AreaCode> areas, String code) {
		for (AreaCode area : areas) {
			AreaCode found = code == null ? null : code.equals(area.getCode()) ? area
					: area.getChildAreaCodes() == null ? null : find(area.getChildAreaCodes(), code);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static AreaCode area(String code, String name, String pinYin, AreaCode... cities) {
		AreaCode area = new AreaCode();
		area.setCode(code);
		area.setName(name);
		area.setNamePinYin(pinYin);
		area.setChildAreaCodes(cities.length == 0 ? null : new ArrayList<AreaCode>(Arrays.asList(cities)));
		return area;
	}

	private static OptionalMerchantType type(String code, String name) {
		OptionalMerchantType type = new OptionalMerchantType();
		type.setTypeCode(code);
		type.setName(name);
		return type;
	}
}
