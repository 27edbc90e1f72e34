package com.zx.caohai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.zx.caohai.ui.mian.MainActivity;
import com.zx.caohai.ui.mian.launch.LaunchActivity;
import com.zx.caohai.ui.mian.login.LoginActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * The start (README: mvn test -Dtest=Start): the app from its launcher, against the stub server, to
 * MainActivity and its four tabs; each screen shown is written to target/screens/ as a PNG.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class Start extends AppTest {
    private static final File SCREENS = new File("target/screens");
    private int shot;

    @Test
    public void start() throws Exception {
        SCREENS.mkdirs();
        // The native runtime's JniConstants looks its classes up once, with the JNIEnv of the last caller kept
        // in a global: two Glide decode threads arriving first together swap JNIEnvs and the JVM aborts
        // ("Class not found: java/nio/FloatBuffer"). A decode on this thread first does that lookup here.
        try (FileInputStream none = new FileInputStream("/dev/null")) {
            BitmapFactory.decodeFileDescriptor(none.getFD());
        }
        LaunchActivity launch = show(LaunchActivity.class, intent(LaunchActivity.class));
        screen(launch, "launch");
        launch.findViewById(R.id.stb_view).performClick();
        MainActivity main = started(MainActivity.class);
        screen(main, "home");
        int[] tabs = {R.id.rl_official_events_tab, R.id.rl_shop_tab, R.id.rl_mine_tab};
        String[] names = {"official_events", "shop", "mine_without_login"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            settle();
            screen(main, names[i]);
        }
        screen(started(LoginActivity.class), "login");
        signIn();
        main.findViewById(R.id.rl_home_tab).performClick();
        main.findViewById(R.id.rl_mine_tab).performClick();
        settle();
        screen(main, "mine");
    }

    private void screen(Activity activity, String name) throws Exception {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(SCREENS, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }
}
