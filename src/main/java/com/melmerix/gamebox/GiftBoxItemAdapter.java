/*
 * Feeds a list of GiftManager.GiftInfo into a RecyclerView as image-only cells inflated from
 * dialog_giftbox_item. onBindViewHolder loads each gift's image through Glide from
 * GiftManager.getImage. When a listener was set beforehand, it also turns taps into
 * AdapterView.OnItemClickListener calls. The list given to the constructor is held in a field, so
 * its size drives getItemCount.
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

public class GiftBoxItemAdapter extends RecyclerView.Adapter<GiftBoxItemAdapter.GiftBoxItemViewHolder> {
    private Context mContext;
    /**
     * Must not be null, since getItemCount and binding read it directly; its order is the cell
     * order.
     */
    private List<GiftManager.GiftInfo> mListInfo;
    private AdapterView.OnItemClickListener mListener;


    public GiftBoxItemAdapter(Context context, List<GiftManager.GiftInfo> listInfo) {
        mContext = context;
        mListInfo = listInfo;
    }

    @Override
    public int getItemCount() {
        return mListInfo.size();
    }

    /**
     * Must be called before cells are bound, because binding only attaches click handlers while a
     * listener is set.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull GiftBoxItemViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        GiftManager.GiftInfo info = mListInfo.get(position);
        if (holder instanceof GiftBoxItemViewHolder) {
            // Glide shows ad_loading until the image arrives, and the image is drawn with corners
            // rounded at a radius of 20 pixels.
            Glide.with(mContext)
                    .load(GiftManager.getInstance().getImage(mContext, info.id))
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                    .placeholder(R.drawable.ad_loading)
                    .into(holder.mImageView);

            // With no listener, no click handler is attached for this binding.
            if (mListener == null)
                return;

            // Click
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There is no AdapterView, so null is passed, and the bound position is sent
                    // as both position and id. GiftDialog reads the id to pick the gift; for
                    // example, a tap on the third cell sends 2 twice.
                    mListener.onItemClick(null, holder.itemView, position, position);
                }
            });
        }
    }

    @NonNull
    @Override
    public GiftBoxItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_giftbox_item, parent, false);
        return new GiftBoxItemViewHolder(view);
    }


    /**
     * Finds the cell's image view once per inflation, so later bindings reuse it without searching
     * the view tree.
     */
    public class GiftBoxItemViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextTitle;
        public ImageView mImageView;



        public GiftBoxItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = (ImageView)itemView.findViewById(R.id.dlg_giftbox_item_image);
        }
    }


}
