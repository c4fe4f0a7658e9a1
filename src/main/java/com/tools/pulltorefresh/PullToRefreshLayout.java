/*
 * A ViewGroup that stacks a header text, its first child and a footer text in a column, shifted by
 * the pull offsets, so a pull reveals the header above or the footer below. dispatchTouchEvent
 * turns finger moves into pullDownY or pullUpY and steps the state, which sets the header or
 * footer text. Lifting the finger past refreshDist calls the listener. refreshFinish and
 * loadmoreFinish show the result, then reset the state and offsets after a second. The first child
 * must implement Pullable, as the casts require.
 */
package com.tools.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.f1005468593.hxs.R;

/**
 * Holds a header, the content (a Pullable, its one child in the layout) and a footer. A pull down
 * past the header's height on content that can pull down, then release, refreshes; a pull up on
 * content that can pull up loads more. The listener ends each with refreshFinish or
 * loadmoreFinish, whose result shows for a second before the content moves back.
 */
public class PullToRefreshLayout extends ViewGroup {
    public static final int SUCCEED = 0;

    /**
     * INIT is at rest or pulled short, the RELEASE_ states are pulled far enough, REFRESHING and
     * LOADING wait for the listener, and DONE shows the result until backToRest.
     */
    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;
    private static final int DONE = 5;

    /**
     * The content moves half as far as the finger.
     */
    private static final float RADIO = 2;

    private int state = INIT;
    private OnRefreshListener listener;
    private TextView header;
    private TextView footer;
    private View content;
    /**
     * The pull distance that arms a refresh or load, and also the height of the header and footer:
     * 60 dp in pixels, e.g. 120 px at density 2.
     */
    private final int refreshDist;
    /**
     * The content's offsets: pullDownY stays at 0 or above, pullUpY at 0 or below, and onLayout
     * adds the two.
     */
    private float pullDownY;
    private float pullUpY;
    /**
     * Finger y of the previous event, so each move adds only its own step.
     */
    private float lastY;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshDist = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content must be the only child in the layout file; the header and footer are added
        // after it, so they become children 1 and 2.
        content = getChildAt(0);
        header = addText(R.string.pull_to_refresh);
        footer = addText(R.string.pullup_to_load);
    }

    private TextView addText(int resId) {
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setText(resId);
        // Each text is refreshDist high, so it shows fully exactly when the pull reaches the
        // arming distance.
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, refreshDist));
        return text;
    }

    private void changeState(int to, TextView text, int resId) {
        state = to;
        text.setText(resId);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: a finger moving 40 px down gives dy 20.
                float dy = (ev.getY() - lastY) / RADIO;
                lastY = ev.getY();
                // A down pull goes on while pullDownY is above 0, even when dy is negative, so the
                // user can push the header back. It starts only on a downward move while
                // canPullDown is true. It is blocked while loading.
                if (state != LOADING && (pullDownY > 0 || (dy > 0 && ((Pullable) content).canPullDown()))) {
                    // Clamped at 0, so pushing back stops at rest and never becomes an up pull
                    // inside this branch.
                    pullDownY = Math.max(0, pullDownY + dy);
                    // Only INIT and RELEASE_TO_REFRESH follow the distance; in REFRESHING or DONE
                    // the header keeps its text while the offset still moves.
                    if (state == INIT || state == RELEASE_TO_REFRESH) {
                        boolean far = pullDownY >= refreshDist;
                        changeState(far ? RELEASE_TO_REFRESH : INIT, header, far ? R.string.release_to_refresh : R.string.pull_to_refresh);
                    }
                } else if (state != REFRESHING && (pullUpY < 0 || (dy < 0 && ((Pullable) content).canPullUp()))) {
                    // The up pull mirrors the down pull with negative offsets and is blocked while
                    // refreshing.
                    pullUpY = Math.min(0, pullUpY + dy);
                    if (state == INIT || state == RELEASE_TO_LOAD) {
                        // Example: with refreshDist 120, a pullUpY of -130 arms a load.
                        boolean far = -pullUpY >= refreshDist;
                        changeState(far ? RELEASE_TO_LOAD : INIT, footer, far ? R.string.release_to_load : R.string.pullup_to_load);
                    }
                } else {
                    // A move that pulls neither way leaves the event untouched, so the content
                    // scrolls as usual.
                    break;
                }
                // Lays the children out again at the new offsets.
                requestLayout();
                // the content does not scroll while it is pulled
                ev.setAction(MotionEvent.ACTION_CANCEL);
                break;
            case MotionEvent.ACTION_UP:
                if (state == RELEASE_TO_REFRESH) {
                    changeState(REFRESHING, header, R.string.refreshing);
                    // Snaps the offset to exactly the header's height, so the header stays in view
                    // while refreshing.
                    pullDownY = refreshDist;
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else if (state == RELEASE_TO_LOAD) {
                    changeState(LOADING, footer, R.string.loading);
                    pullUpY = -refreshDist;
                    if (listener != null) {
                        listener.onLoadMore(this);
                    }
                } else if (state == INIT) {
                    // A short pull springs back. In REFRESHING, LOADING or DONE the offsets are
                    // kept, so the content holds at the header or footer.
                    pullDownY = 0;
                    pullUpY = 0;
                }
                requestLayout();
                break;
        }
        // The children still get the event, as a cancel during a pull; returning true keeps this
        // layout receiving the rest of the gesture.
        super.dispatchTouchEvent(ev);
        return true;
    }

    /**
     * Ends the refresh with its result: SUCCEED (0) or another value for a failure.
     */
    public void refreshFinish(int refreshResult) {
        changeState(DONE, header, refreshResult == SUCCEED ? R.string.refresh_succeed : R.string.refresh_fail);
        // The result text stays for backToRest's delay before the content returns.
        backToRest();
    }

    /**
     * Ends the loading with its result: SUCCEED (0) or another value for a failure.
     */
    public void loadmoreFinish(int refreshResult) {
        changeState(DONE, footer, refreshResult == SUCCEED ? R.string.load_succeed : R.string.load_fail);
        backToRest();
    }

    private void backToRest() {
        // Runs on the main thread after 1000 ms and resets both texts, since either a refresh or a
        // load may have ended.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                pullDownY = 0;
                pullUpY = 0;
                // The state returns to INIT only here, so a new pull can arm only after the delay.
                changeState(INIT, header, R.string.pull_to_refresh);
                footer.setText(R.string.pullup_to_load);
                requestLayout();
            }
        }, 1000);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with this view's specs, so the content fills the view and the
        // texts keep their fixed height.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Example: with pullDownY 120 and pullUpY 0, the header spans 0 to 120 and the content
        // starts at 120.
        int offset = (int) (pullDownY + pullUpY);
        int width = r - l;
        int height = content.getMeasuredHeight();
        // At offset 0 the header sits just above the visible area and the footer just below the
        // content.
        header.layout(0, offset - refreshDist, width, offset);
        content.layout(0, offset, width, offset + height);
        footer.layout(0, offset + height, width, offset + height + refreshDist);
    }
}
