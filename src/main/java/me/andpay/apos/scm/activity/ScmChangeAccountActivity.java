/*
 * Screen for changing the merchant's settlement (payout) account. On each resume, onResumeProcess
 * reads the ExpandBusinessContext from the flow, picks which supported-bank link to show, and
 * calls viewLayout to fill and enable the rows. Rows unlock in a cascade: account number, then
 * bank name, then city, then branch, driven by the context's modify-attribute list. The Save
 * button is enabled only when the protocol checkbox is ticked, the required fields are filled, and
 * at least one of the three tracked attributes has changed. submitAccountInfo sends an async
 * request that includes the password passed in the Intent, and ChangeSettleAccountCallbackImpl
 * reports back through onChangeAccountSuccess, onServerError or onNetworkError, which dismiss the
 * shared submitDialog.
 */
package me.andpay.apos.scm.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.inject.Inject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.ac.term.api.cif.SettleAccountRequest;
import me.andpay.ac.term.api.open.D0StlOpenParas;
import me.andpay.ac.term.api.open.T0StlOpenParas;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.NoLineClickSpan;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.activity.CommonWebViewActivity;
import me.andpay.apos.common.source.EventBusMessage;
import me.andpay.apos.common.util.FAQUtil;
import me.andpay.apos.dao.DistrictDao;
import me.andpay.apos.scm.callback.impl.ChangeSettleAccountCallbackImpl;
import me.andpay.apos.scm.event.ChangeAccountEventControl;
import me.andpay.apos.seb.event.ShowD0PayBanksEventControl;
import me.andpay.apos.seb.event.ShowDailyPayBanksEventControl;
import me.andpay.apos.seb.event.ShowFastPayBanksEventControl;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.apos.seb.util.CityProvider;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.EditTextUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

//收款账户设置
@ContentView(R.layout.seb_select_bank_account_layout)
public class ScmChangeAccountActivity extends AposBaseActivity{

  /**
   * Intent extra key read in doCreate; its value is sent as the password of the change request.
   */
  public static final String CHANGE_ACCOUNT_PASSWORD = "changeAccountPassword";
  /**
   * These three markers are looked up in the context's modify-attribute list; each one unlocks the
   * next row in viewLayout, and any one of them satisfies the change requirement of
   * isOpenNextButton.
   */
  public static final String MODIFIED_ACCOUNT_NUMBER = "modifiedAccountNumber";
  public static final String MODIFIED_BANK_NAME = "modifiedBankName";
  public static final String MODIFIED_BANK_CITY = "modifiedBankCity";

  @InjectView(R.id.seb_select_account_titlebar)
  public TiTitleBar titleBar;
  // 账户名称
  @InjectView(R.id.biz_select_account_name_text)
  public TextView accountNameTextView;
  // 账号
  @InjectView(R.id.biz_select_account_number_text)
  public TextView accountNumberTextView;
  //开户行省市
  @InjectView(R.id.biz_select_bank_city_text)
  public TextView cityTextView;
  // 开户行
  @InjectView(R.id.biz_select_bank_branch_text)
  public TextView branchTextView;
  // 开户行
  @InjectView(R.id.biz_select_bank_name_text)
  public TextView bankNameTextView;
  /**
   * Visible only when both a primary bank name and a card issuer id are known; otherwise
   * viewLayout hides it.
   */
  @InjectView(R.id.biz_select_bank_icon)
  public SimpleDraweeView bankIconView;

  @InjectView(R.id.biz_select_bank_branch_label)
  public TextView bankBranchNameTextView;
  // 下一步
  @InjectView(R.id.biz_select_account_next_step_btn)
  @EventDelegate(delegateClass = View.OnClickListener.class,
          isNeedFormBean = false,
          toEventController = ChangeAccountEventControl.class,
          type = EventDelegate.DelegateType.eventController)
  public Button nextBtn;

  /**
   * Always hidden by viewLayout on this screen.
   */
  @InjectView(R.id.biz_select_account_number_into_img)
  public ImageView scanBank;

  // 账户名称点击布局
  @InjectView(R.id.biz_select_account_name_lay)
  @EventDelegate(delegateClass = View.OnClickListener.class,
          isNeedFormBean = false,
          toEventController = ChangeAccountEventControl.class,
          type = EventDelegate.DelegateType.eventController)
  public RelativeLayout selectAccountLayout;

