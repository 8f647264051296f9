/*
 * Wraps a url whose getter returns an empty string instead of null.
 */
package com.soldetia.app.bean;

public class SureBean {
	String url;

	public String getUrl() {
		if (url == null)
			return "";
		return url;
	}

	public SureBean() {

	}
}
