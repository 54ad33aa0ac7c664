/*
 * Turns drags on one list into swipe callbacks. setSwipeListener installs this object as the
 * list's touch listener and a SwipeScrollListener as its scroll listener. Touches go to a
 * GestureDetector, whose onScroll records the latest direction and sets scrolling. When the scroll
 * state changes, the scroll listener checks isAtEdge and canTriggerEdge, then calls
 * dispatchDirection. That method calls the SwipeListener method for the direction, if the
 * direction is enabled.
 */
package com.dallevel.arenahd;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.Collection;

public class SwipeDetector implements View.OnTouchListener, GestureDetector.OnGestureListener {
   
   /**
    * These are the codes stored in direction, where 0 means none. They differ from the enabled-set
    * ids: DIRECTION_DOWN (1) is enabled by id 0, UP by 1, RIGHT by 2 and LEFT by 3.
    */
   static final int DIRECTION_DOWN = 1;
   static final int DIRECTION_UP = 2;
   static final int DIRECTION_RIGHT = 3;
   static final int DIRECTION_LEFT = 4;
   private int direction;
   
   /**
    * Set by onScroll once a drag passes the threshold. The scroll listener clears it on every
    * state change, so it only lasts through one drag.
    */
   boolean scrolling;
   /**
    * The vertical threshold, measured in pixels of scroll distance. The horizontal checks use a
    * fixed 5.0 instead.
    */
   private int threshold;
   private GestureDetector gestureDetector;
   private SwipeListener listener;
   private AbsListView listView;
   /**
    * Holds boxed Integer ids from 0 to 3. The constructor enables only 0, which dispatchDirection
    * maps to a swipe down.
    */
   private Collection enabledDirections;
   private int touchedViewId;
   
   public SwipeDetector(){
      this.listener = null;
      this.enabledDirections = new ArrayList();
      this.gestureDetector = new GestureDetector(this);
      this.enableDirections(0);
      this.threshold = 5;
   }
   
   // true while the list is dragged with its first or last item visible
   boolean isAtEdge(AbsListView view, int scrollState){
      if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
         return view.getLastVisiblePosition() == view.getCount() - 1 || view.getFirstVisiblePosition() == 0;
      } else {
         return false;
      }
   }
   
   /**
    * Needs all of the following: the pending flag, the list still at an edge, the state now idle
    * or fling, and scrolling still true. For example, a drag ending at the top in state IDLE
    * fires, but a drag that never passed the threshold does not.
    */
   boolean canTriggerEdge(AbsListView view, int scrollState, boolean isAtEdge){
      return isAtEdge && (view.getLastVisiblePosition() == view.getCount() - 1 || view.getFirstVisiblePosition() == 0) && (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) && scrolling;
   }
   
   /**
    * Direction 0, or any unknown code, only clears scrolling, and a disabled direction does
    * nothing. The listener must have been set through setSwipeListener first, or an enabled
    * direction throws NullPointerException.
    */
   void dispatchDirection(){
      switch (direction){
         case DIRECTION_DOWN:
            if (isDirectionEnabled(0))
               listener.onSwipeDown();
            break;
         case DIRECTION_UP:
            if (isDirectionEnabled(1))
               listener.onSwipeUp();
            break;
         case DIRECTION_RIGHT: 
            if (isDirectionEnabled(2))
               listener.onSwipeRight();
            break;
         case DIRECTION_LEFT: 
            if (isDirectionEnabled(3))
               listener.onSwipeLeft();
            break;
         case 0: 
            scrolling = false;
            break;
         default:
            scrolling = false;
            break;
      }
   }
   
   /**
    * True if any of the given directions is in the enabled set; no arguments gives false.
    */
   private boolean isDirectionEnabled(int... directions){
      boolean enabled = false;
      
      for (int dir : directions){
         // Each pass overwrites the result, and the loop stops at the first hit. contains boxes
         // dir to an Integer, so it matches the stored ids.
         enabled = enabledDirections.contains(dir);
         
         if (enabled)
            break;
      }
      
      return enabled;
   }
   
   public int getTouchedViewId(){
      return touchedViewId;
   }
   
   /**
    * Both arguments must be non-null. Otherwise the call does nothing and keeps any earlier
    * listener and list.
    */
   public void setSwipeListener(SwipeListener listener, AbsListView listView){
      if (listener != null && listView != null){
         this.listener = listener;
         this.listView = listView;
         this.listView.setOnTouchListener(this);
         this.listView.setOnScrollListener(new SwipeScrollListener(this));
      }
   }
   
   /**
    * Ids already present are skipped, so enabling 0 twice stores it once. No method removes an id.
    */
   public void enableDirections(int... directions){
      for (int direction : directions){
         if (!isDirectionEnabled(direction))
            this.enabledDirections.add(direction);
      }
   }
   
   @Override
   public boolean onDown(MotionEvent e) {
      return false;
   }
   
   @Override
   public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
         float velocityY) {
      return false;
   }
   
   @Override
   public void onLongPress(MotionEvent e) {      
   }
   
   @Override
   public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

      // distanceY is the previous point minus the current one, so a positive value means the
      // finger moved up, recorded as DIRECTION_DOWN. Vertical movement wins over horizontal:
      // distanceY 8 with threshold 5 gives DIRECTION_DOWN even when distanceX is 20.
      if (distanceY > this.threshold){
         direction = DIRECTION_DOWN;
         scrolling = true;
      } else if (distanceY < -this.threshold){
         direction = DIRECTION_UP;
         scrolling = true;
      } else if (distanceX > 5.0F){
         direction = DIRECTION_RIGHT;
         scrolling = true;
      } else if (distanceX < -5.0F){
         direction = DIRECTION_LEFT;
         scrolling = true;
      } else {
         direction = 0;
         scrolling = false;
      }

      // Returning false leaves the gesture unconsumed, so the list goes on scrolling as usual.
      return false;
   }
   
   @Override
   public void onShowPress(MotionEvent e) {
   }
   
   @Override
   public boolean onSingleTapUp(MotionEvent e) {
      return false;
   }
   
   @Override
   public boolean onTouch(View v, MotionEvent event) {
      final View view = v;
      // The touched view's id is recorded on every event before detection runs, for
      // getTouchedViewId.
      this.touchedViewId = view.getId();
      return this.gestureDetector.onTouchEvent(event);
   }
}
