/*
 * Captures iv_test as a bitmap and scans one pixel column from top to bottom for rows whose color
 * is in a fixed set. It records the top row of each run of such rows in grayRowTops. A posted task
 * then takes the third run's top, scales it from bitmap height to view height, and uses it to
 * place iv_user vertically. It fills iv_user with the saved head image, or with the launcher icon
 * if none is saved.
 */
package com.vr9.cv62.tvl.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import common.util.ViewCapture;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class TestFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_test;
    }

    @BindView(R.id.iv_test)
    public ImageView iv_test;
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.iv_user)
    public ImageView iv_user;

    /**
     * Bitmap y coordinates of the first row of each matching run, in top-to-bottom order.
     */
    public List<Integer> grayRowTops = new ArrayList<>();

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        Log.e("asfsaasf", 1 + "");
        // Both the scan and the later margin calculation work in this bitmap's pixel size, not the
        // view's.
        final Bitmap bitmap = ViewCapture.getBitmap(iv_test);
        // 遍历图片高度，寻找灰色部分
        boolean inGrayRegion = false;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            // Samples at 94% of the width using integer math; for example, a 200-pixel-wide bitmap
            // is read at x = 188.
            int pixelColor = bitmap.getPixel(94 * bitmap.getWidth() / 100, y);
            // 检查是否为灰色或其他特定颜色
            if (pixelColor == -9868951 || pixelColor == -10132123 || pixelColor == -10066330 ||
                    pixelColor == -10329502 || pixelColor == -10197916 || pixelColor == -10263709
                    || pixelColor == -9934744 || pixelColor == -10000537 || pixelColor == -9803158
                    || pixelColor == -10395295) {
                // 发现灰色像素
                if (!inGrayRegion) {
                    // 开始新的灰色区域
                    grayRowTops.add(y);
                    Log.e("asfsaasf", "灰色top=" + y);
                    // Each new run overwrites this color, so iv_screen ends up with the color of
                    // the last run found.
                    iv_screen.setBackgroundColor(pixelColor);
                    inGrayRegion = true;
                }
            } else {
                // 遇到非灰色像素，结束当前灰色区域
                inGrayRegion = false;
            }
        }
        // Deferred with post, so the margin is applied later on the UI thread rather than during
        // view creation. iv_user is null-checked because unbind may have cleared it by then.
        iv_test.post(new Runnable() {
            @Override
            public void run() {
                // 需要至少三个灰色区域才能定位头像
                if (iv_user == null || grayRowTops.size() <= 2) return;
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv_user.getLayoutParams();
                // Converts a bitmap row to view pixels: a run starting at row 300 in a 1200-row
                // bitmap shown in a 600-pixel-high view gives 300*600/1200 - 2 = 148.
                layoutParams.topMargin = grayRowTops.get(2) * iv_test.getHeight() / bitmap.getHeight() - 2;
                iv_user.setLayoutParams(layoutParams);
                String headPath = PreferenceUtil.getString("headPath", "");
                // An empty saved path falls back to the launcher icon; otherwise Glide loads the
                // image from the path.
                if (headPath.equals("")) {
                    iv_user.setImageResource(R.mipmap.ic_launcher);
                } else {
                    Glide.with(requireContext()).load(headPath).into(iv_user);
                }
            }
        });
    }
}
