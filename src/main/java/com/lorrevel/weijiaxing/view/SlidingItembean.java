/*
 * Holder for one row of the sliding list. num, id, avatar and title are fixed by the constructor,
 * and only setTop can change afterward, so the right button's label can be updated in place and
 * the row redrawn.
 */
package com.lorrevel.weijiaxing.view;

/**
 * 侧滑列表的一行：num 是手机号或页内序号，setTop 是右侧按钮的文字(关系或置顶状态)
 */
public class SlidingItembean {
    private String num;
    private int id;
    private String avatar;
    private String title;
    private String setTop;

    public SlidingItembean(String num, int id, String avatar, String title, String setTop) {
        this.num = num;
        this.id = id;
        this.avatar = avatar;
        this.title = title;
        this.setTop = setTop;
    }

    public String getNum() {
        return num;
    }

    public int getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTitle() {
        return title;
    }

    public String getSetTop() {
        return setTop;
    }

    public void setSetTop(String setTop) {
        this.setTop = setTop;
    }
}
