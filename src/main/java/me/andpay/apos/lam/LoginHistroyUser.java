/*
 * Keeps recent login user names as one comma-separated string. The constructor splits the stored
 * names and adds the new name only if it is absent, dropping the oldest at three names. toString
 * joins them back together.
 */
package me.andpay.apos.lam;

import java.util.LinkedList;

import me.andpay.ti.util.StringUtil;

/**
 * 登陆历史记录用户
 *
 */
public class LoginHistroyUser {

	public static final int SAVE_COUNT = 3;

	public static final String SEPARATOR = ",";

	public LinkedList<String> users = new LinkedList<String>();

	public LoginHistroyUser(String historyUsers,String newOneUser) {
		if(StringUtil.isBlank(historyUsers)){
			users.add(newOneUser);
			return;
		}

		String[] history = historyUsers.split(SEPARATOR);
		for(String h : history){
			users.add(h);
		}

		if(users.contains(newOneUser)){
			return;
		}

		if(users.size() == SAVE_COUNT){
			users.removeFirst();
		}

		users.add(newOneUser);
	}

	@Override
	public String toString(){
		StringBuffer buf = new StringBuffer();
		for(String u : users){
			buf.append(u);
			buf.append(SEPARATOR);
		}
		// Removes the trailing separator; the list is never empty here.
		return buf.deleteCharAt(buf.length() - 1).toString();
	}

}
