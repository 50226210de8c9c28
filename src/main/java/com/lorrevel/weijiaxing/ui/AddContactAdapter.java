/*
 * Binds each member search result to a row that shows the avatar, the nickname and an action
 * button, and turns a button tap into a friend request. The adapter does not send the request
 * itself. On a tap it stores the chosen member id through PrefHelper.setFriendId and calls back
 * into the owning AddContactFragment, whose addContact reads that id back. Both the button labels
 * and the tap checks look members up in the client's contact list, keyed by the "wjx_" prefix plus
 * the member id.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrevel.weijiaxing.DemoHelper;
import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BasePageListAdapter;
import com.lorrevel.weijiaxing.net.model.response.MemberModel;
import com.lorrevel.weijiaxing.util.PicUtils;
import com.lorrevel.weijiaxing.util.PrefHelper;
import com.lorrevel.weijiaxing.util.ToastUtils;
import com.lorrevel.weijiaxing.util.ValidationUtils;

import java.util.List;

public class AddContactAdapter extends BasePageListAdapter<MemberModel> {
    private AddContactFragment fragment;
    private int memberId;


    public AddContactAdapter(Context context, List<MemberModel> data, AddContactFragment fragment) {
        super(context, data);
        this.fragment=fragment;
    }

    @Override
    public void setItemResourceId() {
        itemResourceId= R.layout.item_search_member_list;
    }

    @Override
    public void distributeData(final ItemViewHolder viewHolder, final MemberModel data) {
        ImageView avatar=(ImageView)viewHolder.getView(R.id.avatar);
        TextView nickName=(TextView)viewHolder.getView(R.id.name);
        final Button add=(Button)viewHolder.getView(R.id.indicator);
        // A null item only raises a not-found toast, and the row's views are left unchanged.
        if(data==null) {
            ToastUtils.show(context, "查无此人");
        } else {
            if(!ValidationUtils.isNullOrEmpty(data.avatar)) {
                PicUtils.loadEQAvatar(context, data.avatar,avatar);
            }


            if(!ValidationUtils.isNullOrEmpty(data.nick_name))
                    nickName.setText(data.nick_name);
            if(data.member_id==PrefHelper.getMemberId(context)){
                add.setText("添加");
            }
            // Contact keys take the form "wjx_" plus the id, so member 12 is looked up as
            // "wjx_12". This check runs after the own-id check, so its label overrides that one.
            if (DemoHelper.getInstance().getContactList().containsKey("wjx_"+String.valueOf(data.member_id ))){
                add.setText("已添加");
            }
            // Ids 5, 6 and 7 are checked last, so their label wins over both earlier ones.
            if (data.member_id==5 || data.member_id==6 || data.member_id==7){
                add.setText("客服");
            }
        }
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                memberId=data.member_id;
                if (data.member_id==5 || data.member_id==6 || data.member_id==7){
                    ToastUtils.show(context, "客服不可添加！");
                }else if (DemoHelper.getInstance().getContactList().containsKey("wjx_"+memberId)){
                    ToastUtils.show(context, "该用户已经是你的好友！");
                }else {
                    // The id must be stored before addContact runs, because the fragment reads it
                    // back from preferences rather than from this adapter.
                    PrefHelper.setFriendId(context, memberId);
                    fragment.addContact();
                }
            }
        });
    }
}
