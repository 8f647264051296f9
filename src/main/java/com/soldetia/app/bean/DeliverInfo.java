package com.soldetia.app.bean;

/**
 * A kindergarten with courier tasks (kindergartenWithTasks; no member is read yet).
 */
public class DeliverInfo {
}
