/*
 * Holds one public content string and nothing else.
 */
package com.soldetia.app.bean;

public class ProbremBean {

    public String content;
}
