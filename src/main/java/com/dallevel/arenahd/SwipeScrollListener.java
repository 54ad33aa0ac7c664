package com.dallevel.arenahd;

import android.widget.AbsListView;

class SwipeScrollListener implements AbsListView.OnScrollListener{

   final SwipeDetector detector;
   boolean pending;
   
   SwipeScrollListener(SwipeDetector detector){
      this.detector = detector;
      this.pending = false;
   }
   
   @Override
   public void onScroll(AbsListView view, int firstVisibleItem,
         int visibleItemCount, int totalItemCount) {
      // Any real scroll cancels a pending edge swipe, so only a drag that cannot move the list
      // triggers one.
      pending = false;
   }
   
   @Override
   public void onScrollStateChanged(AbsListView view, int scrollState) {
      
      if (detector.isAtEdge(view, scrollState)){
         pending = true;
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
