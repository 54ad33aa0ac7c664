/*
 * Runnable that decrements the button's shared countdown and then lets the button update the given
 * button index.
 */
package com.dallevel.arenahd.ui;

class SeparatedButtonTask implements Runnable {
	final SeparatedButton button;
	private final int buttonIndex;

	SeparatedButtonTask(SeparatedButton separatedButton, int buttonIndex) {
		button = separatedButton;
		this.buttonIndex = buttonIndex;
	}

	@Override
	public void run() {
		button.countdown--;
		button.tick(buttonIndex);
	}

}
