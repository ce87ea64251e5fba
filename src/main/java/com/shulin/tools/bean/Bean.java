package com.shulin.tools.bean;

/**
 * A server answer: its code (200 on success) and its data.
 */
public class Bean<T> {
    private int code;
    private T data;

    public int getCode() {
        return this.code;
    }

    public T getData() {
        return this.data;
    }
}
