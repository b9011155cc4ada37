/*
 * Names of the app's own custom permissions, as string constants for permission declarations and
 * checks.
 */
package com.pririvan;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.pririvan.permission.C2D_MESSAGE";
    public static final String JPUSH_MESSAGE="com.pririvan.permission.JPUSH_MESSAGE";
  }
}
