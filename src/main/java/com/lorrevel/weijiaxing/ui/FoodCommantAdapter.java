/*
 * Binds a list of comments to a RecyclerView. onCreateViewHolder inflates a comment row, and its
 * holder looks up the avatar, name, time, text and six photo views once. onBindViewHolder fills
 * these from the CommentModel at that position. It also shows or hides each photo slot on every
 * bind, based on how many photos the comment has. A null list counts as empty.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.net.model.response.CommentModel;
import com.lorrevel.weijiaxing.util.PicUtils;
import com.lorrevel.weijiaxing.util.TimeUtil;
import com.lorrevel.weijiaxing.util.ValidationUtils;
import com.lorrevel.weijiaxing.view.RadiusImageview;

import java.util.List;

public class FoodCommantAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<CommentModel> list;
    private LayoutInflater inflater;
    /**
     * Each holder's constructor writes its six photo views here, replacing those of the holder
     * created before it.
     */
    private ImageView[] photos = new ImageView[6];////评论最多六张图

    public FoodCommantAdapter(Context context, List<CommentModel> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_foodcommant, parent, false);
        return new myViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        myViewHolder myholder = (myViewHolder) holder;
        // image views of the holder being bound, not of the last created one
        ImageView[] photos = {myholder.photo1, myholder.photo2, myholder.photo3, myholder.photo4, myholder.photo5, myholder.photo6};
        if (!ValidationUtils.isNullOrEmpty(list.get(position).avatar)) {
            PicUtils.loadEQAvatar(context, list.get(position).avatar, myholder.avatar);
        }
        myholder.name.setText(list.get(position).nick_name);
        myholder.content.setText(list.get(position).content);
        // create_time is multiplied by 1000 to give milliseconds, and the long literal makes the
        // product a long. For example, 3,000,000 becomes 3,000,000,000, which is past the int
        // limit of 2,147,483,647 but fits in a long.
        myholder.create_time.setText(TimeUtil.getFriendTime(list.get(position).create_time * 1000L, 0));
        if (list.get(position).photos != null) {
            // Only the first six photos are shown and extra ones are ignored. For example, with 2
            // photos, slots 0 and 1 are shown and load images and slots 2 to 5 are hidden.
            for (int i = 0; i < 6; i++) {
                if (i < list.get(position).photos.length) {
                    photos[i].setVisibility(View.VISIBLE);
                    PicUtils.loadWHRatioImage(context, list.get(position).photos[i], photos[i], 1.3f, 0.2f);
                } else {
                    photos[i].setVisibility(View.GONE);
                }
            }
        } else {
            // With no photo array at all, every slot is hidden, so a recycled row shows no photos
            // from its previous comment.
            for (int i = 0; i < 6; i++) {
                photos[i].setVisibility(View.GONE);
            }
        }


    }

    @Override
    public int getItemCount() {
        // A null list gives a count of 0, so no rows are bound.
        return list != null ? list.size() : 0;
    }

    class myViewHolder extends RecyclerView.ViewHolder {
        RadiusImageview avatar;
        TextView name;
        TextView create_time;
        TextView content;
        ImageView photo1;
        ImageView photo2;
        ImageView photo3;
        ImageView photo4;
        ImageView photo5;
        ImageView photo6;

        public myViewHolder(View itemView) {
            // Views are found once per holder, so each bind only sets content.
            super(itemView);
            avatar = (RadiusImageview) itemView.findViewById(R.id.avatar);
            name = (TextView) itemView.findViewById(R.id.nick_name);
            create_time = (TextView) itemView.findViewById(R.id.create_time);
            content = (TextView) itemView.findViewById(R.id.content_tv);
            photo1 = (ImageView) itemView.findViewById(R.id.photo1);
            photo2 = (ImageView) itemView.findViewById(R.id.photo2);
            photo3 = (ImageView) itemView.findViewById(R.id.photo3);
            photo4 = (ImageView) itemView.findViewById(R.id.photo4);
            photo5 = (ImageView) itemView.findViewById(R.id.photo5);
            photo6 = (ImageView) itemView.findViewById(R.id.photo6);
            photos[0] = photo1;
            photos[1] = photo2;
            photos[2] = photo3;
            photos[3] = photo4;
            photos[4] = photo5;
            photos[5] = photo6;
        }
    }
}
