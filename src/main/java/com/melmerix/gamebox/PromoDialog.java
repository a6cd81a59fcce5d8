/*
 * Shows a promotional image with get-it, exit-now and optional close controls, and reports the
 * user's choice to an OnPromoResultListener as an int code. onCreate sets dialog_new and calls
 * initViews, which finds the views, applies the closable flag and the bitmap, and routes all
 * clicks to onClick. The root view and get-it give code 1001, and exit-now gives 1002. The close
 * button and the back key dismiss the dialog without any result.
 */
package com.melmerix.gamebox;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritevia.gturtlemerge1a.R;

public class PromoDialog extends Dialog implements View.OnClickListener {

    public Bitmap bitmap;
    public Button closeButton;
    public Context context;
    /**
     * When false, the close button is hidden, so only the other controls and the back key close
     * the dialog.
     */
    public Boolean closable;
    public TextView exitNowButton;
    public TextView getItButton;
    public ImageView imageView;
    public OnPromoResultListener listener;

    public View dlgRoot;

    public interface OnPromoResultListener {
        /**
         * Called after dismiss with 1001 or 1002; it is never called for the close button or the
         * back key.
         */
        void onResult(Dialog dialog, int code);
    }

    public PromoDialog(Context context, Bitmap bmp, int themeResId, boolean closable, OnPromoResultListener listener) {
        super(context, themeResId);
        this.context = context;
        this.bitmap = bmp;
        this.listener = listener;
        this.closable = closable;
    }

    public final void initViews() {
        this.closeButton = (Button)findViewById(R.id.new_close);
        this.exitNowButton = (TextView)findViewById(R.id.exit_now);
        this.getItButton = (TextView)findViewById(R.id.get_it);
        if (!this.closable){
            // GONE also removes the button's space from the layout.
            this.closeButton.setVisibility(View.GONE);
        }
        this.dlgRoot = findViewById(R.id.dlg_new);
        // A tap on the root that no child consumes counts the same as get-it.
        this.dlgRoot.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        this.exitNowButton.setOnClickListener(this);
        this.getItButton.setOnClickListener(this);
        this.imageView = (ImageView)findViewById(R.id.image_view);
        // Without a bitmap, the image view keeps whatever the layout gives it.
        if (this.bitmap != null) {
            this.imageView.setImageBitmap(this.bitmap);
        }
    }

    @Override
    public void onBackPressed() {
        // super cancels only a cancelable dialog, while dismiss closes it regardless; no result is
        // sent.
        super.onBackPressed();
        dismiss();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dlg_new:
            case R.id.get_it:
                // dismiss runs before the callback, so the listener sees a closed dialog. With no
                // listener the tap does nothing and the dialog stays open.
                if (this.listener != null) {
                    dismiss();
                    this.listener.onResult(this, 1001);
                    return;
                }
                return;
            case R.id.exit_now:
                if (this.listener != null) {
                    dismiss();
                    this.listener.onResult(this, 1002);
                    return;
                }
                return;
            // Only the close button reaches here, and it closes the dialog without a result.
            default:
                dismiss();
                return;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new);
        initViews();
    }
}
