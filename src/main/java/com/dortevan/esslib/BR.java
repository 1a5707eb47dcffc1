/*
 * Data-binding variable ids; only _all, numbered 0, is defined.
 */
package com.dortevan.esslib;

public class BR {
  public static final int _all = 0;
}
