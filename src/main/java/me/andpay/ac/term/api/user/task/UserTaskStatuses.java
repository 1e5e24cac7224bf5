/*
 * String codes for user task status, plus a check that treats only the DONE code as finished.
 */
package me.andpay.ac.term.api.user.task;

public final class UserTaskStatuses {
	
	public static final String AVAILABLE = "1";
	
	public static final String INAVAILABLE = "0";
	
	public static final String DONE = "2";
	
	/**
	 * DONE is the receiver of equals, so a null status returns false instead of throwing.
	 */
	public static boolean isDone(String status) {
		if (DONE.equals(status)) {
			return true;
		}else {
			return false;
		}
		
	}

	private UserTaskStatuses() {
	}

}
