/*
 * Gathers a list of LoanProduct, LoanPlanInfo entries keyed by an integer, and two BankAccountInfo
 * slots, one debit and one credit. Each setter keeps the reference passed in, with no copy, so
 * later changes by the caller to the list or map show through the getters.
 */
package me.andpay.apos.fln.model;

import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.nglcs.domain.bankacct.BankAccountInfo;
import me.andpay.ac.term.api.nglcs.domain.loan.LoanPlanInfo;
import me.andpay.ac.term.api.nglcs.domain.prod.LoanProduct;

public class LoanInitModel {
	private List<LoanProduct> products;
	/**
	 * Nothing here ties the Integer keys to entries in products, so whether a lookup finds a plan
	 * depends entirely on how the caller filled the map.
	 */
	private Map<Integer,LoanPlanInfo> planInfos;
	private BankAccountInfo debitBankAccount;
	private BankAccountInfo creditBankAccount;

	public List<LoanProduct> getProducts() {
		return products;
	}

	public void setProducts(List<LoanProduct> products) {
		this.products = products;
	}

	public Map<Integer, LoanPlanInfo> getPlanInfos() {
		return planInfos;
	}

	public void setPlanInfos(Map<Integer, LoanPlanInfo> planInfos) {
		this.planInfos = planInfos;
	}

	public BankAccountInfo getDebitBankAccount() {
		return debitBankAccount;
	}

	public void setDebitBankAccount(BankAccountInfo debitBankAccount) {
		this.debitBankAccount = debitBankAccount;
	}

	public BankAccountInfo getCreditBankAccount() {
		return creditBankAccount;
	}

	public void setCreditBankAccount(BankAccountInfo creditBankAccount) {
		this.creditBankAccount = creditBankAccount;
	}
}
