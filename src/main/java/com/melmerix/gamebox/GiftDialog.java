/*
 * Presents the gifts from GiftManager either as a titled vertical list or as an image grid, picked
 * at random when the dialog is created, and opens a gift when a cell is tapped. setupContent
 * chooses the layout, finds its close button and RecyclerView, and attaches a GiftListItemAdapter
 * or GiftBoxItemAdapter that reports taps back to onItemClick. Both variants share the gifts list
 * read in the constructor and the same close handling, which only notifies
 * OnGiftDialogCloseListener.
 */
package com.melmerix.gamebox;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import ads.ADSetting;

import com.pritevia.gturtlemerge1a.R;

import java.util.List;
import java.util.Random;

public class GiftDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {
    public Button closeButton;
    public Context context;
    public GiftListItemAdapter giftListAdapter;
    public GiftBoxItemAdapter giftBoxAdapter;
    public List<GiftManager.GiftInfo> gifts;
    /**
     * Receives this dialog when either close button is tapped; closing the dialog is left to the
     * listener.
     */
    public OnGiftDialogCloseListener listener;
    public RecyclerView recyclerView;

    public interface OnGiftDialogCloseListener {
        void onClosed(Dialog d);
    }

    /**
     * The context must be an Activity, because onItemClick casts it when opening a gift.
     */
    public GiftDialog(@NonNull Context context, int themeResId, OnGiftDialogCloseListener listener) {
        super(context, themeResId);

        this.context = context;
        this.listener = listener;
        // Read once here; both adapters show this list, and onItemClick indexes into it.
        this.gifts = GiftManager.getInstance().getGifts();
    }

    public final void setupContent() {
        // An int plus a long yields a long, and % keeps the sign of the sum, so the result is 0 to
        // 9 for a non-negative sum; for example, 1700000000123 % 10 = 3.
        long randNum = (new Random().nextInt() + System.currentTimeMillis()) % 10;

        // In production the list appears for remainders 0 to 2 and the grid otherwise, and outside
        // production the split is reversed. A remainder of 3 therefore gives the grid in
        // production and the list elsewhere.
        if (ADSetting.IS_PROD ? randNum < 3 : randNum >= 3) {
            setContentView(R.layout.dialog_giftlist);
            closeButton = (Button)findViewById(R.id.dlg_giftlist_close);
            recyclerView = (RecyclerView)findViewById(R.id.dlg_giftlist_recycler_list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            giftListAdapter = new GiftListItemAdapter(this.context, this.gifts);
            giftListAdapter.setOnItemClickListener(this);
            recyclerView.setAdapter(giftListAdapter);
            giftListAdapter.notifyDataSetChanged();
        } else {

            setContentView(R.layout.dialog_giftbox);
            closeButton = (Button)findViewById(R.id.dlg_giftbox_close);
            recyclerView = (RecyclerView)findViewById(R.id.dlg_giftbox_recycler_list);

            // The grid has 5 columns in production and 4 otherwise.
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(ADSetting.IS_PROD ? 5 :4, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(staggeredGridLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            giftBoxAdapter = new GiftBoxItemAdapter(this.context, this.gifts);
            giftBoxAdapter.setOnItemClickListener(this);
            recyclerView.setAdapter(giftBoxAdapter);
            giftBoxAdapter.notifyDataSetChanged();
        }

        // Both branches assign closeButton, so the click listener can be attached once after the
        // choice.
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Dialog.onBackPressed only cancels a cancelable dialog, so the extra dismiss closes it
        // either way. The close listener is not notified on this path.
        super.onBackPressed();
        this.dismiss();
    }

    public void onClick(View v) {
        // Only the two close-button ids are handled, which covers whichever layout was chosen.
        if (v.getId() == R.id.dlg_giftbox_close || v.getId() == R.id.dlg_giftlist_close) {
            listener.onClosed(this);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupContent();
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // The adapters send the position as the id, so the id indexes gifts directly. The empty
        // check avoids reading from an empty list, and the tag g_box is passed for both layouts.
        if (this.gifts != null && this.gifts.size() > 0) {
            GiftManager.getInstance().openGift((Activity) this.context, this.gifts.get((int)id).id, "g_box");
        }
    }
}
