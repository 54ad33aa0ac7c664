/*
 * A plain holder for a fight's title, subtitle, detail text and finished flag.
 */
package com.dallevel.arenahd.decode;

public class FightInfo {
  String title;
  String subtitle;
  String detail;
  boolean finished;
}
