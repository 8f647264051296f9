/*
 * Wraps one public, mutable title string given at construction.
 */
package com.soldetia.app.bean;

public class GroupTitle {
    public String title;

    public GroupTitle(String title) {
        this.title = title;
    }
}