  //收款帐号点击布局
  @InjectView(R.id.biz_select_account_number_lay)
  @EventDelegate(delegateClass = View.OnClickListener.class,
          isNeedFormBean = false,
          toEventController = ChangeAccountEventControl.class,
          type = EventDelegate.DelegateType.eventController)
  public RelativeLayout inputCardNoLayout;

  //选择银行name点击布局
  @InjectView(R.id.biz_select_bank_name_lay)
  @EventDelegate(delegateClass = View.OnClickListener.class,
          isNeedFormBean = false,
          toEventController = ChangeAccountEventControl.class,
          type = EventDelegate.DelegateType.eventController)
  public RelativeLayout selectBankLayout;

  //选择银行城市
  @InjectView(R.id.biz_select_bank_city_lay)
  @EventDelegate(delegateClass = View.OnClickListener.class,
          isNeedFormBean = false,
          toEventController = ChangeAccountEventControl.class,
          type = EventDelegate.DelegateType.eventController)
  public RelativeLayout selectCityLayout;

  //选择银行支行
  @InjectView(R.id.biz_select_bank_branch_lay)
  @EventDelegate(delegateClass = View.OnClickListener.class,
          isNeedFormBean = false,
          toEventController = ChangeAccountEventControl.class,
          type = EventDelegate.DelegateType.eventController)
  public RelativeLayout searchBranchLayout;

  /**
   * Protocol area, made visible in initTitleBar; the checkbox inside it gates the Save button.
   */
  @InjectView(R.id.biz_select_account_ptl_layout)
  public View biz_select_account_ptl_layout;

  /**
   * Its checked state is the first condition of isOpenNextButton, so the button stays disabled
   * until it is ticked.
   */
  @InjectView(R.id.biz_select_account_checkbox)
  @EventDelegate(delegateClass = CompoundButton.OnCheckedChangeListener.class,
      toEventController = ChangeAccountEventControl.class)
  public CheckBox biz_select_account_checkbox;

  @InjectView(R.id.biz_support_fast_pay_banks_text)
  @EventDelegate(delegateClass = View.OnClickListener.class,
      isNeedFormBean = false,
      toEventController = ShowFastPayBanksEventControl.class,
      type = EventDelegate.DelegateType.eventController)
  public TextView supportFastBanksText;

  //当日可达
  @InjectView(R.id.biz_support_daily_pay_banks_text)
  @EventDelegate(delegateClass = View.OnClickListener.class,
      isNeedFormBean = false,
      toEventController = ShowDailyPayBanksEventControl.class,
      type = EventDelegate.DelegateType.eventController)
  public TextView supportT0BanksText;

  /**
   * Shown only when the context reports D0 as open; see onResumeProcess.
   */
  @InjectView(R.id.biz_support_d0_pay_banks_text)
  @EventDelegate(delegateClass = View.OnClickListener.class,
      isNeedFormBean = false,
      toEventController = ShowD0PayBanksEventControl.class,
      type = EventDelegate.DelegateType.eventController)
  public TextView supportD0BanksText;

  @InjectView(R.id.biz_support_daily_pay_hint_text)
  public TextView supportT0HintText;

  /**
   * Receives the FAQ hint with a clickable tail in initTitleBar.
   */
  @InjectView(R.id.biz_select_account_next_step_text)
  private TextView hintText;

  /**
   * Generic supported-banks text, shown instead of the T0 bank list when D0 is not open and
   * showT0BankList is false.
   */
  @InjectView(R.id.seb_biz_support_daily_pay_banks_text)
  @EventDelegate(delegateClass = View.OnClickListener.class,
          isNeedFormBean = false,
          toEventController = ChangeAccountEventControl.class,
          type = EventDelegate.DelegateType.eventController)
  private TextView supportBankText;

  /**
   * Taps on the text beside the checkbox go to the same controller as the checkbox itself.
   */
  @InjectView(R.id.biz_select_account_checkbox_pre_tv)
  @EventDelegate(delegateClass = View.OnClickListener.class,
      toEventController = ChangeAccountEventControl.class)
  private View biz_select_account_checkbox_pre_tv;

