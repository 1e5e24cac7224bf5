package me.andpay.apos.scm.model;

/**
 * One item of the me menu, from the view display config: flags are "1" when set.
 */
public class ScmMenuItem {

	private String icon;
	private String name;
	private String route;
	private String bizName;
	private String status;
	private String hasRedView;
	private String sectionFlag;
	private String needLogin;
	private String needRealName;

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRoute() {
		return route;
	}

	public void setRoute(String route) {
		this.route = route;
	}

	public String getBizName() {
		return bizName;
	}

	public void setBizName(String bizName) {
		this.bizName = bizName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getHasRedView() {
		return hasRedView;
	}

	public void setHasRedView(String hasRedView) {
		this.hasRedView = hasRedView;
	}

	public String getSectionFlag() {
		return sectionFlag;
	}

	public void setSectionFlag(String sectionFlag) {
		this.sectionFlag = sectionFlag;
	}

	public String getNeedLogin() {
		return needLogin;
	}

	public void setNeedLogin(String needLogin) {
		this.needLogin = needLogin;
	}

	public String getNeedRealName() {
		return needRealName;
	}

	public void setNeedRealName(String needRealName) {
		this.needRealName = needRealName;
	}

}
