/*
 * Contract for one share platform as the share page uses it. In BaseShare, setShareListener must
 * come before send, and the listener hears startShare and then either shareSuccess or shareFail.
 */
package com.zenbefen.android.factory.utils.share;

import android.os.Bundle;

/**
 * 一个分享平台
 */
public interface IShare {

    interface ShareListener {
        void startShare();

        void shareSuccess();

        void shareFail();
    }

    void setShareListener(ShareListener listener);

    /**
     * 把 bundle 的 title、content、content_url（及图片）交给平台
     */
    void send(Bundle bundle);

    /**
     * 关闭分享界面
     */
    void finishActivity();

    /**
     * 平台名称，分享界面的列表显示
     */
    String getName();
}
