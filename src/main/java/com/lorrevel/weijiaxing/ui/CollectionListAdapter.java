/*
 * Fills item_collection_list rows with collected items and handles per-row actions for both
 * collection fragments. type picks the behaviour: 1 opens FoodDetailActivity, 2 opens
 * ArticleDetailActivity, and any non-zero type enables the delete button. A long press toggles the
 * delete icon. A successful delete calls onRefresh on whichever fragment was supplied.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BasePageListAdapter;
import com.lorrevel.weijiaxing.net.base.BaseResponse;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.UserNetManager;
import com.lorrevel.weijiaxing.net.model.request.DeleteCollectionRequest;
import com.lorrevel.weijiaxing.net.model.response.CollectionModel;
import com.lorrevel.weijiaxing.util.PicUtils;
import com.lorrevel.weijiaxing.util.ToastUtils;
import com.lorrevel.weijiaxing.util.ValidationUtils;

import java.util.List;

public class CollectionListAdapter extends BasePageListAdapter<CollectionModel> {

    /**
     * This is sent as the collection type in DeleteCollectionRequest and chooses the detail
     * screen, while 0 leaves delete unwired.
     */
    private int type;
    /**
     * Callers pass one of these two fragments and leave the other null, and after a delete each
     * non-null one is refreshed.
     */
    private CollectionFoodsFragment foodsFragment;
    private CollectionOriginalFragment originalFragment;
    /**
     * A single value is shared by every row, so whatever the last long press left decides whether
     * the next long press, on any row, shows or hides.
     */
    private int flag = 0;//0代表未显示删除icon

    public CollectionListAdapter(Context context, List<CollectionModel> data,CollectionFoodsFragment collectionFoodsFragment,
                                 CollectionOriginalFragment collectionOriginalFragment, int type) {
        super(context, data);
        foodsFragment = collectionFoodsFragment;
        originalFragment = collectionOriginalFragment;
        this.type = type;
    }

    @Override
    public void setItemResourceId() {
        itemResourceId = R.layout.item_collection_list;
    }

    @Override
    public void distributeData(ItemViewHolder viewHolder, final CollectionModel data) {
        final ImageView mCover =(ImageView)viewHolder.getView(R.id.image);
        final TextView mTitle = (TextView)viewHolder.getView(R.id.title);
        final ImageView mDelete = (ImageView)viewHolder.getView(R.id.delete);//删除按钮
        RelativeLayout container = (RelativeLayout)viewHolder.getView(R.id.container);
        // An empty name writes a blank title, so a reused row does not keep the old one. An empty
        // cover skips image loading.
        if(data!=null){
            if(!ValidationUtils.isNullOrEmpty(data.cover)){
                PicUtils.loadOriImage(context,data.cover,mCover);
            }
            if(!ValidationUtils.isNullOrEmpty(data.name)){
                mTitle.setText(data.name);
            }else {
                mTitle.setText("");
            }
        }
        container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (flag == 0) {
                    mDelete.setVisibility(View.VISIBLE);
                } else if (flag == 1) {
                    mDelete.setVisibility(View.INVISIBLE);
                }
                // Showing turns 0 into (0+1)%2=1, and hiding turns 1 into (1+1)%2=0. Returning
                // true consumes the long press, so the click listener does not also fire.
                flag = (flag + 1) % 2;
                return true;
            }
        });
        // Nothing happens for type 0 or an empty aim_id. The food screen receives aim_id through
        // String.valueOf, and the article screen receives it unchanged.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到原创详情
                if(type == 2 && !ValidationUtils.isNullOrEmpty(data.aim_id)){
                    Intent intent = new Intent(context,ArticleDetailActivity.class);
                    intent.putExtra("article_id",data.aim_id);
                    context.startActivity(intent);
                }
                //跳转到美食详情
                if(type == 1 && !ValidationUtils.isNullOrEmpty(data.aim_id)){
                    Intent intent = new Intent(context,FoodDetailActivity.class);
                    intent.putExtra("food_id",String.valueOf(data.aim_id));
                    context.startActivity(intent);
                }

            }
        });

        // With type 0 the delete button gets no click listener.
        if(type!=0) {
            mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete uses this adapter's type and the row's aim_id. A failed delete
                    // changes nothing on screen.
                    UserNetManager.Instance.collectionDelete(new DeleteCollectionRequest(type, data.aim_id), new CallBack<BaseResponse>(context) {
                        @Override
                        protected void onSuccess(BaseResponse result) {
                            ToastUtils.show(context, "取消收藏成功");
                            mDelete.setVisibility(View.INVISIBLE);
                            if(foodsFragment!=null) foodsFragment.onRefresh();
                            if(originalFragment!=null)originalFragment.onRefresh();
                        }

                        @Override
                        protected void onFailure(int code) {

                        }
                    });
                }
            });
        }
    }
}
