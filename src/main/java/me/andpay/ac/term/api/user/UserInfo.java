package me.andpay.ac.term.api.user;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class UserInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String personName;

	private List<UserPartyInfo> userPartyInfos;

	private Date createTime;

	private String userName;

	private String status;

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public List<UserPartyInfo> getUserPartyInfos() {
		return userPartyInfos;
	}

	public void setUserPartyInfos(List<UserPartyInfo> userPartyInfos) {
		this.userPartyInfos = userPartyInfos;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
