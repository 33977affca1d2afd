/*
 * Holds the C2D message permission name as a compile-time string constant.
 */
package com.elrilin.mototaxi;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.elrilin.mototaxi.permission.C2D_MESSAGE";
  }
}
