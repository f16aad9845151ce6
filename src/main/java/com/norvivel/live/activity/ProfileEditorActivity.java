/*
 * Screen for editing the signed-in user's profile. It fills the form from the cached user held by
 * UserInfoManager. It lets the user pick a birth date, a language from a server-supplied list and
 * a country, and upload a new avatar picked from the gallery. Saving posts the form fields and, on
 * success, refetches the user, stores it and closes the screen. An avatar upload runs as a chain:
 * fetch an upload policy, send the compressed file with it, register the returned file name as the
 * avatar, then refetch the user and redraw the avatar. The loading popup shown before the upload
 * is dismissed at the end of that chain or at the step that fails.
 */
package com.norvivel.live.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.norvivel.live.R;
import com.norvivel.live.base.BaseActivity;
import com.norvivel.live.entity.AvatarResp;
import com.norvivel.live.entity.PolicyResp;
import com.norvivel.live.entity.UserInfo;
import com.norvivel.live.http.ApiService;
import com.norvivel.live.http.LoginCode;
import com.norvivel.live.http.ProxyService;
import com.norvivel.live.http.subscriber.NoTipRequestSubscriber;
import com.norvivel.live.manager.UserInfoManager;
import com.norvivel.live.util.DialogUtil;
import com.norvivel.live.util.KeyboardUtils;
import com.norvivel.live.util.L;
import com.norvivel.live.util.ResUtils;
import com.norvivel.live.util.StorageUtil;
import com.norvivel.live.util.TToast;
import com.norvivel.live.view.selector.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.animators.AnimationType;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.XHttpProxy;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.utils.RxSchedulers;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 编辑资料
 */
public class ProfileEditorActivity extends BaseActivity {

    /**
     * Request code given to the gallery picker and matched in onActivityResult to recognise its
     * result.
     */
    public static final int REQUEST_CODE_PICTURE_SELECTOR = 23;
    /**
     * Bound views are filled in by ProfileEditorActivity_ViewBinding, which looks each one up by
     * the id in its annotation.
     */
    @BindView(R.id.tv_nickname) TextView tv_nickname;
    @BindView(R.id.et_nickname) EditText et_nickname;
    @BindView(R.id.tv_language) TextView tv_language;
    @BindView(R.id.btn_save) Button btn_save;
    @BindView(R.id.ll_language) LinearLayout ll_language;
    @BindView(R.id.iv_avatar) CircleImageView iv_avatar;
    @BindView(R.id.iv_return) ImageView iv_return;
    @BindView(R.id.tv_title_1) TextView tv_title_1;
    @BindView(R.id.et_about) EditText et_about;
    @BindView(R.id.ll_birth) LinearLayout ll_birth;
    @BindView(R.id.tv_birthday) TextView tv_birthday;
    @BindView(R.id.tv_birthday_start) TextView tv_birthday_start;
    @BindView(R.id.tv_language_start) TextView tv_language_start;
    @BindView(R.id.ll_country) LinearLayout ll_country;
    @BindView(R.id.tv_country_start) TextView tv_country_start;
    @BindView(R.id.tv_country) TextView tv_country;

