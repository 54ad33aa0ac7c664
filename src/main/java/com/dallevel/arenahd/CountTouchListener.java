package com.dallevel.arenahd;

import android.view.MotionEvent;
import android.view.View;

class CountTouchListener implements View.OnTouchListener {
    final AbstractShopActivity owner;

    CountTouchListener(AbstractShopActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Ends the repeat when the touch leaves the button's bounds, lifts or is cancelled.
        // Returning false leaves click and long-click handling to the view.
        if ((this.owner.repeating) && ((event.getX() < 0) || (event.getY() < 0) || (event.getX() > v.getWidth()) || (event.getY() > v.getHeight()) || (event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL))) {
            this.owner.repeating = false;
            switch (v.getId()) {
            case R.id.minus:
                this.owner.handler.removeCallbacks(this.owner.decreaseTask);
                break;
            case R.id.add:
                this.owner.handler.removeCallbacks(this.owner.increaseTask);
                break;
            }
        }

        return false;
    }
}
