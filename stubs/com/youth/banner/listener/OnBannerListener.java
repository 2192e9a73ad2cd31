/*
 * Stand-in for Banner 1.4.x's OnBannerListener (the library is not served by any registry).
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    /**
     * 点击第 position 张图（从 0 起）
     */
    void OnBannerClick(int position);
}
