/*
 * Holds one third-party binding as plain String fields and builds two icon file names from
 * thirdIcon by adding fixed suffixes.
 */
package com.eldanex.guachat.bean;

public class BindInfo {
	private String invalid;
	private String thirdIcon;
	private String thirdId;
	private String thirdName;

	/*
	 * 返回图标地址 @2x为retina显示屏专用资源图片
	 */
	public String getBlackIconPath() {
		return thirdIcon != null ? thirdIcon + "_black@2x.png" : null;
	}

	public String getColorIconPath() {
		return thirdIcon != null ? thirdIcon + "@2x.png" : null;
	}

	public String getInvalid() {
		return invalid;
	}

	public String getThirdIcon() {
		return thirdIcon;
	}

	public String getThirdId() {
		return thirdId;
	}

	public String getThirdName() {
		return thirdName;
	}

	public void setInvalid(String invalid) {
		this.invalid = invalid;
	}

	public void setThirdIcon(String thirdIcon) {
		this.thirdIcon = thirdIcon;
	}

	public void setThirdId(String thirdId) {
		this.thirdId = thirdId;
	}

	public void setThirdName(String thirdName) {
		this.thirdName = thirdName;
	}
}
