/*
 * Carries only the userId returned after registration, as a public field with no accessors.
 */
package com.soldetia.app.bean;

/**
 * 注册成功，返回用户id
 * */

public class RegisterBean {
	public long userId;
}
