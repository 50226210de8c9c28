/*
 * Shows one article in a web view and lets the reader collect, praise, tip and comment on it, or
 * open the author's profile. initView reads the article id from the host activity's intent, then
 * requests the article detail and a read record. handleData fills the views and the collect and
 * praise state from the detail reply. Each click handler sends one request and, on success,
 * updates the local flags and the button look through switchCollectState or switchPraiseState; a
 * failed request changes nothing. The fragment must be hosted by ArticleDetailActivity, because
 * handleData casts its activity to that type.
 */
package com.lorrevel.weijiaxing.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseFragment;
import com.lorrevel.weijiaxing.net.base.BaseResponse;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.OriginalNetManager;
import com.lorrevel.weijiaxing.net.manager.UserNetManager;
import com.lorrevel.weijiaxing.net.model.request.AddCollectionRequest;
import com.lorrevel.weijiaxing.net.model.request.AddCommentRequest;
import com.lorrevel.weijiaxing.net.model.request.ArticleDetailRequest;
import com.lorrevel.weijiaxing.net.model.request.DeleteCollectionRequest;
import com.lorrevel.weijiaxing.net.model.request.GiveTipRequest;
import com.lorrevel.weijiaxing.net.model.response.ArticleDetailResponse;
import com.lorrevel.weijiaxing.net.model.response.PraiseResponse;
import com.lorrevel.weijiaxing.util.DialogUtils;
import com.lorrevel.weijiaxing.util.ToastUtils;
import com.lorrevel.weijiaxing.util.ValidationUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ArticleDetailFragment extends BaseFragment {

    @Bind(R.id.detail)
    WebView mDetail;
    @Bind(R.id.collect)
    TextView mCollect;
    @Bind(R.id.praise)
    TextView mPraise;
    @Bind(R.id.award)
    TextView mAward;
    @Bind(R.id.comment)
    TextView mComment;
    @Bind(R.id.share)
    TextView mShare;
    @Bind(R.id.bottom)
    LinearLayout mBottom;
    @Bind(R.id.nick_name)
    TextView mNickName;

    /**
     * Both values come from the latest detail reply and are passed on to the profile screen. They
     * stay null until the first reply arrives.
     */
    private String avatar;
    private String name;
    /**
     * Read from the "article_id" intent extra, which gives 0 when the extra is absent. It is sent
     * with every request in this fragment.
     */
    private int article_id;

    /**
     * Holds the collect state from the latest reply or the latest successful toggle. ClickCollect
     * reads it to decide between a delete request and an add request.
     */
    private boolean collected = false;
    /**
     * Starts at 0 and only a successful praise sets it to 1, so onClick lets at most one praise
     * through per fragment instance. The reply's is_praise in handleData changes only the button
     * look, not this field.
     */
    private int is_praise = 0;
    /**
     * Kept as a field so the send listener can read the dialog's content and dismiss the dialog
     * after the request succeeds.
     */
    private DialogUtils.BottomDialog mbottomDialog;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_article_detail, container, false);
        // Binding must come after inflation, because the view binder looks up every annotated id
        // inside rootView.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        article_id = getActivity().getIntent().getIntExtra("article_id", 0);
        OriginalNetManager.Instance.articleDetail(new ArticleDetailRequest(article_id), new CallBack<ArticleDetailResponse>(getActivity()) {
            @Override
            protected void onSuccess(ArticleDetailResponse result) {
                handleData(result);
            }

            @Override
            protected void onFailure(int code) {

            }
        });
        // Sent right after the detail request without waiting for its reply. It is sent again
        // after each successful comment, because that path calls initView.
        readArticle();

    }

    private void handleData(ArticleDetailResponse result) {
        avatar = result.avatar;
        name = result.nick_name;
        mNickName.setText(name);
        // The stylesheet link goes in a head placed before the article body, so the reply's css
        // applies to the detail HTML. With a null base URL, relative links in the body resolve
        // against about:blank.
        String head = "<head><link rel=\"stylesheet\" type=\"text/css\" href=" + result.css + "></head>";
        String detail = head + result.detail;
        mDetail.loadDataWithBaseURL(null, detail, "text/html", "UTF-8", null);
        ArticleDetailActivity dad = (ArticleDetailActivity) getActivity();
        // Passes the comment count to the host activity, which shows it.
        dad.setCommentNum(result.comment);
        // Any nonzero is_collect counts as collected; for example, 1 and 2 both select the button
        // and show the collected label.
        if (result.is_collect == 0) {
            collected = false;
            switchCollectState(false);
        } else {
            collected = true;
            switchCollectState(true);
        }
        if (result.is_praise == 0) {
            switchPraiseState(false);
        } else {
            switchPraiseState(true);
        }

    }

    private void switchCollectState(boolean isCollect) {
        // Selecting the view lets any state-based drawable or text colour follow the state, while
        // the label switches between the two collect strings.
        mCollect.setSelected(isCollect);
        mCollect.setText(isCollect ? R.string.collect_yes : R.string.collect_no);
    }

    private void switchPraiseState(boolean isPraise) {
        mPraise.setSelected(isPraise);
        mPraise.setText(isPraise ? R.string.praise_yes : R.string.praise_no);
    }

    @OnClick({R.id.collect, R.id.praise, R.id.award, R.id.comment, R.id.nick_name})
    public void onClick(View view) {
        // Each case handles one of the ids in the annotation. Share is handled by setmShare
        // instead.
        switch (view.getId()) {
            case R.id.collect:
                ClickCollect();
                break;

            case R.id.praise:
                // Once is_praise is 1, a further tap on praise does nothing.
                if (is_praise == 0) {
                    ClickPraise();
                }
                break;

            case R.id.award:
                ClickAward();
                break;

            case R.id.comment:
                ClickComment();
                break;

            case R.id.nick_name:
                // Passes the name and avatar from the latest detail reply; a tap before that reply
                // arrives sends nulls.
                Intent intent = new Intent(getActivity(), PosterInfoActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("avatar", avatar);
                startActivity(intent);
                break;
        }
    }

    public void ClickCollect() {
        // The current flag picks delete or add. The flag and button flip only on success, so
        // repeated taps before a reply send the same request again.
        if (collected) {
            UserNetManager.Instance.collectionDelete(new DeleteCollectionRequest(2, article_id), new CallBack<BaseResponse>(getActivity()) {
                @Override
                protected void onSuccess(BaseResponse result) {
                    collected = false;
                    switchCollectState(false);
                }

                @Override
                protected void onFailure(int code) {

                }
            });
        } else {

            UserNetManager.Instance.collectionAdd(new AddCollectionRequest(2, article_id), new CallBack<BaseResponse>(getActivity()) {
                @Override
                protected void onSuccess(BaseResponse result) {
                    collected = true;
                    switchCollectState(true);
                }

                @Override
                protected void onFailure(int code) {

                }
            });
        }

    }

    public void ClickPraise() {
        OriginalNetManager.Instance.praise(new ArticleDetailRequest(article_id), new CallBack<PraiseResponse>(getActivity()) {
            @Override
            protected void onSuccess(PraiseResponse result) {
                // Set before the reply is checked, so even a reply with is_praise 0 blocks later
                // praise while the button shows the unpraised state.
                is_praise = 1;
                if (result.is_praise == 0) {
                    switchPraiseState(false);
                } else {
                    switchPraiseState(true);
                }
            }

            @Override
            protected void onFailure(int code) {

            }
        });


    }

    public void ClickAward() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.add_dialog);
        View hintView = View.inflate(getActivity(), R.layout.dialog_common_award, null);
        // The dialog cannot be cancelled, so only the cancel or confirm buttons close it.
        builder.setCancelable(false);
        builder.setView(hintView);
        final Dialog dialog = builder.create();
        dialog.show();

        final EditText money = (EditText) hintView.findViewById(R.id.money);
        TextView title = (TextView) hintView.findViewById(R.id.title);
        TextView cancel = (TextView) hintView.findViewById(R.id.cancel);
        TextView confirm = (TextView) hintView.findViewById(R.id.confirm);
        title.setText("将使用您的账户积分进行打赏，\n请输入积分：");

        // Accepts digits and a decimal point. The watcher below keeps at most one digit after the
        // point.
        money.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //删除“.”后面超过1位后的数据
                if (s.toString().trim().substring(0).equals(".")) {
                    // A lone "." becomes "0." with the cursor at index 2, just after the point.
                    // Calling setText here runs this watcher again with the new text.
                    s = "0" + s;
                    money.setText(s);
                    money.setSelection(2);
                }
                if (s.toString().trim().contains(".")) {
                    // The digit count after the point is the length minus 1 minus the point's
                    // index. For "12.345" that is 6 - 1 - 2 = 3, so the text is cut at index 4 to
                    // "12.3" and the cursor moves to the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 2);
                        money.setText(s);
                        money.setSelection(s.length());
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the input is read, so an empty amount just closes it
                // and sends nothing. A non-empty amount is parsed as a double and sent as the tip.
                dialog.dismiss();
                String num = money.getText().toString();
                if (!ValidationUtils.isNullOrEmpty(num)) {
                    double d = Double.parseDouble(num);
                    OriginalNetManager.Instance.giveTip(new GiveTipRequest(article_id, d), new CallBack<BaseResponse>(getActivity()) {
                        @Override
                        protected void onSuccess(BaseResponse result) {
                            ToastUtils.show(getActivity(), "成功打赏！");
                        }

                        @Override
                        protected void onFailure(int code) {

                        }
                    });
                }
            }
        });
    }

    public void ClickComment() {
        mbottomDialog = DialogUtils.initBottomDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text closes the dialog without sending. More than 100 characters keeps the
                // dialog open and shows a warning, so 100 characters pass and 101 do not.
                if (mbottomDialog.content.getText().length() == 0) {
                    mbottomDialog.dismiss();
                } else if (mbottomDialog.content.getText().length() > 100) {
                    ToastUtils.show(getActivity(), "亲，评论文字超出一百字!");
                } else {
                    String content = mbottomDialog.content.getText().toString();
                    OriginalNetManager.Instance.addComment(new AddCommentRequest(article_id, content), new CallBack<BaseResponse>(getActivity()) {
                        @Override
                        protected void onSuccess(BaseResponse result) {
                            mbottomDialog.dismiss();
                            ToastUtils.show(getActivity(), "评论成功!");
                            // Reloading through initView refreshes the comment count in the
                            // activity and also sends another read request.
                            initView();
                        }

                        @Override
                        protected void onFailure(int code) {

                        }
                    });
                }
            }
        });
        // Shows the dialog only if it is not already showing.
        if (!mbottomDialog.isShowing()) {
            mbottomDialog.show();
        }


    }

    private void readArticle() {
        // Records that the article was opened. Both the reply and any failure are ignored.
        OriginalNetManager.Instance.readArticle(new ArticleDetailRequest(article_id), new CallBack<BaseResponse>(getActivity()) {
            @Override
            protected void onSuccess(BaseResponse result) {

            }

            @Override
            protected void onFailure(int code) {

            }
        });
    }

    /**
     * The share button only shows a toast saying the feature is not available; no share starts
     * here.
     */
    @OnClick(R.id.share)
    public void setmShare() {
        ToastUtils.show(getActivity(), "此功能暂未开放");

    }

    /**
     * Reports each share outcome by toasting the platform name followed by a success, failure or
     * cancel phrase.
     */
    private UMShareListener testmulListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getActivity(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields through the view binder, after the base class has torn down
        // its own part.
        ButterKnife.unbind(this);
    }

}
