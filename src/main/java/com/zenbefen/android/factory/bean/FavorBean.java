/*
 * A plain two-column row; FavoriteUtil.isFavor matches both columns, so the same id under another
 * module counts as a separate favourite.
 */
package com.zenbefen.android.factory.bean;

/**
 * 本地收藏的一条（FinalDb 表），以内容 id 与模块 id 认定；宿主收藏时 fdb.save(bean)。
 */
public class FavorBean {
    private String id;
    private String module_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }
}
