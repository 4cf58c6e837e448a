/*
 * Shows one page of puzzle levels as a grid of thumbnails, each marked locked or unlocked, and
 * opens the chosen puzzle when an unlocked cell is tapped. The constructor reads the display
 * settings and the highest finished level's preference file once. Binding turns the page number
 * and cell position into a level number, which sets the thumbnail, the caption and the lock icon,
 * and is stored in the holder. The holder's click handler reads the finished-level preference
 * again at tap time, then picks a puzzle activity from the default preferences and starts it with
 * the level and difficulty as extras.
 */
package com.aldavik.paw.patrol.rescue.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.aldavik.paw.patrol.rescue.R;
import com.aldavik.paw.patrol.rescue.activity.ActivityJigsawClassic;
import com.aldavik.paw.patrol.rescue.activity.ActivityJigsawSlide;
import com.aldavik.paw.patrol.rescue.activity.ActivityJigsawTetris;
import com.aldavik.paw.patrol.rescue.utils.Constant;

public class AdapterRecylerView extends RecyclerView.Adapter{
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    private final int mCurentPage;
    private final int mTotalPage;
    /**
     * Chooses between the full thumbnail set and the "hide_" set, and between the two stored total
     * counts used by getItemCount.
     */
    private boolean isShowAllImages;
    private int totalCountTrue;
    private int totalCountHide;
    private static String SELECTED_ITEM_NAME = "selectedItemName";
    private SharedPreferences finishedPreference;