  @InjectView(R.id.biz_select_account_checkbox_tv)
  @EventDelegate(delegateClass = View.OnClickListener.class,
      toEventController = ChangeAccountEventControl.class)
  private View sbiz_select_account_checkbox_tv;


  /**
   * The five clickable rows, built in doCreate from the keys of textViewMap; enableLayout and
   * disableLayout find rows here by id, so an id not in that map changes nothing.
   */
  private List<RelativeLayout> layouts;

  /**
   * Row id to {label id, content id}; it must have the same keys as imageViewMap, because both are
   * read for the same row.
   */
  private static final Map<Integer, Integer[]> textViewMap = new HashMap<>();

  /**
   * Row id to the id of that row's arrow image.
   */
  private static final Map<Integer, Integer> imageViewMap = new HashMap<>();

  /**
   * Non-null only between submitAccountInfo and the callback that cancels it and clears it.
   */
  private CommonDialog submitDialog;


  /**
   * Refetched from the flow on every resume; while it is null, viewLayout and the support checks
   * are not run from onResumeProcess.
   */
  private ExpandBusinessContext expandBusinessContext;

  @Inject
  private DistrictDao districtDao;

  /**
   * Set once in doCreate from the Intent and copied into every submit request.
   */
  private String password;

  // 各点击布局对应的标签/内容文本及箭头图标
  static {
    textViewMap.put(R.id.biz_select_account_name_lay, new Integer[]{R.id.biz_select_account_name_label, R.id.biz_select_account_name_text});
    textViewMap.put(R.id.biz_select_account_number_lay, new Integer[]{R.id.biz_select_account_number_label, R.id.biz_select_account_number_text});
    textViewMap.put(R.id.biz_select_bank_name_lay, new Integer[]{R.id.biz_select_bank_name_label, R.id.biz_select_bank_name_text});
    textViewMap.put(R.id.biz_select_bank_city_lay, new Integer[]{R.id.biz_select_bank_city_label, R.id.biz_select_bank_city_text});
    textViewMap.put(R.id.biz_select_bank_branch_lay, new Integer[]{R.id.biz_select_bank_branch_label, R.id.biz_select_bank_branch_text});
    imageViewMap.put(R.id.biz_select_account_name_lay, R.id.biz_select_account_name_into_img);
    imageViewMap.put(R.id.biz_select_account_number_lay, R.id.biz_select_account_number_into_img);
    imageViewMap.put(R.id.biz_select_bank_name_lay, R.id.biz_select_bank_name_into_img);
    imageViewMap.put(R.id.biz_select_bank_city_lay, R.id.biz_select_bank_city_into_img);
    imageViewMap.put(R.id.biz_select_bank_branch_lay, R.id.biz_select_bank_branch_into_img);
  }

  @Override
  public void doCreate(Bundle savedInstanceState) {
    // The base class must run first so the injected views exist before initTitleBar uses them.
    super.doCreate(savedInstanceState);
    initTitleBar();
    password = getIntent().getStringExtra(ScmChangeAccountActivity.CHANGE_ACCOUNT_PASSWORD);

    layouts = new ArrayList<RelativeLayout>();
    // HashMap key order is arbitrary, but rows are matched by id later, so the order of layouts
    // does not matter.
    for (Object integer : textViewMap.keySet().toArray()) {
      layouts.add((RelativeLayout) findViewById((Integer) integer));
    }
  }

