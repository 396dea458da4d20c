/*
 * The start command's host: Robolectric stands in for the device. It starts the stub server, starts
 * the app's launcher activity, follows the app from the splash to the shop page, prints each screen
 * it reaches and saves a screenshot of it under target/.
 * Run with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
package stubs.server;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private int shots;

    @Test
    public void start() throws Exception {
        ShopServer server = ShopServer.start();
        System.out.println("stub server: " + server.url());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
        shot(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
        while (!activity.getClass().getSimpleName().equals("MainActivity")) {
            Activity current = activity;
            DialogFragment[] dialog = new DialogFragment[1];
            Intent[] next = new Intent[1];
            ServerTest.waitFor(() -> (next[0] = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                    || (current instanceof AppCompatActivity && (dialog[0] = (DialogFragment) ((AppCompatActivity) current)
                    .getSupportFragmentManager().findFragmentByTag("REGISTER_PRIVACY")) != null));
            if (next[0] == null) {
                shot("PrivacyDialog", dialog[0].getDialog().getWindow().getDecorView());
                dialog[0].getView().findViewById(R.id.tv_agree).performClick();
                continue;
            }
            activity = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
            shot(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
            View enter = activity.findViewById(R.id.guide_enter);
            if (enter != null) {
                enter.performClick();
            }
        }
        server.stop();
    }

    private void shot(String screen, View view) throws Exception {
        String file = "target/screen-" + (++shots) + "-" + screen + ".png";
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + screen + " (" + file + ")");
    }
}
