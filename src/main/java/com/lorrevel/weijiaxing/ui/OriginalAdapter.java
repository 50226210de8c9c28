/*
 * Builds the rows of the home article list shown in a four-column grid: one ad carousel, the
 * category cells, one row of two filter spinners, then one row per article. getItemViewType maps
 * each position to one of these kinds, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it from the single OriginalHomeResponse the adapter holds. Category and
 * article cells carry an integer tag, which setListener's click handler forwards with the view
 * type to the listener the fragment registers. Spinner changes go back to
 * OriginalFragment.DealData, whose reply replaces this adapter with a new one.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.net.model.request.OriginalHomeRequest;
import com.lorrevel.weijiaxing.net.model.response.AdModel;
import com.lorrevel.weijiaxing.net.model.response.ArticleModel;
import com.lorrevel.weijiaxing.net.model.response.OriginalHomeResponse;
import com.lorrevel.weijiaxing.net.model.response.TypeModel;
import com.lorrevel.weijiaxing.util.PicUtils;
import com.lorrevel.weijiaxing.util.TimeUtil;
import com.lorrevel.weijiaxing.util.ToastUtils;
import com.lorrevel.weijiaxing.util.ValidationUtils;
import com.lorrevel.weijiaxing.view.RadiusImageview;

import java.util.List;

public class OriginalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType; OriginalFragment's span lookup and its click
     * handler switch on the same values.
     */
    public static final int TYPE_HEADER = 0;            //分类
    public static final int TYPE_SELECTOR = 1;          //下拉列表
    public static final int TYPE_NORMAL = 2;            //正常界面,
    public static final int TYPE_ADS = 3;               //广告栏
    public static final int TYPE_NO_KNOWN = 4;          //未知界面

    private Context context;                                                 //设定上下文
    /**
     * Receives the filter requests made from the spinners, and answers them by building a new
     * adapter.
     */
    private OriginalFragment fragment;
    /**
     * Single source for every row; the constructor pads its category list before any row is
     * counted.
     */
    private OriginalHomeResponse originalHomeResponse;

    /**
     * page, choose and order hold the filter state sent with each selector request. Every new
     * adapter starts at page 1 with the choose and order its response echoes.
     */
    private int page = 1;
    private int count = 0;
    private int choose = 0;
    private int order = 0;

    public OriginalAdapter(Context context, OriginalHomeResponse originalHomeResponse, OriginalFragment fragment) {
        this.context = context;
        this.fragment = fragment;
        // Padding has to happen here, before getItemCount or getItemViewType reads the category
        // count.
        this.originalHomeResponse = checkOriginalHomeResponse(originalHomeResponse);
        // The spinner listeners send both values together, so they start from the values the
        // server echoed back for this response.
        choose = originalHomeResponse.choose;
        order = originalHomeResponse.order;
    }

    /**
     * Appends blank TypeModel entries to the list getTypes() returns until its size is a multiple
     * of 4, so the category cells fill whole rows. Each cell takes one span of the fragment's
     * four-span grid. For example, 6 categories leave 6 % 4 = 2, so 4 - 2 = 2 blanks are added,
     * giving 8. A size already divisible by 4, including 0, is left as it is. The same response
     * object is changed and returned.
     */
    public OriginalHomeResponse checkOriginalHomeResponse(OriginalHomeResponse originalHomeResponse) {
        int number = originalHomeResponse.getTypes().size() % 4;
        if (number != 0) {
            for (int i = 0; i < 4 - number; i++) {
                TypeModel typeModel = new TypeModel();
                originalHomeResponse.getTypes().add(typeModel);
            }
        }
        System.out.println("number:" + originalHomeResponse.getTypes().size());
        return originalHomeResponse;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The selector row gets no click listener. The ads row gets one, but onBindViewHolder
        // never tags it, so setListener's tag check drops its clicks.
        switch (viewType) {
            case TYPE_HEADER:
                view = inflater.inflate(R.layout.item_original_header, parent, false);
                setListener(view, viewType);
                viewHolder = new HeaderViewHolder(view);
                break;
            case TYPE_SELECTOR:
                view = inflater.inflate(R.layout.item_original_selector, parent, false);
                viewHolder = new SelectorViewHolder(view);
                break;
            case TYPE_NORMAL:
                view = inflater.inflate(R.layout.item_original_normal, parent, false);
                setListener(view, viewType);
                viewHolder = new NormalViewHolder(view);
                break;
            case TYPE_ADS:
                view = inflater.inflate(R.layout.item_original_ads, parent, false);
                setListener(view, viewType);
                viewHolder = new AdsViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdsViewHolder) {
            AdsViewHolder viewHolder = (AdsViewHolder) holder;

            final List<AdModel> adModels = originalHomeResponse.getAds();
            if (adModels != null && adModels.size() > 0) {
                // Clearing first keeps a rebind of a recycled holder from stacking a second set of
                // slides.
                viewHolder.mSlider.removeAllSliders();
                for (int i = 0; i < adModels.size(); i++) {
                    // Copied into a final local so each click listener reads its own ad rather
                    // than the loop's last index.
                    final int pos = i;
                    DefaultSliderView sliderView = new DefaultSliderView(context);
                    // The image path is appended to the fixed host. The replace is literal, not a
                    // regex: it turns each backslash-backslash-slash sequence into
                    // backslash-slash.
                    sliderView.image("http://app.example/" + adModels.get(i).image.replace("\\\\/", "\\/"))
                            .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                @Override
                                public void onSliderClick(BaseSliderView baseSliderView) {
                                    // skip_type chooses the target: 0 opens the ad's url in
                                    // WebViewActivity, 1 opens FoodDetailActivity with aim_id
                                    // converted to a String, and 2 opens ArticleDetailActivity
                                    // with aim_id unchanged. Any other value does nothing.
                                    if (adModels.get(pos).skip_type == 0) {
                                        Intent intent = new Intent(context, WebViewActivity.class);
                                        intent.putExtra("urls", adModels.get(pos).url);
                                        intent.putExtra("isUrl", true);
                                        context.startActivity(intent);
                                    }
                                    if (adModels.get(pos).skip_type == 1) {
                                        Intent intent = new Intent(context, FoodDetailActivity.class);
                                        intent.putExtra("food_id", String.valueOf(adModels.get(pos).aim_id));
                                        context.startActivity(intent);
                                    }
                                    if (adModels.get(pos).skip_type == 2) {
                                        Intent intent = new Intent(context, ArticleDetailActivity.class);
                                        intent.putExtra("article_id", adModels.get(pos).aim_id);
                                        context.startActivity(intent);
                                    }
                                }
                            })
                            .setScaleType(BaseSliderView.ScaleType.CenterCrop);
                    viewHolder.mSlider.addSlider(sliderView);
                }

                viewHolder.mSlider.setPresetTransformer(SliderLayout.Transformer.Default);
                viewHolder.mSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                viewHolder.mSlider.setCustomIndicator(viewHolder.mIndicator);
                // Cycling starts with a 5000 ms delay and period. With a single slide it is then
                // stopped and the indicator hidden, since there is nothing to rotate to.
                viewHolder.mSlider.startAutoCycle(5000, 5000, true);
                if (adModels.size() <= 1) {
                    viewHolder.mSlider.stopAutoCycle();
                    viewHolder.mSlider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
                } else {
                    viewHolder.mSlider.startAutoCycle();
                }
            } else {
                // With no ads, the whole carousel container is hidden instead of showing an empty
                // slider.
                viewHolder.mContainer.setVisibility(View.GONE);
                ToastUtils.show(context, "没有预览图片");
            }
        }
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            if (originalHomeResponse.getTypes() != null) {
                // Position 0 is the ads row, so category cells start at position 1 and read index
                // position - 1.
                String item = originalHomeResponse.getTypes().get(position - 1).name;
                viewHolder.mSellect_text.setText(item);
                PicUtils.loadOriImage(context, originalHomeResponse.getTypes().get(position - 1).icon, viewHolder.mSellect_icon);
                // The tag is the category's type_id, which the fragment matches against its types
                // to open that category's list.
                viewHolder.itemView.setTag(originalHomeResponse.getTypes().get(position - 1).type_id);
            } else {
                viewHolder.itemView.setVisibility(View.INVISIBLE);
            }

        }

        if (holder instanceof SelectorViewHolder) {
            final SelectorViewHolder viewHolder = (SelectorViewHolder) holder;
            String[] mItems1 = context.getResources().getStringArray(R.array.filter);
            String[] mItems2 = context.getResources().getStringArray(R.array.rank);
            ArrayAdapter<String> adapter1 = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, mItems1);//创建一个数组适配器
            ArrayAdapter<String> adapter2 = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, mItems2);//创建一个数组适配器
            adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);                    //设置下拉列表的风格
            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);                    //设置下拉列表的风格
            viewHolder.mSpinner1.setAdapter(adapter1);                                //将adapter1 添加到spinner中
            viewHolder.mSpinner2.setAdapter(adapter2);                                //将adapter2 添加到spinner中
            // Selections are restored before the listeners below are attached, with animation
            // turned off.
            viewHolder.mSpinner1.setSelection(originalHomeResponse.choose, false);                    //设置默认选择项
            viewHolder.mSpinner2.setSelection(originalHomeResponse.order, false);

            viewHolder.mSpinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Any filter change restarts at page 1 and sends the current choose and order
                    // together, so changing one spinner keeps the other's value. The fixed 30 is
                    // passed as the request's first argument.
                    page = 1;
                    choose = position;
                    OriginalHomeRequest request = new OriginalHomeRequest(30, page, choose, order);
                    // The fragment answers by building a new adapter from the reply, so these
                    // fields only last until then.
                    fragment.DealData(request);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            viewHolder.mSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    page = 1;
                    order = position;
                    OriginalHomeRequest request = new OriginalHomeRequest(30, page, choose, order);
                    fragment.DealData(request);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

        }
        if (holder instanceof NormalViewHolder) {
            NormalViewHolder viewHolder = (NormalViewHolder) holder;
            // Articles come after the ads row, the padded categories and the selector row, hence
            // the offset of size + 2. With 8 categories, position 10 reads list index 0.
            int pos = position - originalHomeResponse.getTypes().size() - 2;
            if (originalHomeResponse.getlist() != null) {
                String name = originalHomeResponse.getlist().get(pos).nick_name;
                int time = originalHomeResponse.getlist().get(pos).create_time;
                int hot = originalHomeResponse.getlist().get(pos).hot;
                String avatar = originalHomeResponse.getlist().get(pos).avatar;
                String cover = originalHomeResponse.getlist().get(pos).cover;
                String content = originalHomeResponse.getlist().get(pos).title;
                Double need_point = originalHomeResponse.getlist().get(pos).need_point;
                int praise = originalHomeResponse.getlist().get(pos).praise;
                int click_time = originalHomeResponse.getlist().get(pos).click_time;
                viewHolder.mName.setText(name);
                // 1000L makes the product a long, so create_time values above about 2.1 million
                // don't overflow int before reaching TimeUtil.
                viewHolder.mTime.setText(TimeUtil.getFriendTime(time * 1000L, 1));
                // An empty avatar or cover skips loading and clears the image a recycled view
                // showed before.
                if (!ValidationUtils.isNullOrEmpty(avatar)) {
                    PicUtils.loadEQAvatar(context, avatar, viewHolder.mAvatar);
                } else {
                    viewHolder.mAvatar.setImageDrawable(null);
                }
                if (!ValidationUtils.isNullOrEmpty(cover)) {
                    PicUtils.loadEQAvatar(context, cover, viewHolder.mCover);
                } else {
                    viewHolder.mCover.setImageDrawable(null);
                }
                if (!content.equals("")) {
                    viewHolder.mContent.setText(content);
                } else {
                    viewHolder.mContent.setText("");
                }
                // Both branches set visibility, so a recycled row never keeps another article's
                // hot flag.
                if (hot == 1) {
                    viewHolder.mFlag.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mFlag.setVisibility(View.GONE);
                }
                // need_point is a Double, so it prints with a decimal part; 5 shows as 5.0.
                viewHolder.mRead_need.setText("阅读需：" + need_point + "分");
                viewHolder.mLike.setText("点赞" + praise);
                viewHolder.mRead.setText("阅读" + click_time);

                // The tag is the list index, not the adapter position, so the fragment can pass it
                // straight to getData().get().
                viewHolder.itemView.setTag(pos);
            }
        }
    }

    @Override
    public int getItemCount() {
        int count;
        // Rows are the categories (already padded), plus the ads and selector rows, plus the
        // articles. With 8 categories, 5 articles give 15 rows, and a null or empty list gives 10.
        if (ValidationUtils.isNullOrEmpty(originalHomeResponse.getlist())) {
            count = originalHomeResponse.getTypes().size() + 2;
        } else {
            count = originalHomeResponse.getTypes().size() + originalHomeResponse.getlist().size() + 2;
        }
        //分类数量 + 广告栏 + 下拉列表 + 列表数量
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // With 8 categories: position 0 is ads, 1 to 8 are categories, 9 is the selector, and 10
        // onward are articles. Only a negative position reaches the last branch.
        int typeCount = originalHomeResponse.getTypes().size();       //根据HeaderView的数量来判断界面类型
        int type;
        if (position == 0) {
            type = TYPE_ADS;
        } else if (position > 0 && position <= typeCount) {
            type = TYPE_HEADER;
        } else if (position > typeCount && position < typeCount + 2) {
            type = TYPE_SELECTOR;
        } else if (position >= typeCount + 2) {
            type = TYPE_NORMAL;
        } else {
            ToastUtils.show(context, "位置错误");
            type = TYPE_NO_KNOWN;
        }
        return type;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        ImageView mSellect_icon;
        TextView mSellect_text;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            mSellect_icon = (ImageView) itemView.findViewById(R.id.select_icon);
            mSellect_text = (TextView) itemView.findViewById(R.id.select_text);
        }
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {
        RadiusImageview mAvatar;
        TextView mName;
        TextView mTime;
        TextView mFlag;
        ImageView mCover;
        TextView mContent;
        TextView mRead_need;
        TextView mLike;
        TextView mRead;

        public NormalViewHolder(View itemView) {
            super(itemView);
            mAvatar = (RadiusImageview) itemView.findViewById(R.id.avatar);
            mCover = (ImageView) itemView.findViewById(R.id.image);
            mName = (TextView) itemView.findViewById(R.id.name);
            mTime = (TextView) itemView.findViewById(R.id.time);
            mFlag = (TextView) itemView.findViewById(R.id.flag);
            mContent = (TextView) itemView.findViewById(R.id.content);
            mRead_need = (TextView) itemView.findViewById(R.id.read_need);
            mLike = (TextView) itemView.findViewById(R.id.like);
            mRead = (TextView) itemView.findViewById(R.id.read);
        }
    }

    class SelectorViewHolder extends RecyclerView.ViewHolder {
        Spinner mSpinner1;
        Spinner mSpinner2;

        public SelectorViewHolder(View itemView) {
            super(itemView);
            mSpinner1 = (Spinner) itemView.findViewById(R.id.spinner1);
            mSpinner2 = (Spinner) itemView.findViewById(R.id.spinner2);
        }
    }

    /**
     * mContainer is the view that onBindViewHolder hides when there are no ads.
     */
    class AdsViewHolder extends RecyclerView.ViewHolder {
        SliderLayout mSlider;
        PagerIndicator mIndicator;
        FrameLayout mContainer;

        public AdsViewHolder(View itemView) {
            super(itemView);
            mSlider = (SliderLayout) itemView.findViewById(R.id.slider);
            mIndicator = (PagerIndicator) itemView.findViewById(R.id.indicator);
            mContainer = (FrameLayout) itemView.findViewById(R.id.container);
        }
    }

    //interface to call back
    public interface OnItemClickListener {
        /**
         * type is the clicked cell's view type. position is its tag: a category type_id for
         * TYPE_HEADER, or an index into getData() for TYPE_NORMAL.
         */
        void onItemClick(int type, int position);
    }

    private OnItemClickListener itemClickListener;

    //call back function
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    //setListener
    public void setListener(View v, int type) {
        // itemClickListener is read at click time, so a listener set after the views exist, as the
        // fragment does, still receives clicks. Without a listener or a tag, a click does nothing.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null && view.getTag() != null) {
                    itemClickListener.onItemClick(type, (Integer) view.getTag());
                }
            }
        });
    }

    //返回数据
    public List<ArticleModel> getData() {
        // Returns the held response's list field; the fragment indexes it with a row's tag and
        // edits its items in place.
        return originalHomeResponse.list;
    }
}