    /**
     * The settings are read once here, so later changes to them only show up in a newly created
     * adapter.
     */
    public AdapterRecylerView(Context context, int totalPage, int currentPage) {
        this.mContext = context;
        this.mCurentPage = currentPage;
        this.mTotalPage = totalPage;
        this.mLayoutInflater = LayoutInflater.from(context);
        final SharedPreferences sharedPref = context.getSharedPreferences(context.getPackageName() + "_SharedPreferencesFile", Context.MODE_PRIVATE);
        this.isShowAllImages = sharedPref.getBoolean(context.getString(R.string.preference_key_ShowAllImages),false);
        this.totalCountTrue = sharedPref.getInt(context.getString(R.string.preference_key_TotalImagesCountTrue), Constant.DEFAULT_TOTAL_IMAGE_COUNT);
        this.totalCountHide = sharedPref.getInt(context.getString(R.string.preference_key_TotalImagesCountHide), Constant.DEFAULT_TOTAL_IMAGE_COUNT);
        // Kept for onBindViewHolder, which reads the highest finished level from it for each cell
        // to set the lock icon.
        this.finishedPreference = mContext.getSharedPreferences(Constant.K_FINISHED_LEVEL_PREF, Context.MODE_PRIVATE);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ASGridViewHolder(mLayoutInflater.inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ASGridViewHolder gridviewHolder = (ASGridViewHolder) holder;
        // The level number for this cell, counted from 1 across all pages; with a page size of 9,
        // page 2 position 0 gives (2-1)*9+0+1 = 10.
        int thumbImageIndex = (mCurentPage -1) * Constant.GRID_PAGE_SIZE + position + 1;
        // When the index is at least 1 the thumbnail is loaded from the remote URL; otherwise a
        // bundled drawable is looked up by name with the same index.
        if (1 <= thumbImageIndex) {
            String imageUrl;
            if (isShowAllImages) {
                imageUrl = "http://img.thumbhost.example/puzzle/paw/thumbs/" + thumbImageIndex + ".jpg";
            } else{
                imageUrl = "http://img.thumbhost.example/puzzle/paw/thumbs/hide_" + thumbImageIndex + ".jpg";
            }
            Picasso.with(mContext).setIndicatorsEnabled(Constant.PICASSO_SHOWINDICATORS);
            // RGB_565 uses two bytes per pixel instead of four, which halves thumbnail memory; the
            // stub drawable shows until the download finishes.
            Picasso.with(mContext).load(imageUrl).placeholder(R.drawable.ic_stub)
                    .config(Bitmap.Config.RGB_565)
                    .into(gridviewHolder.mImageView);

        }  else{
            int thumbID;
            if (isShowAllImages) {
                thumbID = mContext.getResources().getIdentifier("thumbs_paw_" + ((mCurentPage - 1) * Constant.GRID_PAGE_SIZE + position + 1), "drawable", mContext.getPackageName());
            } else {
                thumbID = mContext.getResources().getIdentifier("thumbs_hide_paw" + ((mCurentPage -1) * Constant.GRID_PAGE_SIZE + position + 1) , "drawable", mContext.getPackageName());

            }
            gridviewHolder.mImageView.setImageResource(thumbID);

        }

        int currentLevel = (mCurentPage - 1) * Constant.GRID_PAGE_SIZE + position + 1;
        gridviewHolder.levelText.setText("Level " + currentLevel);
        // Stored so the holder's click listener knows which level this reused view is showing now.
        gridviewHolder.imageIndex = currentLevel;

        if (finishedPreference != null) {
            // The default of 1 keeps level 1 unlocked before anything has been saved; any level up
            // to the stored value is shown without a lock.
            int maxFinishedLevel = finishedPreference.getInt(Constant.K_FINISHED_LEVEL_KEY, 1);
            if (maxFinishedLevel >= currentLevel) {
                gridviewHolder.lockItem.setVisibility(View.GONE);

            } else{
                gridviewHolder.lockItem.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public int getItemCount() {
        // Every page is full except the last, which holds the remainder; with 50 images and a page
        // size of 9 the last page has 50 % 9 = 5 cells, and with 45 images it has a full 9.
        int totalCount = totalCountHide;
        if (this.isShowAllImages) {
            totalCount = totalCountTrue;
        }
        return (mTotalPage == mCurentPage)
                ? (totalCount % Constant.GRID_PAGE_SIZE == 0) ? Constant.GRID_PAGE_SIZE : (totalCount % Constant.GRID_PAGE_SIZE)
                : Constant.GRID_PAGE_SIZE;
    }

    /**
     * Holds one grid cell's views plus the level it shows; the click listener is attached once
     * here and reads imageIndex when tapped, so it follows whatever level the cell was last bound
     * to.
     */
    public static class ASGridViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;
        TextView levelText;
        ImageView lockItem;
        int imageIndex;

        ASGridViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.gridImageItem);
            lockItem = itemView.findViewById(R.id.gridImageLock);
            lockItem.setImageResource(R.drawable.lock);
            levelText = itemView.findViewById(R.id.ItemText);
            itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    SharedPreferences finishedPreference = view.getContext().getSharedPreferences(Constant.K_FINISHED_LEVEL_PREF, Context.MODE_PRIVATE);
                    if (finishedPreference != null) {
                        // Read at tap time rather than from the adapter so that levels finished
                        // since the cell was bound are unlocked.
                        int maxFinishedLevel = finishedPreference.getInt(Constant.K_FINISHED_LEVEL_KEY, 1);
                        if (maxFinishedLevel >= imageIndex) {
                            startJigsawActivity(imageIndex, view.getContext());
                        } else {
                            Toast.makeText(view.getContext(),"Please finish previous levels first.",Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }

        /**
         * Mode and difficulty are stored as strings and parsed here, so a non-numeric value throws
         * NumberFormatException; mode 0 opens the Tetris puzzle, 1 the classic one, and any other
         * number the slide puzzle.
         */
        private void startJigsawActivity(int currentPicNo, Context ctx) {
            Intent intent;
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
            int currentGameMode = Integer.parseInt(settings.getString(Constant.K_JIGSAW_MODE, "0"));
            int currentGameDifficulty = Integer.parseInt(settings.getString(Constant.K_JIGSAW_DIFFICULTY, "1"));
            if (currentGameMode == 0) {
                intent = new Intent(ctx, ActivityJigsawTetris.class);
            } else if (currentGameMode == 1) {
                intent = new Intent(ctx, ActivityJigsawClassic.class);
            } else {
                intent = new Intent(ctx, ActivityJigsawSlide.class);
            }

            intent.putExtra(Constant.K_CURRENT_PIC_NO,currentPicNo);
            intent.putExtra(Constant.K_CURRENT_DIFFICULT, currentGameDifficulty);
            ctx.startActivity(intent);
        }
    }

}
