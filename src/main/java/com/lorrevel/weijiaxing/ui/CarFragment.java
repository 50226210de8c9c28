/*
 * Shows the shopping cart, keeps a running price for the checked rows and sends the checked items
 * on to order preview. onCreateView binds the views, resets the price state and calls loadData,
 * which fetches the cart and installs a CarListAdapter. That adapter's priceChange callback moves
 * curPrice up or down and keeps the select-all box in step. The select-all box rebuilds the
 * adapter with every row checked or with none. initView's edit button swaps in a
 * CarEditListAdapter whose delete clicks go to deleteCar, and leaving edit mode reloads the cart.
 * list, totalPrice, curPrice and isAllckeck are shared by all of these callbacks.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseFragment;
import com.lorrevel.weijiaxing.net.base.BaseRequest;
import com.lorrevel.weijiaxing.net.base.BaseResponse;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.StoreNetManager;
import com.lorrevel.weijiaxing.net.model.request.CarChooseModel;
import com.lorrevel.weijiaxing.net.model.request.DeleteCarRequest;
import com.lorrevel.weijiaxing.net.model.response.CarListResponse;
import com.lorrevel.weijiaxing.net.model.response.CarModel;
import com.lorrevel.weijiaxing.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车列表
 */
public class CarFragment extends BaseFragment {
    @Bind(R.id.editCar)
    TextView editCar;
    /**
     * True while the edit adapter is shown; in that state the select-all box refuses to tick.
     */
    private boolean is_edit;
    @Bind(R.id.car_recycler)
    RecyclerView recyclerView;
    @Bind(R.id.totalprice)
    TextView totalprice;
    @Bind(R.id.order_sure)
    Button order_sure;
    @Bind(R.id.car_checkbox)
    CheckBox checkBox;
    private CarListAdapter carListAdapter;
    private CarEditListAdapter editListAdapter;
    /**
     * Cart rows from the last successful load, null before it; handed to both adapters and reused
     * whenever select-all rebuilds the list.
     */
    private List<CarModel> list;
    /**
     * Total for the whole cart as sent by the server; when curPrice reaches it, the select-all box
     * ticks itself.
     */
    private double totalPrice;
    private double subPrice;
    /**
     * Sum of quantity times unit price over the rows currently checked, shown in the total label.
     */
    private double curPrice;
    /**
     * Set when a row is unchecked. While it is true, clearing select-all leaves the row selections
     * and the price as they are. Ticking select-all clears it.
     */
    private boolean isAllckeck;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_car, container, false);
        // The @Bind fields stay null until this bind, so every use of them below must come after
        // it.
        ButterKnife.bind(this, rootView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Reset before loadData because onSuccess shows curPrice, not totalPrice, so a fresh cart
        // opens at 0.00 with nothing checked.
        totalPrice = 0;
        subPrice = 0;
        curPrice = 0;
        isAllckeck = false;
        loadData();
        order_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OrderPreviewActivity.class);
                Bundle bundle = new Bundle();
                ArrayList<Integer> modelList = new ArrayList<>();
                ArrayList<Integer> numlist = new ArrayList<>();
                // Builds parallel id and quantity lists from the checked rows. Rows with num -1
                // are skipped, and any -2 row stops the order with a stock warning before anything
                // is sent. Before the cart has loaded nothing is checked.
                List<CarChooseModel> models = carListAdapter == null ? new ArrayList<CarChooseModel>() : carListAdapter.getFoodList();
                for (int i = 0; i < models.size(); i++) {
                    if (models.get(i).num != -1) {
                        if (models.get(i).num == -2) {
                            ToastUtils.show(getContext(), models.get(i).name + "库存不足");
                            return;
                        }
                        modelList.add(models.get(i).food_id);
                        numlist.add(models.get(i).num);
                    }
                }
                // Empty when nothing is checked, or when every checked row was skipped, so a toast
                // appears instead of the preview.
                if (modelList.isEmpty()) {
                    ToastUtils.show(getContext(), "请选择商品");
                } else {
                    // The two lists are read by position: orderlist entry i is ordered numlist
                    // entry i times.
                    bundle.putIntegerArrayList("orderlist", modelList);
                    bundle.putIntegerArrayList("numlist", numlist);
                    bundle.putInt("is_car", 1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });


        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //判断编辑和全选
                if (is_edit) {
                    // Ticking in edit mode is undone at once; the setChecked(false) call re-enters
                    // this listener with isChecked false, which does nothing while is_edit is
                    // true.
                    if (isChecked) {
                        checkBox.setChecked(false);
                        ToastUtils.show(getContext(), "请先点击完成");
                    }
                } else {
                    if (isChecked) {
                        // A new adapter built with allCheck true marks every row selected, or -2
                        // if it is short of stock, so the price jumps straight to totalPrice
                        // instead of being summed row by row.
                        carListAdapter = new CarListAdapter(getContext(), list, true);
                        recyclerView.setAdapter(carListAdapter);
                        isAllckeck = false;
                        curPrice = totalPrice;
                        totalprice.setText("总价：" + String.format("%1$.2f", curPrice));
                    } else {
                        // Example: rows A at 10 and B at 5 are all checked, so curPrice is 15.
                        // Unchecking B calls priceChange(5, 0), which gives curPrice 10, sets
                        // isAllckeck and unticks the box. That untick arrives here and skips the
                        // reset, so A stays checked.
                        if (!isAllckeck) {
                            carListAdapter = new CarListAdapter(getContext(), list, false);
                            recyclerView.setAdapter(carListAdapter);
                            curPrice = 0;
                            // This path prints with String.valueOf, so the label reads 0.0 rather
                            // than a two-decimal figure.
                            totalprice.setText("总价：" + String.valueOf(curPrice));
                            isAllckeck = false;
                        }
                    }
                    //价格变更时同步总价和全选状态
                    carListAdapter.setIsCheckOnClickListener(new CarListAdapter.IsCheckOnClickListener() {
                        @Override
                        public void priceChange(double price, int ischecked) {
                            if (ischecked == 1) {
                                // Example: totalPrice 15 with A (10) already checked. Checking B
                                // (5) brings curPrice to 15, so the box ticks, and that rebuilds
                                // the adapter with all rows checked and curPrice set to
                                // totalPrice.
                                curPrice += price;
                                totalprice.setText("总价：" + String.format("%1$.2f", curPrice));
                                System.out.println();
                                if (curPrice == totalPrice) {
                                    checkBox.setChecked(true);
                                }
                            } else {
                                curPrice -= price;
                                totalprice.setText("总价：" + String.format("%1$.2f", curPrice));
                                // Set before unticking, so the select-all listener keeps the
                                // remaining selections instead of clearing them.
                                isAllckeck = true;
                                checkBox.setChecked(false);
                            }
                        }

                    });

                }
            }
        });
        return rootView;
    }

    public void loadData() {
        // On success this replaces list, the adapter and totalPrice, and the new adapter starts
        // with no row checked. On failure everything is left as it was. curPrice is not reset
        // here; it is already 0 after onCreateView or after entering edit mode.
        StoreNetManager.Instance.carlist(new BaseRequest(), new CallBack<CarListResponse>(getActivity()) {
            @Override
            protected void onSuccess(CarListResponse result) {
                list = result.list;
                carListAdapter = new CarListAdapter(getContext(), result.list, false);
                recyclerView.setAdapter(carListAdapter);
                totalPrice = result.total_price;
                totalprice.setText("总价：" + String.format("%1$.2f", curPrice));
                // Same price logic as the select-all listener, attached here so row toggles are
                // counted before the box is ever touched.
                carListAdapter.setIsCheckOnClickListener(new CarListAdapter.IsCheckOnClickListener() {
                    @Override
                    public void priceChange(double price, int ischecked) {
                        if (ischecked == 1) {
                            curPrice += price;
                            totalprice.setText("总价：" + String.format("%1$.2f", curPrice));
                            if (curPrice == totalPrice) {
                                checkBox.setChecked(true);
                            }
                        } else {
                            curPrice -= price;
                            totalprice.setText("总价：" + String.format("%1$.2f", curPrice));
                            isAllckeck = true;
                            checkBox.setChecked(false);
                        }
                    }

                });
            }

            @Override
            protected void onFailure(int code) {

            }
        });
    }

    @Override
    public void initView() {
        // Starts outside edit mode; the edit button below flips between the two modes on each
        // click.
        is_edit = false;
        editCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!is_edit) {
                    //编辑状态
                    checkBox.setChecked(false);
                    editListAdapter = new CarEditListAdapter(getContext(), list);
                    recyclerView.setAdapter(editListAdapter);
                    totalprice.setText("总价：0.0");
                    // The edit list has no selection, so the price restarts at zero; leaving edit
                    // mode reloads with nothing checked, which keeps 0 consistent.
                    curPrice = 0;
                    editListAdapter.setDeleteCarClick(new CarEditListAdapter.DeleteCarClick() {
                        @Override
                        public void deleteItem(int card_id) {
                            deleteCar(card_id);
                        }
                    });
                    editCar.setText("完成");
                    is_edit = true;
                } else {
                    editCar.setText("编辑");
                    // Reloads from the server so that deletions made in edit mode show up, and the
                    // rows come back unchecked.
                    loadData();
                    is_edit = false;
                }
            }
        });
    }

    //删除购物车某条数据
    public void deleteCar(int car_id) {
        System.out.println("car_id:" + car_id);
        // The delete request takes an array, so the single id is wrapped in a one-element array.
        int[] car_ids = {car_id};
        StoreNetManager.Instance.carDelete(new DeleteCarRequest(car_ids), new CallBack<BaseResponse>(getActivity()) {
            @Override
            protected void onSuccess(BaseResponse result) {
                // On success only a broadcast of CAR_TYPE is sent; the list on screen is not
                // refreshed here. A failure is ignored.
                new SendBroadcast(getActivity(), SendBroadcast.CAR_TYPE);
            }

            @Override
            protected void onFailure(int code) {

            }
        });
    }


}
