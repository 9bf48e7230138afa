package com.zennetra.jiangaihunlian.view.base;

/**
 * 主页标签页的Fragment基类
 */
public abstract class TabFragment extends BaseFragment {

    /** 标签被选中 */
    public abstract void onTabSelect();

    /** 标签取消选中 */
    public abstract void onTabUnselect();
}
