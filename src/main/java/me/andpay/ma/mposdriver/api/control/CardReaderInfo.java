package me.andpay.ma.mposdriver.api.control;

/**
 * 蓝牙搜索到的刷卡器
 */
public class CardReaderInfo {

	private String mName;
	private String mIdentifier;
	private int boundState;

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public String getmIdentifier() {
		return mIdentifier;
	}

	public void setmIdentifier(String mIdentifier) {
		this.mIdentifier = mIdentifier;
	}

	public int getBoundState() {
		return boundState;
	}

	public void setBoundState(int boundState) {
		this.boundState = boundState;
	}
	/**
	 * 同一设备地址视为同一刷卡器，搜索时去重
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof CardReaderInfo)) {
			return false;
		}
		String other = ((CardReaderInfo) o).mIdentifier;
		return mIdentifier == null ? other == null : mIdentifier.equals(other);
	}

	@Override
	public int hashCode() {
		return mIdentifier == null ? 0 : mIdentifier.hashCode();
	}
}
