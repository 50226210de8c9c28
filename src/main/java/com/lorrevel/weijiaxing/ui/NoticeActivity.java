/*
 * Shows the notice list and adds a 清空 action to the title bar. Tapping it opens a non-cancelable
 * confirmation dialog. Confirming sends one delete request through UserNetManager and, on success,
 * reloads the fragment's list and sends a broadcast.
 */
package com.lorrevel.weijiaxing.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseSimpleActivity;
import com.lorrevel.weijiaxing.net.base.BaseResponse;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.UserNetManager;
import com.lorrevel.weijiaxing.net.model.request.MessageReadRequest;

/**
 * 通知页
 */
public class NoticeActivity extends BaseSimpleActivity {

    /**
     * Kept so the delete callback can reload the same fragment instance that was set as content.
     */
    private NoticeFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new NoticeFragment();
        setFragment(fragment);
        setRightText("清空", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(NoticeActivity.this, R.style.add_dialog);
                final View hintView = View.inflate(NoticeActivity.this, R.layout.dialog_common_message, null);
                //设置对话框布局文件
                builder.setCancelable(false);
                builder.setView(hintView);

                final Dialog dialog = builder.create();//获取dialog
                // Only the two buttons close the dialog, because setCancelable(false) blocks the
                // back key and outside taps.
                dialog.show();

                // dialog_common_message is shared with NoticeAdapter's delete dialog; only the
                // question text differs.
                TextView nickname = (TextView) hintView.findViewById(R.id.nick_name);
                TextView cancel = (TextView) hintView.findViewById(R.id.cancel);
                TextView confirm = (TextView) hintView.findViewById(R.id.confirm);

                nickname.setText("是否清空全部消息？");

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes before the request is sent, and failures are ignored,
                        // so nothing on screen shows a pending or failed request.
                        dialog.dismiss();
                        // The request carries the single id 0, not a list of message ids.
                        Integer[] ids = {0};
                        UserNetManager.Instance.messageDelete(new MessageReadRequest(ids), new CallBack<BaseResponse>(NoticeActivity.this) {
                            @Override
                            protected void onSuccess(BaseResponse result) {
                                // Reloads the list after the server confirms. The same broadcast
                                // (CAR_TYPE) is sent after a single delete.
                                fragment.initView();
                                new SendBroadcast(NoticeActivity.this, SendBroadcast.CAR_TYPE);
                            }

                            @Override
                            protected void onFailure(int code) {

                            }
                        });
                    }
                });
            }
        });
    }
}
