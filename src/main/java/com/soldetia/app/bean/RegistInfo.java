package com.soldetia.app.bean;

public class RegistInfo {

	/**
	 * 注册成功，返回用户id和禁止购买状态
	 * */
	
	private long userId;
	private String forbidPurchase;
	private String forbidTips;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getForbidPurchase() {
		return forbidPurchase;
	}

	public void setForbidPurchase(String forbidPurchase) {
		this.forbidPurchase = forbidPurchase;
	}

	public String getForbidTips() {
		return forbidTips;
	}

	public void setForbidTips(String forbidTips) {
		this.forbidTips = forbidTips;
	}
	/**
	 * Only userId is copied. Every other LoginUser field keeps its default, so member_type is 0 and
	 * isNormal() returns true.
	 */
	public LoginUser getUser(){
		LoginUser user = new LoginUser();
		user.setUserId(this.getUserId());
		return  user;
	}
}
