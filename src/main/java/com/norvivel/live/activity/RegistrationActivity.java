/*
 * Collects a new user's nickname, birth date, country, gender and optional invitation code, or on
 * Skip uses a random name from a fixed list and fixed defaults, then sends them to the server. A
 * successful save starts a chain: fetch the strategy and store it, fetch the app config (which may
 * show an upgrade dialog), and, when no upgrade dialog is shown, fetch and store the user's own
 * info and open MainActivity. Each submit also starts a 6-second timer that dismisses the loading
 * popup and reports a connection failure unless the chain has already set isSuccess. isBirth and
 * isCountry are set only by the picker callbacks and must both be true before Next submits.
 * Pressing Back twice within 2 seconds exits the process.
 */
package com.norvivel.live.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.norvivel.live.BuildConfig;
import com.norvivel.live.R;
import com.norvivel.live.base.BaseActivity;
import com.norvivel.live.config.Const;
import com.norvivel.live.entity.Strategy;
import com.norvivel.live.entity.UserInfo;
import com.norvivel.live.http.LoginCode;
import com.norvivel.live.http.ProxyService;
import com.norvivel.live.http.subscriber.NoTipRequestSubscriber;
import com.norvivel.live.manager.ImSessionManager;
import com.norvivel.live.manager.NewVersionManager;
import com.norvivel.live.manager.StrategyManager;
import com.norvivel.live.manager.ThreadManager;
import com.norvivel.live.manager.TranslateManager;
import com.norvivel.live.manager.UserInfoManager;
import com.norvivel.live.util.Check;
import com.norvivel.live.util.DialogUtil;
import com.norvivel.live.util.L;
import com.norvivel.live.util.PackageUtil;
import com.norvivel.live.util.ResUtils;
import com.norvivel.live.util.StorageUtil;
import com.norvivel.live.util.TToast;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
import com.xuexiang.xhttp2.XHttpProxy;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Fields marked with BindView are filled by RegistrationActivity_ViewBinding before init runs.
 */
public class RegistrationActivity extends BaseActivity {

	@BindView(R.id.et_nickname)
	EditText et_nickname;
	@BindView(R.id.ll_birth)
	LinearLayout ll_birth;
	@BindView(R.id.tv_birthday)
	TextView tv_birthday;
	@BindView(R.id.ll_country)
	LinearLayout ll_country;
	@BindView(R.id.tv_country)
	TextView tv_country;
	@BindView(R.id.ll_invitation_code)
	LinearLayout ll_invitation_code;
	@BindView(R.id.et_invitation_code)
	EditText et_invitation_code;
	@BindView(R.id.rg_gender)
	RadioGroup rg_gender;
	@BindView(R.id.btn_next)
	Button btn_next;
	@BindView(R.id.tv_skip)
	TextView tv_skip;


	@BindView(R.id.btn_male)
	RadioButton btn_male;
	@BindView(R.id.btn_female)
	RadioButton btn_female;

	@BindView(R.id.tv_title_1)
	TextView tv_title_1;
	@BindView(R.id.tv_gender)
	TextView tv_gender;
	@BindView(R.id.tv_male)
	TextView tv_male;
	@BindView(R.id.tv_female)
	TextView tv_female;
	@BindView(R.id.tv_confirm_gender)
	TextView tv_confirm_gender;

	private CountryCodePicker codePicker;
	private TimePickerView pvTime;

	/**
	 * Set true only at the end of the chain, either after user info is stored or when an upgrade
	 * dialog is shown. Each 6-second timer reads it, and nothing here sets it back to false.
	 */
	private boolean isSuccess = false;
	/**
	 * The birthday label starts as a translated placeholder, so its text can't show whether a date
	 * was picked. This flag records the pick.
	 */
	private boolean isBirth = false;
	private boolean isCountry = false;

	/**
	 * Holds the code typed at the last Next tap and is read later by userUpdate. Skip never sets
	 * it, so it can still be null there.
	 */
	private String invitation_code;
	private LoadingPopupView loadingPopup;
	/**
	 * Time in ms of the last Back press that showed the exit toast. It starts at 0, so the first
	 * press always shows the toast.
	 */
	private long mExitTime;

	@Override
	protected int setLayoutId() {
		return R.layout.activity_registration;
	}

	@Override
	protected void init() {
		setStatusBarModeKeyBoard();
		initBtnIv();
	}

