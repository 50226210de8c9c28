/*
 * Binds one article to a recycled post row: it looks up the row's avatar, name, time, cover,
 * title, hot flag and counter views, then fills each from the model. Each view is set on both
 * branches of its check, so a reused row does not keep the previous article's content.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BasePageListAdapter;
import com.lorrevel.weijiaxing.net.model.response.ArticleModel;
import com.lorrevel.weijiaxing.util.PicUtils;
import com.lorrevel.weijiaxing.util.TimeUtil;
import com.lorrevel.weijiaxing.util.ValidationUtils;
import com.lorrevel.weijiaxing.view.RadiusImageview;

import java.util.List;

public class ArticleListAdapter extends BasePageListAdapter<ArticleModel> {

    public ArticleListAdapter(Context context, List<ArticleModel> data) {
        super(context, data);
    }

    @Override
    public void setItemResourceId() {
        // Every row inflates this layout, and distributeData expects it to contain all the view
        // ids it looks up.
        itemResourceId = R.layout.item_post;
    }

    @Override
    public void distributeData(ItemViewHolder viewHolder, ArticleModel data) {
        RadiusImageview Avatar = (RadiusImageview) viewHolder.getView(R.id.avatar);
        TextView Name = (TextView) viewHolder.getView(R.id.name);
        TextView Time = (TextView) viewHolder.getView(R.id.time);
        ImageView Image = (ImageView) viewHolder.getView(R.id.image);
        TextView Content = (TextView) viewHolder.getView(R.id.content);
        TextView Read_need = (TextView) viewHolder.getView(R.id.read_need);
        TextView Like = (TextView) viewHolder.getView(R.id.like);
        TextView Read = (TextView) viewHolder.getView(R.id.read);
        TextView flag=(TextView)viewHolder.getView(R.id.flag);
        // Views are looked up first, but a null item returns before anything is set, so the row
        // keeps whatever it showed before.
        if (data == null) {
            return;
        }
        // Images load only when a URL is present; an empty avatar or cover clears the recycled
        // view's previous image.
        if (!ValidationUtils.isNullOrEmpty(data.avatar))
            PicUtils.loadEQAvatar(context, data.avatar, Avatar);
        else
            Avatar.setImageDrawable(null);
        if (!ValidationUtils.isNullOrEmpty(data.cover))
            PicUtils.loadOriImage(context, data.cover, Image);
        else
            Image.setImageDrawable(null);
        Name.setText(data.nick_name);
        // create_time is in seconds and is scaled to milliseconds, for example 60 becomes 60000;
        // the L suffix keeps the multiply in long arithmetic even when create_time is an int.
        Time.setText(TimeUtil.getFriendTime(data.create_time * 1000L, 1));
        if (!ValidationUtils.isNullOrEmpty(data.title))
            Content.setText(data.title);
        else
            Content.setText("");
        // Only hot == 1 shows the flag; any other value hides it with GONE, so it takes no space
        // in the row.
        if(data.hot==1){
            flag.setVisibility(View.VISIBLE);
        }else{
            flag.setVisibility(View.GONE);
        }
        Read_need.setText("阅读需：" + data.need_point + "分");
        Like.setText("点赞" + data.praise);
        Read.setText("阅读" + data.click_time);
    }
}
