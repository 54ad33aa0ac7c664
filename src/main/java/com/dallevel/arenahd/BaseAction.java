/*
 * Abstract unit of work bound to an activity; subclasses must implement execute, while onDone is
 * an optional no-op hook.
 */
package com.dallevel.arenahd;

public abstract class BaseAction {
    final BaseActivity activity;
    public BaseAction(BaseActivity activity) {
        this.activity = activity;
    }
    public abstract void execute();
    public void onDone(){

    }
}