  private void initTitleBar() {
    View.OnClickListener backLister = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Closing goes through the flow's "finish" transition rather than finishing the activity
        // directly.
        TiFlowControlImpl.instanceControl().nextSetup(ScmChangeAccountActivity.this, "finish");
      }
    };
    titleBar.setTitle("变更收款账户");
    titleBar.setLeftOperationImg(R.drawable.com_navtop_close_img, backLister);
    // The shared layout's next button is relabelled to act as Save on this screen.
    nextBtn.setText("保存");
    biz_select_account_ptl_layout.setVisibility(View.VISIBLE);
    hintText.setVisibility(View.VISIBLE);

    // The span runs from length minus 5 to the end, so only the closing words and full stop of the
    // hint are clickable.
    final SpannableString spanableInfo = new SpannableString("变更后T+1生效，建议同时关注新老账户的到账情况，详情请见常见问题。");
    spanableInfo.setSpan(new NoLineClickSpan("#ff0092d9") {
      @Override
      public void onClick(View widget) {
        Intent intent = new Intent(ScmChangeAccountActivity.this, CommonWebViewActivity.class);

        intent.putExtra("title", "常见问题");
        // The FAQ address is resolved at click time, not when the span is built.
        String url = FAQUtil.getFAQUrl(ScmChangeAccountActivity.this);

        intent.putExtra("url", url);

        startActivity(intent);
      }
    }, spanableInfo.length() - 5, spanableInfo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    hintText.setText(spanableInfo);
    hintText.setMovementMethod(LinkMovementMethod.getInstance());
  }

  public void viewLayout() {

    enableLayout(R.id.biz_select_account_name_lay);
    // Under T0 settlement the holder is forced to the person's name before being shown.
    if(expandBusinessContext.isT0SettleFlag()) {
      expandBusinessContext.setSettleAccountHolder(expandBusinessContext.getPersonName());
    }
    EditTextUtil.setEditText(accountNameTextView, expandBusinessContext.getSettleAccountHolder());
    final ImageView nameIntoImg = (ImageView) selectAccountLayout.findViewById(R.id.biz_select_account_name_into_img);

    // enableLayout has just shown the name arrow; this block then overrides it. The arrow stays
    // only for micro party type "1" outside T0 when the party name differs from the person name.
    if ("1".equals(expandBusinessContext.getMicroPartyType()) && !expandBusinessContext.isT0SettleFlag()) {

      if (!expandBusinessContext.getPartyName().equals(expandBusinessContext.getPersonName())) {
        nameIntoImg.setVisibility(View.VISIBLE);
      } else {
        nameIntoImg.setVisibility(View.GONE);
      }
    }
    else {
      nameIntoImg.setVisibility(View.GONE);
    }

    //收款账号开始
    enableLayout(R.id.biz_select_account_number_lay);
    // Shows the source account number, while isOpenNextButton checks getSettleAccountNo.
    EditTextUtil.setEditText(accountNumberTextView, expandBusinessContext.getSettleAccountNoSource());
    // The bank name row becomes editable only after the account number has been modified;
    // otherwise it is greyed with its arrow hidden.
    if (expandBusinessContext.getModifyAccountAttributeList().contains(MODIFIED_ACCOUNT_NUMBER)) {
      enableLayout(R.id.biz_select_bank_name_lay);
    } else {
      disableLayout(R.id.biz_select_bank_name_lay, false);
    }


    EditTextUtil.setEditText(bankNameTextView, expandBusinessContext.getSettleAccountPrimaryBankName());
    if(StringUtil.isNotBlank(expandBusinessContext.getSettleAccountPrimaryBankName())) {

      if(StringUtil.isNotBlank(expandBusinessContext.getSettleCardIssuerId())) {

        bankIconView.setVisibility(View.VISIBLE);
        // The icon is chosen from the first four characters of the issuer id, so the id needs at
        // least four characters here.
        bankIconView.setImageURI(Uri.parse("https://bank-icon.example/bank-icon2/bank_" +expandBusinessContext.getSettleCardIssuerId().substring(0,4) + ".png"));
      }
      else {
        bankIconView.setVisibility(View.GONE);
      }

      // When the bank name was parsed, its arrow is hidden, so the row looks fixed even if it was
      // enabled above.
      if(expandBusinessContext.isBankNameParse()) {
        EditTextUtil.setEditText(bankNameTextView, expandBusinessContext.getSettleAccountPrimaryBankName());
        final ImageView nameIntoImg6 = (ImageView) selectBankLayout.findViewById(R.id.biz_select_bank_name_into_img);
        nameIntoImg6.setVisibility(View.GONE);
      }
    }
    else {
      bankIconView.setVisibility(View.GONE);
      // Clears any earlier bank name when the context has none.
      bankNameTextView.setText("");
    }

    // The city row unlocks only after the bank name was modified; likewise the branch row needs a
    // modified city.
    if (expandBusinessContext.getModifyAccountAttributeList().contains(MODIFIED_BANK_NAME)) {
      enableLayout(R.id.biz_select_bank_city_lay);
    } else {
      disableLayout(R.id.biz_select_bank_city_lay, false);
    }


    String cityName = getCityName();
    EditTextUtil.setEditText(cityTextView, cityName);
    if (expandBusinessContext.getModifyAccountAttributeList().contains(MODIFIED_BANK_CITY)) {
      enableLayout(R.id.biz_select_bank_branch_lay);
    } else {
      disableLayout(R.id.biz_select_bank_branch_lay, false);
    }

    EditTextUtil.setEditText(branchTextView, expandBusinessContext.getSettleAccountBankName());
    // Recomputes the Save state from the freshly read context.
    viewNextStepButton();
    scanBank.setVisibility(View.GONE);

    // Runs last so that a known issuer with no resolved bank name reopens the bank name row,
    // overriding the disable at 296.
    if (StringUtil.isNotBlank(expandBusinessContext.getSettleCardIssuerId())
        && StringUtil.isBlank(expandBusinessContext.getSettleAccountPrimaryBankName())) {
      enableLayout(R.id.biz_select_bank_name_lay);
    }
  }

  public void viewNextStepButton() {
    if (isOpenNextButton()) {
      nextBtn.setEnabled(true);
    } else {
      nextBtn.setEnabled(false);
    }
  }

  /**
   * For example, with all four fields filled and the box ticked, but a modify list holding none of
   * the three markers, the result is false. The city check uses the code, not the displayed name.
   */
  private boolean isOpenNextButton() {
    //  收款账户信息完整且账号、银行或城市有变更时，下一步按钮可以点击
    return biz_select_account_checkbox.isChecked() &&
        StringUtil.isNotBlank(expandBusinessContext.getSettleAccountHolder())
        && StringUtil.isNotBlank(expandBusinessContext.getSettleAccountNo())
        && StringUtil.isNotBlank(expandBusinessContext.getSettleAccountPrimaryBankName())
        && StringUtil.isNotBlank(expandBusinessContext.getSettleAccountCityCode())
        && (expandBusinessContext.getModifyAccountAttributeList().contains(ScmChangeAccountActivity.MODIFIED_ACCOUNT_NUMBER)
        || expandBusinessContext.getModifyAccountAttributeList().contains(ScmChangeAccountActivity.MODIFIED_BANK_NAME)
        || expandBusinessContext.getModifyAccountAttributeList().contains(ScmChangeAccountActivity.MODIFIED_BANK_CITY));
  }

  /**
   * Prefers the stored city name; otherwise builds a full name from the city code through the
   * district table; with neither it returns an empty string.
   */
  private String getCityName() {
    if (StringUtil.isNotBlank(expandBusinessContext.getSettleAccountCityName())) {
      return expandBusinessContext.getSettleAccountCityName();
    }

    String cityCode = expandBusinessContext.getSettleAccountCityCode();

    if (StringUtil.isNotBlank(cityCode)) {

      return CityProvider.getFullCityNameFromCode(districtDao, cityCode);

    }
    return "";
  }

  /**
   * Gives both label and content the common_text_3 colour and shows the row's arrow; it does
   * nothing if no row has this id.
   */
  public void enableLayout(int id) {
    for (RelativeLayout layout : layouts) {
      if (layout.getId() == id) {
        TextView labelTextView = (TextView) layout.findViewById(textViewMap.get(id)[0]);
        labelTextView.setTextColor(getResources().getColor(R.color.common_text_3));
        TextView contentTextView = (TextView) layout.findViewById(textViewMap.get(id)[1]);
        contentTextView.setTextColor(getResources().getColor(R.color.common_text_3));
        ImageView enterImage = (ImageView) layout.findViewById(imageViewMap.get(id));
        enterImage.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * The black flag only affects the label: true keeps common_text_3 as in enableLayout, false uses
   * common_text_2. The content is always common_text_2 and the arrow is hidden. All calls in this
   * class pass false.
   */
  public void disableLayout(int id, boolean black) {
    for (RelativeLayout layout : layouts) {
      if (layout.getId() == id) {
        TextView labelTextView = (TextView) layout.findViewById(textViewMap.get(id)[0]);
        if (black == true) {
          labelTextView.setTextColor(getResources().getColor(R.color.common_text_3));
        } else {
          labelTextView.setTextColor(getResources().getColor(R.color.common_text_2));
        }
        TextView contentTextView = (TextView) layout.findViewById(textViewMap.get(id)[1]);

        contentTextView.setTextColor(getResources().getColor(R.color.common_text_2));
        ImageView enterImage = (ImageView) layout.findViewById(imageViewMap.get(id));
        enterImage.setVisibility(View.GONE);
      }
    }
  }

  @Override
  protected void onResumeProcess() {
    super.onResumeProcess();
    // Read on every resume, so values chosen on other screens of the flow appear when the user
    // returns.
    expandBusinessContext = TiFlowControlImpl.instanceControl()
        .getFlowContextData(ExpandBusinessContext.class);

    if (expandBusinessContext != null) {
      // Without D0, either the T0 bank list or the generic support text is shown, never both; with
      // D0, only the D0 link is switched on and the other two keep their layout visibility.
      if(!expandBusinessContext.isOpenD0()) {

        if(showT0BankList()) {

          supportBankText.setVisibility(View.GONE);
          supportT0BanksText.setVisibility(View.VISIBLE);
        }
        else {

          supportBankText.setVisibility(View.VISIBLE);
          supportT0BanksText.setVisibility(View.GONE);
        }
      }
      else {

        supportD0BanksText.setVisibility(View.VISIBLE);
      }
      viewLayout();
    }
  }

  /**
   * Does nothing with returned results; the screen instead redraws from the flow context in
   * onResumeProcess.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
  }

  public boolean showT0BankList() {

    // True only when the holder equals the person's name and T0 settlement is set.
    return expandBusinessContext.getPersonName().equals(expandBusinessContext.getSettleAccountHolder()) && expandBusinessContext.isT0SettleFlag();
  }

  public boolean showFastBankList() {

    // True outside T0 when a holder name is present.
    return !expandBusinessContext.isT0SettleFlag() && StringUtil.isNotBlank(expandBusinessContext.getSettleAccountHolder());
  }

  /**
   * The bank code is the first four characters of the issuer id, and the allowed list comes from
   * an app-context attribute chosen by the corporate flag. The test is a substring match: for
   * issuer id "01020000", code "0102" passes if the stored string contains "0102" anywhere. Ids
   * shorter than four characters give false.
   */
  public boolean getSupportFastState() {
    String code = expandBusinessContext.getSettleCardIssuerId();
    if(!StringUtil.isBlank(code) && code.length() >= 4){
      String allowBanks;
      String bankCode = code.substring(0, 4);
      if(expandBusinessContext.isSettleAccountCorpFlag()){
        allowBanks = (String) getAppContext().getAttribute("sebMerchantFastBanks");
      }else {
        allowBanks = (String) getAppContext().getAttribute("sebPersonalFastBanks");
      }
      if(allowBanks.contains(bankCode)){
        return true;
      }else{
        return false;
      }
    }
    return false;
  }

  /**
   * Corporate accounts are always excluded from T0. Otherwise the issuer prefix is matched against
   * the "t0StlAcctIssuers" entry of the T0 parameters held in the app context.
   */
  public boolean getSupportT0State() {
    String code = expandBusinessContext.getSettleCardIssuerId();
    if(StringUtil.isEmpty(code) || code.length() < 4) {
      return false;
    }

    if(expandBusinessContext.isSettleAccountCorpFlag()){
      return false;
    }

    T0StlOpenParas t0StlOpenParas = (T0StlOpenParas) getAppContext().getAttribute("sebT0SettlementParas");

    Map<String,String> tt0StltParams = t0StlOpenParas.getStlAccountParas();
    String allowBanks = tt0StltParams.get("t0StlAcctIssuers");

    return allowBanks.contains(code.substring(0,4)) ;
  }

  /**
   * Same rule as getSupportT0State, using the D0 parameters and their "d0StlAcctIssuers" entry.
   */
  public boolean getSupportD0State() {
    String code = expandBusinessContext.getSettleCardIssuerId();
    if(StringUtil.isEmpty(code) || code.length() < 4) {
      return false;
    }

    if(expandBusinessContext.isSettleAccountCorpFlag()){
      return false;
    }

    D0StlOpenParas d0StlOpenParas = (D0StlOpenParas) getAppContext().getAttribute("sebD0SettlementParas");

    Map<String,String> td0StltParams = d0StlOpenParas.getStlAccountParas();
    String allowBanks = td0StltParams.get("d0StlAcctIssuers");

    return allowBanks.contains(code.substring(0,4)) ;
  }

  /**
   * Uses the passed context, not the field of the same name. The request is async, so the dialog
   * is shown right after submit. It cannot be cancelled and stays up until a callback method
   * closes it.
   */
  public void submitAccountInfo(ExpandBusinessContext expandBusinessContext) {
    EventRequest request = generateSubmitRequest(this);
    request.open("/scm/changeAccount.action", "changeSettlementAccount", EventRequest.Pattern.async);
    request.callBack(new ChangeSettleAccountCallbackImpl(this));

    SettleAccountRequest cardRequest = generateSettleAccountRequest(expandBusinessContext);

    request.getSubmitData().put("paraChangeAccountRequest", cardRequest);

    request.submit();

    submitDialog = new CommonDialog(this, "账户信息提交中...");
    submitDialog.setCancelable(false);
    submitDialog.show();
  }

  /**
   * Copies the current account fields plus the password from the Intent into a fresh request;
   * nothing here is validated, since isOpenNextButton is the gate.
   */
  private SettleAccountRequest generateSettleAccountRequest(ExpandBusinessContext expandBusinessContext) {

    SettleAccountRequest request = new SettleAccountRequest();
    request.setPassword(password);
    request.setSettleAccountHolder(expandBusinessContext.getSettleAccountHolder());
    request.setSettleAccountPrimaryBankName(expandBusinessContext.getSettleAccountPrimaryBankName());
    request.setSettleAccountBankCnaps(expandBusinessContext.getSettleAccountBankCnapsCode());
    request.setSettleAccountCityCode(expandBusinessContext.getSettleAccountCityCode());
    request.setSettleAccountNo(expandBusinessContext.getSettleAccountNo());
    request.setSettleAccountBankName(expandBusinessContext.getSettleAccountBankName());
    request.setSettleAccountCorpFlag(expandBusinessContext.isSettleAccountCorpFlag());

    return request;
  }

  public void onChangeAccountSuccess(PartySettleInfo partySettleInfoResult, String bankShortName) {
    // Other subscribers are told about the change before the dialog is closed and the cached
    // settle info is updated.
    notifyPartySettleInfoChangedEvent();


    if (submitDialog != null) {
      submitDialog.cancel();
      submitDialog = null;
    }
    EventPublisherManager.getInstance().publishUserDefinedEvent("cm_changeAccountPage_success", null);
    // The cached settle info is replaced before the prompt appears, so later screens read the new
    // account.
    doAfterChangedAccount(partySettleInfoResult, bankShortName);
    PromptDialog dialog = new PromptDialog(this, "提示", "变更结算账户成功");
    dialog.setCancelable(false);

    dialog.setSureButtonOnclickListener(new OnPublishEventClickListener("dialogFinishChangeAccountBtn",
        this.getClass().getName(),
        new OnPublishEventClickListener.OnRealClickListener() {
          @Override
          public void doClick(View view) {

            // The prompt cannot be cancelled, so this button is the only way out, and it leaves
            // through the flow's "finish" transition.
            TiFlowControlImpl.instanceControl().nextSetup(ScmChangeAccountActivity.this, "finish");
          }
        }
    ));
    dialog.show();
  }

  private void notifyPartySettleInfoChangedEvent() {
    // Broadcast with no payload; receivers only learn that the settle info changed.
    EventBusMessage message = new EventBusMessage("event_party_settle_info_changed", null);
    EventBus.getDefault().post(message);
  }

  public void doAfterChangedAccount(PartySettleInfo partySettleInfo, String bankShortName) {

    // Changes the passed result object itself, replacing its primary bank name with the short
    // name, then stores it under "partySettleInfo".
    partySettleInfo.setSettleAccountPrimaryBankName(bankShortName);
    getAppContext().setAttribute("partySettleInfo", partySettleInfo);
  }

  public void onServerError(String message) {
    if (submitDialog != null) {
      submitDialog.cancel();
      submitDialog = null;
    }

    // Unlike the success path, the screen stays open after the message, with its fields and Save
    // state unchanged.
    EventPublisherManager.getInstance().publishUserDefinedEvent("cm_changeAccountPage_failed", null);

    PromptDialog dialog = new PromptDialog(this, "提示", message);
    dialog.setCancelable(false);
    dialog.show();
  }

  public void onNetworkError(String message) {
    // Network failures get the same dialog and failure event as server errors.
    this.onServerError(message);
  }
}
