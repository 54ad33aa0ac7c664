/*
 * Lazily creates one shared service instance and returns it from pollCompleted; its session token
 * is a fixed string constant.
 */
package com.dallevel.arenahd.request;

import com.dallevel.core.DallevelService;

public class ModuleSingleton extends DallevelService
{
  private static ModuleSingleton instance;



  public static ModuleSingleton pollCompleted()
  {
    if (instance == null)
      instance = new ModuleSingleton();
    return instance;
  }

  @Override
  public String getSessionToken() {
    return "af";
  }
}
