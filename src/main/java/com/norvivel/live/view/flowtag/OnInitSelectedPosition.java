package com.norvivel.live.view.flowtag;

/**
 * Implement this to report, for each position, whether that tag starts selected.
 */
public interface OnInitSelectedPosition {

    /**
     * 是否需要被选择
     *
     * @param position 位置
     * @return true,已经被选择
     */
    boolean isSelectedPosition(int position);

}
