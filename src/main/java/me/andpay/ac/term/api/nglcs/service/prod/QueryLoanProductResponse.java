package me.andpay.ac.term.api.nglcs.service.prod;

import java.io.Serializable;
import java.util.List;

import me.andpay.ac.term.api.nglcs.domain.prod.LoanProduct;

public class QueryLoanProductResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<LoanProduct> products;

	public List<LoanProduct> getProducts() {
		return products;
	}

	public void setProducts(List<LoanProduct> products) {
		this.products = products;
	}
}
