/*
 * Constant holding the string name of a custom app permission.
 */
package com.cyrenor.cellsignalstrengthinfo;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.cyrenor.cellsignalstrengthinfo.permission.C2D_MESSAGE";
  }
}
