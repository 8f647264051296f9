/*
 * Holds a class-info string and returns an empty string in its place when it was built with null.
 */
package com.soldetia.app.event;

public class EventMessage {

    private final String classInfo;

    public EventMessage(String classInfo) {
        this.classInfo = classInfo;
    }

    public String getClassInfo() {
        return classInfo == null ? "" : classInfo ;
    }
}
