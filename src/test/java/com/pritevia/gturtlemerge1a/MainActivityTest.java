/*
 * Drives MainActivity under Robolectric as a user would: each test gets a freshly created
 * activity, taps its buttons, and reads the shown dialogs and the intents it starts. Several tests
 * also query the activity's web server over real HTTP. Between tests the server is stopped through
 * the activity's own destroy path, so the next activity can bind the same port again.
 */
package com.pritevia.gturtlemerge1a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.melmerix.gamebox.ExitAdDialog;
import com.melmerix.gamebox.GiftDialog;
import com.melmerix.gamebox.GiftManager;
import com.melmerix.gamebox.PromoDialog;
import com.pritevia.gturtlemerge1a.andserver.processor.generator.ConfigRegister;
import com.yanzhenjie.andserver.framework.ExceptionResolver;
import com.yanzhenjie.andserver.framework.HandlerInterceptor;
import com.yanzhenjie.andserver.framework.MessageConverter;
import com.yanzhenjie.andserver.framework.config.Multipart;
import com.yanzhenjie.andserver.framework.handler.HandlerAdapter;
import com.yanzhenjie.andserver.framework.website.AssetsWebsite;
import com.yanzhenjie.andserver.register.Register;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the app as a user does and works each of its screens. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stop() throws Exception {
        // A test that already destroyed the activity has also shut the server down, so there is
        // nothing left to stop.
        if (!activity.isDestroyed()) {
            // The running state is polled before destroying and again after, because the state the
            // server reports may lag the startup and shutdown calls.
            waitFor(() -> activity.server.isRunning());
            controller.destroy();
            waitFor(() -> !activity.server.isRunning());
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Tries up to 100 times, 50 ms apart, so about five seconds. Each try first runs the main
        // looper's pending tasks, because the condition may depend on posted work.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A condition still false after the last try fails the test here rather than letting it
        // pass silently.
        assertTrue(condition.getAsBoolean());
    }

    private GiftDialog openGiftBox() {
        activity.findViewById(R.id.gift_box).performClick();
        // The click may post the dialog's work, so the looper is drained before the latest dialog
        // is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return (GiftDialog) ShadowDialog.getLatestDialog();
    }

    private String startedStoreUri() {
        // getNextStartedActivity also removes that intent, so each call reads only the intents
        // started since the last one.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void giftBoxShowsGiftsAsListOrGridAndOpensTheTappedGift() {
        List<GiftManager.GiftInfo> gifts = GiftManager.getInstance().getGifts();
        boolean sawList = false, sawGrid = false;
        // The dialog picks list or grid form anew on each opening, so the box is reopened up to 50
        // times until both forms have been seen.
        for (int i = 0; i < 50 && !(sawList && sawGrid); i++) {
            GiftDialog dialog = openGiftBox();
            RecyclerView recycler = dialog.recyclerView;
            // Three items are expected on screen in either form.
            assertEquals(3, recycler.getChildCount());
            if (recycler.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                sawGrid = true;
                // In grid form the layout has 5 columns.
                assertEquals(5, ((StaggeredGridLayoutManager) recycler.getLayoutManager()).getSpanCount());
            } else {
                sawList = true;
                TextView title = recycler.getChildAt(2).findViewById(R.id.dlg_giftlist_item_text);
                assertEquals("Happy Farm", title.getText().toString());
            }
            // Tapping the second item must open the store page for gifts.get(1), with the source
            // "g_box" in the referrer.
            recycler.getChildAt(1).performClick();
            String uri = startedStoreUri();
            assertTrue(uri, uri.startsWith("market://details?id=" + gifts.get(1).id + "&") && uri.contains("g_box"));
            dialog.closeButton.performClick();
            assertFalse(dialog.isShowing());
        }
        assertTrue(sawList && sawGrid);
    }

    @Test
    public void tapWithNoGiftsStartsNothing() {
        // Clears the shared singleton's list. No other test is hurt, because loadGifts clears and
        // refills it in every test's onCreate.
        GiftManager.getInstance().getGifts().clear();
        // Calls the handler directly, since an empty list has no item views to click. Position 0
        // with no gifts must start nothing and not throw.
        openGiftBox().onItemClick(null, null, 0, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void glideReplacesThePlaceholderWithTheGiftImage() throws Exception {
        View item = openGiftBox().recyclerView.getChildAt(0);
        ImageView image = item instanceof ImageView ? (ImageView) item : item.findViewById(R.id.dlg_giftlist_item_image);
        // Passes only once the image view holds a bitmap whose centre pixel is rgb(220, 40, 40),
        // that is, once the gift's picture has replaced whatever was shown first.
        waitFor(() -> {
            Drawable drawable = image.getDrawable();
            if (!(drawable instanceof BitmapDrawable)) {
                return false;
            }
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) == Color.rgb(220, 40, 40);
        });
    }

    @Test
    public void backAsksToExitAndOnlyYesFinishes() {
        activity.onBackPressed();
        ExitAdDialog dialog = (ExitAdDialog) ShadowDialog.getLatestDialog();
        // Right after showing, only "no" is visible; "yes" and the close image appear after a
        // delay.
        assertEquals(View.VISIBLE, dialog.noButton.getVisibility());
        assertEquals(View.INVISIBLE, dialog.yesButton.getVisibility());
        assertEquals(View.INVISIBLE, dialog.closeImage.getVisibility());
        // Advancing the main clock by 20 ms is enough for the delayed buttons to show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals(View.VISIBLE, dialog.yesButton.getVisibility());
        assertEquals(View.VISIBLE, dialog.closeImage.getVisibility());
        dialog.noButton.performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // A second dialog is opened so that "yes" can be checked on its own.
        activity.onBackPressed();
        ((ExitAdDialog) ShadowDialog.getLatestDialog()).yesButton.performClick();
        assertTrue(activity.isFinishing());
    }

    private PromoDialog openPromo() {
        activity.findViewById(R.id.promo).performClick();
        return (PromoDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void promoGetItOpensTheFirstGiftExitNowFinishesCloseDoesNothing() {
        PromoDialog dialog = openPromo();
        // The promo asset was decoded, so the dialog shows a real bitmap and not an empty one.
        assertTrue(dialog.imageView.getDrawable() instanceof BitmapDrawable);
        dialog.closeButton.performClick();
        assertFalse(dialog.isShowing());
        // Closing dismisses the dialog without starting any store page.
        assertNull(shadowOf(activity).getNextStartedActivity());

        openPromo().getItButton.performClick();
        assertTrue(startedStoreUri().startsWith("market://details?id=" + GiftManager.getInstance().getGifts().get(0).id + "&"));
        assertFalse(activity.isFinishing());

        openPromo().exitNowButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void promoThatIsNotClosableHidesItsCloseButton() {
        // Uses a null bitmap and a null listener, which the dialog must accept when it is only
        // shown.
        PromoDialog dialog = new PromoDialog(activity, null, MainActivity.DIALOG_THEME, false, null);
        dialog.show();
        assertEquals(View.GONE, dialog.closeButton.getVisibility());
    }

    private static int get(String path) throws IOException {
        // Short connect and read timeouts let a dead server fail fast as an IOException, not hang
        // the test.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + MainActivity.SERVER_PORT + path).openConnection();
        connection.setConnectTimeout(2000);
        connection.setReadTimeout(5000);
        int code = connection.getResponseCode();
        // The body is checked on every call, so a 200 from some other page still fails.
        assertTrue(new String(connection.getInputStream().readAllBytes()).contains("<h1>Gift box</h1>"));
        return code;
    }

    @Test
    public void webServerServesTheAppPageUntilDestroyed() throws Exception {
        waitFor(() -> activity.server.isRunning());
        assertEquals(200, get("/"));
        // Stops the server through the activity's destroy path, the same way the @After step does.
        stop();
        try {
            get("/");
            fail("the server still answers");
        } catch (IOException expected) {
        }
    }

    @Test
    public void configRegisterFallsBackToDefaultForAnUnknownGroup() {
        List<Object> handed = new ArrayList<>();
        // A recording Register captures what gets handed over for a group name that nothing
        // registered under.
        new ConfigRegister().onRegister(activity, "unknown", new Register() {
            public void addAdapter(HandlerAdapter adapter) { handed.add(adapter); }
            public void addInterceptor(HandlerInterceptor interceptor) { }
            public void setConverter(MessageConverter converter) { }
            public void setResolver(ExceptionResolver resolver) { }
            public void setMultipart(Multipart multipart) { handed.add(multipart); }
        });
        // Expects exactly AppConfig's two settings, the assets website and the multipart config,
        // with uploads kept under the cache dir.
        assertEquals(2, handed.size());
        assertTrue(handed.get(0) instanceof AssetsWebsite);
        assertEquals(new File(activity.getCacheDir(), "upload"), ((Multipart) handed.get(1)).getUploadTempDir());
    }
}
