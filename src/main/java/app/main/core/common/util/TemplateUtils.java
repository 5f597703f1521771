/*
 * Maps a category index to the drawable ids of its three template pictures, with one list for the
 * order tab and one for the review tab. Each call builds a new mutable list, so a caller may
 * change it without affecting later calls. An index outside the handled cases gives an empty list,
 * and for the review tab that includes category 4.
 */
package app.main.core.common.util;

import com.vr9.cv62.tvl.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Template drawables per category (HomeListActivity's intoType 0 to 4): the 下单 tab
 * (OnePaperFragment) and the 好评 tab (TwoPaperFragment). Category 4 has the first grid only.
 */
public class TemplateUtils {

    public static List<Integer> getOnePaperTemplates(int chooseType) {
        switch (chooseType) {
            case 0:
                return list(R.drawable.template_0_order_1, R.drawable.template_0_order_2, R.drawable.template_0_order_3);
            case 1:
                return list(R.drawable.template_1_order_1, R.drawable.template_1_order_2, R.drawable.template_1_order_3);
            case 2:
                return list(R.drawable.template_2_order_1, R.drawable.template_2_order_2, R.drawable.template_2_order_3);
            case 3:
                return list(R.drawable.template_3_order_1, R.drawable.template_3_order_2, R.drawable.template_3_order_3);
            case 4:
                return list(R.drawable.template_4_order_1, R.drawable.template_4_order_2, R.drawable.template_4_order_3);
        }
        // Reached for any chooseType other than 0 to 4, such as -1 or 5, so callers get an empty
        // list rather than null.
        return new ArrayList<>();
    }

    public static List<Integer> getTwoPaperTemplates(int chooseType) {
        switch (chooseType) {
            case 0:
                return list(R.drawable.template_0_comment_1, R.drawable.template_0_comment_2, R.drawable.template_0_comment_3);
            case 1:
                return list(R.drawable.template_1_comment_1, R.drawable.template_1_comment_2, R.drawable.template_1_comment_3);
            case 2:
                return list(R.drawable.template_2_comment_1, R.drawable.template_2_comment_2, R.drawable.template_2_comment_3);
            case 3:
                return list(R.drawable.template_3_comment_1, R.drawable.template_3_comment_2, R.drawable.template_3_comment_3);
        }
        return new ArrayList<>();
    }

    /**
     * Copies the fixed-size Arrays.asList view into an ArrayList so that add and remove work on
     * the result.
     */
    private static List<Integer> list(Integer... templates) {
        return new ArrayList<>(Arrays.asList(templates));
    }
}
