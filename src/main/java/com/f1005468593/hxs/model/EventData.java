/*
 * An immutable pair of an int code and any payload; subscribers choose by code and cast data
 * themselves.
 */
package com.f1005468593.hxs.model;

/**
 * What is posted on EventBus to the screens that bind it (BaseActivity.onEventComming).
 */
public class EventData {
    public final int code;
    public final Object data;

    public EventData(int code, Object data) {
        this.code = code;
        this.data = data;
    }
}
