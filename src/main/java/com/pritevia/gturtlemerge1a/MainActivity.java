/*
 * Runs the app's main screen. On create it loads the gift list into the shared GiftManager, wires
 * the gift-box and promo buttons to their dialogs, and starts a local web server on SERVER_PORT
 * that onDestroy shuts down. Back presses go through an exit dialog, and the promo dialog can open
 * the first gift's store page or finish the activity.
 */
package com.pritevia.gturtlemerge1a;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.melmerix.gamebox.ExitAdDialog;
import com.melmerix.gamebox.GiftDialog;
import com.melmerix.gamebox.GiftManager;
import com.melmerix.gamebox.PromoDialog;
import com.yanzhenjie.andserver.AndServer;
import com.yanzhenjie.andserver.Server;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public class MainActivity extends Activity {
    /** The port of the app's local web server. */
    public static final int SERVER_PORT = 8080;
    public static final int DIALOG_THEME = android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth;
    Server server;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        try {
            // Gifts load before any button is wired, so both dialogs see the list; an unreadable
            // gifts.txt stops the launch instead of showing an empty box.
            GiftManager.getInstance().loadGifts(this);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        findViewById(R.id.gift_box).setOnClickListener(v -> new GiftDialog(this, DIALOG_THEME, Dialog::dismiss).show());
        findViewById(R.id.promo).setOnClickListener(v -> showPromo());
        server = AndServer.webServer(this).port(SERVER_PORT).timeout(10, TimeUnit.SECONDS).build();
        server.startup();
    }

    private void showPromo() {
        // Takes the first gift, so at least one must be loaded; an unopenable picture leaves the
        // bitmap null and the dialog still shows.
        String id = GiftManager.getInstance().getGifts().get(0).id;
        Bitmap bitmap;
        try (InputStream in = getAssets().open(GiftManager.IMAGE_FOLDER + id + ".png")) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            bitmap = null;
        }
        new PromoDialog(this, bitmap, DIALOG_THEME, true, (dialog, code) -> {
            // 1001 opens the gift's store page tagged "promo", 1002 finishes; any other code does
            // nothing.
            if (code == 1001) {
                GiftManager.getInstance().openGift(this, id, "promo");
            } else if (code == 1002) {
                finish();
            }
        }).show();
    }

    @Override
    public void onBackPressed() {
        new ExitAdDialog(this, DIALOG_THEME, (dialog, ok) -> {
            dialog.dismiss();
            if (ok) {
                finish();
            }
        }).show();
    }

    @Override
    protected void onDestroy() {
        // Shutting down here frees SERVER_PORT once the activity goes.
        server.shutdown();
        super.onDestroy();
    }
}
