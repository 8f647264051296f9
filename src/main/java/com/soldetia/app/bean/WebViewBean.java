/*
 * Declares an empty class with no fields or methods.
 */
package com.soldetia.app.bean;

public class WebViewBean {
}
