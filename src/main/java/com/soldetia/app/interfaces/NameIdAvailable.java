/*
 * Contract for objects that expose a name string and an integer id.
 */
package com.soldetia.app.interfaces;

public interface NameIdAvailable{
  String getName();
  int getId();
}
