/*
 * Goods detail page: it reads "pic_url" and "detail" from the host activity's extras, loads the
 * cover image when a URL is present, and renders the detail HTML in a WebView behind a stylesheet
 * header.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseFragment;
import com.lorrevel.weijiaxing.util.PicUtils;
import com.lorrevel.weijiaxing.util.ValidationUtils;

/**
 * 商品图文详情：封面图和服务器给的详情网页
 */
public class GoodDetailFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_good_detail, container, false);
        return rootView;
    }

    @Override
    public void initView() {
        // getExtras() is null when the intent carries no extras, so the activity must be started
        // with them.
        Bundle bundle = getActivity().getIntent().getExtras();
        String pic_url = bundle.getString("pic_url");
        String detail = bundle.getString("detail");
        if (!ValidationUtils.isNullOrEmpty(pic_url)) {
            PicUtils.loadOriImage(getActivity(), pic_url, (ImageView) rootView.findViewById(R.id.image));
        }
        // The stylesheet link is absolute, so it resolves even though loadDataWithBaseURL gets a
        // null base URL. A null detail renders the header only.
        String header = "<head><link rel=\"stylesheet\" type=\"text/css\" href=\"http://www.store.example/tpl/shop/Public/detail.css\"></head>";
        ((WebView) rootView.findViewById(R.id.detail)).loadDataWithBaseURL(null,
                header + (detail == null ? "" : detail), "text/html", "UTF-8", null);
    }
}
