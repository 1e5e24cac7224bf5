/*
 * Remote contract that returns the user tasks matching a query request, registered in the
 * ac-term.user-srv group.
 */
package me.andpay.ac.term.api.user.task;

import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.user-srv")
public interface UserTaskService {

	public UserTaskList queryTaskList(QueryUserTaskListRequest queryRequest);

}
