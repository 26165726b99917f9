package com.evrabex.property.mine;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrabex.property.AppCase;
import com.evrabex.property.LoginActivity;
import com.evrabex.property.R;
import com.makeramen.roundedimageview.RoundedDrawable;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine tab's screens are reached logged in: login through the login screen first.
 */
public abstract class MineCase extends AppCase {

    /** Runs what the last taps left queued, such as ButterKnife turning taps back on for all views. */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the screen's presenter holds the upload token that the server handed out. */
    protected static void waitForUploadToken(Activity screen, String presenterField) throws Exception {
        Field field = screen.getClass().getDeclaredField(presenterField);
        field.setAccessible(true);
        Object presenter = field.get(screen);
        Field token = presenter.getClass().getDeclaredField("mQiNiuToken");
        token.setAccessible(true);
        waitFor(() -> token.get(presenter) != null);
    }

    /** Logs in through the login screen and returns the intent it starts the main screen with. */
    protected static Intent login(String mobile, String pwd) throws Exception {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        View root = activity.getWindow().getDecorView();
        type(root, R.id.loginMobileEt, mobile);
        type(root, R.id.loginPwdEt, pwd);
        root.findViewById(R.id.loginBtn).performClick();
        waitFor(activity::isFinishing);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the view, as a user does: after what the last tap set off (a tap right after another is dropped). */
    protected static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** Taps the view and returns the screen it starts, created and shown. */
    protected static <T extends Activity> T open(Activity from, View view, Class<T> screen) {
        tap(view);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Answers the permission request that the screen has just made: every permission refused. */
    protected static void refusePermissions(Activity screen) {
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).getNextStartedActivity();
        String[] names = asked.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] refused = new int[names.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", refused));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A small PNG of the given size, in a file, as a picked photo. */
    protected static File photo(int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFE53935);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Whether the view shows a picture loaded for it: Glide fits those to the view's size, while
     * the placeholder keeps its own.
     */
    protected static boolean showsLoadedPicture(ImageView view) {
        Drawable drawable = view.getDrawable();
        Bitmap bitmap = drawable instanceof RoundedDrawable ? ((RoundedDrawable) drawable).getSourceBitmap()
                : drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        return bitmap != null && bitmap.getWidth() == view.getWidth();
    }
}
