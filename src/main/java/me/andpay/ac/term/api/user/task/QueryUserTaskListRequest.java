package me.andpay.ac.term.api.user.task;

import java.io.Serializable;

public class QueryUserTaskListRequest implements Serializable {

	private static final long serialVersionUID = 1L;
}
