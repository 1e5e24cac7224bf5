/*
 * Converts up to three pairs of route codes to and from one string, with # between pairs and a
 * comma inside a pair. In order, the pairs map to city, industry and merchant number, each with
 * its auth counterpart. format writes only up to the last non-null field, and parse leaves missing
 * or empty slots null, so "A,B#C" round-trips to city A, auth city B and industry C.
 */
package me.andpay.ac.consts.txn;

public class OptionalRouteParams {

	public static final String DELIMITER = "#";
	
	public static final String CONNECTOR = ",";

	private String cityCode;

	private String authCityCode;

	private String custIndusCode;

	private String authCustIndusCode;

	private String custMerchNo;

	private String authCustMerchNo;

	/**
	 * 解析可选路由参数字符串至对象
	 */
	public static OptionalRouteParams parse(String params) {
		if (params == null)
			return null;

		// Slot 2i gets the first value of segment i and slot 2i+1 the second; text after a second
		// comma is dropped, and split discards trailing empty segments.
		String[] p1 = params.split(DELIMITER);
		String[] ps = new String[p1.length * 2];
		String[] pp;

		for (int i = 0; i < p1.length; ++ i) {
			if (p1[i].length() == 0)
				continue;

			pp = p1[i].split(CONNECTOR);
			if (pp.length > 0 && pp[0].length() > 0)
				ps[i * 2] = pp[0];
			if (pp.length > 1 && pp[1].length() > 0)
				ps[i * 2 + 1] = pp[1];
		}

		OptionalRouteParams ret = new OptionalRouteParams();

		// ps always has an even length, so each pair is read whole; segments past the third are
		// ignored.
		if (ps.length > 0) {
			ret.cityCode = ps[0];
			ret.authCityCode = ps[1];
		}
		if (ps.length > 2) {
			ret.custIndusCode = ps[2];
			ret.authCustIndusCode = ps[3];
		}
		if (ps.length > 4) {
			ret.custMerchNo = ps[4];
			ret.authCustMerchNo = ps[5];
		}

		return ret;
	}

	/**
	 * 格式化为可选路由参数字符串
	 */
	public String format() {
		StringBuilder sb = new StringBuilder();

		String[] p = new String[] {cityCode, authCityCode, custIndusCode,
				authCustIndusCode, custMerchNo, authCustMerchNo};
		int pmax = -1;
		for (int i = p.length - 1; i >= 0; -- i) {
			if (p[i] != null) {
				pmax = i;
				break;
			}
		}

		// A # opens each new pair and a comma precedes a second value, so an auth value alone is
		// written as ",B", which parse reads back as auth only.
		for (int i = 0; i <= pmax; ++ i) {
			if (i > 0 && i % 2 == 0)
				sb.append(DELIMITER);
			if (p[i] != null && p[i].length() > 0) {
				if (i % 2 == 1)
					sb.append(CONNECTOR);
				sb.append(p[i]);
			}
		}

		return sb.toString();
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getAuthCityCode() {
		return authCityCode;
	}

	public void setAuthCityCode(String authCityCode) {
		this.authCityCode = authCityCode;
	}

	public String getCustIndusCode() {
		return custIndusCode;
	}

	public void setCustIndusCode(String custIndusCode) {
		this.custIndusCode = custIndusCode;
	}

	public String getAuthCustIndusCode() {
		return authCustIndusCode;
	}

	public void setAuthCustIndusCode(String authCustIndusCode) {
		this.authCustIndusCode = authCustIndusCode;
	}

	public String getCustMerchNo() {
		return custMerchNo;
	}

	public void setCustMerchNo(String custMerchNo) {
		this.custMerchNo = custMerchNo;
	}

	public String getAuthCustMerchNo() {
		return authCustMerchNo;
	}

	public void setAuthCustMerchNo(String authCustMerchNo) {
		this.authCustMerchNo = authCustMerchNo;
	}
	
	
}
