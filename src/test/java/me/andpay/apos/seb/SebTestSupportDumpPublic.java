package me.andpay.apos.seb;

import android.app.Activity;

public class SebTestSupportDumpPublic {
	public static void dump(Activity s) {
		walk(s.getWindow().getDecorView(), "");
	}
	public static void walk(android.view.View v, String ind) {
		String id = "";
		try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) {}
		String t = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
		if ((!id.isEmpty() || !t.isEmpty()) && !id.startsWith("titlebar_")) System.out.println("V " + ind + v.getClass().getSimpleName() + " " + id + t + (v.getVisibility() != 0 ? " [hidden]" : ""));
		if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) walk(((android.view.ViewGroup) v).getChildAt(i), ind + " ");
	}
}
