/*
 * Declares the app's custom permission name as a string constant.
 */
package com.home.vlad.calcul;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.home.vlad.calcul.permission.C2D_MESSAGE";
  }
}
