// Stand-in for youth Banner 1.4's OnBannerListener (com.youth.banner:banner), which no registry
// here serves.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
