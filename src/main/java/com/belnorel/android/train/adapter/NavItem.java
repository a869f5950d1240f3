package com.belnorel.android.train.adapter;

/**
 * 导航栏元素。
 */
public final class NavItem {

    /**
     * Drawable resource id passed to setImageResource. It is 0 until set.
     */
    private int iconRes;

    /**
     * Text shown next to the icon. It is null until set.
     */
    private String label;

    /**
     * 获取图标。
     * 
     * @return int
     * @see #setIconRes
     */
    public final int getIconRes() {
        return iconRes;
    }

    /**
     * 设置图标。
     * 
     * @param iconRes
     *            图标资源Id
     * @see #getIconRes
     */
    public final void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    /**
     * 设置标签。
     * 
     * @param label
     *            标签
     * @see #getLabel
     */
    public final void setLabel(String label) {
        this.label = label;
    }

    /**
     * 获取标签。
     * 
     * @return 标签
     * @see #setLabel
     */
    public final String getLabel() {
        return label;
    }

}
