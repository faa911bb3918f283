// Stand-in for the youth Banner library's OnBannerListener (not served by any registry):
// told which page of the banner was clicked.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
