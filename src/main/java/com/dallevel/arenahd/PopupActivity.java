package com.dallevel.arenahd;

/**
 * Base of the screens shown as a popup over the game (TopupActivity): BaseActivity's shared
 * dialogs and service, without the navigation chrome of NavigationActivity.
 */
public abstract class PopupActivity extends BaseActivity {
}
