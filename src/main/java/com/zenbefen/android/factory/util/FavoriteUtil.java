/*
 * Answers favourite questions from the local FinalDb table, so the callback form can reply at once
 * without waiting on anything.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.FavorBean;

import net.tsz.afinal.db.FinalDb;

/**
 * 收藏状态：本地库（FinalDb 的 FavorBean 表）里按内容 id 与模块 id 查是否已收藏。
 */
public class FavoriteUtil {

    /**
     * The callback carries no result; inside it the caller runs the isFavor query itself.
     */
    public interface IsFavor {
        void isFavorite();
    }

    /**
     * 收藏可读时回调；本地库随时可读，故立即回调。
     */
    public static void isFavor(IsFavor isFavor) {
        if (isFavor != null) {
            isFavor.isFavorite();
        }
    }

    /**
     * 该内容是否已收藏；库为空或 id 为空时为 false。
     */
    public static boolean isFavor(FinalDb fdb, String id, String moduleId) {
        if (fdb == null || TextUtils.isEmpty(id)) {
            return false;
        }
        // A null moduleId is matched as "", so SQL finds only rows saved with an empty module_id,
        // not rows where it is NULL.
        return !fdb.findAllByWhere(FavorBean.class, "id = ? and module_id = ?",
                id, moduleId == null ? "" : moduleId).isEmpty();
    }
}
