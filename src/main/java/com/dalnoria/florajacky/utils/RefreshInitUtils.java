/*
 * Configures SmartRefreshLayout pull-to-refresh with classic header and footer. The first overload
 * overwrites the library's static header and footer label strings, then sets per-instance options.
 * Because those labels are static, one call changes them for every header and footer that reads
 * them afterwards. The second overload sets the same per-instance options plus the refresh and
 * load-more switches, and leaves the labels untouched.
 */
package com.dalnoria.florajacky.utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class RefreshInitUtils {


    public static void initFresh(SmartRefreshLayout smartRefreshLayout, ClassicsHeader classicsHeader, ClassicsFooter classicsFooter){

        ClassicsHeader.REFRESH_HEADER_PULLING = "下拉可以刷新";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "正在刷新";
        ClassicsHeader.REFRESH_HEADER_LOADING = "正在加載";
        ClassicsHeader.REFRESH_HEADER_RELEASE = "釋放立即刷新";
        ClassicsHeader.REFRESH_HEADER_FINISH = "刷新完成";
        ClassicsHeader.REFRESH_HEADER_FAILED = "刷新失敗";
        ClassicsHeader.REFRESH_HEADER_UPDATE = "上次更新";
        ClassicsHeader.REFRESH_HEADER_SECONDARY = "釋放進入二樓";

        ClassicsFooter.REFRESH_FOOTER_PULLING = "上拉加載更多";
        ClassicsFooter.REFRESH_FOOTER_RELEASE = "釋放立即加載";
        ClassicsFooter.REFRESH_FOOTER_LOADING = "正在加載...";
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = "正在刷新...";
        ClassicsFooter.REFRESH_FOOTER_FINISH = "加載完成";
        ClassicsFooter.REFRESH_FOOTER_FAILED = "加載失敗";
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "沒有更多數據了";

        // Hides the last-update time line, sets the footer's finish display time to 0 ms, and lets
        // content scroll as soon as a refresh completes.
        classicsHeader.setEnableLastTime(false);
        classicsFooter.setFinishDuration(0);
        smartRefreshLayout.setEnableScrollContentWhenRefreshed(true);
    }


    public static void initFresh(SmartRefreshLayout smartRefreshLayout, ClassicsHeader classicsHeader, ClassicsFooter classicsFooter,boolean enableRefresh,boolean enableLoadMore){

        classicsHeader.setEnableLastTime(false);
        classicsFooter.setFinishDuration(0);
        smartRefreshLayout.setEnableScrollContentWhenRefreshed(true);
        // These switches turn pull-down refresh and pull-up loading on or off for this layout
        // only.
        smartRefreshLayout.setEnableRefresh(enableRefresh);
        smartRefreshLayout.setEnableLoadMore(enableLoadMore);
    }
}
