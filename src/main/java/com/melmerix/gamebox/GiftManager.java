package com.melmerix.gamebox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the gifts: other apps offered in the gift box, read from assets/gifts.txt (one gift a line,
 * its package name and title split by a tab), each with its picture at assets/gifts/<id>.png.
 */
public class GiftManager {
    /** The assets folder of the gifts' pictures, one <id>.png each. */
    public static final String IMAGE_FOLDER = "gifts/";
    /**
     * Created eagerly, so one gift list is shared by the whole process.
     */
    private static final GiftManager instance = new GiftManager();
    private final List<GiftInfo> gifts = new ArrayList<>();

    public static class GiftInfo {
        /** The gift app's package name. */
        public String id;
        public String title;

        public GiftInfo(String id, String title) {
            this.id = id;
            this.title = title;
        }
    }

    public static GiftManager getInstance() {
        return instance;
    }

    /**
     * Returns the live list, not a copy: callers see later loads and may clear it.
     */
    public List<GiftInfo> getGifts() {
        return gifts;
    }

    /**
     * Each call replaces the list. A line without a tab is skipped. The split stops at the first
     * tab, so a title may itself hold tabs.
     */
    public void loadGifts(Context context) throws IOException {
        gifts.clear();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("gifts.txt")))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] fields = line.split("\t", 2);
                if (fields.length == 2) {
                    gifts.add(new GiftInfo(fields[0], fields[1]));
                }
            }
        }
    }

    public String getImage(Context context, String id) {
        return "file:///android_asset/" + IMAGE_FOLDER + id + ".png";
    }

    /** Opens the gift app's store page; from tells where the user found it. */
    public void openGift(Activity activity, String id, String from) {
        // Only from is encoded: from promo gives referrer=utm_source%3Dpromo. The id goes into the
        // URI as it stands.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + id + "&referrer=" + Uri.encode("utm_source=" + from))));
    }
}
