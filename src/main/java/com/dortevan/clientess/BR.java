/*
 * Data-binding variable ids; only _all, numbered 0, is defined.
 */
package com.dortevan.clientess;

public class BR {
  public static final int _all = 0;
}
