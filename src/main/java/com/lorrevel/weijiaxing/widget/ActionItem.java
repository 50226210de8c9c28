/*
 * Menu item holding only its title, which PopUtils shows as the row text.
 */
package com.lorrevel.weijiaxing.widget;

/**
 * 弹出菜单的一项
 */
public class ActionItem {
    public CharSequence mTitle;

    public ActionItem(CharSequence title) {
        this.mTitle = title;
    }
}
