/*
 * Shows the member's friend list from the server and opens a one-to-one chat when a row is tapped.
 * initView builds the list adapter and starts the first load. In loadData the response both fills
 * the adapter and saves each friend's nickname as a local chat contact. The chat account id is
 * always "wjx_" plus member_id, both when saving contacts and when starting ChatActivity, so the
 * two places must stay in step.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hyphenate.easeui.domain.EaseUser;
import com.lorrevel.weijiaxing.DemoHelper;
import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseListFragment;
import com.lorrevel.weijiaxing.base.BasePageListAdapter;
import com.lorrevel.weijiaxing.net.base.BaseRequest;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.JiaxinNetManager;
import com.lorrevel.weijiaxing.net.model.response.FriendListResponse;
import com.lorrevel.weijiaxing.net.model.response.FriendModel;
import com.lorrevel.weijiaxing.util.PicUtils;
import com.lorrevel.weijiaxing.util.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录：服务器上的好友，点击进入聊天
 */
public class AddressBookFragment extends BaseListFragment {
    private BasePageListAdapter<FriendModel> adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.common_page_list, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) rootView.findViewById(R.id.common_message)).setText("亲，木有好友！");
        rootView.findViewById(R.id.common_retry).setVisibility(View.GONE);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with no data; rows appear only once loadData calls replaceItems.
        adapter = new BasePageListAdapter<FriendModel>(getActivity(), null) {
            @Override
            public void setItemResourceId() {
                itemResourceId = R.layout.item_friend;
            }

            @Override
            public void distributeData(ItemViewHolder viewHolder, FriendModel data) {
                // Image loading is skipped for a null or empty avatar URL, while the name is set
                // on every row.
                if (!ValidationUtils.isNullOrEmpty(data.avatar)) {
                    PicUtils.loadEQAvatar(context, data.avatar, (ImageView) viewHolder.getView(R.id.avatar));
                }
                ((TextView) viewHolder.getView(R.id.name)).setText(data.nick_name);
            }
        };
        mRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        loadFirst();
    }

    @Override
    public void loadData() {
        JiaxinNetManager.Instance.friendList(new BaseRequest(), new CallBack<FriendListResponse>(getActivity()) {
            @Override
            protected void onSuccess(FriendListResponse result) {
                // A null list from the server is treated as empty, so the loop, replaceItems and
                // the blank-view check below all need no null checks.
                List<FriendModel> list = result.list == null ? new ArrayList<FriendModel>() : result.list;
                // 好友昵称存入聊天联系人，会话列表和聊天界面显示昵称
                for (FriendModel friend : list) {
                    // Uses the same "wjx_" + member_id id that onItemClick passes to ChatActivity,
                    // so the saved nickname belongs to the account being chatted with; a friend
                    // listed twice is simply saved twice under that id.
                    EaseUser user = new EaseUser("wjx_" + friend.member_id);
                    user.setNick(friend.nick_name);
                    DemoHelper.getInstance().saveContact(user);
                }
                adapter.setLoadingState(0);
                adapter.replaceItems(list);
                // The blank layout with the no-friends message shows only for an empty result; a
                // failed load leaves the previous list and blank state untouched.
                setmBlankLayout(list.isEmpty() ? View.VISIBLE : View.GONE);
                setRefreshing(false);
            }

            @Override
            protected void onFailure(int code) {
                setRefreshing(false);
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        // position indexes the adapter's current data, which is the list from the last successful
        // load.
        intent.putExtra("userId", "wjx_" + adapter.getData().get(position).member_id);
        startActivity(intent);
    }
}
