/*
 * Holds one service's attributes and named init parameters, filled in by the configuration
 * loaders.
 */
package com.veltano.sms.util;

import java.util.Hashtable;

public class ServiceInfo {
  public String strCommandID = "";
  public String strServiceID = "";
  public String strServiceName = "";
  public String strSubInfo = "";
  public String strAction = "";

  public Hashtable initParameter = new Hashtable();
}
