/*
 * Lets the user review the goods of an order, write a message, rate it and attach up to three
 * cropped photos, then post the comment. initView lists the goods from the "foodsData" extra and
 * turns rating changes into the star score. A tap on a photo slot checks the storage permission
 * and then opens the gallery. The pick comes back to onActivityResult, which starts a crop into a
 * fresh URI. When the crop returns, the photo is uploaded and its returned names are added to
 * pics. The counter uploading ties these steps together, because onClick refuses to post while an
 * upload is still waiting for its answer.
 */
package com.lorrevel.weijiaxing.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseFragment;
import com.lorrevel.weijiaxing.constant.Constants;
import com.lorrevel.weijiaxing.net.base.BaseResponse;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.OrderNetManager;
import com.lorrevel.weijiaxing.net.manager.UserNetManager;
import com.lorrevel.weijiaxing.net.model.request.CommentFoodsRequest;
import com.lorrevel.weijiaxing.net.model.response.UploadPhotosResponse;
import com.lorrevel.weijiaxing.net.model.transmit.FoodsData;
import com.lorrevel.weijiaxing.util.Common;
import com.lorrevel.weijiaxing.util.PicUtils;
import com.lorrevel.weijiaxing.util.PrefHelper;
import com.lorrevel.weijiaxing.util.ToastUtils;
import com.lorrevel.weijiaxing.util.ValidationUtils;
import com.lorrevel.weijiaxing.view.RoundAngleImageView;
import com.squareup.picasso.Picasso;

