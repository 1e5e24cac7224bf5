package me.andpay.ac.term.api.txn.data;

import java.io.Serializable;
import java.util.List;

public class GetTxnFieldDefineSetRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<String> categories;

	public List<String> getCategories() {
		return categories;
	}

	public void setCategories(List<String> categories) {
		this.categories = categories;
	}
}
