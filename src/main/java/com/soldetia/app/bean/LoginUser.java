/*
 * Holds the user data returned after a successful login and converts it to and from a User. The
 * getters and setters carry the fields, member_type drives three yes-or-no checks, and getUser and
 * setUser copy userId, mobile, type and userName between the two classes.
 */
package com.soldetia.app.bean;

/**
 *登录成功，返回用户基本信息
 *1:"userId":用户id   long
	2:"userName":用户名 string
	3:"type":用户类型   int
	4:"prefer_type":优惠类型   字符串
	5:"mobile":手机号       long 
 * 
 */

public class LoginUser {
	private int member_type;
	private long userId;
	private String userName;
	private String prefer_type;
	/**
	 * Returns an empty string for a null prefer_type, unlike getUserName, which can return null.
	 */
	public String getPrefer_type() {
		if(prefer_type==null)
			return "";
		return prefer_type;
	}
	public void setPrefer_type(String prefer_type) {
		this.prefer_type = prefer_type;
	}
	public long getUserId() {
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public long getMobile() {
		return mobile;
	}
	public void setMobile(long mobile) {
		this.mobile = mobile;
	}
	private int type;
	private long mobile;
	public int getMember_type() {
		return member_type;
	}
	/**
	 * 是否正常用户
	 */
	public boolean isNormal() {
		return member_type == 0;
	}
	/**
	 * These checks overlap: 5 counts as both paid and limited, 0 counts only as normal, and 2
	 * matches none of them.
	 */
	public boolean isPaid() {
		return member_type == 1 || member_type == 4||member_type==5;
	}
	public boolean isLimit() {
		return member_type == 5 || member_type == 3;
	}
	public void setMember_type(int member_type) {
		this.member_type = member_type;
	}
	public User getUser(){
		User user
		=new User();
		user.setUserId((int)this.getUserId());
		user.setMobile(this.getMobile());
		user.setType(this.getType());
		user.setUserName(this.getUserName());
		return  user;
	}
	/**
	 * Copies the same four fields that getUser writes; prefer_type and member_type keep their
	 * current values.
	 */
	public void setUser(User obj){
		this.setUserId(obj.getUserId());
		this.setMobile(obj.getMobile());
	     this.setType(obj.getType());
		this.setUserName(obj.getUserName() );
	}
	
}
