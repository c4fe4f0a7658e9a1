/*
 * Declares one custom permission name constant for push-message delivery.
 */
package com.f1005468593.hxs;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.jiull.client.permission.JPUSH_MESSAGE";
  }
}
