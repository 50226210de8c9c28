/*
 * Binds each notice row in a paged list: read state, message kind, title and a friendly time, plus
 * a long-press delete. The long press opens the same non-cancelable confirmation dialog as the
 * clear-all action. Confirming deletes only that message's id. On success it shows a toast,
 * reloads the fragment from its first page and sends the same broadcast.
 */
package com.lorrevel.weijiaxing.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BasePageListAdapter;
import com.lorrevel.weijiaxing.net.base.BaseResponse;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.UserNetManager;
import com.lorrevel.weijiaxing.net.model.request.MessageReadRequest;
import com.lorrevel.weijiaxing.net.model.response.MessageModel;
import com.lorrevel.weijiaxing.util.TimeUtil;
import com.lorrevel.weijiaxing.util.ToastUtils;
import com.lorrevel.weijiaxing.util.ValidationUtils;

import java.util.List;

public class NoticeAdapter  extends BasePageListAdapter<MessageModel>{
    /**
     * Owning fragment, used to reload the list after a delete.
     */
    private NoticeFragment fragment;

    public NoticeAdapter(Context context, List<MessageModel> data, NoticeFragment fragment) {
        super(context, data);
        this.fragment=fragment;
    }

    @Override
    public void setItemResourceId() {
        itemResourceId= R.layout.item_notice;
    }

    @Override
    public void distributeData(final ItemViewHolder viewHolder, final MessageModel data) {
        TextView orderM = (TextView) viewHolder.getView(R.id.order_message);
        TextView date=(TextView) viewHolder.getView(R.id.date);
        TextView content=(TextView) viewHolder.getView(R.id.content);
        TextView read=(TextView) viewHolder.getView(R.id.read);
        RelativeLayout ly = (RelativeLayout) viewHolder.getView(R.id.ly);

        // status 0 shows 未读; any other value shows 已读.
        if(data.status==0){
            read.setText("未读");
        }else {
            read.setText("已读");
        }


        // Types 1 and 2 get a label; other values leave whatever text the view already has.
        switch (data.type){
            case 1:
                orderM.setText("系统消息");
                break;
            case 2:
                orderM.setText("活动消息");
                break;
        }

        // A null or empty title clears the field; a null or empty create_time leaves it unchanged.
        if (!ValidationUtils.isNullOrEmpty(data.title)) {
            content.setText(data.title);
        } else {
            content.setText("");
        }

        if (!ValidationUtils.isNullOrEmpty(data.create_time)) {
            // Multiplied by 1000L so the product is a long; e.g. 1500 becomes 1500000 before
            // getFriendTime formats it.
            date.setText(TimeUtil.getFriendTime(data.create_time * 1000L, 0));
        }

        ly.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // The id is captured when the listener is built, so the dialog deletes the message
                // this row showed at bind time.
                final int id = data.id;
                // Wrapped as a one-element Integer array, the form MessageReadRequest takes.
                final Integer[] ids = {id};

                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.add_dialog);
                final View hintView = View.inflate(context, R.layout.dialog_common_message, null);
                //设置对话框布局文件
                builder.setCancelable(false);
                builder.setView(hintView);

                final Dialog dialog = builder.create();//获取dialog
                dialog.show();
                TextView nickname = (TextView) hintView.findViewById(R.id.nick_name);
                TextView cancel = (TextView) hintView.findViewById(R.id.cancel);
                TextView confirm = (TextView) hintView.findViewById(R.id.confirm);

                nickname.setText("是否删除此条消息？");

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Dismissed before the request is sent; a failure is ignored and the row
                        // stays.
                        dialog.dismiss();


                        UserNetManager.Instance.messageDelete(new MessageReadRequest(ids), new CallBack<BaseResponse>(context) {
                            @Override
                            protected void onSuccess(BaseResponse result) {
                                ToastUtils.show(NoticeAdapter.this.context, "消息删除啦！");
                                // Reloads from page 1 through fragment.loadFirst, while
                                // NoticeActivity's clear-all calls initView instead.
                                fragment.loadFirst();
                                new SendBroadcast(NoticeAdapter.this.context, SendBroadcast.CAR_TYPE);
                            }

                            @Override
                            protected void onFailure(int code) {

                            }
                        });

                    }
                });


                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }
}