	private void initBtnIv() {

		tv_title_1.setText(ResUtils.getStr("Registration"));
		
		et_nickname.setHint(ResUtils.getStr("Nickname"));


		tv_birthday.setText(ResUtils.getStr("Birth_Date"));
		
		tv_country.setText(ResUtils.getStr("Country"));
		
		tv_gender.setText(ResUtils.getStr("Gender"));
		tv_male.setText(ResUtils.getStr("Male"));
		tv_female.setText(ResUtils.getStr("Female"));

		tv_confirm_gender.setText(ResUtils.getStr("confirm_gender"));

		btn_next.setText(ResUtils.getStr("Next"));


		Strategy strategy = StrategyManager.getInstance().getStrategy();
		// The invitation row is hidden for the review package. The strategy read here is whatever
		// StrategyManager already holds.
		if(strategy.getIsReviewPkg()) {
			ll_invitation_code.setVisibility(View.GONE);
		} else {
			ll_invitation_code.setVisibility(View.VISIBLE);
			et_invitation_code.setHint(ResUtils.getStr("code_optional"));
		}
		
		initTimePicker();
		ll_birth.setOnClickListener(view -> pvTime.show());

		initCountryPicker();
		ll_country.setOnClickListener(view -> codePicker.showCountryCodePickerDialog());

		btn_next.setOnClickListener(view -> {
			// The handler continues only when isFastClick returns true.
			if(!Check.isFastClick()) {
				return;
			}

			String nickname = et_nickname.getText().toString();
			if(TextUtils.isEmpty(nickname)) {
				TToast.show(getContext(), ResUtils.getStr("fill_nickname"));
				return;
			}

			String birthday = tv_birthday.getText().toString();
			if(!isBirth) {
				TToast.show(getContext(), ResUtils.getStr("select_birthday"));
				return;
			}

			String country = tv_country.getText().toString();
			if(!isCountry) {
				TToast.show(getContext(), ResUtils.getStr("select_country"));
				return;
			}

			// Female sends 2 and anything else sends 1, so with neither button checked the gender
			// sent is 1.
			int gender = btn_female.isChecked() ? 2 : 1;

			invitation_code = et_invitation_code.getText().toString();


			loadingPopup = DialogUtil.showLoading(getContext(), "Loading...");
			// The timer is not cancelled when the chain finishes sooner. After 6000 ms it
			// dismisses the popup and shows the failure dialog only if isSuccess is still false.
			ThreadManager.getInstance().runOnUIThreadDelayed(() -> {
				if(loadingPopup != null) {
					loadingPopup.dismiss();
				}
				if(!isSuccess) {
					DialogUtil.showDialogSingle(getContext(),"Connection failed", "Please ensure you have a connection to the Internet.",
							ResUtils.getStr("OK"), "Cancel", null, null);
				}

			}, 6000L);
			// The request is sent after the timer is scheduled, so even an immediate failure
			// leaves the timer to report it.
			saveBasicInfo(nickname, birthday, country, gender, invitation_code);

		});


		SpannableString spannableString = new SpannableString(ResUtils.getStr("Skip"));
		tv_skip.setText(spannableString);
		tv_skip.setOnClickListener(view -> {
			if(!Check.isFastClick()) {
				return;
			}
			loadingPopup = DialogUtil.showLoading(getContext(), "Loading...");
			ThreadManager.getInstance().runOnUIThreadDelayed(() -> {
				if(loadingPopup != null) {
					loadingPopup.dismiss();
				}
				if(!isSuccess) {
					DialogUtil.showDialogSingle(getContext(),"Connection failed", "Please ensure you have a connection to the Internet.",
							ResUtils.getStr("OK"), "Cancel", null, null);
				}
			}, 6000L);

			// Kept as the name if picking from the list throws.
			String nickname = "Mike";
			try {
				Random rand = new Random();
				List<String> strs = Arrays.asList("Cory", "Charleston", "Colin", "Brian",
						"Sam", "Charlton", "Nathan", "Noah", "October", "Sandy", "Cormac", "Tom", "Eric",
						"Titus", "Alan", "Carl", "McArthur", "Caleb", "Blake", "Tony", "Bowen", "Ben", "Duke",
						"Beck", "Corbin", "Robin",
						"Nicodemus", "Addison", "Will", "Kim", "Richard", "Christian",
						"Elijah", "Leander", "Sean", "Leopold", "Scott", "Albert", "Mike",
						"Andrew", "Lynn", "Jasper", "Morgan", "Dominick", "Jerry", "Daniel",
						"Joseph", "Louis", "Justin", "Lucretius", "Dennis", "Tim", "Gavin",
						"Charlie", "Artemas", "John", "Martin", "Davis", "Larry", "David",
						"Theophilus", "Cameron", "Charles", "Calixto", "Jay", "Lewis", "Andy",
						"Teddy", "Willoughby", "Calder", "Olek", "Boaz", "Bo", "Ivan", "Arthur",
						"King", "Hunter", "Thomas", "August", "James", "Jacob", "Bruce", "James",
						"Jack", "Thackeray", "Androcles", "Jaden ", "Maddox", "Logan", "Harry", "Mark", "Max",
						"Justin", "Harley", "Ludovic", "Kelly", "Edison", "Lucas", "Harlan", "Thompson");
				// nextInt(size) returns an index from 0 to size-1. Names listed twice, such as
				// "James" and "Justin", are twice as likely.
				int randomIndex = rand.nextInt(strs.size());
				nickname = strs.get(randomIndex);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The fixed birth date matches the picker's initial 1990-01-01. Gender 1 and an empty
			// invitation code are sent.
			saveBasicInfo(nickname, "1990-01-01", "USA", 1, "");
		});
	}

	/**
	 * 时间选择器
	 */
	private void initTimePicker() {
		Calendar selectedDate = Calendar.getInstance();
		// Calendar months are 0-based, so (1990, 0, 1) means 1 January 1990. It is the wheel's
		// initial position only and does not set isBirth.
		selectedDate.set(1990, 0, 1);

		OnTimeSelectListener listener = (Date date, View v) -> {

			L.log("pvTime", "onTimeSelect");
			isBirth = true;
			tv_birthday.setText(new SpannableString(getTime(date)));

		};
		pvTime = new TimePickerBuilder(this, listener)
				.setTimeSelectChangeListener( date -> L.log("pvTime", "onTimeSelectChanged"))
				.setType(new boolean[]{true, true, true, false, false, false})
				.isDialog(true)
				.addOnCancelClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						L.log("pvTime", "onCancelClickListener");
					}
				})
				.setDate(selectedDate)
				.setItemVisibleCount(5)
				.setLineSpacingMultiplier(2.0f)
				.isAlphaGradient(true)
				.build();
		Dialog mDialog = pvTime.getDialog();
		// When the picker runs as a dialog, its container is stretched full width and pinned to
		// the bottom, with a slide animation and 30% dimming.
		if (mDialog != null) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					Gravity.BOTTOM);

			params.leftMargin = 0;
			params.rightMargin = 0;
			pvTime.getDialogContainerLayout().setLayoutParams(params);

			Window dialogWindow = mDialog.getWindow();
			if (dialogWindow != null) {
				dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
				dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
				dialogWindow.setDimAmount(.3f);
			}
		}
	}

	private String getTime(Date date) {
		// Locale.US keeps ASCII digits, so 1 January 1990 becomes "1990-01-01". This text is what
		// Next sends as the birthday.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		return format.format(date);
	}


	/**
	 * 选择国家
	 */
	private void initCountryPicker() {

		codePicker = new CountryCodePicker(getContext());
		codePicker.setDefaultCountryUsingNameCode("US");
		// The preferred countries are listed at the top of the picker dialog. The default "US"
		// does not set isCountry.
		codePicker.setCountryPreference("US,IN,SA,PH,VN,ID,MA");
		codePicker.hideNameCode(true);

		codePicker.setOnCountryChangeListener(country -> {
			// The country's display name, not its code, is shown and later sent as the country.
			String name = country.getName();
			tv_country.setText(new SpannableString(name));
			isCountry = true;
		});
	}

	private void saveBasicInfo(String nickname, String birthday, String country, int gender, String invitation_code) {
		XHttpProxy.proxy(ProxyService.class).saveBasicInfo(nickname, birthday, country, gender, invitation_code)
				.subscribeWith(new NoTipRequestSubscriber<Boolean>() {
					@Override
					protected void onSuccess(Boolean aBoolean) {
						// Only success continues the chain. A failure here leaves the 6-second
						// timer to report it.
						getStrategy();
					}
				});
	}

	private void getStrategy() {
		XHttpProxy.proxy(ProxyService.class).getStrategy()
				.subscribeWith(new NoTipRequestSubscriber<Strategy>() {
					@Override
					protected void onSuccess(Strategy model) {
						List<String> wallTags = model.getBroadcasterWallTags();
						StorageUtil util = new StorageUtil(getContext().getApplicationContext());
						util.storeWallTags(wallTags);
						util.storeStrategy(model);

						// The IM session limits and broadcaster ids come from the new strategy
						// before it replaces the one in StrategyManager.
						ImSessionManager.getInstance().setImSession(model.getImSessionBalance(), model.getImSessionBroadcasterIds());

						StrategyManager.getInstance().setStrategy(model);

						LoginCode.getInstance().getAppConfig(new LoginCode.CodeListener() {
							@Override
							public void onGetResponse(JSONObject res) {
								// Switches to the UI thread because the branches below show
								// dialogs and start an activity.
								ThreadManager.getInstance().runOnUIThread(() -> {
								try {
									int code = res.getInteger("code");
									// Any non-zero code ends the chain silently, and the pending
									// timer then reports a connection failure.
									if(code == 0) {
										// set only while an upgrade dialog is being shown; then the user info is not loaded
										boolean isUpgrade = false;
										try {
											JSONObject data = res.getJSONObject("data");
											if(data != null) {
												JSONArray items = data.getJSONArray("items");
												for (int i = 0; i < items.size(); i++) {
													JSONObject item = items.getJSONObject(i);
													String name = item.getString("name");
													if("upgrade".equals(name)) {
														JSONObject upgrade = item.getJSONObject("data");
														// The upgrade dialog is considered only when
														// isNewVersion says the server's "ver" is newer than
														// this build's VERSION_NAME.
														if(PackageUtil.isNewVersion(BuildConfig.VERSION_NAME, upgrade.getString("ver"))) {
															isUpgrade = true;
															NewVersionManager.getInstance().setUpgradeInfo(upgrade);
															// "force" shows a blocking dialog, "always_show"
															// shows it every time, and otherwise it is shown
															// only if StorageUtil has not recorded a previous
															// showing.
															if("true".equals(upgrade.getString("force"))) {
																DialogUtil.showNewVersionCenter(getActivity(), true);
															} else if("true".equals(upgrade.getString("always_show"))) {
																DialogUtil.showNewVersionCenter(getActivity(), false);
															} else {
																StorageUtil storageUtil = new StorageUtil(getContext().getApplicationContext());
																boolean isShowed = storageUtil.loadIsNewShowed();
																if(!isShowed) {
																	DialogUtil.showNewVersionCenter(getActivity(), false);
																} else {
																	// Already shown once, so the flow continues to load
																	// user info as if there were no upgrade.
																	isUpgrade = false;
																}
															}
														} else {
															isUpgrade = false;
														}

													} else if(Const.APP_CONFIG_MTK.equals(name)) {
														TranslateManager.getInstance().setMicroTransKey(item.getString("data"));
													}
												}
											}

										} catch (Exception e) {
											// A malformed "data" block is swallowed and leaves
											// isUpgrade as set so far, normally false, so user
											// info still loads.
											e.printStackTrace();
										}
										if(!isUpgrade) {
											getUserInfo();
										} else {
											// With an upgrade dialog shown, the chain stops here
											// and the user stays on this screen.
											isSuccess = true;
											loadingPopup.dismiss();
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								});

							}

							@Override
							public void onGetFailure(int error) {

							}
						});

					}
				});
	}

	private void getUserInfo() {
		XHttpProxy.proxy(ProxyService.class).getMyUserInfo()
				.subscribeWith(new NoTipRequestSubscriber<UserInfo>() {
					@Override
					protected void onSuccess(UserInfo userInfo) {

						StorageUtil storageUtil = new StorageUtil(getContext().getApplicationContext());
						storageUtil.storeUserInfo(userInfo);
						UserInfoManager.getInstance().setUserInfo(userInfo);
						// Failures in userUpdate are caught so they cannot block opening
						// MainActivity.
						try {
							userUpdate();
						} catch (Exception e) {
							e.printStackTrace();
						}

						if(loadingPopup != null) {
							loadingPopup.dismiss();
						}
						isSuccess = true;
						Intent intent = new Intent(getContext(), MainActivity.class);
						startActivity(intent);

					}
				});
	}


	private void userUpdate() {
		// Turns null or empty into "", which covers Skip, where invitation_code may never have
		// been set.
		if(TextUtils.isEmpty(invitation_code)) {
			invitation_code = "";
		}
		LoginCode.getInstance().userUpdate(invitation_code, new LoginCode.CodeListener() {
			@Override
			public void onGetResponse(JSONObject res) {
			}

			@Override
			public void onGetFailure(int error) {
			}

		});
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//判断是否是返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first press shows the toast and records the time. A second press within 2000 ms
			// ends the process.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				TToast.show(getContext(), "Press one more time to exit.");
				mExitTime = System.currentTimeMillis();
			} else {
				System.exit(0);
			}
			return true; // 已处理
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The activity finishes whenever it stops, such as after MainActivity opens, so Back from
		// there does not return here.
		finish();
	}
}
