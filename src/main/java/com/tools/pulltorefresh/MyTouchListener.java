/*
 * Callback for touch down, move by dx and dy, up and cancel.
 */
package com.tools.pulltorefresh;

/**
 * 触屏回调事件
 */
public interface MyTouchListener {
    void onMyToch();
    void onMyMove(int dx,int dy);
    void onMyUp();
    void onMyCancle();
}
