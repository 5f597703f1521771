// Stand-in for MagicIndicator's IPagerIndicator (net.lucode.hackware.magicindicator), written for this
// project: the mark under the titles, given their views and the pager's scroll.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    void onPositionDataProvide(List<View> titleViews);

    void onPageScrolled(int position, float positionOffset);
}
