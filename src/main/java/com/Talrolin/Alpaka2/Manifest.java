/*
 * Exposes the package's C2D_MESSAGE permission name as a compile-time constant.
 */
package com.Talrolin.Alpaka2;

public final class Manifest
{
  public static final class permission
  {
    public static final String C2D_MESSAGE = "com.Talrolin.Alpaka2.permission.C2D_MESSAGE";
  }
}
