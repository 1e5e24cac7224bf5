package me.andpay.ac.term.api.cfc;

import java.io.Serializable;
import java.util.List;

public class CFCMenu implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<CFCButton> btns;

	public List<CFCButton> getBtns() {
		return btns;
	}

	public void setBtns(List<CFCButton> btns) {
		this.btns = btns;
	}
}
