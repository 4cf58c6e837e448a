/*
 * Shows the pieces of a Tetris-style puzzle as a scrolling gallery of bitmaps and reports long
 * presses so the caller can start dragging a piece. The constructor takes a map of piece views,
 * makes a bitmap of each one, and keeps the bitmaps and views in two lists that line up by index.
 * Binding draws each bitmap, dims pieces whose view reports isInDetail, and attaches a long-press
 * listener that calls the registered callback and records the pressed ImageView.
 * setCurrentDraggedViewAlpha then changes the recorded view, and releaseData frees the bitmaps and
 * empties both lists.
 */
package com.aldavik.paw.patrol.rescue.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldavik.paw.patrol.rescue.R;
import com.aldavik.paw.patrol.rescue.utils.Utility;
import com.aldavik.paw.patrol.rescue.views.TetrisBlockView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdapterTetrisBottomGallery extends RecyclerView.Adapter<AdapterTetrisBottomGallery.MyViewHolder> {
    public interface BottomGalleryAdapterInterface {
        void onGalleryItemClick(ImageView imageView, TetrisBlockView tbv);
    }
    /**
     * Index i here and in tetrisBlockViewList always refers to the same piece; gallery order
     * follows the HashMap's iteration order, not its integer keys.
     */
    List<Bitmap> tetrisBlocksBitmapList;
    List<TetrisBlockView> tetrisBlockViewList;
    Context context;
    /**
     * The ImageView last long-pressed; it stays null until the first accepted long press.
     */
    ImageView currentDraggedView;


    private BottomGalleryAdapterInterface bottomGalleryAdapterInterface;
    public void setBottomGalleryAdapterInterface(BottomGalleryAdapterInterface listener) {
        this.bottomGalleryAdapterInterface = listener;
    }


    public AdapterTetrisBottomGallery(HashMap<Integer, TetrisBlockView> tetrisBlocksHM, Context context) {
        this.context = context;
        tetrisBlocksBitmapList = new ArrayList<>();
        tetrisBlockViewList = new ArrayList<>();
        Iterator<Map.Entry<Integer, TetrisBlockView>> itor = tetrisBlocksHM.entrySet().iterator();
        while (itor.hasNext()) {
            Map.Entry<Integer, TetrisBlockView> entry = itor.next();
            TetrisBlockView tempObj = entry.getValue();
            tetrisBlocksBitmapList.add(Utility.convertViewToBitmap(tempObj));
            tetrisBlockViewList.add(tempObj);
        }
    }

    public void setCurrentDraggedViewAlpha(float newAlpha) {
        if (currentDraggedView != null) {
            currentDraggedView.setAlpha(newAlpha);
        }
    }

    /**
     * Recycles each bitmap still alive and clears both lists, so getItemCount returns 0
     * afterwards; the adapter holds no pieces until it is created again.
     */
    public void releaseData() {
        if (tetrisBlocksBitmapList != null) {
            for (int i = 0; i < tetrisBlocksBitmapList.size(); i++) {
                Bitmap bm = tetrisBlocksBitmapList.get(i);
                if (bm != null && !bm.isRecycled()) {
                    bm.recycle();
                }
            }
            tetrisBlocksBitmapList.clear();
            System.gc();
        }

        if (tetrisBlockViewList != null) {
            tetrisBlockViewList.clear();
        }


    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView txtview;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageview);
            txtview = view.findViewById(R.id.txtview);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tetris_bottom_gallery, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final TetrisBlockView tbv = tetrisBlockViewList.get(position);
        Bitmap bm = tetrisBlocksBitmapList.get(position);
        // A bitmap recycled elsewhere can't be drawn, so a fresh one is made from the piece's
        // view; it is used only for this bind and is not stored back in the list.
        if (bm != null && bm.isRecycled()) {
            bm = Utility.convertViewToBitmap(tbv);
        }
        holder.imageView.setImageBitmap(bm);

        // Pieces for which isInDetail is true are drawn faded with a grey label, and the
        // long-press listener below ignores them.
        if (tbv.isInDetail()) {
            holder.imageView.setAlpha(0.2f);
            holder.txtview.setTextColor(Color.LTGRAY);
        } else{
            holder.imageView.setAlpha(1.0f);
            holder.txtview.setTextColor(Color.BLACK);
        }

        holder.txtview.setText("" + position);

        holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                boolean eventCosumedFlag = false;
                // Only taken when a callback is set and the piece is not in detail; returning
                // false otherwise leaves the long press to any other handler.
                if (bottomGalleryAdapterInterface != null && !tbv.isInDetail()) {
                    bottomGalleryAdapterInterface.onGalleryItemClick((ImageView) view, tetrisBlockViewList.get(position));
                    currentDraggedView = (ImageView) view;
                    eventCosumedFlag = true;
                }
                return eventCosumedFlag;
            }
        });


    }

    @Override
    public int getItemCount() {
        return tetrisBlocksBitmapList.size();
    }


}
