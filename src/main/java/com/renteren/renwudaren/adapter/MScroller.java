/*
 * A Scroller for page switching that uses a fixed animation length in place of the duration the
 * caller asks for: 500 ms normally, or zero when instant is set.
 */
package com.renteren.renwudaren.adapter;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class MScroller extends Scroller{
	private static final Interpolator viscousInterpolator = new Interpolator() {
	    @Override
	    public float getInterpolation(float t) {
	      // Shifting t by one gives (t-1)^5+1, which starts fast and slows near the end; t=0.5
	      // gives 0.96875.
	      t -= 1.0f;
	      return t * t * t * t * t + 1.0f;
	    }
	  };

	  public void setInstant(boolean instant) {
	    this.instant = instant;
	  }

	  public boolean instant;

	  public MScroller(Context context) {
	    this(context, viscousInterpolator);
	  }

	  /**
	   * Create a Scroller with the specified interpolator.
	   */
	  public MScroller(Context context, Interpolator interpolator) {
	    super(context, interpolator);
	  }

	  @Override
	  public void startScroll(int startX, int startY, int dx, int dy, int duration) {
	    if (instant) {
	      super.startScroll(startX, startY, dx, dy, 0);
	    } else {
	      super.startScroll(startX, startY, dx, dy, 500);// 这里可以改变切换速度
	    }
	  }

	  @Override
	  public void startScroll(int startX, int startY, int dx, int dy) {
	    super.startScroll(startX, startY, dx, dy, 500);
	  }
}
