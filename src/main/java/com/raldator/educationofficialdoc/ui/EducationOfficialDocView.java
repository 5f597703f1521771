/*
 * Puts three fixed document templates into the shared EduDialog item list and renders each one as
 * a 600 by 800 white page. Each page goes on a card in a vertical list inside the scroll view.
 * Tapping a card passes the storage permissions and a save action to the host's hook. Saving shows
 * a progress dialog, writes the PNG on a background thread and posts the dismissal back to the
 * view's thread.
 */
package com.raldator.educationofficialdoc.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.core.common.util.ToastUtil;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import java.util.ArrayList;

import common.app.doc.callback.OfficialDocCallback;
import ui.dialog.DialogEntry;
import ui.dialog.EduDialog;

/**
 * Lists the official documents as picture cards; tapping one asks the storage permission through
 * the host's hook and saves the document as a picture into the album.
 */
public class EducationOfficialDocView extends ScrollView {
    /**
     * The scroll view's only child, because a ScrollView holds a single direct child, so every
     * card is added here.
     */
    public LinearLayout listLayout;

    public EducationOfficialDocView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        addView(listLayout);
    }

    public void init(BFYBaseActivity activity, String security, OfficialDocCallback hook) {
        // Replaces the shared list instead of adding to it, so a second call to init does not add
        // the three templates twice.
        EduDialog.items = new ArrayList<>();
        EduDialog.addItem("兹有学生______因______，需请假____天（____月____日至____月____日），请予批准。\n\n请假人：______\n____年____月____日", "请假条", 0, 1, 0);
        EduDialog.addItem("兹证明______同学，身份证号__________________，系我校______专业______级在读学生，学制____年。\n\n特此证明。\n\n______学校（盖章）\n____年____月____日", "在读证明", 0, 1, 0);
        EduDialog.addItem("各位家长：\n\n本校定于____月____日____时在______召开家长会，请您准时参加。\n\n______学校\n____年____月____日", "家长会通知", 0, 1, 0);
        listLayout.removeAllViews();
        for (DialogEntry entry : EduDialog.items) {
            // Each page is rendered once, and the same bitmap is both shown on the card and saved
            // when the card is tapped.
            Bitmap page = drawDocument(entry);
            View card = LayoutInflater.from(activity).inflate(R.layout.item_edu_official_doc, listLayout, false);
            ((ImageView) card.findViewById(R.id.iv_doc)).setImageBitmap(page);
            ((TextView) card.findViewById(R.id.tv_doc_title)).setText(entry.label);
            // The lambda captures this card's page, so each card saves its own document.
            card.setOnClickListener(v -> hook.onPermission(activity, "storage_doc", "存储权限:用于保存公文图片到相册",
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    () -> save(activity, page)));
            listLayout.addView(card);
        }
    }

    public void save(Activity activity, Bitmap page) {
        EduDialog.showProgress(activity, "正在保存到相册...");
        // Writing the PNG is file I/O, so it runs off the UI thread, and post brings the dismissal
        // back to the thread that owns this view.
        new Thread(() -> {
            ToastUtil.saveBitmap(page, activity);
            post(EduDialog::dismiss);
        }).start();
    }

    /**
     * The document as a white page: the title centred on top, the text below it.
     */
    public static Bitmap drawDocument(DialogEntry entry) {
        Bitmap page = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(page);
        canvas.drawColor(Color.WHITE);
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(40);
        paint.setFakeBoldText(true);
        paint.setTextAlign(Paint.Align.CENTER);
        // With CENTER alignment, x 300 is the horizontal middle of the page and y 100 is the
        // baseline of the title.
        canvas.drawText(entry.label, 300, 100, paint);
        paint.setTextSize(26);
        paint.setFakeBoldText(false);
        paint.setTextAlign(Paint.Align.LEFT);
        // Moves the origin so the body text starts 50 px in and 160 px down. With a 500 px layout
        // width this leaves 50 px margins on both sides of the 600 px page.
        canvas.translate(50, 160);
        // StaticLayout wraps the text at 500 px and keeps its newlines, and any text below the 800
        // px bottom falls outside the bitmap.
        new StaticLayout(entry.value, paint, 500, Layout.Alignment.ALIGN_NORMAL, 1.4f, 0, false).draw(canvas);
        return page;
    }
}
