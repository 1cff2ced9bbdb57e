package com.zenrolio.wisdombox.base;

import androidx.fragment.app.Fragment;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * Same AutoSize basis as BaseActivity, height-based at 667 dp. Keep the two in step.
 */
public class BaseFragment extends Fragment implements CustomAdapt {

    /**
     * 是否根据宽度进行适配
     *
     * @return true 为根据宽度适配， false 为根据高度适配
     */
    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    /**
     * 以给定的 sizeInDp 为基准进行适配
     * 这个方法中设置你的设计稿尺寸 ，以设计稿的宽或高为基准dp
     */
    @Override
    public float getSizeInDp() {
        return 667;
    }
}
