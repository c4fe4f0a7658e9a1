/*
 * RecyclerView that tells the pull-to-refresh layout whether it may be pulled: down only while its
 * stored scroll offset is 0, and up never.
 */
package com.tools.pulltorefresh.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.tools.pulltorefresh.Pullable;

public class PullAbleRecyclerLoadView extends RecyclerView implements Pullable{

    private int ScrollY=0;

    public PullAbleRecyclerLoadView(Context context) {
        super(context);
    }

    public PullAbleRecyclerLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullAbleRecyclerLoadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Stores the value without calling super, so the view itself is not scrolled and getScrollY
     * does not reflect it.
     */
    @Override
    public void setScrollY(int y) {
        this.ScrollY=y;
    }

    @Override
    public boolean canPullDown() {
        if (ScrollY==0) {
            return true;
        } else
            return false;
    }

    @Override
    public boolean canPullUp() {
        return false;
    }

}
