package tmpcal;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.raldator.perpetual_calendar.ui.PerpetualCalendarActivity;
import com.raldator.perpetual_calendar.ui.PerpetualCalendarLunarActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.zgjm.huangli.HuangliPageServer;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TmpShotTest {
    @Test
    public void shots() throws Exception {
        HuangliPageServer server = HuangliPageServer.start();
        PreferenceUtil.put("huangli_url", server.baseUrl());
        PreferenceUtil.put("choose_day", "2022.10.4");
        PerpetualCalendarActivity a = Robolectric.buildActivity(PerpetualCalendarActivity.class).setup().get();
        shot(a.getWindow().getDecorView(), "/work/build/calendar/month.png");
        PerpetualCalendarLunarActivity l = Robolectric.buildActivity(PerpetualCalendarLunarActivity.class).setup().get();
        for (int i = 0; i < 100 && l.yiView.getText().length() == 0; i++) { Thread.sleep(30); shadowOf(Looper.getMainLooper()).idle(); }
        shot(l.getWindow().getDecorView(), "/work/build/calendar/lunar.png");
        server.stop();
    }

    private void shot(View root, String path) throws Exception {
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream(path)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }
}
