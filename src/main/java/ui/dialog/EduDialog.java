/*
 * Shows a centered progress layer through AnyLayer and collects dialog entries in a shared static
 * list. showProgress builds the layer with a background color and bottom slide animations, binds
 * the message and a rotating indicator, and shows it. Outside taps and the back key cannot close
 * it, so it stays until dismiss is called.
 */
package ui.dialog;

import android.animation.Animator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldator.educationofficialdoc.ui.R;

import java.util.List;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Holds one shared layer at a time; showProgress overwrites it and dismiss acts only on the latest one.
 */
public class EduDialog {
    public static AnyLayer dialog;


    /**
     * Shared list that addItem appends to; it must hold a list before addItem is first called.
     */
    public static List<DialogEntry> items;

    public static void showProgress(Context context, String text) {
        dialog = AnyLayer.with(context);
        dialog.contentView(R.layout.dialog_edu_id_production)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(context.getResources().getColor(R.color.black_edu_80))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View view) {
                        return AnimHelper.createBottomInAnim(view);
                    }

                    @Override
                    public Animator outAnim(View view) {
                        return AnimHelper.createBottomOutAnim(view);
                    }
                }).bindData(
                        new AnyLayer.IDataBinder() {
                            @Override
                            public void bind(final AnyLayer layer) {

                                ((TextView) layer.getView(R.id.tv_id_content)).setText(text);

                                LinearLayout productionPb = layer.getView(R.id.ll_dialog_production);

                                Animation rotateAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_edu);
                                rotateAnim.setInterpolator(new LinearInterpolator());
                                productionPb.startAnimation(rotateAnim);
                            }
                        }
                ).show();
    }


    public static void dismiss() {
        try {
            // With no layer, or one already hidden, this does nothing. Any exception while
            // checking or dismissing is printed rather than thrown to the caller.
            if (dialog != null && dialog.isShow()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void addItem(String text, String title, int type, int isBigImg, int ordinaryOnclickType) {
        // Stores text as the entry's value and title as its label, together with the three flags.
        // Repeated calls with the same arguments append duplicate entries.
        DialogEntry mDialogEntry = new DialogEntry();
        mDialogEntry.value = text;
        mDialogEntry.type = type;
        mDialogEntry.ordinaryOnclickType = ordinaryOnclickType;
        mDialogEntry.isBigImg = isBigImg;
        mDialogEntry.label = title;
        items.add(mDialogEntry);
    }
}
