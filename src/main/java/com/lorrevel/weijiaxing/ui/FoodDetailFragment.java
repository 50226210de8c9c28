/*
 * Shows one food item's details and lets the user pick a quantity, favourite the item, add it to
 * the cart or buy it. onCreateView reads the food id from the host activity's intent, builds the
 * detail request and binds the views. initView sets up both lists and calls loadData, whose
 * success callback fills the image slider, the texts, the parameter list and the menu list. It
 * also stores the stock, favourite flag, description and cover for later taps. The click handlers
 * read those stored values and the typed quantity, then open other screens or send favourite and
 * cart requests; the favourite, cart and buy actions do this only when isLogin returns true.
 */
package com.lorrevel.weijiaxing.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseFragment;
import com.lorrevel.weijiaxing.constant.Constants;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.StoreNetManager;
import com.lorrevel.weijiaxing.net.model.request.AddCollectionRequest;
import com.lorrevel.weijiaxing.net.model.request.CarFoodModel;
import com.lorrevel.weijiaxing.net.model.request.DeleteCollectionRequest;
import com.lorrevel.weijiaxing.net.model.request.GoodsDetailRequest;
import com.lorrevel.weijiaxing.net.model.response.GoodsDetailResponse;
import com.lorrevel.weijiaxing.util.PrefHelper;
import com.lorrevel.weijiaxing.util.ToastUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class FoodDetailFragment extends BaseFragment {

    @Bind(R.id.food_name)
    TextView food_name;
    @Bind(R.id.food_dis_price)
    TextView food_dis_price;
    @Bind(R.id.food_orign_price)
    TextView food_orign_price;
    @Bind(R.id.food_count_sub)
    Button food_count_sub;
    @Bind(R.id.food_count)
    EditText food_count;
    @Bind(R.id.food_count_add)
    Button food_count_add;
    @Bind(R.id.food_rest_count)
    TextView food_rest_count;
    @Bind(R.id.params_recycler)
    RecyclerView params_recycler;
    @Bind(R.id.food_detail)
    TextView food_detail;
    @Bind(R.id.food_commant)
    TextView food_commant;
    @Bind(R.id.food_detail_recycler)
    RecyclerView food_detail_recycler;
    @Bind(R.id.slider)
    SliderLayout mSlider;
    @Bind(R.id.indicator)
    PagerIndicator mIndicator;
    @Bind(R.id.container)
    FrameLayout mContainer;
    @Bind(R.id.sharing)
    TextView mSharing;
    @Bind(R.id.colloect)
    TextView mColloect;
    @Bind(R.id.add_car)
    TextView mAddCar;
    @Bind(R.id.buy_now)
    TextView mBuyNow;

    /**
     * Set in onCreateView from the intent; used by the detail request, the favourite and cart
     * requests, and the screens this fragment opens.
     */
    private int food_id;
    /**
     * The quantity read from food_count just before each hand-off; it stays 0 until one happens.
     */
    private int food_num;
    /**
     * A copy of the stock that caps countAdd. It is 0 until loadData succeeds, so before then
     * every add shows the stock toast.
     */
    private int rest_num;
    /**
     * 1 when the item is favourited and 0 when not, as loaded from the server; setColloecting
     * toggles it locally.
     */
    private int is_collect;
    /**
     * The same stock value as rest_num; buy checks it, and it is passed to the detail and comment
     * screens.
     */
    private int invetory;
    private String detail;
    private String pic_url;
    /**
     * Built once in onCreateView, so loadData reuses it rather than rebuilding it.
     */
    private GoodsDetailRequest request;

    /**
     * Toasts the platform name followed by a success, failure or cancel message for a share.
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_food_detail, container, false);
        // The extra arrives as a string and must parse as an int; otherwise Integer.parseInt
        // throws NumberFormatException.
        food_id = Integer.parseInt(getActivity().getIntent().getStringExtra("food_id"));
        System.out.println("food_id:" + food_id);
        request = new GoodsDetailRequest(food_id);
        // Binding happens here, so initView and loadData, which touch bound views, must run after
        // onCreateView.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        // Menus show two per row, while parameters stack vertically in a single column.
        food_detail_recycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        params_recycler.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false
        ));

        loadData();
    }

    /**
     * The quantity typed in the field; an empty field counts as 0.
     */
    private int typedCount() {
        return food_count.length() == 0 ? 0 : Integer.parseInt(food_count.getText().toString());
    }

    @OnClick(R.id.food_count_sub)
    public void countSub() {
        // The count never goes below 1.
        int count = typedCount();
        if (count > 1) {
            count--;
            food_count.setText(String.valueOf(count));
        }
    }

    @OnClick(R.id.food_count_add)
    public void countAdd() {
        int count = typedCount();
        // With rest_num 5, a typed 4 becomes 5, while a typed 5 stays and shows the stock toast.
        // An empty field counts as 0 and becomes 1 when rest_num is above 0.
        if (count < rest_num) {
            count++;
            food_count.setText(String.valueOf(count));
        } else {
            ToastUtils.show(getContext(), "库存不足");
        }
    }

    @OnClick(R.id.food_commant)
    public void turnCommant() {
        // Passes the quantity typed at tap time, together with the id, favourite flag and stock.
        food_num = typedCount();
        Intent intent = new Intent(getActivity(), FoodCommantActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("food_id", food_id);
        bundle.putInt("food_num", food_num);
        bundle.putInt("is_collect", is_collect);
        bundle.putInt("inventory", invetory);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.food_detail)
    public void turnDetail() {
        // Same hand-off as turnCommant, plus the description and cover URL from loadData; both are
        // null if loadData has not yet succeeded.
        food_num = typedCount();
        Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("detail", detail);
        bundle.putInt("food_id", food_id);
        bundle.putInt("food_num", food_num);
        bundle.putInt("is_collect", is_collect);
        bundle.putString("pic_url", pic_url);
        bundle.putInt("inventory", invetory);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.sharing)
    public void setSharing() {
        ToastUtils.show(getActivity(), "此功能暂未开放");
    }

    @OnClick(R.id.colloect)
    public void setColloecting() {
        //判断是否处于登录状态
        if (isLogin(getActivity())) {
            // Values other than 0 and 1 fall through and nothing happens. The local flag flips
            // right after the request call, so the next tap sends the opposite request.
            if (is_collect == 0) {
                AddCollectionRequest request = new AddCollectionRequest(1, food_id);
                Collection collect = new Collection(getContext());
                collect.addCollection(request, mColloect);
                is_collect = 1;
            } else if (is_collect == 1) {
                DeleteCollectionRequest request1 = new DeleteCollectionRequest(1, food_id);
                Collection collect = new Collection(getContext());
                collect.delCollection(request1, mColloect);
                is_collect = 0;
            }
        }

    }

    @OnClick(R.id.add_car)
    public void addToCar() {
        //判断是否处于登录状态
        if (isLogin(getActivity())) {
            // Adds a single unit (num = 1) of this food, whatever count is typed, wrapped in a
            // one-element list for CarAdd.
            List<CarFoodModel> list = new ArrayList<>();
            CarFoodModel carmodel = new CarFoodModel();
            carmodel.food_id = food_id;
            carmodel.num = 1;
            list.add(carmodel);
            CarAdd carAdd = new CarAdd(getContext(), list);
            carAdd.addToCar();
        }

    }

    @OnClick(R.id.buy_now)
    public void buy() {
        //判断是否处于登录状态
        if (isLogin(getActivity())) {
            food_num = typedCount();
            // Stock 3 with a typed 4 shows the stock toast, and stock 0 shows it for any count,
            // including 0. Otherwise the order preview gets parallel one-element lists of ids and
            // quantities, with is_car set to 0.
            if (food_num > invetory || invetory == 0) {
                ToastUtils.show(getContext(), "库存不足");
            } else {
                Intent intent = new Intent(getActivity(), OrderPreviewActivity.class);
                Bundle bundle = new Bundle();
                ArrayList<Integer> modellist = new ArrayList<>();
                ArrayList<Integer> modelnumlist = new ArrayList<>();
                modellist.add(food_id);
                modelnumlist.add(food_num);
                bundle.putIntegerArrayList("orderlist", modellist);
                bundle.putIntegerArrayList("numlist", modelnumlist);
                bundle.putInt("is_car", 0);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    public void loadData() {
        StoreNetManager.Instance.goodsDetail(request, new CallBack<GoodsDetailResponse>(getActivity()) {
            @Override
            protected void onSuccess(GoodsDetailResponse result) {
                //设置轮播图
                if (result.food.images != null && result.food.images.size() > 0) {
                    // Clearing first keeps a repeated load from stacking duplicate slides.
                    mSlider.removeAllSliders();
                    for (int i = 0; i < result.food.images.size(); i++) {
                        DefaultSliderView slider = new DefaultSliderView(getContext());
                        // Every slide gets the full list of image URLs plus its own index finalI.
                        // Tapping slide 2 of 3 therefore opens PhotosShowActivity with all three
                        // URLs at position 1. The list is rebuilt once per slide.
                        final ArrayList<String> urls = new ArrayList<>();
                        for (int j = 0; j < result.food.images.size(); j++) {
                            // Each photos_url is prefixed with a fixed host and rewritten in the
                            // same way as the slide image below, so the list and the slides match.
                            String url = "http://app.shop.example/" + result.food.images.get(j).photos_url.replace("\\\\/", "\\/");
                            urls.add(url);
                        }
                        final int finalI = i;
                        slider.image("http://app.shop.example/" + result.food.images.get(i).photos_url.replace("\\\\/", "\\/"))
                                .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                    @Override
                                    public void onSliderClick(BaseSliderView slider) {
                                        Intent intent = new Intent(getActivity(), PhotosShowActivity.class);
                                        intent.putStringArrayListExtra("urls", urls);
                                        intent.putExtra("position", finalI);
                                        startActivity(intent);
                                    }
                                })
                                .setScaleType(BaseSliderView.ScaleType.CenterCrop);
                        mSlider.addSlider(slider);
                    }
                    mSlider.setPresetTransformer(SliderLayout.Transformer.Default);
                    mSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                    mSlider.setCustomIndicator(mIndicator);
                    // Cycles every 5000 ms after a 5000 ms delay and resumes after user touches.
                    // With a single image the cycle is stopped again and the indicator is hidden,
                    // since there is nothing to page.
                    mSlider.startAutoCycle(5000, 5000, true);
                    if (result.food.images.size() <= 1) {
                        mSlider.stopAutoCycle();
                        mSlider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
                    } else {
                        mSlider.startAutoCycle();
                    }
                } else {
                    // With no images the whole slider container is hidden and a toast says there
                    // are no preview pictures.
                    mContainer.setVisibility(View.GONE);
                    ToastUtils.show(getContext(), "没有预览图片");
                }
                is_collect = result.is_collect;
                mColloect.setSelected(is_collect == 1);
                detail = result.food.detail;
                pic_url = result.food.cover;
                invetory = result.food.inventory;
                // append adds to whatever text each view already holds, so a comment count of 12
                // shows as the existing label followed by "(12)".
                food_commant.append("(" + result.comment + ")");
                food_name.setText(result.food.name);
                food_dis_price.append(String.valueOf(result.food.price));
                // Joins format and unit name with a slash; format "A" and unit "B" give "A/B".
                food_orign_price.append(String.valueOf(result.food.format + "/" + result.food.unit_name));
                rest_num = result.food.inventory;
                food_rest_count.append(String.valueOf(result.food.inventory));
                params_recycler.setAdapter(new FoodParamsAdapter(getContext(), result.food.params));
                // With null menus the menu list gets no adapter and stays empty.
                if (result.menus != null) {
                    FoodDetailAdapter adapter = new FoodDetailAdapter(getContext(), result.menus);
                    food_detail_recycler.setAdapter(adapter);
                    adapter.setOnItemClickListener(new FoodDetailAdapter.OnItemClickListener() {
                        @Override
                        public void onClick(int id) {
                            Intent intent = new Intent(getActivity(), MenuDetailActivity.class);
                            Bundle b = new Bundle();
                            b.putInt("menu_id", id);
                            intent.putExtras(b);
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            protected void onFailure(int code) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the LOGIN_REFRESH request code marks the user as logged in in
        // preferences.
        if (requestCode == Constants.RequestCode.LOGIN_REFRESH && resultCode == Activity.RESULT_OK) {
            PrefHelper.setLoginState(getActivity(), true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field through the fragment's ViewBinder unbind.
        ButterKnife.unbind(this);
    }
}
