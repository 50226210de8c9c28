/*
 * Sends add and delete collection requests and flips a given TextView's selected state when the
 * server answers. Each method goes through CollectionNetManager. A successful add sets the view
 * selected and shows a toast. A successful delete clears the selected state without a toast.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.lorrevel.weijiaxing.net.base.BaseResponse;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.CollectionNetManager;
import com.lorrevel.weijiaxing.net.model.request.AddCollectionRequest;
import com.lorrevel.weijiaxing.net.model.request.DeleteCollectionRequest;
import com.lorrevel.weijiaxing.util.ToastUtils;

/**
 * 收藏操作类
 */
public class Collection {

    /**
     * This context is handed to every CallBack and to ToastUtils, and it is held for the object's
     * lifetime.
     */
    Context context;

    public Collection(Context context) {
        this.context = context;
    }

    public void addCollection(AddCollectionRequest addCollectionRequest, final TextView mCollect) {
        CollectionNetManager.Instance.addCollect(addCollectionRequest, new CallBack<BaseResponse>(context) {
            @Override
            protected void onSuccess(BaseResponse result) {
                ToastUtils.show(context, "收藏成功");
                mCollect.setSelected(true);
            }

            @Override
            protected void onFailure(int code) {
                // A failed add only logs the code, and the view keeps its current selected state.
                Log.e("------", "CollectionAdd Error" + code);
            }
        });
    }

    public void delCollection(DeleteCollectionRequest deleteCollectionRequest, final TextView mCollect) {
        CollectionNetManager.Instance.delCollect(deleteCollectionRequest, new CallBack<BaseResponse>(context) {
            @Override
            protected void onSuccess(BaseResponse result) {
                mCollect.setSelected(false);
            }

            // A failed delete is ignored, so the view stays selected.
            @Override
            protected void onFailure(int code) {

            }
        });
    }


}
