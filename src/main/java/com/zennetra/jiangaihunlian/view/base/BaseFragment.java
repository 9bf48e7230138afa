package com.zennetra.jiangaihunlian.view.base;

import android.support.v4.app.Fragment;

/**
 * Fragment的抽象基类
 */
public abstract class BaseFragment extends Fragment {

}
