/*
 * Collects a rating and a text comment, then posts them either as an order comment or as a comment
 * on a delivery person. The boolean intent extra "flag" chooses which. The rating listener keeps
 * the latest score in star, and the send button checks the text before it builds the matching
 * request. A successful post closes the activity. A failed one leaves the screen open.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseFragment;
import com.lorrevel.weijiaxing.net.base.BaseResponse;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.OrderNetManager;
import com.lorrevel.weijiaxing.net.model.request.CommentSenderRequest;
import com.lorrevel.weijiaxing.net.model.request.DeliveryManRequest;
import com.lorrevel.weijiaxing.util.ToastUtils;
import com.lorrevel.weijiaxing.util.ValidationUtils;

public class ServiceCommentFragment extends BaseFragment {
    @Bind(R.id.message)
    EditText mMessage;
    @Bind(R.id.push)
    TextView mPush;
    @Bind(R.id.rating)
    RatingBar mRating;
    @Bind(R.id.point)
    TextView mPoint;

    /**
     * The last score from the rating bar, at twice the star rating. It stays 0 until the user
     * moves the bar, and then 0 is what gets submitted.
     */
    private int star;
    /**
     * false sends an order comment keyed by order_id, and true sends a delivery-person comment
     * keyed by repack_id.
     */
    private boolean flag = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_service_comment, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        // The extra defaults to false when absent, which selects the order comment.
        flag = getActivity().getIntent().getBooleanExtra("flag", false);
        mRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The doubling runs before the cast, so half stars count: 3.5 stars gives 7, and
                // 4 stars gives 8.
                int ratingbar = (int) (rating * 2);
                // The label shows the same doubled number that the request later sends.
                mPoint.setText(String.valueOf(ratingbar) + "分");
                star = ratingbar;
            }
        });
    }

    @OnClick(R.id.push)
    public void onClick() {
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        // Both ids default to 0 when absent. Only the one that matches flag goes into the request.
        int orderId = getActivity().getIntent().getIntExtra("order_id", 0);
        int repackId = getActivity().getIntent().getIntExtra("repack_id", 0);
        String content = mMessage.getText().toString();

        // Empty text or text longer than 100 characters gets a toast and a shake of the field, and
        // nothing is sent. Exactly 100 characters passes.
        if (ValidationUtils.isNullOrEmpty(content)) {
            ToastUtils.show(getActivity(), "亲，还木有留言！");
            mMessage.startAnimation(shake);
        } else if (content.length() > 100) {
            ToastUtils.show(getActivity(), "亲，留言文字超出！");
            mMessage.startAnimation(shake);
        } else {
            if (!flag) {
                // The order path sends the order id, the text and the doubled score.
                CommentSenderRequest request = new CommentSenderRequest(orderId, content, star);
                OrderNetManager.Instance.orderCommentSender(request, new CallBack<BaseResponse>(getActivity()) {
                    @Override
                    protected void onSuccess(BaseResponse response) {
                        getActivity().finish();
                    }

                    @Override
                    protected void onFailure(int code) {

                    }
                });
            } else {
                // The delivery path sends the same text and score but keys them by the repack id.
                DeliveryManRequest request = new DeliveryManRequest(repackId, content, star);
                OrderNetManager.Instance.pickupmanComment(request, new CallBack<BaseResponse>(getActivity()) {
                    @Override
                    protected void onSuccess(BaseResponse response) {
                        // Closing ends the hosting activity. No result code is set.
                        getActivity().finish();
                    }

                    @Override
                    protected void onFailure(int code) {

                    }
                });
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views so the fragment keeps no views after its view is destroyed.
        ButterKnife.unbind(this);
    }
}
