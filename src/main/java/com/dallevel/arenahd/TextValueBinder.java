/*
 * Pairs a TextView with a long value fixed at construction; getValue returns that value and
 * setText writes to the view.
 */
package com.dallevel.arenahd;

import android.widget.TextView;

class TextValueBinder
{
  final ShopActivity activity;
  private TextView textView;
  private long value;

  public TextValueBinder(ShopActivity activity, TextView textView, long value)
  {
    this.activity = activity;
    this.textView = textView;
    this.value = value;
  }

  public long getValue()
  {
    return this.value;
  }

  public void setText(String text)
  {
    this.textView.setText(text);
  }
}
