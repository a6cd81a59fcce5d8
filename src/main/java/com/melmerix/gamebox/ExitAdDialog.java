/*
 * Shows an exit-confirmation dialog whose layout holds a banner area, yes and no buttons and a
 * close image, and reports the user's choice to an OnExitListener. onCreate sets the layout and
 * then calls initViews, which finds the views, routes their clicks to onClick and briefly hides
 * the yes button and close image. The dialog never dismisses itself; the listener receives the
 * dialog and decides what to do with it.
 */
package com.melmerix.gamebox;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pritevia.gturtlemerge1a.R;

public class ExitAdDialog extends Dialog implements View.OnClickListener {
    public String tag = "ExitAdDialog";
    public Activity activity;
    public FrameLayout bannerContainer;
    public RelativeLayout bannerLayout;
    public ImageView closeImage;
    public OnExitListener listener;
    public TextView noButton;
    public TextView yesButton;

    /**
     * Called with this dialog and true for the yes button, or false for the no button or the close
     * image.
     */
    public interface OnExitListener {
         void onExitChoice(Dialog d, boolean ok);
    }

    public ExitAdDialog(@NonNull Activity context, int themeResId, OnExitListener listener) {
        super(context, themeResId);
        activity = context;
        this.listener = listener;
    }

    /**
     * Must run after setContentView, since every findViewById here reads the inflated
     * dialog_exitad layout; the no button stays visible the whole time.
     */
    public final void initViews() {
        bannerLayout = (RelativeLayout)findViewById(R.id.reward_banner);
        bannerContainer = (FrameLayout)findViewById(R.id.rward_banner_container);
        closeImage = (ImageView)findViewById(R.id.reward_close_img);
        closeImage.setVisibility(View.INVISIBLE);
        yesButton = (TextView)findViewById(R.id.btn_yes);
        noButton = (TextView)findViewById(R.id.btn_no);

        closeImage.setOnClickListener(this);
        yesButton.setVisibility(View.INVISIBLE);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);

        // Handler() binds to the calling thread's looper, which is the UI thread when called from
        // onCreate. Invisible views take no touches, so for the first 20 ms only the no button can
        // be tapped, and after that the yes button and close image appear.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                yesButton.setVisibility(View.VISIBLE);
                closeImage.setVisibility(View.VISIBLE);
            }
        }, 20);
    }
        @Override
        public void onClick (View v){
            // With a null listener every click does nothing and the dialog stays open.
            switch (v.getId()) {
                case R.id.btn_yes:
                    if (listener!=null) {
                        listener.onExitChoice(this, true);
                    }
                    break;

                case R.id.btn_no:
                case R.id.reward_close_img:
                    if (listener!=null) {
                        listener.onExitChoice(this, false);
                    }
                    break;
            }
        }

        @Override
        public void onCreate (Bundle savedInstanceState){
            super.onCreate(savedInstanceState);
            // The layout must be set before initViews looks up its views, or every lookup returns
            // null.
            setContentView(R.layout.dialog_exitad);
            initViews();
        }
    }
