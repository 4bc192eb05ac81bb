/*
 * Shared constants: string keys that tag a message's severity, key, text and stack, plus integer
 * severity levels ordered INFO 0, WARNING 1, ERROR 2.
 */
package com.zallador.mft.portal;

public class SharedConstants {
  public final static String SIG_ERROR = "error";
  public final static String SIG_WARNING = "warning";
  public final static String SIG_INFO = "info";
  public final static String SIG_KEY = "key";
  public final static String SIG_MSG = "message";
  public final static String SIG_STACK = "stack";

  public final static int INFO = 0;
  public final static int WARNING = 1;
  public final static int ERROR = 2;
}
