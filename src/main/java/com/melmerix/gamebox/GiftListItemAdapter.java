/*
 * Feeds GiftManager.GiftInfo entries into a vertical RecyclerView as rows inflated from
 * dialog_giftlist_item, each showing a Glide-loaded image and the gift's title. When a listener
 * was set, binding also installs a tap handler that reports the row through
 * AdapterView.OnItemClickListener, which GiftDialog uses to open the gift. It matches
 * GiftBoxItemAdapter except for the title text and the row layout.
 */
package com.melmerix.gamebox;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pritevia.gturtlemerge1a.R;

import java.util.List;

public class GiftListItemAdapter extends RecyclerView.Adapter<GiftListItemAdapter.GiftListItemViewHolder> {
    private Context mContext;
    /**
     * Used as given: its size is the row count and its order is the row order.
     */
    private List<GiftManager.GiftInfo> mListInfo;
    private AdapterView.OnItemClickListener mListener;


    public GiftListItemAdapter(Context context, List<GiftManager.GiftInfo> listInfo) {
        mContext = context;
        mListInfo = listInfo;
    }

    @Override
    public int getItemCount() {
        return mListInfo.size();
    }

    /**
     * Set this before rows are bound, because rows bound earlier got no click handler.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull GiftListItemViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        GiftManager.GiftInfo info = mListInfo.get(position);
        if (holder instanceof GiftListItemViewHolder) {
            // Shows ad_loading while the gift image from GiftManager loads, then draws it with
            // corners rounded at a radius of 20 pixels.
            Glide.with(mContext)
                    .load(GiftManager.getInstance().getImage(mContext, info.id))
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                    .placeholder(R.drawable.ad_loading)
                    .into(holder.mImageView);

            // The title is shown as-is, and a null title leaves the text view empty.
            holder.mTextTitle.setText(info.title);

            // With no listener, taps on this row do nothing for this binding.
            if (mListener == null)
                return;

            // Click
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time is sent as both position and id, with
                    // null in place of an AdapterView.
                    mListener.onItemClick(null, holder.itemView, position, position);
                }
            });
        }
    }

    @NonNull
    @Override
    public GiftListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_giftlist_item, parent, false);
        return new GiftListItemViewHolder(view);
    }


    public class GiftListItemViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextTitle;
        public ImageView mImageView;



        /**
         * Both views are found once per inflated row, so every bind reuses them.
         */
        public GiftListItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = (ImageView)itemView.findViewById(R.id.dlg_giftlist_item_image);
            mTextTitle = (TextView)itemView.findViewById(R.id.dlg_giftlist_item_text);
        }
    }


}
