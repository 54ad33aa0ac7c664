package com.dallevel.arenahd;

import android.widget.AbsListView;

class SwipeScrollListener implements AbsListView.OnScrollListener{

   final SwipeDetector detector;
   boolean pending;
   // The first row and its top when the edge swipe became pending.
   private int first, top;
   
   SwipeScrollListener(SwipeDetector detector){
      this.detector = detector;
      this.pending = false;
   }
   
   @Override
   public void onScroll(AbsListView view, int firstVisibleItem,
         int visibleItemCount, int totalItemCount) {
      // A real scroll cancels a pending edge swipe, so only a drag that cannot move the list
      // triggers one; a layout (the auction's countdown, each second) calls this too and moves nothing.
      if (firstVisibleItem != first || view.getChildCount() > 0 && view.getChildAt(0).getTop() != top)
         pending = false;
   }
   
   @Override
   public void onScrollStateChanged(AbsListView view, int scrollState) {
      
      if (detector.isAtEdge(view, scrollState)){
         pending = true;
         first = view.getFirstVisiblePosition();
         top = view.getChildCount() > 0 ? view.getChildAt(0).getTop() : 0;
      }
      
      if (detector.canTriggerEdge(view, scrollState, pending)){
         pending = false;
         // canTriggerEdge reads scrolling, so it is cleared only after that check.
         detector.scrolling = false;
         detector.dispatchDirection();
      } else {
         detector.scrolling = false;
      }
   }
}
