/*
 * One-method callback, so callers can pass it as an anonymous class.
 */
package com.zenbefen.android.factory.listener;

/**
 * 标签弹窗的回调：确认后收到所选标签，以逗号连接（如 "a,c"）。
 */
public interface OnDeleteLikeListener {
    void setOnDeleteLikeListener(String tags);
}
