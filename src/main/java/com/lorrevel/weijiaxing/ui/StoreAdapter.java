/*
 * Builds the store home page as one RecyclerView list from a single StoreResponse. The list holds
 * a banner slider, a grid of categories padded to a multiple of four, two fixed buttons, then a
 * red-titled discount section and a green-titled recommended section of goods. getItemViewType
 * maps each position to a row kind by counting these blocks in order, and getItemCount sums the
 * same blocks plus five fixed rows. onBindViewHolder subtracts the block offsets to index the
 * matching list. Row clicks reach an OnItemClickListener through the view type and the tag set at
 * bind time, while each good's cart button posts an add-to-cart request through StoreNetManager
 * behind the fragment's loading dialog.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.constant.Constants;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.StoreNetManager;
import com.lorrevel.weijiaxing.net.model.request.CarAddRequest;
import com.lorrevel.weijiaxing.net.model.request.CarFoodModel;
import com.lorrevel.weijiaxing.net.model.response.CarAddResponst;
import com.lorrevel.weijiaxing.net.model.response.StoreResponse;
import com.lorrevel.weijiaxing.util.PicUtils;
import com.lorrevel.weijiaxing.util.PrefHelper;
import com.lorrevel.weijiaxing.util.ToastUtils;
import com.lorrevel.weijiaxing.util.ValidationUtils;
import com.lorrevel.weijiaxing.view.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

public class StoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater layoutInflater;
    private StoreResponse storeResponse;
    /**
     * Host fragment whose showLoading and hideLoading bracket every add-to-cart request started
     * from a good row.
     */
    private StoreFragment fragment;

    /**
     * Row kinds returned by getItemViewType and passed as the first argument of onItemClick;
     * TYPE_NO_KNOWN is returned for any position outside the counted blocks.
     */
    public static final int TYPE_VIEWPAGER = 0;
    public static final int TYPE_CATEGORY_ITEM = 1;
    public static final int TYPE_BUTTON = 2;
    public static final int TYPE_SECTION_TITLE_RED = 3;
    public static final int TYPE_SECTION_TITLE_GREEN = 4;
    public static final int TYPE_DIS_ITEM = 5;
    public static final int TYPE_RECOM_ITEM = 6;
    public static final int TYPE_NO_KNOWN = 7;
    /**
     * Labels of the two fixed button rows, in display order; onBindViewHolder picks a green
     * background for the label "菜谱拼类" and red for the other, and uses the label as the row's click
     * data.
     */
    List<String> buttonItem;

    public StoreAdapter(Context context, StoreResponse storeResponse, StoreFragment fragment) {
        this.context = context;
        // Padding runs before anything counts rows and changes the caller's list in place, so
        // getItemCount, getItemViewType and onBindViewHolder all see the padded size.
        this.storeResponse = checkStoreResponse(storeResponse);
        this.fragment = fragment;
        layoutInflater = LayoutInflater.from(context);
        buttonItem = new ArrayList<>();
        buttonItem.add("菜谱拼类");
        buttonItem.add("多日预定");
    }

    // Pads the category list with empty entries up to a multiple of four.
    public StoreResponse checkStoreResponse(StoreResponse storeResponse) {
        System.out.println(storeResponse.getTypes().size());
        // The remainder gives how many blanks are missing from the last row of four: 7 types leave
        // 3 and get 1 blank (8 total), 10 types leave 2 and get 2 (12 total), and 8 types add
        // none.
        int restSize = storeResponse.getTypes().size() % 4;
        if (restSize != 0) {
            for (int i = 0; i < 4 - restSize; i++) {
                StoreResponse.TypesBean typesBean = new StoreResponse.TypesBean();
                storeResponse.getTypes().add(typesBean);
            }
        }
        System.out.println("number:" + storeResponse.getTypes().size());
        return storeResponse;
    }

    private OnItemClickListener itemClickListener;

    /**
     * The listener is attached once, when a view is created, so the type is fixed then while the
     * data is read from the view's tag at click time; a recycled view therefore reports whatever
     * tag its last bind set. Clicks are ignored while no OnItemClickListener is set, and rows that
     * never get a tag, such as the titles, report null data.
     */
    public void setListener(final View view, final int type) {

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(type, (String) v.getTag());
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        RecyclerView.ViewHolder holder = null;
        // The header gets no row click listener, and a type matching none of the branches,
        // TYPE_NO_KNOWN included, leaves holder null.
        if (viewType == TYPE_VIEWPAGER) {
            view = layoutInflater.inflate(R.layout.store_header, parent, false);
            holder = new HeaderViewHolder(view);
        } else if (viewType == TYPE_CATEGORY_ITEM) {
            view = layoutInflater.inflate(R.layout.store_category_item, parent, false);
            setListener(view, viewType);
            holder = new CategoryViewHolder(view);

        } else if (viewType == TYPE_BUTTON) {
            view = layoutInflater.inflate(R.layout.store_button, parent, false);
            setListener(view, viewType);
            holder = new ButtonViewHolder(view);
        } else if (viewType == TYPE_SECTION_TITLE_RED) {
            view = layoutInflater.inflate(R.layout.store_sellection_special, parent, false);
            setListener(view, viewType);
            holder = new SellctionSpecialViewHolder(view);
        } else if (viewType == TYPE_SECTION_TITLE_GREEN) {
            view = layoutInflater.inflate(R.layout.store_sellection_recommend, parent, false);
            setListener(view, viewType);
            holder = new SellctionRecommentViewHolder(view);

        } else if (viewType == TYPE_DIS_ITEM) {
            // Discount and recommended goods share one layout; only the holder differs, and the
            // recommended holder also fills a badge image.
            view = layoutInflater.inflate(R.layout.store_good_item, parent, false);
            setListener(view, viewType);
            holder = new DisGoodViewHolder(view);

        } else if (viewType == TYPE_RECOM_ITEM) {

            view = layoutInflater.inflate(R.layout.store_good_item, parent, false);
            setListener(view, viewType);
            holder = new RecomGoodViewHolder(view);

        }


        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder h = (HeaderViewHolder) holder;
            if (storeResponse.getAds() != null && storeResponse.getAds().size() > 0) {
                // The header can be bound again, so old slides are cleared first; without this
                // each bind would append another copy of every ad.
                h.mSlider.removeAllSliders();

                for (int i = 0; i < storeResponse.getAds().size(); i++) {
                    // The loop index is copied into a final local so each slide's click listener
                    // opens its own ad rather than the last one.
                    final int pos = i;
                    DefaultSliderView defaultSliderView = new DefaultSliderView(context);
                    defaultSliderView
                            .image("http://app.shop.example/" + storeResponse.getAds().get(i).getImage().replace("\\\\/", "\\/"))
                            .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                @Override
                                public void onSliderClick(BaseSliderView slider) {

                                    // skipType selects the target: 0 opens the ad's URL in
                                    // WebViewActivity, 1 opens FoodDetailActivity with aimID sent
                                    // as a string, and 2 opens ArticleDetailActivity with aimID
                                    // passed unconverted; any other value does nothing.
                                    if (storeResponse.getAds().get(pos).getSkipType() == 0) {
                                        Intent intent = new Intent(context, WebViewActivity.class);
                                        intent.putExtra("urls", storeResponse.getAds().get(pos).getUrl());
                                        intent.putExtra("isUrl", true);
                                        context.startActivity(intent);
                                    }
                                    if (storeResponse.getAds().get(pos).getSkipType() == 1) {
                                        Intent intent = new Intent(context, FoodDetailActivity.class);
                                        intent.putExtra("food_id", storeResponse.getAds().get(pos).getAimID() + "");
                                        context.startActivity(intent);
                                    }
                                    if (storeResponse.getAds().get(pos).getSkipType() == 2) {
                                        Intent intent = new Intent(context, ArticleDetailActivity.class);
                                        intent.putExtra("article_id", storeResponse.getAds().get(pos).getAimID());
                                        context.startActivity(intent);
                                    }


                                }
                            })
                            .setScaleType(BaseSliderView.ScaleType.CenterCrop);
                    h.mSlider.addSlider(defaultSliderView);
                }
                h.mSlider.setPresetTransformer(SliderLayout.Transformer.Default);
                h.mSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                h.mSlider.setCustomIndicator(h.mIndicator);
                // Cycling starts with a 5000 ms delay and a 5000 ms interval; with a single ad it
                // is stopped again and the indicator is hidden, since there is nothing to page
                // through.
                h.mSlider.startAutoCycle(5000, 5000, true);
                if (storeResponse.getAds().size() <= 1) {
                    h.mSlider.stopAutoCycle();
                    h.mSlider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
                } else {
                    h.mSlider.startAutoCycle();
                }
            } else {
                // With no ads the whole slider container is collapsed, and the toast shows again
                // on every bind of the header.
                h.mContainer.setVisibility(View.GONE);
                ToastUtils.show(context, "没有预览图片");
            }

        } else if (holder instanceof CategoryViewHolder) {
            CategoryViewHolder h = (CategoryViewHolder) holder;
            // Position 0 is the header, so category position 1 maps to type index 0. A null name
            // marks one of the padding blanks from checkStoreResponse; such cells are made
            // INVISIBLE rather than GONE so the grid keeps its four-per-row spacing.
            if (storeResponse.getTypes().get(position - 1).getName() != null) {
                String item = storeResponse.getTypes().get(position - 1).getName();
                h.sellect_text.setText(item);
                h.itemView.setVisibility(View.VISIBLE);

                PicUtils.loadOriImage(context, storeResponse.getTypes().get(position - 1).getIcon(), h.sellect_icon);
                // The type id becomes the data passed to onItemClick when the category is tapped.
                h.itemView.setTag(storeResponse.getTypes().get(position - 1).getType_id());
            } else {
                h.itemView.setVisibility(View.INVISIBLE);
            }

        } else if (holder instanceof ButtonViewHolder) {
            ButtonViewHolder h = (ButtonViewHolder) holder;
            // Buttons follow the header and all categories: with 8 categories, positions 9 and 10
            // map to indexes 0 and 1 of buttonItem.
            int pos = position - storeResponse.getTypes().size() - 1;
            String item = buttonItem.get(pos);
            h.item3.setText(item);
            if (item.equals("菜谱拼类")) {
                h.item3.setBackgroundResource(R.drawable.bg_conner_green);
            } else {
                h.item3.setBackgroundResource(R.drawable.bg_conner_red);
            }

            h.itemView.setTag(item);

        } else if (holder instanceof SellctionSpecialViewHolder) {
            // Both section title rows are static layouts; nothing is bound to them.
            SellctionSpecialViewHolder h = (SellctionSpecialViewHolder) holder;

        } else if (holder instanceof SellctionRecommentViewHolder) {
            SellctionRecommentViewHolder h = (SellctionRecommentViewHolder) holder;

        } else if (holder instanceof DisGoodViewHolder) {
            DisGoodViewHolder h = (DisGoodViewHolder) holder;
            // The 4 covers the header, the two buttons and the red title: with 8 categories the
            // first discount good sits at position 12 and maps to index 0.
            int pos = position - storeResponse.getTypes().size() - 4;
            String name = storeResponse.getDis_list().get(pos).getName();
            String format = storeResponse.getDis_list().get(pos).getFormat();
            String unit = storeResponse.getDis_list().get(pos).getUnit_name();
            String price = storeResponse.getDis_list().get(pos).getPrice();


            h.item_tv.setText(name);
            h.price1.setText(format + "/" + unit);
            h.price2.setText("¥" + price);
            PicUtils.loadWHRatioImage(context, storeResponse.getDis_list().get(pos).getCover(), h.itempic, 1, 0.5f);
            h.inventory.setText("剩余:" + storeResponse.getDis_list().get(pos).getInventory());


            h.addToShoppingCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("点击购物车");
                    // Without a login, the login screen is opened with request code LOGIN_REFRESH. This
                    // cast assumes the adapter's context is a MainActivity.
                    if (!PrefHelper.getLoginState(context)) {
                        ((MainActivity) context).startActivityForResult(new Intent(context, LoginActivity.class), Constants.RequestCode.LOGIN_REFRESH);
                    } else {
                        // The loading dialog opened here is closed by addToCar's success or
                        // failure callback.
                        fragment.showLoading("正在添加...");
                        // The food id arrives as a string and is parsed to the int the cart
                        // request needs; each tap adds one unit.
                        int id = Integer.parseInt(storeResponse.getDis_list().get(pos).getFood_id());
                        List<CarFoodModel> carFoodList = new ArrayList();
                        CarFoodModel carFoodModel = new CarFoodModel();
                        carFoodModel.food_id = id;
                        carFoodModel.num = 1;
                        carFoodList.add(carFoodModel);
                        addToCar(carFoodList);
                    }
                }
            });
            // The food id becomes the data passed to onItemClick when the row itself is tapped.
            h.itemView.setTag(storeResponse.getDis_list().get(pos).getFood_id());

        } else if (holder instanceof RecomGoodViewHolder) {
            RecomGoodViewHolder h = (RecomGoodViewHolder) holder;
            // The 5 covers the header, the two buttons and both titles. The first recom item sits
            // at position category+dis+5 and maps to index 0, dis being the size getItemViewType
            // used (0 for a null list).
            int pos = position - storeResponse.getTypes().size() - dis - 5;
            String name = storeResponse.getRecom_list().get(pos).getName();
            String format = storeResponse.getRecom_list().get(pos).getFormat();
            String unit = storeResponse.getRecom_list().get(pos).getUnit_name();
            String price = storeResponse.getRecom_list().get(pos).getPrice();


            h.item_tv.setText(name);
            h.price1.setText(format + "/" + unit);
            h.price2.setText("¥" + price);
            PicUtils.loadWHRatioImage(context, storeResponse.getRecom_list().get(pos).getCover(), h.item_pic, 1, 0.5f);

            h.good_type.setImageResource(R.mipmap.bg_store_recommmend);

            h.inventory.setText("剩余:" + storeResponse.getRecom_list().get(pos).getInventory());

            h.addToShoppingCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("点击购物车");
                    // Unlike the discount rows, a logged-out tap here also shows a toast before
                    // opening the login screen.
                    if (!PrefHelper.getLoginState(context)) {
                        ToastUtils.show(context, "亲，木有登录！");
                        ((MainActivity) context).startActivityForResult(new Intent(context, LoginActivity.class), Constants.RequestCode.LOGIN_REFRESH);
                    } else {
                        fragment.showLoading("正在添加...");
                        int id = Integer.parseInt(storeResponse.getRecom_list().get(pos).getFood_id());
                        List<CarFoodModel> carFoodList = new ArrayList();
                        CarFoodModel carFoodModel = new CarFoodModel();
                        carFoodModel.food_id = id;
                        carFoodModel.num = 1;
                        carFoodList.add(carFoodModel);
                        addToCar(carFoodList);
                    }
                }
            });
            h.itemView.setTag(storeResponse.getRecom_list().get(pos).getFood_id());

        }

    }

    /**
     * Wraps the foods in a CarAddRequest and sends it. Both callbacks hide the loading dialog
     * opened by the caller, so it closes whether the request succeeds or fails. On success a toast
     * confirms, and a SendBroadcast of type CAR_TYPE is sent.
     */
    private void addToCar(List<CarFoodModel> carFoodList) {
        CarAddRequest carAddRequest = new CarAddRequest();
        carAddRequest.foods = carFoodList;
        StoreNetManager.Instance.addToCar(carAddRequest, new CallBack<CarAddResponst>(context) {
            @Override
            protected void onSuccess(CarAddResponst result) {
                fragment.hideLoading();
                ToastUtils.show(context, "成功加入购物车");
                new SendBroadcast(context, SendBroadcast.CAR_TYPE);

            }

            @Override
            protected void onFailure(int code) {
                fragment.hideLoading();
            }
        });
    }


    private int count1;
    private int count2;
    /**
     * Rows are counted as categories (after padding), discount goods, recommended goods and five
     * fixed rows: the header, two buttons and two section titles. Example: 8 categories, 3
     * discount and 2 recommended goods give 8 + 3 + 2 + 5 = 18 rows.
     */
    @Override
    public int getItemCount() {
        // A null or empty list is not measured, and disList and RecomList start at 0.
        if (!ValidationUtils.isNullOrEmpty(storeResponse.getDis_list())) {
            disList = storeResponse.getDis_list().size();
        }
        if (!ValidationUtils.isNullOrEmpty(storeResponse.getRecom_list())) {
            RecomList = storeResponse.getRecom_list().size();
        }

        return storeResponse.getTypes().size() + disList + RecomList + 5;
    }

    /**
     * Walks the blocks in display order, each bound being the previous one plus that block's size.
     * Example with 8 categories, 3 discount and 2 recommended goods: 0 header, 1–8 categories,
     * 9–10 buttons, 11 red title, 12–14 discount goods, 15 green title, 16–17 recommended goods.
     * These bounds must match the offsets onBindViewHolder subtracts and the total from
     * getItemCount.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType;
        int category = storeResponse.getTypes().size();
        int button = 2;
        int title1 = 1;
        // Besides being read locally, dis and recom are written to fields here; the recommended
        // branch of onBindViewHolder reads dis from this field.
        if (!ValidationUtils.isNullOrEmpty(storeResponse.getDis_list())) {
             dis = storeResponse.getDis_list().size();
        }

        int title2 = 1;
        if (!ValidationUtils.isNullOrEmpty(storeResponse.getRecom_list())) {
             recom = storeResponse.getRecom_list().size();
        }


        if (position == 0) {
            viewType = TYPE_VIEWPAGER;
        } else if (position > 0 && position <= category) {
            viewType = TYPE_CATEGORY_ITEM;
        } else if (position > category && position <= category + button) {
            viewType = TYPE_BUTTON;
        } else if (position == category + button + title1) {
            viewType = TYPE_SECTION_TITLE_RED;
        } else if (position > category + button + title1 && position <= category + button + title1 +dis) {
            viewType = TYPE_DIS_ITEM;
        } else if (position == category + button + title1 +dis + title2) {
            viewType = TYPE_SECTION_TITLE_GREEN;
        } else if (position > category + button + title1 +dis + title2 && position <= category + button + title1 +dis + title2 +recom) {
            viewType = TYPE_RECOM_ITEM;
        }
        else {
            // Any position past the last recommended good lands here and shows a toast.
            ToastUtils.show(context, "位置错误");
            viewType = TYPE_NO_KNOWN;
        }

        return viewType;
    }

    private int currentIndex = 0;
    private ImageView[] mCircleImages;
    private static final int UPDATE_VIEWPAGER = 0;
    private boolean flag = false;
    private int disList = 0;    //默认没有数据
    private int RecomList = 0;  //默认没有数据
    private List<String> imageUrl;

    /**
     * mIndicator is the custom pager indicator handed to the slider, and mContainer is the frame
     * collapsed when there are no ads.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        SliderLayout mSlider;
        PagerIndicator mIndicator;
        FrameLayout mContainer;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            mSlider = (SliderLayout) itemView.findViewById(R.id.slider);
            mIndicator = (PagerIndicator) itemView.findViewById(R.id.indicator);
            mContainer = (FrameLayout) itemView.findViewById(R.id.container);
        }
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        ImageView sellect_icon;
        TextView sellect_text;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            sellect_icon = (ImageView) itemView.findViewById(R.id.select_icon);
            sellect_text = (TextView) itemView.findViewById(R.id.select_text);
        }
    }

    class ButtonViewHolder extends RecyclerView.ViewHolder {
        TextView item3;

        public ButtonViewHolder(View itemView) {
            super(itemView);
            item3 = (TextView) itemView.findViewById(R.id.item3);
        }
    }

    class SellctionSpecialViewHolder extends RecyclerView.ViewHolder {
        LinearLayout line1;

        public SellctionSpecialViewHolder(View itemView) {
            super(itemView);
            line1 = (LinearLayout) itemView.findViewById(R.id.line1);
        }
    }

    class SellctionRecommentViewHolder extends RecyclerView.ViewHolder {
        LinearLayout line2;

        public SellctionRecommentViewHolder(View itemView) {
            super(itemView);
            line2 = (LinearLayout) itemView.findViewById(R.id.line2);
        }
    }

    class DisGoodViewHolder extends RecyclerView.ViewHolder {
        TextView item_tv;
        TextView price1;
        TextView price2;
        TextView addToShoppingCar;
        RoundAngleImageView itempic;
        TextView inventory;

        public DisGoodViewHolder(View itemView) {
            super(itemView);
            item_tv = (TextView) itemView.findViewById(R.id.item_tv);
            price1 = (TextView) itemView.findViewById(R.id.price1);
            price2 = (TextView) itemView.findViewById(R.id.price2);
            addToShoppingCar = (TextView) itemView.findViewById(R.id.addToShoppingCar);
            itempic = (RoundAngleImageView) itemView.findViewById(R.id.itempic);
            inventory = (TextView) itemView.findViewById(R.id.inventory);


        }
    }

    class RecomGoodViewHolder extends RecyclerView.ViewHolder {
        TextView item_tv;
        TextView price1;
        TextView price2;
        TextView addToShoppingCar;
        ImageView good_type;
        RoundAngleImageView item_pic;
        TextView inventory;

        public RecomGoodViewHolder(View itemView) {
            super(itemView);
            item_tv = (TextView) itemView.findViewById(R.id.item_tv);
            price1 = (TextView) itemView.findViewById(R.id.price1);
            price2 = (TextView) itemView.findViewById(R.id.price2);
            addToShoppingCar = (TextView) itemView.findViewById(R.id.addToShoppingCar);
            good_type = (ImageView) itemView.findViewById(R.id.good_type);
            item_pic = (RoundAngleImageView) itemView.findViewById(R.id.itempic);
            inventory = (TextView) itemView.findViewById(R.id.inventory);
        }
    }

    /**
     * Block sizes written by getItemViewType as a side effect; onBindViewHolder relies on dis
     * having been set there before it binds a recommended good.
     */
    int dis =0;
    int recom = 0;


    public interface OnItemClickListener {
        void onItemClick(int viewType, String data);
    }

    /**
     * Replaces any earlier listener; passing null makes setListener ignore clicks.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
