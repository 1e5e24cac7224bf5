package me.andpay.ac.term.api.user.task;

import java.io.Serializable;

public class UserTaskList implements Serializable {

	private static final long serialVersionUID = 1L;
}
