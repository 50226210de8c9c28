/*
 * Creates a group chat. The user names it and ticks contacts; the group is created on the
 * Hyphenate server, then registered with the app server, and on success the chat screen opens for
 * it. The sorted contacts list and the displayed nickname list share positions, which is how
 * checked rows map back to chat IDs.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.EaseUI;
import com.lorrevel.weijiaxing.DemoHelper;
import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseActivity;
import com.lorrevel.weijiaxing.constant.Constants;
import com.lorrevel.weijiaxing.net.base.BaseResponse;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.JiaxinNetManager;
import com.lorrevel.weijiaxing.net.model.request.GroupCreateRequest;
import com.lorrevel.weijiaxing.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 发起群聊：群名称和联系人中选的成员，在聊天服务器建群后登记到服务器，再进入群聊
 */
public class NewGroupActivity extends BaseActivity {
    /**
     * Chat IDs in the same order as the rows shown, so row i is contacts.get(i).
     */
    private final List<String> contacts = new ArrayList<>();
    private EditText mGroupName;
    private ListView mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_group);
        ButterKnife.bind(this);
        setLeftIcon(R.mipmap.ic_back);
        contacts.addAll(DemoHelper.getInstance().getContactList().keySet());
        // Sorting by ID before building nicks keeps both lists aligned, which means the rows are
        // ordered by ID, not by nickname.
        Collections.sort(contacts);
        List<String> nicks = new ArrayList<>();
        for (String contact : contacts) {
            nicks.add(EaseUI.getInstance().getNick(contact));
        }
        mGroupName = (EditText) findViewById(R.id.group_name);
        mList = (ListView) findViewById(R.id.list);
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, nicks));
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createGroup();
            }
        });
    }

    private void createGroup() {
        final String groupName = mGroupName.getText().toString().trim();
        List<String> members = new ArrayList<>();
        SparseBooleanArray checked = mList.getCheckedItemPositions();
        // Unchecked positions read false from the SparseBooleanArray. For example, contacts [a, b,
        // c] with rows 0 and 2 ticked gives members [a, c].
        for (int i = 0; i < contacts.size(); i++) {
            if (checked.get(i)) {
                members.add(contacts.get(i));
            }
        }
        if (groupName.length() == 0) {
            ToastUtils.show(this, "请输入群名称");
            return;
        }
        if (members.isEmpty()) {
            ToastUtils.show(this, "请选择群成员");
            return;
        }
        final EMGroup group;
        try {
            // Blocks until the group exists and returns it. If it throws, a toast shows the
            // message and nothing is sent to the app server.
            group = EMClient.getInstance().groupManager().createGroup(groupName, members.toArray(new String[members.size()]));
        } catch (Exception e) {
            ToastUtils.show(this, "创建群组失败：" + e.getMessage());
            return;
        }
        // The app server gets the new group ID and name. ChatActivity opens only after the server
        // accepts, and this screen finishes so that Back skips it.
        JiaxinNetManager.Instance.groupCreate(new GroupCreateRequest(group.getGroupId(), groupName, null), new CallBack<BaseResponse>(this) {
            @Override
            protected void onSuccess(BaseResponse result) {
                Intent intent = new Intent(NewGroupActivity.this, ChatActivity.class);
                intent.putExtra(Constants.EXTRA_USER_ID, group.getGroupId());
                intent.putExtra(Constants.EXTRA_CHAT_TYPE, Constants.CHATTYPE_GROUP);
                startActivity(intent);
                finish();
            }

            @Override
            protected void onFailure(int code) {
            }
        });
    }
}
