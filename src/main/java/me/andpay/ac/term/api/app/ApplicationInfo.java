/*
 * Describes one published app release returned by the upgrade lookup, with its size, release time,
 * download and upgrade addresses, and a force flag. It implements Serializable so it can cross the
 * remote service boundary. It is a plain bean with no logic, so every field is null, zero or false
 * until a setter runs.
 */
package me.andpay.ac.term.api.app;

import java.io.Serializable;
import java.util.Date;

public class ApplicationInfo implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized forms compatible while the field set stays the
	 * same.
	 */
	private static final long serialVersionUID = 1L;

	private String appCode;

	private String osVersionCode; // 最低支持系统版本

	/**
	 * A primitive long, so it reads 0 when unset; no unit is fixed here.
	 */
	private long appSize; // 应用包大小

	/**
	 * The Date is held by reference, not copied, on both set and get.
	 */
	private Date releaseTime; // 发布日期

	private String appName; // 应用名称

	private String appVersionCode; // 版本号

	private String appUpgradeURL; // 升级包地址

	private String appDownloadURL; // App下载地址

	private String description; // 说明

	/**
	 * A primitive boolean, so it reads false unless a setter sets it to true.
	 */
	private boolean forceUpgrade; // 是否强制升级

	/**
	 * The explicit no-arg constructor only calls super() and adds no setup.
	 */
	public ApplicationInfo() {
		super();
	}

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public String getOsVersionCode() {
		return osVersionCode;
	}

	public void setOsVersionCode(String osVersionCode) {
		this.osVersionCode = osVersionCode;
	}

	public long getAppSize() {
		return appSize;
	}

	public void setAppSize(long appSize) {
		this.appSize = appSize;
	}

	public Date getReleaseTime() {
		return releaseTime;
	}

	public void setReleaseTime(Date releaseTime) {
		this.releaseTime = releaseTime;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppVersionCode() {
		return appVersionCode;
	}

	public void setAppVersionCode(String appVersionCode) {
		this.appVersionCode = appVersionCode;
	}

	public String getAppUpgradeURL() {
		return appUpgradeURL;
	}

	public void setAppUpgradeURL(String appUpgradeURL) {
		this.appUpgradeURL = appUpgradeURL;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isForceUpgrade() {
		return forceUpgrade;
	}

	public void setForceUpgrade(boolean forceUpgrade) {
		this.forceUpgrade = forceUpgrade;
	}

	public String getAppDownloadURL() {
		return appDownloadURL;
	}

	public void setAppDownloadURL(String appDownloadURL) {
		this.appDownloadURL = appDownloadURL;
	}

}
