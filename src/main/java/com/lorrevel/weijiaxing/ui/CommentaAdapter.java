/*
 * Renders each CommentModel into an item_comment_list row for the paged list base adapter, which
 * calls distributeData once per bound row.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Context;
import android.widget.TextView;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BasePageListAdapter;
import com.lorrevel.weijiaxing.net.model.response.CommentModel;
import com.lorrevel.weijiaxing.util.PicUtils;
import com.lorrevel.weijiaxing.util.TimeUtil;
import com.lorrevel.weijiaxing.util.ValidationUtils;
import com.lorrevel.weijiaxing.view.RadiusImageview;

import java.util.List;

public class CommentaAdapter extends BasePageListAdapter<CommentModel> {

    public CommentaAdapter(Context context, List<CommentModel> data) {
        super(context, data);
    }

    @Override
    public void setItemResourceId() {
        // Every row uses this one layout; the base adapter reads itemResourceId when it inflates
        // rows.
        itemResourceId = R.layout.item_comment_list;
    }

    @Override
    public void distributeData(ItemViewHolder viewHolder, CommentModel data) {
        RadiusImageview Avatar = (RadiusImageview) viewHolder.getView(R.id.avatar);
        TextView Name = (TextView) viewHolder.getView(R.id.name);
        TextView Time = (TextView) viewHolder.getView(R.id.time);
        TextView Content = (TextView) viewHolder.getView(R.id.content);

        // Avatar, name and content are always written, cleared when empty, so a reused row keeps
        // nothing of the comment it showed before.
        if (!ValidationUtils.isNullOrEmpty(data.avatar))
            PicUtils.loadEQAvatar(context, data.avatar, Avatar);
        else
            Avatar.setImageDrawable(null);
        if (!ValidationUtils.isNullOrEmpty(data.nick_name))
            Name.setText(data.nick_name);
        else
            Name.setText("");
        // create_time is in seconds, and multiplying by 1000L does the math in long, so
        // 1,500,000,000 s becomes 1,500,000,000,000 ms with no int overflow.
        Time.setText(TimeUtil.getFriendTime(data.create_time * 1000L, 0));
        if (!ValidationUtils.isNullOrEmpty(data.content))
            Content.setText(data.content);
        else
            Content.setText("");
    }

}
