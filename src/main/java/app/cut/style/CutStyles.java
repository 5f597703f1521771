/*
 * Turns an index into a style icon resource, a style display name, or an opaque ARGB border
 * colour, each through its own switch. The two style lookups accept 0 to 9 and getBorderColor
 * accepts 0 to 29. Any other index throws IllegalStateException, so callers must keep their item
 * counts within these ranges. StyleAdapter passes one position to both style lookups, so an icon
 * and a name with the same index appear together.
 */
package app.cut.style;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.vr9.cv62.tvl.R;

/**
 * 切图样式的图标、名称及边框颜色
 */
public class CutStyles {
    /**
     * Returns a mipmap resource id for StyleAdapter to resolve with ContextCompat.getDrawable.
     * Adding a style means adding a case here and in getStyleName at the same index, and raising
     * StyleAdapter's count.
     */
    @DrawableRes
    public static int getStyleIcon(int index) {
        switch (index) {
            case 0: {
                return R.mipmap.ic_item_cut_pic_style_3x3;
            }
            case 1: {
                return R.mipmap.ic_item_cut_pic_style_1x3;
            }
            case 2: {
                return R.mipmap.ic_item_cut_pic_style_2x3;
            }
            case 3: {
                return R.mipmap.ic_item_cut_pic_style_1x2;
            }
            case 4: {
                return R.mipmap.ic_item_cut_pic_style_2x2;
            }
            case 5: {
                return R.mipmap.ic_item_cut_pic_style_3x3_round;
            }
            case 6: {
                return R.mipmap.ic_item_cut_pic_style_1x3_round;
            }
            case 7: {
                return R.mipmap.ic_item_cut_pic_style_2x3_round;
            }
            case 8: {
                return R.mipmap.ic_item_cut_pic_style_1x2_round;
            }
            case 9: {
                return R.mipmap.ic_item_cut_pic_style_2x2_round;
            }
            default:
                throw new IllegalStateException("Unexpected value: " + index);
        }
    }

    /**
     * Each name must stay at the index of its icon in getStyleIcon, since both are bound to the
     * same entry. A new index with no case throws instead of returning null.
     */
    @NonNull
    public static String getStyleName(int index) {
        switch (index) {
            case 0: {
                return "九宫格";
            }
            case 1: {
                return "三格";
            }
            case 2: {
                return "六格";
            }
            case 3: {
                return "两格";
            }
            case 4: {
                return "四格";
            }
            case 5: {
                return "圆角九格";
            }
            case 6: {
                return "圆角三格";
            }
            case 7: {
                return "圆角六格";
            }
            case 8: {
                return "圆角二格";
            }
            case 9: {
                return "圆角四格";
            }
            default:
                throw new IllegalStateException("Unexpected value: " + index);
        }
    }

    /**
     * Every value has alpha 0xFF, so each swatch and border is fully opaque. BorderColorAdapter
     * binds all 30 indices in order and puts a gap after every fifth, so the colours are grouped
     * in that order. Index 4 returns 0xFFFFFFFF, the adapter's colour before any click.
     */
    public static int getBorderColor(int index) {
        switch (index) {
            case 0:
                return 0xFF181818;
            case 1:
                return 0xFF666666;
            case 2:
                return 0xFF999999;
            case 3:
                return 0xFFCCCCCC;
            case 4:
                return 0xFFFFFFFF;
            case 5:
                return 0xFF33080D;
            case 6:
                return 0xFF660F1A;
            case 7:
                return 0xFF991727;
            case 8:
                return 0xFFCC1E34;
            case 9:
                return 0xFFFF2641;
            case 10:
                return 0xFF332600;
            case 11:
                return 0xFF664D00;
            case 12:
                return 0xFF997300;
            case 13:
                return 0xFFCC9A00;
            case 14:
                return 0xFFFFC000;
            case 15:
                return 0xFF0B1B33;
            case 16:
                return 0xFF163666;
            case 17:
                return 0xFF225299;
            case 18:
                return 0xFF2D6DCC;
            case 19:
                return 0xFF3888FF;
            case 20:
                return 0xFF14290F;
            case 21:
                return 0xFF28511F;
            case 22:
                return 0xFF3D7A2E;
            case 23:
                return 0xFF51A33D;
            case 24:
                return 0xFF65CC4D;
            case 25:
                return 0xFF2A0A2E;
            case 26:
                return 0xFF54155B;
            case 27:
                return 0xFF7E1F89;
            case 28:
                return 0xFFA72AB6;
            case 29:
                return 0xFFD134E4;
            default:
                // Reached for indices below 0 or above 29, for example a tile selection value such
                // as 102 if it were passed here.
                throw new IllegalStateException("Unexpected value: " + index);
        }
    }
}