import java.util.Arrays;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class GoodsCommentFragment extends BaseFragment {
    @Bind(R.id.container)
    LinearLayout mContainer;
    @Bind(R.id.message)
    EditText mMessage;
    @Bind(R.id.image1)
    ImageView mImage1;
    @Bind(R.id.image2)
    ImageView mImage2;
    @Bind(R.id.image3)
    ImageView mImage3;
    @Bind(R.id.push)
    TextView mPush;
    @Bind(R.id.rating)
    RatingBar mRating;
    @Bind(R.id.point)
    TextView mPoint;
    /**
     * Score sent with the comment: twice the stars. It stays 0 until the rating bar changes.
     */
    private int star;
    /**
     * Crop output URIs for slots 0 to 2. An entry is replaced each time its slot is picked again.
     */
    private Uri[] uris = new Uri[3];
    /**
     * Photo names from every successful upload, in order. Null until one succeeds.
     */
    private String[] pics;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_goods_comment, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        // Goods rows are rebuilt from the Parcelable passed in with the activity's intent. If its
        // list is null, the container stays empty.
        FoodsData data = getActivity().getIntent().getParcelableExtra("foodsData");
        // Clearing first means that running initView again does not add the rows twice.
        mContainer.removeAllViews();
        if (data.list != null) {
            for (int i=0;i<data.list.size();i++) {
                View view = View.inflate(getActivity(), R.layout.item_order_detail, null);
                TextView Dprice = (TextView) view.findViewById(R.id.dis_price);
                TextView Num = (TextView) view.findViewById(R.id.num);
                TextView goodsName = (TextView) view.findViewById(R.id.goods_name);
                RoundAngleImageView goodsIm = (RoundAngleImageView) view.findViewById(R.id.goods_image);
                // Each row field is set only when its value is non-empty, so missing data leaves
                // the layout's default text or image.
                if (!ValidationUtils.isNullOrEmpty(data.list.get(i).price)) {
                    Dprice.setText("￥" + data.list.get(i).price);
                }
                if (!ValidationUtils.isNullOrEmpty(data.list.get(i).num)) {
                    Num.setText("x"+data.list.get(i).num);
                }
                if (!ValidationUtils.isNullOrEmpty(data.list.get(i).name)) {
                    goodsName.setText(data.list.get(i).name);
                }
                if (!ValidationUtils.isNullOrEmpty(data.list.get(i).cover)) {
                    PicUtils.loadOriImage(getActivity(), data.list.get(i).cover, goodsIm);
                }
                mContainer.addView(view);
            }
        }
        mRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Doubling gives the points, half stars included. Example: 3.5 stars -> 7分.
                int ratingbar = (int) (rating * 2);
                mPoint.setText(String.valueOf(ratingbar) + "分");
                star = ratingbar;
            }
        });
    }
    /**
     * Uploads still waiting for their answer. Posting waits until none is left.
     */
    private int uploading = 0;
    @OnClick(R.id.push)
    public void onClick() {
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        // Without the extra, the order id sent is 0.
        int orderId = getActivity().getIntent().getIntExtra("order_id",0);
        String content = mMessage.getText().toString();
        // A message must be non-empty and at most 100 characters. Otherwise a toast shows, the
        // field shakes and nothing is sent.
        if (ValidationUtils.isNullOrEmpty(content)) {
            ToastUtils.show(getActivity(), "亲，还木有留言！");
            mMessage.startAnimation(shake);
            return;
        } else if (content.length() > 100) {
            ToastUtils.show(getActivity(), "亲，留言文字超出！");
            mMessage.startAnimation(shake);
            return;
        }
        // Stops posting while a picked photo is still uploading.
        if (uploading > 0){
            ToastUtils.show(getActivity(),"图片上传中！亲");
            return;
        }
        // star is 0 if the bar was never touched, and pics is null if no upload has succeeded.
        // Both are sent as they are.
        OrderNetManager.Instance.orderComment(new CommentFoodsRequest(orderId,
                content, star,pics), new CallBack<BaseResponse>(getActivity()) {
            @Override
            protected void onSuccess(BaseResponse result) {
                // The screen closes only on success. A failure leaves it open so the user can try
                // again.
                getActivity().finish();
            }

            @Override
            protected void onFailure(int code) {

            }
        });
    }

    @OnClick({R.id.image1, R.id.image2, R.id.image3})
    public void onClick(View view) {
        // If the permission is already held, isPersstion is set right away and the gallery opens
        // on this tap. If it must be asked for, the answer arrives later through
        // onRequestPermissionsResult, so a later tap opens the gallery.
        GoodsCommentFragmentPermissionsDispatcher.doACacheNeedsPermissionWithCheck(this);
        if (isPersstion) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            switch (view.getId()) {
                case R.id.image1:
                    // Slots show up one by one: picking slot 1 reveals slot 2, and picking slot 2
                    // reveals slot 3.
                    if (!mImage2.isShown()) mImage2.setVisibility(View.VISIBLE);
                    // FROM_GALLERY_TO_PRODUCT_1/2/3 are the picks for slots 0/1/2. Their crops
                    // return as CROPPHOTO_1/2/3.
                    startActivityForResult(intent, Constants.RequestCode.FROM_GALLERY_TO_PRODUCT_1);
                    break;
                case R.id.image2:
                    if (!mImage3.isShown()) mImage3.setVisibility(View.VISIBLE);
                    startActivityForResult(intent, Constants.RequestCode.FROM_GALLERY_TO_PRODUCT_2);
                    break;
                case R.id.image3:
                    startActivityForResult(intent, Constants.RequestCode.FROM_GALLERY_TO_PRODUCT_3);
                    break;
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks or crops are ignored, so the slot keeps its earlier photo.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.RequestCode.FROM_GALLERY_TO_PRODUCT_1
                    || requestCode == Constants.RequestCode.FROM_GALLERY_TO_PRODUCT_2
                    || requestCode == Constants.RequestCode.FROM_GALLERY_TO_PRODUCT_3) {
                if (data != null)
                    // Get the Uri of the selected file
                    fileUri = data.getData();
                // Each slot gets a fresh output URI before cropping. The crop writes there, so the
                // CROPPHOTO branches read uris[n] rather than the result intent.
                if (requestCode == Constants.RequestCode.FROM_GALLERY_TO_PRODUCT_1) {
                    uris[0] = getOutputMediaFileUri();
                    CropImageUri(fileUri, uris[0], 800, 500, Constants.RequestCode.CROPPHOTO_1);
                }else if (requestCode == Constants.RequestCode.FROM_GALLERY_TO_PRODUCT_2) {
                    uris[1] = getOutputMediaFileUri();
                    CropImageUri(fileUri, uris[1], 800, 500, Constants.RequestCode.CROPPHOTO_2);
                }else if (requestCode == Constants.RequestCode.FROM_GALLERY_TO_PRODUCT_3) {
                    uris[2] = getOutputMediaFileUri();
                    CropImageUri(fileUri, uris[2], 800, 500, Constants.RequestCode.CROPPHOTO_3);
                }
            } else if (requestCode == Constants.RequestCode.CROPPHOTO_1) {
                // The upload starts before Picasso shows the preview, so uploading is already
                // above 0 while the preview loads.
                uploadDescribe(uris[0]);
                Picasso.with(getActivity()).load(uris[0]).into(mImage1);
            } else if (requestCode == Constants.RequestCode.CROPPHOTO_2) {
                uploadDescribe(uris[1]);
                Picasso.with(getActivity()).load(uris[1]).into(mImage2);
            } else if (requestCode == Constants.RequestCode.CROPPHOTO_3) {
                uploadDescribe(uris[2]);
                Picasso.with(getActivity()).load(uris[2]).into(mImage3);
            }
        }
    }
    /**
     * Resolves the URI to a file path with Common.getPath and uploads it under the "comment"
     * category with the stored token.
     */
    private void uploadDescribe(final Uri uri) {
        String fileuri = Common.getPath(getActivity(), uri);
        // The count goes up before the request and down in both callbacks. A post made between
        // those points is therefore refused.
        uploading++;
        UserNetManager.Instance.uploadAvatar("comment", PrefHelper.getToken(getActivity()), fileuri, new CallBack<UploadPhotosResponse>(getActivity()) {
            @Override
            protected void onSuccess(UploadPhotosResponse result) {
                // Each success adds this upload's photos to pics.
                String[] old = pics == null ? new String[0] : pics;
                // Worked example: pics holds 2 names and the result has 1, so the new array has
                // length 3 and the new name goes to index 2.
                pics = Arrays.copyOf(old, old.length + result.photos.length);
                System.arraycopy(result.photos, 0, pics, old.length, result.photos.length);
                uploading--;
            }
            @Override
            protected void onFailure(int code) {
                uploading--;
                // The photo leaves its slot, unless another was picked into it since, so the
                // slots show only photos the comment sends.
                int n = Arrays.asList(uris).indexOf(uri);
                // The getView check covers a failure that arrives after the view is gone, when the
                // bound image fields have been set to null.
                if (n >= 0 && getView() != null) {
                    // The index into uris matches the order of the slots, so 0, 1 and 2 map to
                    // mImage1, mImage2 and mImage3.
                    ImageView slot = new ImageView[]{mImage1, mImage2, mImage3}[n];
                    Picasso.with(getActivity()).cancelRequest(slot);
                    slot.setImageDrawable(null);
                }
            }
        });
    }
    /**
     * Starts the system crop activity with a 16:9 box and scales the result to outputX by outputY,
     * which is 800 by 500 from the callers. Because return-data is false, the image is written as
     * JPEG to outputUri rather than sent back in the intent.
     */
    protected void CropImageUri(Uri uri, Uri outputUri, int outputX, int outputY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 16);
        intent.putExtra("aspectY", 9);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestCode);
    }

    /**
     * Set to true only once the storage permission is confirmed. Nothing shown here sets it back
     * to false.
     */
    private boolean isPersstion = false;

    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    void doACacheNeedsPermission() {
        isPersstion = true;
    }

    /**
     * Shown when the user has refused once before. "取消" cancels the request, which goes on to the
     * denied toast, and "确定" asks the system again.
     */
    @OnShowRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
    void ACacheShowRationale(final PermissionRequest request) {
        new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("获取存储权限")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                }).create().show();
    }

    /**
     * Called when the permission is refused and the system will no longer ask, so the user has to
     * grant it in settings.
     */
    @OnNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE)
    void ACacheOnNeverAskAgain() {
        ToastUtils.show(getActivity(), "存储未授权");
    }

    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    void ACacheOnPermissionDenied() {
        ToastUtils.show(getActivity(), "未开启权限不可使用该功能");
    }

    /**
     * Results must be forwarded here, or a grant never reaches doACacheNeedsPermission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GoodsCommentFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
