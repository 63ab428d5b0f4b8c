package com.zenbefen.android.factory.variable;

/**
 * 全局变量：屏幕尺寸等，应用启动时由 BaseApplication 设置。
 */
public class Variable {

    /** 屏幕宽度（px） */
    public static int WIDTH;
    /** 屏幕高度（px） */
    public static int HEIGHT;
    /** 虚拟导航栏高度（px），没有时为 0 */
    public static int VIRTUAL_HEIGHT;
    /** 列表分割线颜色 */
    public static String DividerColor = "#cccccc";
}
