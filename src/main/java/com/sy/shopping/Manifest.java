/*
 * Defines the app's custom permission names as string constants in the nested permission class.
 * Each value is the app package name followed by ".permission." and the field name.
 */
package com.sy.shopping;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.sy.shopping.permission.JPUSH_MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.sy.shopping.permission.MIPUSH_RECEIVE";
    public static final String PROCESS_PUSH_MSG = "com.sy.shopping.permission.PROCESS_PUSH_MSG";
    public static final String PUSH_PROVIDER = "com.sy.shopping.permission.PUSH_PROVIDER";
    public static final String PUSH_WRITE_PROVIDER = "com.sy.shopping.permission.PUSH_WRITE_PROVIDER";
  }
}
