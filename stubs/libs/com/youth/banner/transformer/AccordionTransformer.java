// Stand-in for the youth Banner library's accordion page transformer (not served by any registry):
// pages fold horizontally towards their outer edge.
package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class AccordionTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        float p = Math.max(-1f, Math.min(1f, position));
        page.setPivotX(p < 0 ? 0f : page.getWidth());
        page.setScaleX(p < 0 ? 1f + p : 1f - p);
    }
}
