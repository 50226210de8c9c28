/*
 * Adds a list of foods to the cart on the server: the constructor stores the list in one request
 * and addToCar sends that request.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Context;
import android.util.Log;

import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.StoreNetManager;
import com.lorrevel.weijiaxing.net.model.request.CarAddRequest;
import com.lorrevel.weijiaxing.net.model.request.CarFoodModel;
import com.lorrevel.weijiaxing.net.model.response.CarAddResponst;
import com.lorrevel.weijiaxing.util.ToastUtils;

import java.util.List;

public class CarAdd {
    
    private Context context;

    private CarAddRequest request;

    public CarAdd(Context context,List<CarFoodModel> list){
        this.context=context;
        request = new CarAddRequest();
        request.foods=list;
    }

    public void addToCar( ){
        StoreNetManager.Instance.addToCar(request, new CallBack<CarAddResponst>(context){
            @Override
            protected void onSuccess(CarAddResponst result) {
                ToastUtils.show(context, "添加成功");
                // After the server accepts the items, the change is announced with a CAR_TYPE
                // broadcast.
                new SendBroadcast(context,SendBroadcast.CAR_TYPE);
            }

            @Override
            protected void onFailure(int code) {
                // This handler only logs the failure.
                Log.i("error","CarAddError");
            }
        });
    }
}
