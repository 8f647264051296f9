/*
 * Holds an image address; getImgUrl returns an empty string while imgUrl is unset.
 */
package com.soldetia.app.bean;

/**
 * 2:"imgUrl":图片地址
 * 
 */

public class UploadFile {
	private String imgUrl;
	public String getImgUrl() {
		if(imgUrl==null)
		return "";	
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	

}