    /**
     * Language picker; it stays null until the language request succeeds, and it is only shown
     * from the click listener installed at that point.
     */
    private OptionsPickerView pvNoLinkOptions;
    /**
     * Loading popup for an avatar upload; each step of the upload chain that ends it dismisses
     * this field's current instance.
     */
    private LoadingPopupView loadingPopup;
    /**
     * Birth-date picker, built in initTimePicker before the birth row's click listener can use it.
     */
    private TimePickerView pvTime;
    /**
     * Language names from the server; the language picker's select callback reads the chosen name
     * from this list by index.
     */
    private ArrayList<String> languageList = new ArrayList<>();
    /**
     * Country picker that is never added to the layout; only its dialog is used.
     */
    private CountryCodePicker codePicker;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_profileeditor;
    }

    @Override
    protected void init() {
        setStatusBarModeKeyBoard();
        initView();
    }

    private void initView() {
        // Starts the language request first; its result arrives later and installs the language
        // picker.
        languageSelect();
        initAvatar();
        // initBtnSave also builds the time and country pickers, so it must run before those rows
        // can be tapped.
        initBtnSave();
        loadData();
    }

    private void loadData() {
        // An exception while reading the cached user, such as from a null user, leaves the rest of
        // the form unfilled; it is printed and not rethrown.
        try {
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            Glide.with(getContext()).load(userInfo.getAvatarUrl()).into(iv_avatar);
            et_nickname.setText(new SpannableString(userInfo.getNickname()));
            String birthday = userInfo.getBirthday();
            // A null birthday or about text leaves that field as the layout set it.
            if (birthday != null) {
                tv_birthday.setText(new SpannableString(birthday));
            }
            String language = userInfo.getLanguage();
            // A missing language shows as English and a missing country as USA; since save reads
            // these TextViews, pressing save unchanged sends those defaults as real values.
            if (language == null) {
                language = "English";
            }
            tv_language.setText(new SpannableString(language));
            String about = userInfo.getAbout();
            if (about != null) {
                et_about.setText(new SpannableString(about));
            }
            String country = userInfo.getCountry();
            if (country == null) {
                country = "USA";
            }
            tv_country.setText(new SpannableString(country));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initBtnSave() {
        initTimePicker();
        // Reads every field at click time; birth, language and country come from the TextViews the
        // pickers write into, not from separate state.
        btn_save.setOnClickListener(view -> {
            String nickName = String.valueOf(et_nickname.getText());
            String birth = String.valueOf(tv_birthday.getText());
            String language = String.valueOf(tv_language.getText());
            String about = String.valueOf(et_about.getText());
            String country = String.valueOf(tv_country.getText());
            // Only the nickname is checked; an empty birth date or about text is sent as an empty
            // string.
            if (!TextUtils.isEmpty(nickName)) {
                saveUserInfo(nickName, birth, language, country,about);
            } else {
                TToast.show(getContext(), ResUtils.getStr("fill_nickname"));
            }
        });
        ll_birth.setOnClickListener(view -> {
            // pvTime was set by initTimePicker at the top of this method, before this listener can
            // fire.
            pvTime.show();
        });
        // Until languageSelect succeeds and replaces this listener with one that opens the picker,
        // taps on the language row do nothing.
        ll_language.setOnClickListener(view -> {

        });
        // Must run before the country row listener below can use codePicker.
        initCountryPicker();
        ll_country.setOnClickListener(view -> {
            codePicker.showCountryCodePickerDialog();
        });
    }

    private void initCountryPicker() {
        codePicker = new CountryCodePicker(getContext());
        codePicker.setDefaultCountryUsingNameCode("US");
        codePicker.setCountryPreference("US,IN,SA,PH,VN,ID,MA");
        codePicker.hideNameCode(true);
        // The country's display name, not its code, goes into tv_country, and that name is what
        // save sends.
        codePicker.setOnCountryChangeListener(country -> {
            String name = country.getName();
            tv_country.setText(new SpannableString(name));
        });
    }

    /**
     * Besides wiring the avatar tap, sets the back button and all labels from ResUtils string
     * keys.
     */
    private void initAvatar() {
        iv_return.setOnClickListener(view -> {
            finish();
        });
        tv_title_1.setText(ResUtils.getStr("Edit_Profile"));
        tv_nickname.setText(ResUtils.getStr("Nickname"));
        tv_birthday_start.setText(ResUtils.getStr("Birth_Date"));
        tv_language_start.setText(ResUtils.getStr("Language"));
        tv_country_start.setText(ResUtils.getStr("Country"));

        et_about.setHint(ResUtils.getStr("About_me"));
        btn_save.setText(ResUtils.getStr("Save"));
        iv_avatar.setOnClickListener(view -> {
            selectAvatar();
        });
    }

    private void selectAvatar() {
        // Opens the gallery for a single image with compression on and cropping off; the choice
        // returns through onActivityResult under REQUEST_CODE_PICTURE_SELECTOR.
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_WeChat_style1)
                .isWeChatStyle(true)
                .setRecyclerAnimationMode(AnimationType.ALPHA_IN_ANIMATION)
                .selectionMode(PictureConfig.SINGLE)
                .isEnableCrop(false)
                .isCompress(true)
                .synOrAsy(false)
                .cutOutQuality(90)
                .minimumCompressSize(100)
                .forResult(REQUEST_CODE_PICTURE_SELECTOR);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, so no popup is shown for them.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_PICTURE_SELECTOR) {
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : result) {
                    // The compressed path is read, matching isCompress(true) in selectAvatar;
                    // SINGLE selection mode means one item, one popup and one upload.
                    File file = new File(media.getCompressPath());
                    // Each upload replaces loadingPopup, so the upload chain dismisses whichever
                    // popup was shown last.
                    loadingPopup = DialogUtil.showLoading(getContext(), "Loading...");
                    uploadAvatar(file);
                }
            }
        }
    }

    //上传头像
    private void uploadAvatar(File file){
        // Step one: ask the server for an upload policy, with the _io_main transform applied so
        // these callbacks can update the popup and show toasts.
        XHttp.custom(ApiService.userService.class).ossPolicy()
                .compose(RxSchedulers._io_main())
                .subscribeWith(new NoTipRequestSubscriber<ApiResult<PolicyResp>>() {

                    @Override
                    protected void onSuccess(ApiResult<PolicyResp> policyRespApiResult) {
                        // A code of 0 means the policy is usable; any other code ends the chain
                        // with the popup dismissed and a toast.
                        if(policyRespApiResult.getCode()==0){
                            PolicyResp policyResp = policyRespApiResult.getData();
                            // Step two: send the file with that policy; the failure and non-zero
                            // branches post their view work through runOnUiThread.
                            LoginCode.getInstance().updateFileToOss(policyResp, file, new LoginCode.CodeListener() {
                                @Override
                                public void onGetResponse(JSONObject object) {
                                    // A response such as {"code":0,"data":{"filename":...}}
                                    // continues; the returned file name, not the local path, is
                                    // what identifies the avatar on the server.
                                    int code = object.getInteger("code");
                                    if(code==0){
                                        JSONObject jsonObject = object.getJSONObject("data");
                                        String filename = jsonObject.getString("filename");
                                        // Step three: register that file name as the avatar; on
                                        // success getUserInfo(true) refetches the profile, redraws
                                        // the avatar and dismisses the popup.
                                        XHttpProxy.proxy(ProxyService.class)
                                                .updateAvatar(filename)
                                                .subscribeWith(new NoTipRequestSubscriber<AvatarResp>() {

                                                    @Override
                                                    protected void onSuccess(AvatarResp avatarResp) {
                                                        getUserInfo(true);
                                                    }

                                                    @Override
                                                    public void onError(ApiException e) {
                                                        super.onError(e);
                                                        loadingPopup.dismiss();
                                                    }
                                                });
                                    } else {
                                        // A non-zero upload code closes the popup without a
                                        // message.
                                        runOnUiThread(() -> loadingPopup.dismiss());
                                    }

                                }

                                @Override
                                public void onGetFailure(int code) {
                                    runOnUiThread(() -> {
                                        // Code 0 shows a connection message; any other code shows
                                        // a server message.
                                        if (code == 0) {
                                            TToast.show(getContext(),"Abnormal network connection");
                                        } else {
                                            TToast.show(getContext(),"Server crash");
                                        }
                                        if (loadingPopup != null) {
                                            loadingPopup.dismiss();
                                        }
                                    });
                                }
                            });
                        } else {
                            loadingPopup.dismiss();
                            TToast.show(getContext(),"Server crash");
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        loadingPopup.dismiss();
                        TToast.show(getContext(),"Abnormal network connection");
                    }
                });
    }

    /**
     * Fetches the current user and stores it, then redraws the avatar after an upload (true) or
     * closes the screen after a save (false).
     */
    private void getUserInfo(boolean isUploadAvatar) {
        XHttpProxy.proxy(ProxyService.class)
                .getMyUserInfo()
                .subscribeWith(new NoTipRequestSubscriber<UserInfo>() {

                    @Override
                    protected void onSuccess(UserInfo userInfo) {
                        // Storing comes first because initUserInfo reads the avatar URL back from
                        // UserInfoManager.
                        new StorageUtil(getContext().getApplicationContext()).storeUserInfo(userInfo);
                        UserInfoManager.getInstance().setUserInfo(userInfo);

                        // An exception from userUpdate is printed and swallowed so it cannot stop
                        // the screen from updating or closing.
                        try {
                            userUpdate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if(isUploadAvatar){
                            initUserInfo();
                        }else{
                            finish();
                        }

                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // After a save no popup was ever shown, so loadingPopup may still be null
                        // here.
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                    }
                });
    }

    /**
     * Sends an update with an empty string through LoginCode and ignores both the response and the
     * failure code.
     */
    private void userUpdate() {
        LoginCode.getInstance().userUpdate("", new LoginCode.CodeListener() {

            @Override
            public void onGetResponse(JSONObject object) {

            }

            @Override
            public void onGetFailure(int code) {

            }
        });
    }

    private void initUserInfo() {
        try {
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            // Shows a bundled image as a thumbnail while the stored avatar URL loads, then closes
            // the upload popup.
            Glide.with(getContext()).load(userInfo.getAvatarUrl()).thumbnail(Glide.with(getContext()).load(R.mipmap.bg_anchor_grid)).into(iv_avatar);
            if (loadingPopup != null) {
                loadingPopup.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存用户信息
     *
     * @param nickName
     */
    private void saveUserInfo(String nickName, String birth, String language, String country, String about) {
        // The server answers with a boolean; only true shows the toast and goes on to refetch and
        // close. False leaves the screen open with no message, and this subscriber has no onError
        // override.
        XHttpProxy.proxy(ProxyService.class)
                .saveUserInfo(nickName, birth, language, country, about)
                .subscribeWith(new NoTipRequestSubscriber<Boolean>() {

                    @Override
                    protected void onSuccess(Boolean status) {
                        if (status) {
                            TToast.show(getContext(),"Success");
                            getUserInfo(false);
                        }
                    }
                });
    }

    /**
     * 语言列表
     */
    private void languageSelect() {
        // On success the picker is rebuilt from the new names and the language row starts opening
        // it.
        XHttpProxy.proxy(ProxyService.class)
                .languageSelect()
                .subscribeWith(new NoTipRequestSubscriber<List<String>>() {

                    @Override
                    protected void onSuccess(List<String> list) {
                        // Refills the shared list in place, since the picker's select callback
                        // reads languageList by index.
                        languageList.clear();
                        languageList.addAll(list);
                        initNoLinkOptionsPicker();

                        ll_language.setOnClickListener(view -> {
                            pvNoLinkOptions.show();
                        });
                    }
                });
    }

    private void initTimePicker() {//Dialog 模式下，在底部弹出
        // The picker opens on 1 January 1990; Calendar months start at 0, so month 0 is January.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(1990, 0, 1);
        pvTime = new TimePickerBuilder(this, (date, v) -> {
            L.log("pvTime", "onTimeSelect");
            tv_birthday.setText(new SpannableString(getTime(date)));
        })
                .setTimeSelectChangeListener(date -> L.log("pvTime", "onTimeSelectChanged"))
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        L.log("pvTime", "onCancelClickListener");
                    }
                })
                .setDate(selectedDate)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        // The bottom-sheet styling below is only applied when a dialog exists, which
        // isDialog(true) above asks for.
        Dialog mDialog = pvTime.getDialog();

        if (mDialog != null) {
            // The container spans the full width at the bottom with zero side margins, so the
            // dialog rises from the screen edge.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                // Dims the screen behind the dialog to 30 percent.
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    private String getTime(final Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // Locale.US keeps the digits ASCII on any device locale; for example, 1 January 1990
        // becomes 1990-01-01.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return format.format(date);
    }

    private void initNoLinkOptionsPicker() {// 不联动的多级选项

        // Single-column picker over languageList; only options1 is used, as an index into that
        // list.
        pvNoLinkOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String languageStr = languageList.get(options1);

            tv_language.setText(new SpannableString(languageStr));
                }).setOptionsSelectChangeListener((options1, option2, options3) -> {

                }).setItemVisibleCount(5)
                .build();

        // Null second and third columns leave a single wheel, and selection starts at index 0, the
        // first language.
        pvNoLinkOptions.setNPicker(languageList, null, null);
        pvNoLinkOptions.setSelectOptions(0, 0, 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is first passed to KeyboardUtils with this window, then dispatched normally,
        // so views still receive it.
        KeyboardUtils.dispatchTouchEvent(ev, getWindow());
        return super.dispatchTouchEvent(ev);
    }
}
