/*
 * Lists the user's own posts page by page in a swipe-row list and lets each row be pinned to the
 * top or unpinned. initView requests page `page`. handleData appends the returned rows to
 * itemlist, which the adapter reads directly, and on the first page it builds the adapter and the
 * listeners. Scrolling to the end, when the last page was full, asks for the next page. Pinning
 * and unpinning reorder itemlist in place, using each row's label text as its pinned state and its
 * num as the position it came from in its page.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.WJApp;
import com.lorrevel.weijiaxing.base.BaseFragment;
import com.lorrevel.weijiaxing.net.base.BasePageRequest;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.constant.Preference;
import com.lorrevel.weijiaxing.net.manager.UserNetManager;
import com.lorrevel.weijiaxing.net.model.response.ArticleListResponse;
import com.lorrevel.weijiaxing.net.model.response.ArticleModel;
import com.lorrevel.weijiaxing.view.SlidingItemListView;
import com.lorrevel.weijiaxing.view.SlidingItemListViewAdapter;
import com.lorrevel.weijiaxing.view.SlidingItembean;

import java.util.ArrayList;
import java.util.List;

public class MyPostsFragment extends BaseFragment implements SlidingItemListViewAdapter.MySetTopInterface {
    @Bind(R.id.listview)
    SlidingItemListView mListview;
    @Bind(R.id.common_message)
    TextView mMessage;
    @Bind(R.id.common_icon)
    View mIcon;
    @Bind(R.id.common_retry)
    Button mRetry;
    @Bind(R.id.common_blank_layout)
    RelativeLayout mBlankLayout;
    /**
     * Shared with the adapter: rows are appended and reordered here, then the adapter is told to
     * redraw.
     */
    private List<SlidingItembean> itemlist = new ArrayList<>();//滑动删除list

    private SlidingItemListViewAdapter adapter;//滑动删除adapter
    /**
     * The last page received; its size decides whether another page is requested.
     */
    private List<ArticleModel> data;

    int lastItem;
    /**
     * Page that initView requests, starting at 1 and raised by one for each load-more.
     */
    int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_my_posts, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void initView() {
        //我的发帖列表
        UserNetManager.Instance.articleList(new BasePageRequest(page), new CallBack<ArticleListResponse>(getActivity()) {
            @Override
            protected void onSuccess(ArticleListResponse result) {
                handleData(result);
            }

            @Override
            protected void onFailure(int code) {

            }
        });
    }

    private void handleData(ArticleListResponse result) {
        data = result.list;
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                // num is the row's index within this page as a string, so the third post of any
                // page gets "2". The label starts as 置顶, which means the row is not yet pinned.
                SlidingItembean slidingItembean = new SlidingItembean(String.valueOf(i), data.get(i).article_id, data.get(i).cover, data.get(i).title, "置顶");
                itemlist.add(slidingItembean);
            }
            // The first page builds the adapter; later pages add their rows to it in place.
            if (mListview.getAdapter() == null) {
                loadData();
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }


    private void loadData() {

        // The swipe-revealed area is half of WJApp.sWidth, and the adapter is given that same
        // width.
        mListview.setRightViewWidth(WJApp.sWidth / 2);
        adapter = new SlidingItemListViewAdapter(getActivity(), itemlist, mListview.getRightViewWidth());
        mListview.setAdapter(adapter);
        adapter.setMySetTopInterface(this);

        mListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires once scrolling stops with the last row visible.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && (view.getLastVisiblePosition() == view.getCount() - 1)) {
                    // 加载更多功能的代码
                    if (data != null && data.size() >= Preference.pageSize) {
                        page = page + 1;
                        initView();
                        // The new rows arrive later in handleData, which calls
                        // notifyDataSetChanged again.
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });

        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
                // Reads the row at the clicked position in itemlist, so after a reorder it opens
                // the post now shown there.
                intent.putExtra("article_id", itemlist.get(position).getId());
                startActivity(intent);
            }
        });


    }

    //置顶、取消置顶
    @Override
    public void Onclick_ll_setTop_ll_right(View view, int position) {
        // The label doubles as state: 置顶 means the row is not pinned, and 取消置顶 means it is; any
        // other text does nothing.
        if (itemlist.get(position).getSetTop().equals("置顶")) {
            setTop(position);
        } else if (itemlist.get(position).getSetTop().equals("取消置顶")) {
            unSetTop(position);
        }
    }

    //取消置顶
    private void unSetTop(int position) {
        boolean isAdd = false;
        int JValue = 9999999;
        int J = 0;
        int jumpNum = 0;
        // Marked before the branches run, so in the two-row case row 1 already reads 置顶 when it is
        // the row being unpinned.
        itemlist.get(position).setSetTop("置顶");
        int num = Integer.parseInt(itemlist.get(position).getNum());
        // For any size other than two, the copy goes back next to its neighbours by num; exactly
        // two rows are handled case by case below.
        if (itemlist.size() != 2) {
            for (int i = 0; i < itemlist.size(); i++) {
                // With integer nums this is true only for a row whose num is num - 1, and the copy
                // is placed right after it; e.g. num 3 lands after the row with num 2.
                if (num > Integer.parseInt(itemlist.get(i).getNum()) & num < Integer.parseInt(itemlist.get(i).getNum()) + 2) {
                    J = i + 1;
                    itemlist.add(J, itemlist.get(position));
                    isAdd = true;
                    break;
                }
            }
            if (!isAdd) {
                // No such row exists (e.g. num 0): among the other unpinned rows, pick the one
                // with the smallest num minus this num and insert at its index. If every row is
                // skipped, J becomes the list size and the copy goes to the end.
                for (int i = 0; i < itemlist.size(); i++) {
                    if (i != position && !(itemlist.get(i).getSetTop().equals("取消置顶"))) {
                        int value = Integer.parseInt(itemlist.get(i).getNum());
                        if (value - num < JValue) {
                            JValue = value - num;
                            J = i;
                            Log.i("TAG", "插入行数J=" + J);
                        }
                    } else {
                        Log.i("TAG", "调过" + i);
                        jumpNum = jumpNum + 1;
                        if (jumpNum == itemlist.size()) {
                            J = itemlist.size();
                        }
                    }
                }
                int row = JValue + num;
                itemlist.add(J, itemlist.get(position));
                Log.i("TAG", "*********插入行数J=" + J);
            }

            // Removes the old entry only after the copy has been inserted at J, which moves it down
            // one when J is at or above it.
            itemlist.remove(J <= position ? position + 1 : position);


            adapter.notifyDataSetChanged();
        } else {
            // Row 1 is read after the reset above. When position is 1 it already shows 置顶, so this
            // branch means the other row is still pinned.
            if (itemlist.get(1).getSetTop().equals("取消置顶")) {
                if (position == 0) {
                    if (num == 0) {
                        // With a pinned row at index 1, the copy goes to index 2, the end, whether
                        // num is 0 or 1, and the original at index 0 is then removed.
                        itemlist.add(2, itemlist.get(position));

                    }
                    if (num == 1) {
                        itemlist.add(2, itemlist.get(position));
                    }
                    itemlist.remove(position);
                    adapter.notifyDataSetChanged();
                } else {
                    itemlist.add(2, itemlist.get(position));
                    itemlist.remove(position);
                    adapter.notifyDataSetChanged();
                }
            } else {

                // Neither row is pinned now: num 0 is reinserted at index 1 and num 1 at the end,
                // then the original at position is removed; e.g. [A(num 1), B] becomes [A, B, A]
                // and then [B, A].
                if (num == 0) {
                    itemlist.add(1, itemlist.get(position));
                }
                if (num == 1) {
                    itemlist.add(2, itemlist.get(position));
                }
                itemlist.remove(position);
                adapter.notifyDataSetChanged();
            }
        }
    }

    //置顶
    private void setTop(int position) {
        // The copy goes to index 0, which shifts the original down one, hence the removal at
        // position + 1; e.g. position 3 is copied to 0 and the old entry is removed from 4.
        itemlist.get(position).setSetTop("取消置顶");
        itemlist.add(0, itemlist.get(position));
        itemlist.remove(position + 1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the generated binder's unbind.
        ButterKnife.unbind(this);
    }
}
