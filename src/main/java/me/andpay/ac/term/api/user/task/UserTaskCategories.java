/*
 * Holds the task category name for new cashier users; the private constructor prevents
 * instantiation.
 */
package me.andpay.ac.term.api.user.task;

public final class UserTaskCategories {
	
	public static final String CASHIER_NEW_USERS = "cashier_new_users";

	private UserTaskCategories() {
	}
	
}
