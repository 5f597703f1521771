package com.vr9.cv62.tvl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Throwaway: screenshots of every screen for the resources helper (deleted before finishing). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResShots {
    static final String DIR = "/work/build/res/shots/";

    static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void shot(Activity activity, String name) {
        idle();
        View root = activity.getWindow().getDecorView();
        shot(root, name);
    }

    static void shot(View root, String name) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            new File(DIR).mkdirs();
            try (FileOutputStream out = new FileOutputStream(DIR + name + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Throwable t) {
            System.out.println("SHOT FAILED " + name + ": " + t);
        }
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        Intent i = intent == null ? new Intent(RuntimeEnvironment.getApplication(), cls) : intent.setClass(RuntimeEnvironment.getApplication(), cls);
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    static void resetClick() {
        try {
            java.lang.reflect.Field last = com.vr9.cv62.tvl.base.BaseFragment.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void run(String name, Runnable r) {
        try {
            r.run();
        } catch (Throwable t) {
            System.out.println("FAILED " + name + ": " + t);
            t.printStackTrace(System.out);
        }
    }

    @Test
    public void mainPages() {
        shot(Robolectric.buildActivity(MainActivity.class).setup().get(), "main_0_firstrun");
        PreferenceUtil.put("firstIntoHome", false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shot(activity, "main_0");
        for (int page = 1; page < 6; page++) {
            final int p = page;
            run("page" + p, () -> {
                activity.showPage(p);
                shot(activity, "main_" + p);
            });
        }
        activity.showPage(0);
        shot(activity, "main_0_after");
    }

    @Test
    public void activities() throws Exception {
        PreferenceUtil.put("firstIntoHome", false);
        run("allphoto", () -> shot(start(AllPhotoActivity.class, new Intent().putExtra("type", "local")), "all_photo"));
        run("contact", () -> shot(start(ContactUsActivity.class, null), "contact_us"));
        run("cutdone", () -> shot(start(CutPicDoneActivity.class, null), "cut_pic_done"));
        run("homelist0", () -> shot(start(HomeListActivity.class, new Intent().putExtra("intoType", 0)), "home_list_0"));
        run("homelist4", () -> shot(start(HomeListActivity.class, new Intent().putExtra("intoType", 4)), "home_list_4"));
        run("homelistdialog", () -> {
            HomeListActivity a = start(HomeListActivity.class, new Intent().putExtra("intoType", 1));
            a.showSetHeadDialog(() -> { });
            shot(a, "home_list_dialog");
        });
        run("input", () -> shot(start(InputActivity.class, null), "input"));
        run("sign0", () -> shot(start(com.vr9.cv62.tvl.input.activity.SignActivity.class, null), "sign_empty"));
        run("sign1", () -> {
            PreferenceUtil.put("mySign", "微信同号 13800000000，欢迎咨询");
            shot(start(com.vr9.cv62.tvl.input.activity.SignActivity.class, null), "sign_set");
        });
        run("calendar", () -> shot(start(com.raldator.perpetual_calendar.ui.PerpetualCalendarActivity.class, null), "calendar"));
        run("lunar", () -> {
            PreferenceUtil.put("huangli_url", "http://127.0.0.1:1/");
            PreferenceUtil.put("choose_day", "2022.10.1");
            com.raldator.perpetual_calendar.ui.PerpetualCalendarLunarActivity a =
                    start(com.raldator.perpetual_calendar.ui.PerpetualCalendarLunarActivity.class, null);
            calendar.lunar.model.LunarInfo info = new calendar.lunar.model.LunarInfo();
            info.setYi("祭祀 出行 嫁娶 开市");
            info.setJi("动土 破土");
            info.setFirstJiShen("天德 月德");
            info.setSecondJiShen("正东");
            info.setFirstChongCha("五虚 土府");
            info.setSecondChongCha("冲龙煞北");
            info.setFirstSolar("大林木");
            info.setSecondSolar("房床栖外东南");
            a.showLunarInfo(info);
            shot(a, "lunar");
        });
        run("edudoc", () -> shot(start(com.raldator.educationofficialdoc.ui.EducationOfficialDocActivity.class, null), "edu_doc"));
        run("edit", () -> {
            EditActivity a = start(EditActivity.class, new Intent().putExtra("pictureSrc", R.drawable.template_0_order_1));
            shot(a, "edit_guide");
            a.cl_guide.performClick();
            shot(a, "edit");
            resetClick();
            a.tv_add_text.performClick();
            a.view_add_text.et_text.setText("今日特价");
            shot(a, "edit_add_text");
        });
        run("cutpic", () -> {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "src.png");
            Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.rgb(80, 160, 220));
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            CutPicActivity a = start(CutPicActivity.class, new Intent().putExtra("FILE_PATH", "/nonexistent.png"));
            shot(a.getWindow().getDecorView(), "cut_pic_0");
            int[] tabs = {R.id.tv_tool_border_width, R.id.tv_tool_border_color, R.id.tv_tool_filter};
            for (int i = 0; i < tabs.length; i++) {
                resetClick();
                a.findViewById(tabs[i]).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                shot(a.getWindow().getDecorView(), "cut_pic_" + (i + 1));
            }
        });
        run("edudialog", () -> {
            MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
            ui.dialog.EduDialog.show2(a, "正在生成公文图片…");
            shot(a, "edu_dialog");
        });
    }

    static void inflateShot(int layout, String name, int widthDp, java.util.function.Consumer<View> fill) {
        android.content.Context c = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        android.widget.FrameLayout parent = new android.widget.FrameLayout(c);
        parent.setBackgroundColor(Color.rgb(200, 200, 200));
        View v = android.view.LayoutInflater.from(c).inflate(layout, parent, false);
        parent.addView(v);
        if (fill != null) fill.accept(v);
        float d = c.getResources().getDisplayMetrics().density;
        parent.measure(View.MeasureSpec.makeMeasureSpec((int) (widthDp * d), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec((int) (600 * d), View.MeasureSpec.AT_MOST));
        parent.layout(0, 0, parent.getMeasuredWidth(), parent.getMeasuredHeight());
        shot(parent, name);
    }

    @Test
    public void items() {
        run("gd", () -> inflateShot(R.layout.item_gd, "item_gd", 320, v -> ((android.widget.TextView) v.findViewById(R.id.tv_context_history)).setText("早安！新的一天从一杯温水开始，好货已上新，愿你今天顺顺利利。")));
        run("tips", () -> inflateShot(R.layout.dialog_input_tips, "dialog_input_tips", 320, null));
        run("mydialog", () -> inflateShot(R.layout.layout_mydialog, "layout_mydialog", 320, null));
        run("photo", () -> inflateShot(R.layout.item_simple_photo, "item_simple_photo", 107, v -> ((android.widget.ImageView) v.findViewById(R.id.iv_photo_select)).setImageResource(R.mipmap.icon_photo_s)));
        run("filter", () -> inflateShot(R.layout.item_filter, "item_filter", 80, v -> {
            ((android.widget.TextView) v.findViewById(R.id.tv_title)).setText("粉夏");
            v.findViewById(R.id.iv_select).setVisibility(View.VISIBLE);
        }));
        run("lunarview", () -> inflateShot(R.layout.item_perpetual_calendar_lunar_view, "item_lunar_view", 320, null));
    }
}
