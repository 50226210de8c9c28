/*
 * Composes and sends a post: a title, a category chosen in a spinner filled from the server, and
 * up to ten rows shown by PostedAdapter, each with a picked and cropped image and a description.
 * Tapping a row image leads to a pick result (code 5). That result starts a crop into a new file
 * uri kept in uris (code 9), after which the adapter shows the file. The add button rebuilds the
 * adapter with one more row, handing its lists over through uriList and describeList. The finish
 * button uploads the cropped files one after another, then posts the article with the returned
 * photo paths, the descriptions and the chosen category.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseFragment;
import com.lorrevel.weijiaxing.net.base.BaseRequest;
import com.lorrevel.weijiaxing.net.base.BaseResponse;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.OriginalNetManager;
import com.lorrevel.weijiaxing.net.manager.UserNetManager;
import com.lorrevel.weijiaxing.net.model.request.ArticlePostRequest;
import com.lorrevel.weijiaxing.net.model.response.DetailModel;
import com.lorrevel.weijiaxing.net.model.response.TypeListResponse;
import com.lorrevel.weijiaxing.net.model.response.TypeModel;
import com.lorrevel.weijiaxing.net.model.response.UploadPhotosResponse;
import com.lorrevel.weijiaxing.util.PrefHelper;
import com.lorrevel.weijiaxing.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class PostedFragment extends BaseFragment {
    @Bind(R.id.spinner)
    Spinner mSpinner;
    @Bind(R.id.title)
    EditText mTitle;
    @Bind(R.id.recycler)
    RecyclerView mRecycler;
    @Bind(R.id.explain)
    TextView mExplain;
    @Bind(R.id.add_image_text)
    TextView mAddImageText;
    @Bind(R.id.finsih)
    TextView mFinsih;
    int cus_amount;
    /**
     * Row whose image is being picked and cropped. It is set on result 5 and read again on result
     * 9, so it must hold between the two results.
     */
    private int pos;
    /**
     * Replaced on each add tap; the pick, crop and post code reads whichever adapter is current.
     */
    private PostedAdapter adapter;
    /**
     * Crop output uri per row, padded with Uri.EMPTY; these are the files uploaded on finish.
     */
    List<Uri> uris = new ArrayList<>();
    /**
     * Upload results in upload order, one photos array per entry of uris.
     */
    List<String[]> filePaths = new ArrayList<>();
    private List<Integer> type_ids = new ArrayList<>();
    private List<String> names = new ArrayList<>();
    private String title;
    private int type_id;
    private boolean flag = false;
    int count = 1;
    private boolean isPersstion = false;

    private List<String> paths = new ArrayList<>();

    /**
     * Snapshot of the adapter's lists, taken before an add tap rebuilds it and copied by the new
     * adapter's constructor.
     */
    public List<Uri> uriList = new ArrayList<>();
    public List<String> describeList = new ArrayList<>();
    /**
     * Row count that the next add tap will build; it starts at 2 because the first adapter has one
     * row.
     */
    public int itemSize = 2;
    /**
     * Index in uris of the next file to upload; reset to 1 on finish because the first upload is
     * started directly.
     */
    int position = 1;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_posted, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {

        // Asks for storage read access through the PermissionsDispatcher helper;
        // doACacheNeedsPermission runs once access is granted.
        PostedFragmentPermissionsDispatcher.doACacheNeedsPermissionWithCheck(this);

        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PostedAdapter(getActivity(), 1, mAddImageText, this);
        mRecycler.setAdapter(adapter);

        OriginalNetManager.Instance.getTypeList(new BaseRequest(), new CallBack<TypeListResponse>(getActivity()) {
            @Override
            protected void onSuccess(TypeListResponse result) {
                // names and type_ids are filled in the same order, so a spinner position lines up
                // with its type id.
                List<TypeModel> models = result.list;
                for (int i = 0; i < models.size(); i++) {
                    names.add(models.get(i).name);
                    type_ids.add(models.get(i).type_id);
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, names);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                mSpinner.setAdapter(adapter);
                mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        for (int i = 0; i < type_ids.size(); i++) {
                            // type_id takes the id at the chosen position and is the value
                            // PostArticle sends.
                            type_id = type_ids.get(position);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }

            @Override
            protected void onFailure(int code) {
            }
        });
    }

    @OnClick(R.id.add_image_text)
    void setmContainer() {

        // The adapter's current images and texts are copied first, because the new adapter built
        // below starts from these lists.
        uriList.clear();
        if (adapter.urisList != null) {
            uriList.addAll(adapter.urisList);
        }

        describeList.clear();
        if (adapter.describeList != null) {
            describeList.addAll(adapter.describeList);
        }

        if (itemSize < 2) {
            itemSize = 2;
        }
        // Trace: taps build adapters of 2, 3, up to 10 rows, leaving itemSize at 11, so the next
        // tap greys out and disables the button instead. A delete lowers itemSize and re-enables
        // it.
        if (itemSize == 11) {
            mAddImageText.setClickable(false);
            mAddImageText.setBackgroundResource(R.drawable.sha_bg_btn_gray_press);
        } else {
                mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                adapter = new PostedAdapter(getActivity(), itemSize, mAddImageText, this);
                mRecycler.setAdapter(adapter);
                // Raised after building, so itemSize names the size of the next adapter.
                itemSize++;

        }
    }

    @OnClick(R.id.explain)
    public void setmExplain() {
        Intent introduce = new Intent(getActivity(), WebViewActivity.class);
        introduce.putExtra("extra_title", "原创分享贴吧使用说明");
        startActivity(introduce);
    }

    /**
     * Needs a title and a cropped image in each row up to the last one given one. Only uris[0]
     * is started here, and uploadDescribe chains the rest.
     */
    @OnClick(R.id.finsih)
    public void setmFinsih() {
        title = mTitle.getText().toString();

        if (title.length() == 0) {
            ToastUtils.show(getActivity(), "标题不能为空，亲！");
        } else if (uris.size() == 0 || uris.contains(Uri.EMPTY)) {
            ToastUtils.show(getActivity(), "图片未选取，亲！");
        } else {
            showLoading("图片正在上传...");
            filePaths.clear();
            position = 1;
            uploadDescribe(uris.get(0).getPath());
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 4 to 7 store the result's data uri in fileUri when an intent came back, but only
        // 5, the request started from an adapter row, goes on to crop.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4:
                case 5:
                case 6:
                case 7:
                    if (data != null) {
                        fileUri = data.getData();
                    }
                    if (requestCode == 5) {
                        // Same padding and replacement rules as PostedAdapter.replaceImage, so
                        // after this block uris[pos] is the new output uri. Example: with uris
                        // empty and pos 2, three Uri.EMPTY are added, then index 2 is replaced.
                        pos = adapter.getPosition();
                        //temp占位补全角标
                        if (pos - uris.size() > 0) {
                            int missing = pos - uris.size();
                            for (int i = 0; i < missing + 1; i++) {
                                uris.add(Uri.EMPTY);
                            }
                        }
                        if (uris.size() == 1) {
                            if (pos == 0) {
                                uris.add(pos, getOutputMediaFileUri());
                                uris.remove(1);
                            } else {
                                uris.add(pos, getOutputMediaFileUri());
                            }

                        } else {
                            if (uris.size() > 1 && pos < uris.size()) {
                                uris.remove(pos);
                            }
                            uris.add(pos, getOutputMediaFileUri());
                        }
                        // The crop writes the picked image into uris[pos], and its result comes
                        // back as code 9.
                        CropImageUri(fileUri, uris.get(pos), 800, 500, 9);
                    }
                    break;
                case 9:
                    // Only now does the row's image slot change, showing the cropped file.
                    adapter.replaceImage(pos, uris.get(pos));
                    break;
            }
        }
    }

    /**
     * Each success starts the next upload, so files go up one at a time in uris order. Example
     * with three uris: success 1 uploads uris[1] and sets position 2, success 2 uploads uris[2]
     * and sets 3, and success 3 finds filePaths and uris both of size 3 and posts.
     */
    private void uploadDescribe(String path) {
        UserNetManager.Instance.uploadAvatar("article", PrefHelper.getToken(getActivity()), path, new CallBack<UploadPhotosResponse>(getActivity()) {

            @Override
            protected void onSuccess(UploadPhotosResponse result) {
                filePaths.add(result.photos);

                if (uris.size() > position) {
                    uploadDescribe(uris.get(position).getPath());
                    position++;
                }
                if (filePaths.size() == uris.size()){
                    hideLoading();
                    PostArticle();
                }
            }

            @Override
            protected void onFailure(int code) {
                // A failure ends the chain, and filePaths keeps the partial results until the next
                // finish tap clears it.
                hideLoading();
            }
        });
    }

    /**
     * Builds one DetailModel per uri, pairing filePaths[i] with description i, and uses the first
     * photo of the first upload as the cover.
     */
    private void PostArticle() {
        List<DetailModel> models = new ArrayList<>();
        List<String> list = new ArrayList<>();
        list.clear();
        list.addAll(adapter.getContentList());
        for (int i = 0; i < uris.size(); i++) {
            DetailModel picDetailModel = new DetailModel();
            picDetailModel.pics = filePaths.get(i);
            // Descriptions are attached only when there are no more of them than uploads. For
            // example, 3 uploads and 4 descriptions give no texts, while 3 and 2 give texts to the
            // first two rows.
            if (list.size() <= filePaths.size() && i < list.size()) {
                picDetailModel.discribe = list.get(i);
            }
            models.add(picDetailModel);
        }
        ArticlePostRequest request = new ArticlePostRequest();

        request.type_id = type_id;
        request.title = title;
        request.cover = filePaths.get(0)[0];
        request.detail_list = models;
        OriginalNetManager.Instance.articlePost(request, new CallBack<BaseResponse>(getActivity()) {
            @Override
            protected void onSuccess(BaseResponse result) {
                ToastUtils.show(getActivity(), "发帖成功");
                // Success closes the whole host activity; a failure leaves the screen as it is,
                // with loading already hidden.
                getActivity().finish();
            }

            @Override
            protected void onFailure(int code) {

            }
        });
    }

    /**
     * Asks a crop activity for a 16:9 JPEG of outputX by outputY written to picUri. With
     * return-data false, the image arrives in that file rather than in the result intent.
     */
    protected void CropImageUri(Uri uri, Uri picUri, int outputX, int outputY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 16);
        intent.putExtra("aspectY", 9);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestCode);
    }

    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    void doACacheNeedsPermission() {
        // Runs once read access is granted and only records that in isPersstion.
        isPersstion = true;
    }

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
                })
                .create()
                .show();
    }

    @OnNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE)
    void ACacheOnNeverAskAgain() {
        ToastUtils.show(getActivity(), "存储未授权");
    }

    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    void ACacheOnPermissionDenied() {
        ToastUtils.show(getActivity(), "未开启权限不可使用该功能");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the dispatcher run doACacheNeedsPermission or the denied and
        // never-ask handlers.
        PostedFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references once the view is gone, matching the bind in onCreateView.
        ButterKnife.unbind(this);
    }
}
