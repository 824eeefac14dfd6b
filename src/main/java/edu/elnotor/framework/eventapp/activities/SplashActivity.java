/*
 * Shows the configured splash image, colors the status bar and the area around the image, and
 * after Settings.splashDelay starts automatic sign-in and, on first run, the intro before
 * finishing. onCreate must set the image before sizing it and picking the background color,
 * because both read the drawable set by setSplashImage. The image keeps its aspect ratio at a
 * fixed fraction of the screen width unless fitSplashToScreen is set.
 */
package edu.elnotor.framework.eventapp.activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.firebase.analytics.FirebaseAnalytics;

import edu.elnotor.framework.eventapp.R;
import edu.elnotor.framework.eventapp.analytics.Analytics;
import edu.elnotor.framework.eventapp.database.DatabaseHandler;
import edu.elnotor.framework.eventapp.testing.DatabaseTest;
import edu.elnotor.framework.eventapp.utils.IntentManager;
import edu.elnotor.framework.eventapp.utils.Settings;
import edu.elnotor.framework.eventapp.utils.Utils;

/**
 * This activity displays a splash image when launching an app.
 * The screen is filled with the configured background color, or, if none
 * is configured, with the color of the image's top-left pixel.
 * The image is scaled to a configured fraction of the screen width.
 */

public class SplashActivity extends Activity {

    private static boolean DEBUG = Settings.debug;

    private final String TAG = getClass().getSimpleName();
    private ImageView imageView;
    private LinearLayoutCompat linearLayout;
    private FirebaseAnalytics mFirebaseAnalytics;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupFirebaseAnalytics();
        logEvent();
        setContentView(R.layout.activity_splash);
        initComponents();
        setSplashImage();
        manageWindow();
        manageImageSize();
        setSplashBackgroundColor();
        delayAndCloseSplash();
    }

    private void testDatabase() {
        // Runs the whole DatabaseTest suite against this activity's context.
        new DatabaseTest().testEntireDatabase(this);
    }
    private void setupPersistence() {
        // Creates a database handler and initializes its database.
        DatabaseHandler db = new DatabaseHandler(this);
        db.initializeDatabase();
    }

    private void initComponents() {
        imageView = findViewById(R.id.splash_image_view);
        linearLayout = findViewById(R.id.splash_activity);
    }

    private void setSplashImage() {
        imageView.setBackgroundResource(Settings.splashResourceId);
    }

    private void manageWindow() {
        // Status bar coloring needs Lollipop or newer; older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.splash));
        }
    }

    private void manageImageSize() {
        // For example, a 1080-pixel screen with splashWidthPercentage 0.5 gives width 540; an
        // image with intrinsic size 270 by 135 then gets scale 2 and height 270.
        float width = getScreenSize() * Settings.splashWidthPercentage;
        float imageWidth = imageView.getBackground().getIntrinsicWidth();
        float scale = 0;
        // A zero width leaves scale, and so the height, at 0.
        if(width != 0) {
             scale = width / imageWidth;
        }
        float imageHeight = imageView.getBackground().getIntrinsicHeight();
        float height = imageHeight * scale;
        // With fitSplashToScreen set, the layout's own sizing of the image is kept.
        if(!Settings.fitSplashToScreen) imageView.setLayoutParams(new LinearLayoutCompat.LayoutParams((int) width, (int) height));
    }

    private String getImageBackgroundColor() {
        // For example, a pixel with red 255, green 8 and blue 0 gives "#ff0800"; alpha is dropped.
        int pixel = getPixel(0,0);
        Integer[] colors = { Color.red(pixel), Color.green(pixel), Color.blue(pixel) };
        // Two hex digits per component so that Color.parseColor accepts the result.
        return String.format("#%02x%02x%02x", colors[0], colors[1], colors[2]);
    }

    private int getPixel(int x, int y) {
        // The splash resource must be a bitmap, since the background is cast to BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) imageView.getBackground()).getBitmap();
        return bitmap.getPixel(x, y);
    }

    private void setSplashBackgroundColor () {
        String colorString;
        // A non-empty configured color takes precedence; it must be a string Color.parseColor
        // accepts, or parsing throws.
        if(Settings.splashBackgroundColor.length() > 0) {
            colorString = Settings.splashBackgroundColor;
            setSplashBackgroundColor(Color.parseColor(colorString));
        } else {
            colorString = getImageBackgroundColor();
            setSplashBackgroundColor(Color.parseColor(colorString));
            if (DEBUG) Log.d("SplashActivity", "Color at pixel (0, 0): " + colorString);
        }
    }

    private void setSplashBackgroundColor(int color) {
        linearLayout.setBackgroundColor(color);
    }

    private void delayAndCloseSplash() {
        // The Handler runs the callback on the thread that created it, here the UI thread, once
        // splashDelay milliseconds have passed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Automatic sign-in starts before the intro check, and the splash finishes in
                // either case.
                IntentManager.signInAutomatically(getBaseContext());
                if (Settings.hasIntro()) displayIntro(getBaseContext());
                finish();
            }
        }, Settings.splashDelay);
    }

    protected void displayIntro(Context context) {
        SharedPreferences sharedPref = Utils.getSharedPref(context);
        // A missing flag reads as false, so a fresh install shows the intro.
        boolean hasPlayedIntro = sharedPref.getBoolean("hasPlayedIntro", false);

        if (!hasPlayedIntro) {
            IntentManager.intro(context);
        }
    }

    // Screen width in pixels.
    private float getScreenSize() {
        return this.getWindowManager().getDefaultDisplay().getWidth();
    }

    private void setupFirebaseAnalytics() {
        if(Settings.firebaseLogging) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }
    }

    private void logEvent() {
        if(Settings.firebaseLogging) {
            Analytics.logEvent(this, "Splash", TAG);
        }
    }
}
