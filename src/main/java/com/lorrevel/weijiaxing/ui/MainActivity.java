/*
 * Hosts five bottom tabs, each backed by a fragment in one shared container. Switching tabs hides
 * every fragment created so far, then adds or shows the chosen one. Checking a radio button runs
 * onCheckedChanged, which also sets the title, tab colors, header button actions and the cart red
 * point. The tags of created fragments are kept in a stack that is saved with the instance state,
 * so after recreation the fragments are found again by tag and only the saved current one is
 * shown. A broadcast receiver, registered in onCreate and removed in onDestroy, refreshes the cart
 * count or reveals the badge. Startup also registers for push and uploads the device token.
 */
package com.lorrevel.weijiaxing.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.WJApp;
import com.lorrevel.weijiaxing.base.BaseActivity;
import com.lorrevel.weijiaxing.constant.Constants;
import com.lorrevel.weijiaxing.net.base.BaseRequest;
import com.lorrevel.weijiaxing.net.base.BaseResponse;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.StoreNetManager;
import com.lorrevel.weijiaxing.net.manager.UserNetManager;
import com.lorrevel.weijiaxing.net.model.request.EditMemberRequest;
import com.lorrevel.weijiaxing.net.model.response.GetCarNumResponse;
import com.lorrevel.weijiaxing.ui.broadcast.CartNumReceiver;
import com.lorrevel.weijiaxing.util.PopUtils;
import com.lorrevel.weijiaxing.util.PrefHelper;
import com.lorrevel.weijiaxing.util.ToastUtils;
import com.lorrevel.weijiaxing.util.UpdateManager;
import com.lorrevel.weijiaxing.widget.ActionItem;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.io.Serializable;
import java.util.List;
import java.util.Stack;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, CartNumReceiver.OnCartNumListener, CartNumReceiver.OnFriendNumListener, CartNumReceiver.OnMessageNumListener {
    /**
     * These tags are given to the fragment manager on add and looked up again on restore, so
     * renaming one stops fragments saved under the old value from being found; two of them are
     * public.
     */
    private static final String TAG_FRAGMENT_STORE_HOME = "store_home";
    public static final String TAG_FRAGMENT_JIAXIN = "jiaxin";
    private static final String TAG_FRAGMENT_SERVICE = "service";
    public static final String TAG_FRAGMENT_ORIGINAL = "original";
    private static final String TAG_FRAGMENT_MINE = "mine";
    @Bind(R.id.store_bottom)
    RadioButton mStoreBottom;
    @Bind(R.id.family_bottom)
    RadioButton mFamilyBottom;
    @Bind(R.id.service_bottom)
    RadioButton mServiceBottom;
    @Bind(R.id.original_bottom)
    RadioButton mOriginalBottom;
    @Bind(R.id.mine_bottom)
    RadioButton mMineBottom;
    @Bind(R.id.home_bottom_container)
    RadioGroup mHomeBottomContainer;
    @Bind(R.id.common_fragment_container)
    FrameLayout mCommonFragmentContainer;
    /**
     * Made visible by friend and message broadcasts; nothing in this class hides it again.
     */
    @Bind(R.id.badge)
    public TextView mBadge;

    /**
     * Each fragment field stays null until its tab is first selected or until restore finds it by
     * tag; hideFragments and onCheckedChanged treat null as not yet added.
     */
    private StoreFragment storeFragment;
    private JiaXinFragment jiaXinFragment;
    private ServiceFragment serviceFragment;
    private OriginalFragment originalFragment;
    private MineFragment mineFragment;
    /**
     * Rebuilt each time the family tab is selected; the icon click handler reads this field at
     * click time, so it always uses the latest menu.
     */
    private PopUtils popUtils;
    private CartNumReceiver receiver;
    private static final String FRAGMENT_TAG_KEY = "fragment_tag_key";
    private static final String FRAGMENT_STACK_KEY = "fragment_stack_key";
    /**
     * Gets one entry for each fragment onCheckedChanged creates, in order of creation; it is saved
     * in onSaveInstanceState and decides which tags handleSavedInstanceState looks up.
     */
    private Stack<StackEntry> fragmentsStack = new Stack<>();
    /**
     * Set by every successful cart count reply: true when the count is nonzero.
     */
    private boolean hasCartItems = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The listener is set before the first check, so checking the store tab runs
        // onCheckedChanged and adds the store fragment.
        mHomeBottomContainer.setOnCheckedChangeListener(this);
        // A fresh start selects the store tab; a recreation re-links the fragments the manager
        // restored instead, so no duplicates are added on top of them.
        if (null == savedInstanceState) {
            mStoreBottom.setChecked(true);
        } else {
            handleSavedInstanceState(savedInstanceState);
        }
        // The receiver listens for the three actions below and reports through this activity's
        // cart, friend and message listener methods.
        receiver = new CartNumReceiver();
        receiver.setOnCartNumListener(this);
        receiver.setOnFriendNumListener(this);
        receiver.setOnMessageNumListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("wjx_action_cart_num");
        filter.addAction("wjx_action_friend_num");
        filter.addAction("wjx_action_message_num");
        // Priority only matters for ordered broadcasts, where receivers with higher values get the
        // broadcast first.
        filter.setPriority(1000);
        // Unregistered again in onDestroy.
        registerReceiver(receiver, filter);

        initXGService();
        showActivitiDialog();
        UpdateManager.getInstance().checkServerAppVersionInfo(this);
    }

    /**
     * Shows the dialog only when the stored activity flag is 0. The error button just closes it,
     * while confirm closes it and opens the address screen. Nothing in this class changes the
     * flag.
     */
    private void showActivitiDialog() {
        if (PrefHelper.getIsActivity(this) == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.add_dialog);
            final View hintView = View.inflate(this, R.layout.dialog_common_activity, null);
            // Not cancelable, so back and outside taps do not close it; the user must press one of
            // the two buttons.
            builder.setCancelable(false);
            builder.setView(hintView);
            final Dialog dialog = builder.create();
            dialog.show();

            TextView error = (TextView) hintView.findViewById(R.id.error);
            TextView confirm = (TextView) hintView.findViewById(R.id.confirm);
            error.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    startActivity(new Intent(MainActivity.this, PerfectAddressActivity.class));
                }
            });
        }

    }


    /**
     * A cart broadcast triggers a fresh count request rather than reading a count from the intent.
     */
    @Override
    public void onCartNum() {
        getCarNum();
    }

    /**
     * Message and friend broadcasts only make the badge visible; no count is shown for them.
     */
    @Override
    public void onMessageNum() {
        mBadge.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFriendNum() {
        mBadge.setVisibility(View.VISIBLE);
    }

    /**
     * Requests the cart count and turns it into a badge label. A count of 0 gives an empty label
     * and clears hasCartItems; 1 to 9 show the number; anything above 9 shows a capped label. For
     * example, 12 gives "9+" and 4 gives "4". A failed request leaves the badge unchanged.
     */
    private void getCarNum() {
        StoreNetManager.Instance.getCarNum(new BaseRequest(), new CallBack<GetCarNumResponse>(this) {
            @Override
            protected void onSuccess(GetCarNumResponse result) {
                if (result.num != 0) {
                    hasCartItems = true;
                    if (result.num > 9) {
                        CarNumShow("9+");
                    } else {
                        CarNumShow(String.valueOf(result.num));
                    }
                } else {
                    hasCartItems = false;
                    CarNumShow("");
                }
            }

            @Override
            protected void onFailure(int code) {

            }
        });
    }

    /**
     * Touches the red point only while the store fragment is visible, because the other tabs pass
     * false for it when selected. hasCartItems decides whether the point shows, and the label is
     * passed either way.
     */
    private void CarNumShow(String title) {
        if (!storeFragment.isHidden()) {
            if (hasCartItems) {
                setmRedPoint(true, title, false);
            } else {
                setmRedPoint(false, title, false);
            }
        }
    }

    /**
     * Rebuilds tab state after recreation. Each tag from the saved stack is looked up; a found
     * fragment is stored in its field, hidden, and shown again only if its tag equals the saved
     * current tag, which defaults to the store tag. A tag with no fragment leaves its field null.
     * With an absent or empty stack, nothing is committed.
     */
    private void handleSavedInstanceState(Bundle savedInstanceState) {
        String currentFragTag = savedInstanceState.getString(FRAGMENT_TAG_KEY, TAG_FRAGMENT_STORE_HOME);
        Serializable serializable = savedInstanceState.getSerializable(FRAGMENT_STACK_KEY);
        if (serializable != null) {
            // The Stack was written as a Serializable and is read back as a List, then copied into
            // a new Stack to match the field's type.
            List<StackEntry> entries = (List<StackEntry>) serializable;
            fragmentsStack = new Stack<>();
            fragmentsStack.addAll(entries);
        }
        if (fragmentsStack.size() > 0) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < fragmentsStack.size(); i++) {
                String fragTag = fragmentsStack.get(i).getFragTag();
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragTag);
                switch (fragTag) {
                    case TAG_FRAGMENT_STORE_HOME:
                        storeFragment = (StoreFragment) fragment;
                        break;
                    case TAG_FRAGMENT_JIAXIN:
                        jiaXinFragment = (JiaXinFragment) fragment;
                        break;
                    case TAG_FRAGMENT_SERVICE:
                        serviceFragment = (ServiceFragment) fragment;
                        break;
                    case TAG_FRAGMENT_ORIGINAL:
                        originalFragment = (OriginalFragment) fragment;
                        break;
                    case TAG_FRAGMENT_MINE:
                        mineFragment = (MineFragment) fragment;
                        break;
                }
                if (fragment != null) {
                    transaction.hide(fragment);
                    // A hide followed by a show in the same transaction leaves only the current
                    // tab visible. For example, with saved tag "service", store and service are
                    // both hidden and service is then shown again.
                    if (currentFragTag.equals(fragTag)) {
                        transaction.show(fragment);
                    }
                }
            }
            transaction.commit();
        }
    }

    /**
     * Saves the current tab's tag and the fragment stack; getCurrentTag also sets the title and
     * menu visibility while it runs.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(FRAGMENT_TAG_KEY, getCurrentTag());
        outState.putSerializable(FRAGMENT_STACK_KEY, fragmentsStack);
    }

    /**
     * Maps the checked radio button to its fragment tag, sets the matching title and hides header
     * menus for some tabs. When no known button is checked, such as the -1 that RadioGroup returns
     * when none is, it falls back to the store tag.
     */
    public String getCurrentTag() {
        String tag;
        switch (mHomeBottomContainer.getCheckedRadioButtonId()) {
            case R.id.store_bottom:
                tag = TAG_FRAGMENT_STORE_HOME;
                setTitle("\u5356\u573a");
                break;
            case R.id.family_bottom:
                tag = TAG_FRAGMENT_JIAXIN;
                setTitle("\u5bb6\u4fe1");
                break;
            case R.id.service_bottom:
                tag = TAG_FRAGMENT_SERVICE;
                setTitle("\u670d\u52a1");
                if (mMenuIcon != null && mMenuMine != null) {
                    mMenuIcon.setVisibility(View.GONE);
                    mMenuMine.setVisibility(View.GONE);
                }
                break;
            case R.id.original_bottom:
                tag = TAG_FRAGMENT_ORIGINAL;
                setTitle("\u539f\u521b");
                if (mMenuMine != null) {
                    mMenuMine.setVisibility(View.GONE);
                }
                break;
            case R.id.mine_bottom:
                tag = TAG_FRAGMENT_MINE;
                setTitle("\u7528\u6237\u4e2d\u5fc3");
                if (mMenuIcon != null && mMenuMine != null) {
                    mMenuIcon.setVisibility(View.GONE);
                    mMenuMine.setVisibility(View.GONE);
                }
                break;
            default:
                tag = TAG_FRAGMENT_STORE_HOME;
                setTitle("\u5356\u573a");
                if (mMenuIcon != null) {
                    mMenuIcon.setVisibility(View.GONE);
                }
                break;
        }
        return tag;
    }

    /**
     * With a stored token, registers for push without a callback and uploads the stored token at
     * once. Otherwise it registers with a callback that saves the new token and then uploads it.
     * On failure, only the error code is shown and no token is stored.
     */
    private void initXGService() {

        if (PrefHelper.getDeviceToken(this) != null) {
            XGPushManager.registerPush(this);
            uploadDeviceToken();
        } else {
            XGPushManager.registerPush(WJApp.mContext, new XGIOperateCallback() {
                @Override
                public void onSuccess(Object data, int flag) {
                    // The token is saved before the upload because uploadDeviceToken reads it back
                    // from preferences.
                    PrefHelper.setDeviceToken(WJApp.mContext, XGPushConfig.getToken(WJApp.mContext));
                    uploadDeviceToken();
                    Log.d("XG regiest", "register success");
                }

                @Override
                public void onFail(Object data, int errCode, String msg) {
                    ToastUtils.show(MainActivity.this, String.valueOf(errCode));
                    Log.e("------XG regiest----", "fail");
                }
            });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Sends the stored push token in an edit member request. Success shows a debug toast; failure
     * is ignored, and nothing here retries it.
     */
    public void uploadDeviceToken() {
        EditMemberRequest request = new EditMemberRequest();
        request.xinge_device = 0;
        request.xinge_token = PrefHelper.getDeviceToken(this);
        Log.v("-----deviceToken", "uploading device token");
        UserNetManager.Instance.editMember(request, new CallBack<BaseResponse>(this) {
            @Override
            protected void onSuccess(BaseResponse result) {
                ToastUtils.debugShow(WJApp.mContext, "\u8bbe\u5907token\u540c\u6b65\u6210\u529f");
            }

            @Override
            protected void onFailure(int code) {

            }
        });
    }


    /**
     * Every selection first hides all created fragments, then adds the chosen one on first use or
     * shows it otherwise, all in one transaction committed at the end. Creating a fragment also
     * pushes its tag onto the stack, using the same tag given to add, so restore can find it. Each
     * branch also sets the title, tab colors, header buttons and red point.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);
        switch (checkedId) {
            case R.id.store_bottom:

                if (storeFragment == null) {
                    storeFragment = new StoreFragment();
                    fragmentsStack.push(new StackEntry(TAG_FRAGMENT_STORE_HOME));
                    transaction.add(R.id.common_fragment_container, storeFragment, TAG_FRAGMENT_STORE_HOME);
                } else {
                    transaction.show(storeFragment);
                }
                setTitle("\u5356\u573a");
                // Argument order is store, family, service, original, mine; the selected tab gets
                // the highlight color and the rest get white.
                setRadioButtonBg(R.color.holo_blue_light, R.color.white, R.color.white, R.color.white, R.color.white);
                // The store tab's header buttons open the keys screen and, after a login check,
                // the cart; the cart count is then refetched for the badge.
                setRightIcon(R.mipmap.ic_checkbox_normal_52, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(MainActivity.this, GetKeysActivity.class));
                    }
                });
                setRightMine(R.mipmap.ic_checkbox_normal_67, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isLogin())
                            startActivity(new Intent(MainActivity.this, CarActivity.class));
                    }
                });
                getCarNum();
                break;

            case R.id.family_bottom:

                if (jiaXinFragment == null) {
                    jiaXinFragment = new JiaXinFragment();
                    fragmentsStack.push(new StackEntry(TAG_FRAGMENT_JIAXIN));
                    transaction.add(R.id.common_fragment_container, jiaXinFragment, TAG_FRAGMENT_JIAXIN);
                } else {
                    transaction.show(jiaXinFragment);
                }
                setTitle("\u5bb6\u4fe1");
                // Clears the red point that the store tab sets from the cart count.
                setmRedPoint(false, "", false);
                setRadioButtonBg(R.color.white, R.color.holo_blue_light, R.color.white, R.color.white, R.color.white);
                setRightMineEvent(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainActivity.this, AddressBookActivity.class);
                        startActivity(intent);
                    }
                });
                setRightIconEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popUtils.show(v);
                    }
                });
                // A new menu is built on every visit to this tab and filled with four items by
                // initData; click positions 0 to 3 follow the order in initData.
                popUtils = new PopUtils(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                initData();
                popUtils.setItemOnClickListener(new PopUtils.OnItemOnClickListener() {
                    @Override
                    public void onItemClick(ActionItem item, int position) {
                        switch (position) {
                            case 0:
                                startActivity(new Intent(MainActivity.this, NewGroupActivity.class));
                                break;
                            case 1:
                                startActivity(new Intent(MainActivity.this, AddContactActivity.class));
                                break;
                            case 2:
                                startActivity(new Intent(MainActivity.this, CaptureActivity.class));
                                break;
                            case 3:
                                startActivity(new Intent(MainActivity.this, TransferActivity.class));
                                break;
                            default:
                                break;
                        }
                    }
                });

                break;
            case R.id.service_bottom:

                if (serviceFragment == null) {
                    serviceFragment = new ServiceFragment();
                    fragmentsStack.push(new StackEntry(TAG_FRAGMENT_SERVICE));
                    transaction.add(R.id.common_fragment_container, serviceFragment, TAG_FRAGMENT_SERVICE);
                } else {
                    transaction.show(serviceFragment);
                }
                setTitle("\u670d\u52a1");
                setmRedPoint(false, "", false);
                if (mMenuIcon != null) {
                    mMenuIcon.setVisibility(View.GONE);
                    mMenuMine.setVisibility(View.GONE);
                }
                setRadioButtonBg(R.color.white, R.color.white, R.color.holo_blue_light, R.color.white, R.color.white);
                break;
            case R.id.original_bottom:

                if (originalFragment == null) {
                    originalFragment = new OriginalFragment();
                    fragmentsStack.push(new StackEntry(TAG_FRAGMENT_ORIGINAL));
                    transaction.add(R.id.common_fragment_container, originalFragment, TAG_FRAGMENT_ORIGINAL);
                } else {
                    transaction.show(originalFragment);
                }
                setTitle("\u539f\u521b");
                setmRedPoint(false, "", false);
                if (mMenuMine != null) {
                    mMenuMine.setVisibility(View.GONE);
                }
                setRadioButtonBg(R.color.white, R.color.white, R.color.white, R.color.holo_blue_light, R.color.white);
                // Only the icon's click action is replaced here, and posting requires login.
                setRightIconEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isLogin())
                            startActivity(new Intent(MainActivity.this, PostedActivity.class));
                    }
                });
                break;
            case R.id.mine_bottom:

                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    fragmentsStack.push(new StackEntry(TAG_FRAGMENT_MINE));
                    transaction.add(R.id.common_fragment_container, mineFragment, TAG_FRAGMENT_MINE);
                } else {
                    transaction.show(mineFragment);
                }
                setTitle("\u7528\u6237\u4e2d\u5fc3");
                setmRedPoint(false, "", false);
                if (mMenuIcon != null && mMenuMine != null) {
                    mMenuIcon.setVisibility(View.GONE);
                    mMenuMine.setVisibility(View.GONE);
                }
                setRadioButtonBg(R.color.white, R.color.white, R.color.white, R.color.white, R.color.holo_blue_light);
                break;
        }
        transaction.commit();
    }

    /**
     * Sets the background of each tab button from the given color resource ids.
     */
    private void setRadioButtonBg(int store, int family, int service, int original, int mine) {
        mStoreBottom.setBackgroundResource(store);
        mFamilyBottom.setBackgroundResource(family);
        mServiceBottom.setBackgroundResource(service);
        mOriginalBottom.setBackgroundResource(original);
        mMineBottom.setBackgroundResource(mine);
    }

    /**
     * Adds a hide for each fragment already created and skips null ones, so it can run before any
     * fragment exists.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (storeFragment != null) {
            transaction.hide(storeFragment);
        }
        if (jiaXinFragment != null) {
            transaction.hide(jiaXinFragment);
        }
        if (serviceFragment != null) {
            transaction.hide(serviceFragment);
        }
        if (originalFragment != null) {
            transaction.hide(originalFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }

    }

    /**
     * The order of items here defines the positions used in the family tab's click switch;
     * reordering them changes which screen each item opens.
     */
    private void initData() {
        popUtils.addAction(new ActionItem("\u53d1\u8d77\u7fa4\u804a"));
        popUtils.addAction(new ActionItem("\u6dfb\u52a0\u597d\u53cb"));
        popUtils.addAction(new ActionItem("\u626b\u4e00\u626b"));
        popUtils.addAction(new ActionItem("\u8f6c\u8d26"));
    }

    /**
     * Opens the login screen when the user is not logged in.
     *
     * @return whether the user is logged in
     */
    private boolean isLogin() {
        boolean is;
        if (!PrefHelper.getLoginState(this)) {
            ToastUtils.show(this, "\u4eb2\uff0c\u6728\u6709\u767b\u5f55\uff01");
            // LOGIN_REFRESH must match the check in onActivityResult.
            startActivityForResult(new Intent(this, LoginActivity.class), Constants.RequestCode.LOGIN_REFRESH);
            is = false;
        } else {
            is = true;
        }
        return is;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Marks the user as logged in only after a successful login that isLogin started; any
        // other result leaves the state unchanged.
        if (requestCode == Constants.RequestCode.LOGIN_REFRESH && resultCode == RESULT_OK) {
            PrefHelper.setLoginState(this, true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sends the app to the background instead of closing it
            moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Unregisters the receiver registered in onCreate; the null check skips this when the receiver
     * was never created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Serializable holder for one fragment tag, so the stack can be stored in the saved state
     * bundle.
     */
    private static class StackEntry implements Serializable {
        /**
         * A fixed id keeps saved entries readable across rebuilds of this class, as long as its
         * fields stay compatible.
         */
        private static final long serialVersionUID = -2288758178878360109L;

        private String fragTag = null;

        public StackEntry(String fragTag) {
            this.fragTag = fragTag;
        }

        public String getFragTag() {
            return this.fragTag;
        }
    }


}
