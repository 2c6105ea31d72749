/*
 * Exposes one app-specific permission name as a compile-time string constant.
 */
package com.dradero.pirates;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.dradero.pirates.permission.C2D_MESSAGE";
  }
}
