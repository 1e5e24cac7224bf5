/*
 * Runs the credential-photo step of a business-expansion flow. It shows a two-column grid of
 * required photos taken from the flow's ExpandBusinessContext, lets the user capture, pick or
 * OCR-scan each photo, and uploads each file asynchronously. It then either submits the
 * application or moves the flow to a later step. On each resume, init sets the button text, may
 * preload bank lists, shows or hides a hint, and rebuilds the grid; when no photo is required, the
 * grid step jumps straight to a later flow branch. Taps store the shared model field before any
 * permission request starts, and the permission callbacks act on that field, so the field must be
 * set first. Camera and album request codes put the source in the hundreds digit and the numeric
 * photo type below it, and onActivityResult unpacks both to find the grid item.
 */
package me.andpay.apos.seb.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.google.inject.Inject;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.cif.AccountInfo;
import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.ac.term.api.open.ApplyPartyRequest;
import me.andpay.ac.term.api.open.ApplyPartyResponse;
import me.andpay.ac.term.api.open.D0StlOpenParas;
import me.andpay.ac.term.api.open.MicroAttachmentItem;
import me.andpay.ac.term.api.open.PartySelfAuthRequest;
import me.andpay.ac.term.api.open.PartySelfAuthResponse;
import me.andpay.ac.term.api.open.T0StlOpenParas;
import me.andpay.apos.R;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.bug.ThrowableReporter;
import me.andpay.apos.common.callback.impl.GetPartySettleInfoCallbackImpl;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.permission.PermissionRequestListener;
import me.andpay.apos.common.permission.RuntimeRationale;
import me.andpay.apos.common.permission.XPermissionHelper;
import me.andpay.apos.common.repository.PrivilegesRepository;
import me.andpay.apos.common.service.WriteAposLogService;
import me.andpay.apos.common.source.EventBusMessage;
import me.andpay.apos.common.util.DensityUtil;
import me.andpay.apos.common.util.ImageUtil;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.common.util.ItemConvertUtil;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.lam.flow.model.RegisterContext;
import me.andpay.apos.lam.util.UploadUrlUtil;
import me.andpay.apos.scan.ScanBankCardActivity;
import me.andpay.apos.scan.ScanIDCardActivity;
import me.andpay.apos.scan.ShowIDCardActivity;
import me.andpay.apos.seb.adapter.CredentialPhotoAdapter;
import me.andpay.apos.seb.callback.impl.FileUploadCallbackImpl;
import me.andpay.apos.seb.callback.impl.RequestEvidenceCallbackImpl;
import me.andpay.apos.seb.callback.impl.SelfOpenPartyCallbackImpl;
import me.andpay.apos.seb.constant.SebConstants;
import me.andpay.apos.seb.event.CredentialsPhotoEventControl;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.apos.seb.form.ApplyPartyForm;
import me.andpay.apos.seb.form.UploadFileForm;
import me.andpay.apos.seb.helper.ApplyPartyHelper;
import me.andpay.apos.seb.model.CredentialPhotoModel;
import me.andpay.apos.seb.model.CredentialPhotoModel.PhotoStatus;
import me.andpay.apos.seb.model.OCRIDResult;
import me.andpay.apos.seb.util.SebUtil;
import me.andpay.apos.tcm.helper.OCRConfigurationUtil;
import me.andpay.ma.lib.location.loc.LocationService;
import me.andpay.ma.permission.XPermission;
import me.andpay.ma.permission.option.Option;
import me.andpay.ma.permission.runtime.Permission;
import me.andpay.ma.permission.runtime.PermissionRequest;
import me.andpay.mobile.ocr.utils.ScanContants;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.JSON;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.AndroidEventRequest;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.action.DispatchCenter;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.BeanUtils;
import me.andpay.timobileframework.util.FileUtil;
import me.andpay.timobileframework.util.UUIDUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

import static me.andpay.timobileframework.flow.imp.TiFlowControlImpl.instanceControl;

/**
 * The layout is injected through ContentView, and the grid's and button's clicks are routed by
 * EventDelegate annotations to CredentialsPhotoEventControl rather than to listeners set here. The
 * class implements PermissionRequestListener itself, so requestCameraPermission can pass this as
 * its callback; onGranted and onCanceled at the end of the class receive the outcome.
 */
@ContentView(R.layout.seb_credentials_photo_layout)
public class CredentialsPhotoActivity extends SebBaseActivity implements PermissionRequestListener {

    /**
     * The grid has two columns. initPhotoWall subtracts COLUMN_NUM - 1 horizontal gaps from the
     * display width before dividing by this count.
     */
    private static final int COLUMN_NUM                 = 2;
    /**
     * The spacings are in dp and are converted to pixels by DensityUtil before they reach the
     * GridView.
     */
    private static final int H_SPACING_DP               = 14;
    private static final int V_SPACING_DP               = 14;
    /**
     * These source flags form the hundreds digit of activity request codes: camera codes are photo
     * type + 100 and album codes are photo type + 200. A photo type must therefore stay below 100,
     * or requestCode / 100 and % 100 would split it wrongly.
     */
    private static final int PHOTO_FROM_CAMERA          = 1;
    private static final int PHOTO_FROM_ALBUM           = 2;

    /**
     * This dispatcher is used only by uploadPicture, which builds its AndroidEventRequest
     * directly; the other requests here come from generateSubmitRequest.
     */
    @Inject
    private DispatchCenter center;

    @InjectView( R.id.seb_credentials_photo_titlebar )
    public TiTitleBar titleBar;
    /**
     * Clicks reach CredentialsPhotoEventControl without a form bean. init sets the label to the
     * submit text in modify mode and to the next-step text otherwise.
     */
    @EventDelegate( delegateClass = OnClickListener.class, isNeedFormBean = false, toEventController = CredentialsPhotoEventControl.class, type = EventDelegate.DelegateType.eventController )
    @InjectView( R.id.biz_credential_photos_next_step_btn )
    public Button nextStepButton;

    @InjectView( R.id.tv_t0_hint )
    TextView                      mT0HintTv;

    /**
     * Item clicks are delegated to CredentialsPhotoEventControl. The adapter is attached lazily in
     * initPhotoWall, not when the view is injected.
     */
    @EventDelegate( delegateClass = OnItemClickListener.class, toEventController = CredentialsPhotoEventControl.class )
    @InjectView( R.id.com_credentials_photo_grid )
    private GridView              photoGridView;
    /**
     * Created on the first initPhotoWall that finds at least one required photo, and reused on
     * later resumes. statusView, uploadProcess and the upload reply handlers read it directly, so
     * they assume a grid has been built.
     */
    private CredentialPhotoAdapter photoViewAdapter;

    /**
     * The pixel width of one grid column, recomputed by every initPhotoWall.
     */
    private int                   columnWidth;

    @Inject
    private TiApplication tiApplication;

    /**
     * Kept across activity recreation by onSaveInstanceState and onRestoreInstanceState, stored
     * only as a file path.
     */
    public Uri selectPhotoUri;

    /**
     * Only one error prompt is tracked at a time. closeDialog dismisses it and clears this field
     * before a new prompt replaces it.
     */
    private PromptDialog promptDialog;

    @Inject
    private WriteAposLogService writeAposLogService;

    @Inject
    private AposContext aposContext;

    @Inject
    private ThrowableReporter throwableReporter;

    @Inject
    private PrivilegesRepository privilegesRepository;

    /**
     * The photo last tapped in onClickShootView. The camera and album permission callbacks read
     * this field, not a parameter, to decide which photo to shoot or pick.
     */
    private CredentialPhotoModel model;

    @Inject
    public LocationService locationService;

    @InjectView( R.id.biz_register_personal_notice_text )
    private TextView registerNoticeTv;

    /**
     * startTime and traceNo are written by a start event in publishPhotoDefineEvent and read by
     * the matching end event. This gives both events the same trace number and lets the end event
     * compute the duration.
     */
    private long                  startTime;
    private String                traceNo;
    /**
     * The picture source reported by the ID scanner in modify mode. uploadPicture sends it with
     * the next upload and then resets it to null, so it applies to one upload only.
     */
    private String                srcType;

    @Override
    public void doCreate( Bundle savedInstanceState ) {
        // Only the title bar is built here. The button text, hint and grid are filled in by init
        // through onResumeProcessBeforeLock.
        super.doCreate( savedInstanceState );
        initTitleBar();
    }

    private void initTitleBar() {
        // The context is fetched once and captured by the back listener below. onKeyDown, by
        // contrast, fetches it again on every key press.
        final ExpandBusinessContext finalExpandBusinessContext = instanceControl().getFlowContextData( ExpandBusinessContext.class );
        OnClickListener returnListener = new OnClickListener() {
            @Override
            public void onClick( View v ) {
                // In modify mode, or when isFaceppAvailable is false, back goes straight to the
                // previous flow step. Only a non-modify session with isFaceppAvailable true asks
                // for confirmation first.
                if( finalExpandBusinessContext.isModify() ) {
                    instanceControl().previousSetup( CredentialsPhotoActivity.this );
                } else {
                    if( finalExpandBusinessContext.isFaceppAvailable() ) {
                        showReturnDialog();
                    } else {
                        instanceControl().previousSetup( CredentialsPhotoActivity.this );
                    }
                }
            }
        };
        // The title, background, text color and back icon are set before the back listener is
        // attached with the back drawable.
        titleBar.setTitle( "证件照片" );
        titleBar.setTitleBarBackground( R.color.common_background_1 );
        titleBar.setTitleTextColor( getResources().getColorStateList( R.color.common_text_4 ) );
        titleBar.setLeftOperationImgBg( R.color.common_background_1 );
        titleBar.setLeftOperationBack( R.drawable.com_back_blue_icon, returnListener );
        // 当是修改状态的时候保存需要修改的图片的map集合到expend数据中
        if( finalExpandBusinessContext.isModify() && finalExpandBusinessContext.getErrorMap() != null ) {
            SebUtil.saveCredentialPhotoMap( finalExpandBusinessContext );
        }
    }

    private void showReturnDialog() {
        // Publishes a show event, then a done or cancel event depending on the button pressed. The
        // dialog is not cancelable, so back and outside taps cannot close it and one of the two
        // buttons must be used.
        EventPublisherManager.getInstance().publishOriginalEvent( "v_seb_uploadPhotosPage_startAgainAlertShow", null );
        final OperationDialog returnDialog = new OperationDialog( this, "温馨提示", "已经到这一步啦，确认清除识别结果吗~？", true );
        returnDialog.setCancelable( false );
        returnDialog.setSureButtonName( "确认清除" );
        returnDialog.setCancelButtonName( "继续" );
        returnDialog.setSureButtonOnclickListener( new OnClickListener() {
            @Override
            public void onClick( View v ) {
                returnDialog.dismiss();
                // Confirming dismisses the dialog before leaving for the previous flow step; the
                // continue button below only closes the dialog and stays on this screen.
                instanceControl().previousSetup( CredentialsPhotoActivity.this );
                EventPublisherManager.getInstance().publishOriginalEvent( "v_seb_uploadPhotosPage_startAgainAlertDone", null );
            }
        } );
        returnDialog.setCancelButtonOnclickListener( new OnClickListener() {
            @Override
            public void onClick( View v ) {
                returnDialog.dismiss();
                EventPublisherManager.getInstance().publishOriginalEvent( "v_seb_uploadPhotosPage_startAgainAlertCancel", null );
            }
        } );
        returnDialog.show();
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event ) {
        // Applies the same back decision as the title bar and returns true for the back key, so
        // the default back handling never runs here. All other keys fall through to the
        // superclass.
        if( keyCode == KeyEvent.KEYCODE_BACK ) {
            ExpandBusinessContext finalExpandBusinessContext = instanceControl().getFlowContextData( ExpandBusinessContext.class );
            if( finalExpandBusinessContext.isModify() ) {
                instanceControl().previousSetup( CredentialsPhotoActivity.this );
            } else {
                if( finalExpandBusinessContext.isFaceppAvailable() ) {
                    showReturnDialog();
                } else {
                    instanceControl().previousSetup( CredentialsPhotoActivity.this );
                }
            }
            return true;
        }
        return super.onKeyDown( keyCode, event );
    }

    /**
     * Runs on each resume through onResumeProcessBeforeLock. Bank lists are prepared only outside
     * modify mode, while the hint and grid are rebuilt in both modes. initPhotoWall may move the
     * flow on at once when no photo is required.
     */
    public void init() {
        ExpandBusinessContext finalExpandBusinessContext = instanceControl().getFlowContextData( ExpandBusinessContext.class );
        if( finalExpandBusinessContext.isModify() ) {
            nextStepButton.setText( "提交" );
        } else {
            nextStepButton.setText( "下一步" );
            // The context's own party type is passed back in, so prepareBanksInfo stores the same
            // value before it picks which bank lists to load.
            prepareBanksInfo( finalExpandBusinessContext.getMicroPartyType() );
        }
            setupT0Hint( finalExpandBusinessContext );
        initPhotoWall( finalExpandBusinessContext );
    }

    private void setupT0Hint( ExpandBusinessContext expandBusinessContext ) {
        // The hint is visible only while hasCreditModel finds a type 16 photo whose demand degree
        // is not 2; otherwise it is removed from layout with GONE.
        if( hasCreditModel( expandBusinessContext ) ) {
            SpannableStringBuilder spannableStr = new SpannableStringBuilder( "请务必提交清晰的商户本人信用卡正面\n否则将拒绝您的申请" );
            // Characters at indices 5 through 11 of the message get a fixed color. Editing the
            // message text shifts which words this span covers, so the indices must be kept in
            // step with the text.
            spannableStr.setSpan( new ForegroundColorSpan( Color.parseColor( "#FC3E39" ) ), 5, 12, Spanned.SPAN_EXCLUSIVE_INCLUSIVE );
            mT0HintTv.setText( spannableStr );
            mT0HintTv.setVisibility( View.VISIBLE );
        } else {
            mT0HintTv.setVisibility( View.GONE );
        }
    }

    private boolean hasCreditModel( ExpandBusinessContext expandBusinessContext ) {
        // Scans every map entry and returns true when any entry has photo type 16 and a demand
        // degree other than 2. Unlike getCredentialPhotoModelList, it does not also require the
        // degree to be non-blank, so a type 16 entry with a blank degree counts here but is left
        // out of the grid.
        Iterator<String> iterator = expandBusinessContext.getCredentialPhotoMap().keySet().iterator();
        boolean hasCredit = false;
        while( iterator.hasNext() ) {
            String key = iterator.next();
            CredentialPhotoModel photoModel = expandBusinessContext.getCredentialPhotoMap().get( key );
            if( photoModel.getPhotoType().equals( "16" ) && !"2".equals( photoModel.getDemandDegree() ) ) {
                hasCredit = true;
            }
        }
        return hasCredit;
    }

    /**
     * Lays out the grid and fills it from the flow context. When no photo is required, it instead
     * chooses the next flow step or sends the self-open request, and returns before any adapter
     * work.
     */
    private void initPhotoWall( ExpandBusinessContext expandBusinessContext ) {
        int horizontalSpace = DensityUtil.dip2px( this, H_SPACING_DP );
        int verticalSpace = DensityUtil.dip2px( this, V_SPACING_DP );
        photoGridView.setHorizontalSpacing( horizontalSpace );
        photoGridView.setVerticalSpacing( verticalSpace );
        // Column width is the display width minus one gap, split in two with integer division. For
        // example, if 14 dp converts to 42 px on a 1080 px wide display, each column is (1080 -
        // 42) / 2 = 519 px.
        columnWidth = ( DensityUtil.getDisplayWidth( this ) - horizontalSpace * ( COLUMN_NUM - 1 ) ) / COLUMN_NUM;
        photoGridView.setColumnWidth( columnWidth );
        List<CredentialPhotoModel> models = getCredentialPhotoModelList( expandBusinessContext );
        // With nothing to photograph, the grid step is skipped entirely: hasPhotoWall records
        // this, and the flow jumps ahead instead of showing an empty grid.
        if( models.isEmpty() ) {
            expandBusinessContext.setHasPhotoWall( false );
            // A registered company, or a blank certification address or city code, marks company
            // location and takes branch success2. submitApplyPartyInfo applies the same test but
            // with the branch names success and success3.
            if( expandBusinessContext.getHasRegisterCampany() || StringUtil.isBlank( expandBusinessContext.getCertificationPlaceAddress() ) || StringUtil.isBlank( expandBusinessContext.getCertificationCityCode() ) ) {
                expandBusinessContext.setIsCompanyLocation( true );
                nextSetup( "success2" );
            } else {
                expandBusinessContext.setIsCompanyLocation( false );
                // When a settlement account with usage 0 is on record, the self-open party request
                // is sent, and the loading dialog stays up until
                // onApplyParty(PartySelfAuthResponse) closes it. Without such an account, the flow
                // takes success4.
                if( isExistsSettleCard() ) {
                    Map params = new HashMap();
                    ApplyPartyHelper applyPartyHelper = new ApplyPartyHelper();
                    PartySettleInfo partySettleInfo = (PartySettleInfo) getAppContext().getAttribute( "partySettleInfo" );
                    PartySelfAuthRequest selfAuthRequest = null;
                    // isExistsSettleCard has just required this attribute to be non-null, so the
                    // self-auth request is built here unless the attribute changes between the two
                    // reads.
                    if( partySettleInfo != null ) {
                        selfAuthRequest = applyPartyHelper.getPartySelfAuthRequest( expandBusinessContext, partySettleInfo );
                    }
                    EventRequest eventRequest = generateSubmitRequest( this );
                    eventRequest.open( "/seb/selfOpenParty.action", "applyParty", EventRequest.Pattern.async );
                    eventRequest.callBack( new SelfOpenPartyCallbackImpl( this ) );
                    params.put( "paraApplyPartyRequest", selfAuthRequest );
                    eventRequest.submit( params );
                    ProcessDialogUtil.showDialog( this, "加载中..." );
                } else {
                    nextSetup( "success4" );
                }
            }
            // Returning here leaves photoViewAdapter as it was and skips statusView on this path.
            return;
        } else {
            expandBusinessContext.setHasPhotoWall( true );
        }
        // The first pass builds and attaches the adapter. Later resumes swap in the freshly
        // filtered list and refresh the grid.
        if( photoViewAdapter == null ) {
            photoViewAdapter = new CredentialPhotoAdapter( this, models );
            photoGridView.setAdapter( photoViewAdapter );
        } else {
            photoViewAdapter.setPhotoModelList( models );
            photoViewAdapter.notifyDataSetChanged();
        }
        // Runs after the list is in place, so each item's image path and status are reconciled
        // with what is on disk.
        statusView();
    }

    public void statusView() {
        // Holds the activity's monitor while walking the adapter list.
        synchronized( this ) {
            List<CredentialPhotoModel> list = photoViewAdapter.getPhotoModelList();
            for ( CredentialPhotoModel model : list ) {
                // A photo with no local file, because the path is blank or the file no longer
                // exists, falls back to a server URL. This happens when its attachment item
                // carries both the id-under-type and the attachment type; the URL list is built
                // from the available upload URL and those two values.
                if( StringUtil.isBlank( model.getLoadFilePath() ) || !new File( model.getLoadFilePath() ).exists() ) {
                    MicroAttachmentItem item = model.getMicroAttachmentItem();
                    if( item != null && StringUtil.isNotBlank( item.getIdUnderType() ) && StringUtil.isNotBlank( item.getAttachmentType() ) ) {
                        List<String> id = ItemConvertUtil.getFileItemsUrl( UploadUrlUtil.getAvailUploadUrl( getApplication() ),
                                item.getIdUnderType(), item.getAttachmentType() );
                        // Only the first URL returned becomes the load path.
                        model.setLoadFilePath( id.get( 0 ) );
                    }
                    photoViewAdapter.notifyDataSetChanged();
                    // Items handled by the local-file check skip the status dispatch below for
                    // this pass, whether or not a URL was found.
                    continue;
                }
                if( StringUtil.isNotBlank( model.getLoadFilePath() ) ) {
                    // Each status is re-applied through its own setter, which sets the same value
                    // again and refreshes the grid. A status of pass, or any other value, is left
                    // as it is.
                    if( model.getStatus() == CredentialPhotoModel.PhotoStatus.error ) {
                        uploadFaild( model );
                    } else if( model.getStatus() == CredentialPhotoModel.PhotoStatus.progress ) {
                        uploadProcess( model );
                    } else if( model.getStatus() == CredentialPhotoModel.PhotoStatus.success ) {
                        uploadSuccess( model, false );
                    }
                }
            }
        }
    }

    private List<CredentialPhotoModel> getCredentialPhotoModelList( ExpandBusinessContext expandBusinessContext ) {
        // Keeps only entries whose demand degree is non-blank and not 2, in the order the map's
        // key set yields them. That order becomes the grid order.
        List<CredentialPhotoModel> models = new ArrayList<CredentialPhotoModel>();
        Map<String, CredentialPhotoModel> map = expandBusinessContext.getCredentialPhotoMap();
        Iterator<String> iterator = map.keySet().iterator();
        while( iterator.hasNext() ) {
            String key = iterator.next();
            CredentialPhotoModel credentialPhotoModel = map.get( key );
            if( StringUtil.isNotBlank( credentialPhotoModel.getDemandDegree() ) && !"2".equals( credentialPhotoModel.getDemandDegree() ) )
                models.add( map.get( key ) );
        }
        return models;
    }

    private List<MicroAttachmentItem> getContextMicroAttachmentItems( ExpandBusinessContext expandBusinessContext ) {
        // Collects attachment items for submission. An item counts only when it has both ids and
        // its photo is in success or pass status. Unlike the grid list, this looks at every map
        // entry regardless of demand degree.
        List<MicroAttachmentItem> items = new ArrayList<MicroAttachmentItem>();
        Collection<CredentialPhotoModel> models = expandBusinessContext.getCredentialPhotoMap().values();
        for ( CredentialPhotoModel model : models ) {
            MicroAttachmentItem item = model.getMicroAttachmentItem();
            if( item != null && StringUtil.isNotBlank( item.getIdUnderType() ) && StringUtil.isNotBlank( item.getAttachmentType() ) && isPhotoUploadSuccess( model ) ) {
                items.add( model.getMicroAttachmentItem() );
            }
        }
        return items;
    }

    private boolean isPhotoUploadSuccess( CredentialPhotoModel model ) {
        // Both success and pass count as uploaded.
        return PhotoStatus.success == model.getStatus() || PhotoStatus.pass == model.getStatus();
    }

    @Override
    protected void onResumeProcessBeforeLock() {
        // init rebuilds the button, hint and grid from the flow context first. After that, any
        // quota extras from the launching intent are copied into the same context.
        init();
        setT0DataMap();
    }

    /**
     * 存在t0额度数据时，写入流程上下文
     */
    private void setT0DataMap() {
        Intent intent = getIntent();
        // Nothing is copied unless the person quota extra is non-blank. When it is, the other
        // three extras are copied as they are, and each is null if absent.
        if( StringUtil.isNotBlank( intent.getStringExtra( "personMonthlyTxnAmtQuota" ) ) ) {
            ExpandBusinessContext expandBusinessContext = instanceControl().getFlowContextData( ExpandBusinessContext.class );
            expandBusinessContext.setPersonMonthlyTxnAmtQuota( intent.getStringExtra( "personMonthlyTxnAmtQuota" ) );
            expandBusinessContext.setPersonMonthlyTxnAmtQuotaPerCc( intent.getStringExtra( "personMonthlyTxnAmtQuotaPerCc" ) );
            expandBusinessContext.setCorpMonthlyTxnAmtQuota( intent.getStringExtra( "corpMonthlyTxnAmtQuota" ) );
            expandBusinessContext.setCorpMonthlyTxnAmtQuotaPerCc( intent.getStringExtra( "corpMonthlyTxnAmtQuotaPerCc" ) );
        }
    }

    @Override
    protected void onSaveInstanceState( Bundle outState ) {
        super.onSaveInstanceState( outState );
        if( selectPhotoUri != null ) {
            // Only the path of the Uri is saved, so after restore it comes back as a file Uri
            // whatever its original scheme was.
            outState.putString( "selectPhotoUri", selectPhotoUri.getPath() );
        }
    }

    @Override
    protected void onRestoreInstanceState( Bundle savedInstanceState ) {
        super.onRestoreInstanceState( savedInstanceState );
        // A blank or missing saved path leaves selectPhotoUri unchanged.
        String uriString = savedInstanceState.getString( "selectPhotoUri" );
        if( StringUtil.isNotBlank( uriString ) ) {
            selectPhotoUri = Uri.fromFile( new File( uriString ) );
        }
    }

    @Override
    @SuppressLint( "NewApi" )
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        // 打开设置页面，是否已经打开权限
        if( requestCode == 13377 ) {
            // The camera permission is checked again whatever the result code was, and a grant
            // lands in onGranted.
            requestCameraPermission();
            return;
        }
        // Camera and album codes decode as source * 100 + type. For example, a camera shot of type
        // 09 is sent as 109, which gives photoResource 1 and photoType 9.
        int photoResource = requestCode / 100;
        int photoType = requestCode % 100;
        // getCredentialPhotoModel matches by parsed type, so the OCR branches below are reached
        // only when requestCode % 100 also matches a photo type in the grid.
        CredentialPhotoModel photoModel = getCredentialPhotoModel( photoType );
        if( photoModel == null ) {
            return;
        }
        // A cancelled or failed result only logs an end event for camera or album sources and
        // changes nothing else. OCR cancellations return without an event.
        if( Activity.RESULT_OK != resultCode ) {
            if( photoResource == PHOTO_FROM_CAMERA ) {
                // 取消拍照
                publishPhotoDefineEvent( "photoShoot_failed", photoModel, false, false );
            }
            if( photoResource == PHOTO_FROM_ALBUM ) {
                // 取消相册中选取
                publishPhotoDefineEvent( "photoSelect_failed", photoModel, false, false );
            }
            return;
        } else if( requestCode == SebConstants.OCR_INTENT_CODE ) {
            // The scanner returns its result as a JSON string, which is deserialized into
            // OCRIDResult.
            String result = data.getStringExtra( ScanContants.ID_CARD_RESULT );
            OCRIDResult ocridResult = JacksonSerializer.newPrettySerializer().deserialize( OCRIDResult.class, result );
            ExpandBusinessContext expandBusinessContext = instanceControl().getFlowContextData( ExpandBusinessContext.class );
            // Outside modify mode, a recognised certificate number goes to ShowIDCardActivity for
            // confirmation, whose result comes back under OCR_RESULT_INTENT_CODE. With no number,
            // the stored file and attachment item are written straight to map entry 01 and marked
            // success, without another upload.
            if( !expandBusinessContext.isModify() ) {
                if( StringUtil.isNotBlank( ocridResult.getOcrCertNo() ) ) {
                    showIdCardResult( ocridResult );
                } else {
                    CredentialPhotoModel model = expandBusinessContext.getCredentialPhotoMap().get( "01" );
                    model.setLoadFilePath( ocridResult.getStoredIDFile() );
                    model.setMicroAttachmentItem( ocridResult.getAttachmentIDItem() );
                    model.setStatus( CredentialPhotoModel.PhotoStatus.success );
                    photoViewAdapter.notifyDataSetChanged();
                }
            } else {
                // In modify mode the scan is treated as a plain capture: its stored file is
                // uploaded for the tapped photo, and the picture source goes along through
                // srcType.
                photoModel.setLoadFilePath( ocridResult.getStoredIDFile() );
                srcType = data.getStringExtra( "getPicSource" );
                uploadPicture( photoModel );
            }
            return;
        } else if( requestCode == SebConstants.OCR_RESULT_INTENT_CODE ) {
            String result = data.getStringExtra( ScanContants.ID_CARD_RESULT );
            OCRIDResult ocridResult = JacksonSerializer.newPrettySerializer().deserialize( OCRIDResult.class, result );
            ExpandBusinessContext expandBusinessContext = instanceControl().getFlowContextData( ExpandBusinessContext.class );
            // Back from the confirmation screen, map entry 01 takes the OCR file and attachment
            // item and is marked success. No upload is sent from here.
            CredentialPhotoModel model = expandBusinessContext.getCredentialPhotoMap().get( "01" );
            model.setLoadFilePath( ocridResult.getStoredIDFile() );
            model.setMicroAttachmentItem( ocridResult.getAttachmentIDItem() );
            model.setStatus( CredentialPhotoModel.PhotoStatus.success );
            photoViewAdapter.notifyDataSetChanged();
            return;
        } else if( requestCode == SebConstants.OCR_BANKCARD_REQUEST_CODE ) {
            // The bank-card scanner supplies a file path, which is uploaded as the tapped photo's
            // image.
            photoModel.setLoadFilePath( data.getStringExtra( ScanContants.BANK_CARD_PATH ) );
            uploadPicture( photoModel );
            return;
        }
        // Only plain camera and album results reach this switch. Any other source digit is logged
        // and then raises IllegalStateException.
        switch( photoResource ) {
            case PHOTO_FROM_CAMERA:
                // The camera wrote to the path that shootPhoto stored before launch, and that path
                // becomes the upload path.
                photoModel.setLoadFilePath( photoModel.getShootFilePath() );
                publishPhotoDefineEvent( "photoShoot_success", photoModel, false, true );
                uploadPicture( photoModel );
                break;
            case PHOTO_FROM_ALBUM:
                // A missing Intent or data Uri is reported to analytics and to the error reporter,
                // and the photo keeps its previous state.
                if( data == null || data.getData() == null ) {
                    collectData( photoModel.getPhotoType(), "intent is null or intent data is null" );
                    bugReport( "intent is null or intent data is null", requestCode, resultCode );
                    break;
                }
                String filePath = IntentUtil.getPhotoPathFromIntent( this, data );
                if( StringUtil.isNotBlank( filePath ) ) {
                    File sourceFile = new File( filePath );
                    // The picked image is copied into the app's photo directory under a fresh
                    // name, so the upload and the later cleanup in onApplyParty work on this copy.
                    String targetFilePath = getPhotoStorePath() + File.separator + getPhotoName( photoModel.getPhotoType() );
                    File targetFile = new File( targetFilePath );
                    try {
                        FileUtil.doCopyFile( sourceFile, targetFile );
                    } catch( Exception e ) {
                        e.printStackTrace();
                        Map<String,String> errorMap = new HashMap<String,String>();
                        errorMap.put( "exception", e.getLocalizedMessage() );
                        EventPublisherManager.getInstance().publishOriginalEvent( "u_seb_doCopyFile_crash", errorMap );
                        return;
                    }
                    photoModel.setLoadFilePath( targetFilePath );
                    publishPhotoDefineEvent( "photoSelect_success", photoModel, false, true );
                    uploadPicture( photoModel );
                } else {
                    // A blank resolved path is reported the same way as a missing Intent, and
                    // nothing is uploaded.
                    collectData( photoModel.getPhotoType(), "photo path is null" );
                    bugReport( "photo path is null", requestCode, resultCode );
                }
                break;
            default:
                collectData( photoModel.getPhotoType(), "There is no channel like:" + photoResource );
                // Reached only when the hundreds digit of the request code is neither 1 nor 2.
                throw new IllegalStateException( "There is no channel like:" + photoResource );
        }
    }

    private void showIdCardResult( OCRIDResult idcardResult ) {
        // Passes the number, name, file path and attachment item (as JSON) to the confirmation
        // screen, whose answer returns under OCR_RESULT_INTENT_CODE.
        Intent intent = new Intent( this, ShowIDCardActivity.class );
        intent.putExtra( ScanContants.ID_CARD_NUM, idcardResult.getOcrCertNo() );
        intent.putExtra( ScanContants.ID_CARD_NAME, idcardResult.getOcrPersonName() );
        intent.putExtra( ScanContants.ID_CARD_PATH, idcardResult.getStoredIDFile() );
        intent.putExtra( ScanContants.BROCAST_ITEM, JSON.getDefault().toJSONString( idcardResult.getAttachmentIDItem() ) );
        startActivityForResult( intent, SebConstants.OCR_RESULT_INTENT_CODE );
    }

    private void collectData( String photoType, String exceptionMessage ) {
        // Publishes only inside the flow named seb_expand_real_name_certification_flow. The phone
        // number is added when the context exists, along with the photo type and the error text.
        if( instanceControl().isInFlow() && instanceControl().getCurrentFlowName().equals( "seb_expand_real_name_certification_flow" ) ) {
            ExpandBusinessContext expandBusinessContext = instanceControl().getFlowContextData( ExpandBusinessContext.class );
            Map<String, String> params = new HashMap<String, String>();
            if( expandBusinessContext != null ) {
                params.put( "phoneNumber", expandBusinessContext.getMobile() );
            }
            params.put( "photoType", photoType );
            params.put( "uploadException", exceptionMessage );
            EventPublisherManager.getInstance().publishUserDefinedEvent( "sebExpandBusinessExceptionPhoto", params );
        }
    }

    /**
     * Linear search that returns the first adapter item whose type parses to the given number, or
     * null when no adapter or list exists yet. Type strings must be numeric, because parseInt
     * throws NumberFormatException otherwise. Both 09 and 9 match 9.
     */
    private CredentialPhotoModel getCredentialPhotoModel( int photoType ) {
        CredentialPhotoModel temModel = null;
        if( photoViewAdapter != null && photoViewAdapter.getPhotoModelList() != null ) {
            for ( CredentialPhotoModel model : photoViewAdapter.getPhotoModelList() ) {
                int modelType = Integer.parseInt( model.getPhotoType() );
                if( modelType == photoType ) {
                    temModel = model;
                    break;
                }
            }
        }
        return temModel;
    }

    public void onClickShootView( final CredentialPhotoModel model ) {
        // Handles a tap on one grid photo. The model is stored and the tap logged before any
        // status check, so the permission callbacks see this photo even when the tap is ignored.
        this.model = model;
        collectData( model.getPhotoType() );
        ExpandBusinessContext expandBusinessContext = instanceControl().getFlowContextData( ExpandBusinessContext.class );
        // Photos that are uploading or already passed ignore taps. A failed photo is re-uploaded
        // from its existing load path without opening any camera.
        if( model.getStatus() == CredentialPhotoModel.PhotoStatus.progress || model.getStatus() == CredentialPhotoModel.PhotoStatus.pass ) {
            return;
        } else if( model.getStatus() == CredentialPhotoModel.PhotoStatus.error ) {
            uploadPicture( model );
        } else if( model != null && StringUtil.isNotBlank( model.getPhotoType() ) ) {
            String type = model.getPhotoType();
            // Types 09, 14 and 15 offer a choice of camera or album. Type 01 opens the ID scanner,
            // with a capture configuration in modify mode. Type 16 opens the bank-card scanner.
            // Any other type goes straight to the camera permission request.
            if( type.equals( "09" ) || type.equals( "14" ) || type.equals( "15" ) ) {
                showPhotoSelectDialog( model );
            } else if( type.equals( "01" ) ) {
                if( !expandBusinessContext.isModify() ) {
                    EventPublisherManager.getInstance().publishViewOnClickEvent( this.getClass().getName(), "scanIdCard" );
                    Intent intent = new Intent( this, ScanIDCardActivity.class );
                    intent.putExtra( "ocr_configuration_extra", JacksonSerializer.newPrettySerializer().serializeAsString( OCRConfigurationUtil.getRealNameIDCardConfiguration() ) );
                    startActivityForResult( intent, SebConstants.OCR_INTENT_CODE );
                } else {
                    EventPublisherManager.getInstance().publishViewOnClickEvent( this.getClass().getName(), "scanIdCard" );
                    Intent intent = new Intent( this, ScanIDCardActivity.class );
                    intent.putExtra( "ocr_configuration_extra", JacksonSerializer.newPrettySerializer().serializeAsString( OCRConfigurationUtil.getRealNameIDCardCaptureConfiguration() ) );
                    startActivityForResult( intent, SebConstants.OCR_INTENT_CODE );
                }
            } else if( type.equals( "16" ) ) {
                EventPublisherManager.getInstance().publishViewOnClickEvent( this.getClass().getName(), "captureBankCard" );
                Intent intent = new Intent( this, ScanBankCardActivity.class );
                intent.putExtra( "ocr_configuration_extra", JacksonSerializer.newPrettySerializer().serializeAsString( OCRConfigurationUtil.getRealNameBankCardCaptureConfiguration() ) );
                startActivityForResult( intent, SebConstants.OCR_BANKCARD_REQUEST_CODE );
            } else {
                requestCameraPermission();
            }
        }
    }

    private void collectData( String photoType ) {
        // Logs a photo-tap event, only inside the same named flow as the other collectData
        // overload.
        if( instanceControl().isInFlow() && instanceControl().getCurrentFlowName().equals( "seb_expand_real_name_certification_flow" ) ) {
            ExpandBusinessContext expandBusinessContext = instanceControl().getFlowContextData( ExpandBusinessContext.class );
            Map<String, String> params = new HashMap<String, String>();
            if( expandBusinessContext != null ) {
                params.put( "phoneNumber", expandBusinessContext.getMobile() );
            }
            params.put( "photoType", photoType );
            EventPublisherManager.getInstance().publishUserDefinedEvent( "sebExpandBusinessFlowUploadPhotoClick", params );
        }
    }

    private void showPhotoSelectDialog( final CredentialPhotoModel model ) {
        // Each choice dismisses the dialog and starts a permission request. The shot or pick that
        // follows uses the model field rather than this parameter.
        final Dialog dialog = new Dialog( this, R.style.Theme_dialog_style );
        dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
        dialog.setContentView( R.layout.com_take_photo_dialog_layout );
        View takePhotoTv = dialog.findViewById( R.id.take_photo_tv );
        takePhotoTv.setOnClickListener( new OnPublishEventClickListener( "startCamera", getClass().getName(), new OnPublishEventClickListener.OnRealClickListener() {
            @Override
            public void doClick( View view ) {
                dialog.dismiss();
                requestCameraPermission();
            }
        } ) );
        View photoAlbumTv = dialog.findViewById( R.id.photo_album_tv );
        photoAlbumTv.setOnClickListener( new OnPublishEventClickListener( "startAlbum", getClass().getName(), new OnPublishEventClickListener.OnRealClickListener() {
            @Override
            public void doClick( View view ) {
                dialog.dismiss();
                requestAlbumPermission();
            }
        } ) );
        dialog.show();
    }

    private void shootPhoto( CredentialPhotoModel model ) {
        // Builds a unique file under the photo directory and asks the camera app to write there.
        String shootFileName = getPhotoName( model.getPhotoType() );
        String photoLoadPath = getPhotoStorePath() + File.separator + shootFileName;
        // The path is recorded before launch because the camera's result Intent is not read;
        // onActivityResult uploads from this path.
        model.setShootFilePath( photoLoadPath );
        File shootFile = new File( photoLoadPath );
        // The output Uri is built by the app's compat helper from the target file.
        Uri imageUri = me.andpay.apos.common.util.FileUtil.getCompatNUri( getApplicationContext(), shootFile );
        publishPhotoDefineEvent( "photoShoot_start", model, true, false );
        Intent intent = new Intent( MediaStore.ACTION_IMAGE_CAPTURE );
        int orientation = 0;
        intent.putExtra( "orientation", orientation );
        intent.putExtra( MediaStore.EXTRA_OUTPUT, imageUri );
        // Camera request code is type + 100; for example, type 09 gives 109.
        startActivityForResult( intent, Integer.parseInt( model.getPhotoType() ) + PHOTO_FROM_CAMERA * 100 );
    }

    private void publishPhotoDefineEvent( String eventName, CredentialPhotoModel photoModel, boolean isStart, boolean isSuccess ) {
        // Start events open a new trace, and end events reuse it. A start therefore has to come
        // before its end, or the end event carries a null trace number and a duration measured
        // from zero.
        Map<String, String> params = new HashMap<String, String>();
        if( isStart ) {
            traceNo = UUIDUtil.getUUID();
            startTime = System.currentTimeMillis();
            params.put( "traceNo", traceNo );
            params.put( "time", String.valueOf( startTime ) );
            params.put( "photoType", photoModel.getPhotoType() );
            EventPublisherManager.getInstance().publishUserDefinedEvent( eventName, params );
        } else {
            long endTime = System.currentTimeMillis();
            // For example, a start at time T and an end at T + 3500 ms report a duration of 3500.
            long duration = endTime - startTime;
            params.put( "traceNo", traceNo );
            params.put( "time", String.valueOf( endTime ) );
            params.put( "duration", String.valueOf( duration ) );
            params.put( "photoType", photoModel.getPhotoType() );
            if( isSuccess ) {
                // photoSize stays 0 when the file is missing. Path and size are left out entirely
                // when the load path is blank.
                long photoSize = 0;
                if( StringUtil.isNotBlank( photoModel.getLoadFilePath() ) ) {
                    File photoFile = new File( photoModel.getLoadFilePath() );
                    if( photoFile.exists() ) {
                        photoSize = photoFile.length();
                    }
                    params.put( "photoPath", photoModel.getLoadFilePath() );
                    params.put( "photoSize", String.valueOf( photoSize ) );
                }
                EventPublisherManager.getInstance().publishUserDefinedEvent( eventName, params );
            } else {
                // Every non-success end event is tagged userCancel, whatever the cause.
                params.put( "errorCode", "userCancel" );
                EventPublisherManager.getInstance().publishUserDefinedEvent( eventName, params );
            }
        }
    }

    public void uploadPicture( CredentialPhotoModel model ) {
        // Marks the photo in progress and refreshes the grid before sending, so the tap handler
        // ignores further taps on it while the request is out.
        uploadProcess( model );
        ExpandBusinessContext expandBusinessContext = instanceControl().getFlowContextData( ExpandBusinessContext.class );
        EventRequest eventRequest = new AndroidEventRequest( center, tiApplication.getContextProvider() );
        eventRequest.open( "/seb/selfOpenUtil.action", "upLoadSinglePicture", EventRequest.Pattern.async );
        eventRequest.callBack( new FileUploadCallbackImpl( this ) );
        UploadFileForm uploadFileForm = new UploadFileForm();
        uploadFileForm.setFileUri( model.getLoadFilePath() );
        uploadFileForm.setMicroAttachmentType( model.getPhotoType() );
        // The form carries the local file path and the photo type, which the server reply uses to
        // name the attachment type.
        eventRequest.getSubmitData().put( "paraSignFileForm", uploadFileForm );
        // paraServiceType is 0 in modify mode and 1 otherwise.
        if( expandBusinessContext.isModify() ) {
            eventRequest.getSubmitData().put( "paraServiceType", 0 );
        } else {
            eventRequest.getSubmitData().put( "paraServiceType", 1 );
        }
        // The scanner's picture source is sent only when present, then cleared so later uploads do
        // not reuse it.
        if( StringUtil.isNotBlank( srcType ) ) {
            eventRequest.getSubmitData().put( "paraIdCardSource", srcType );
            srcType = null;
        }
        eventRequest.submit();
    }

    public void uploadSuccess( CredentialPhotoModel model, boolean isNetUrl ) {
        // Called by statusView and by the successful-upload handler; it sets success and redraws
        // the grid.
        model.setStatus( PhotoStatus.success );
        photoViewAdapter.notifyDataSetChanged();
    }

    public void uploadFaild( CredentialPhotoModel model ) {
        // Marks the photo failed, so the next tap re-uploads it instead of reopening a camera.
        model.setStatus( PhotoStatus.error );
        photoViewAdapter.notifyDataSetChanged();
    }

    public void uploadProcess( CredentialPhotoModel model ) {
        // In-progress status makes onClickShootView ignore taps on this photo.
        model.setStatus( PhotoStatus.progress );
        photoViewAdapter.notifyDataSetChanged();
    }

    @SuppressLint( "SimpleDateFormat" )
    private String getPhotoName( String photoType ) {
        // The name is UPLOAD_, the photo type, an underscore, a 14-digit yyyyMMddHHmmss timestamp
        // and .jpg. Names are therefore unique only to the second for each type.
        SimpleDateFormat sdf = new SimpleDateFormat( "yyyyMMddHHmmss" );
        return "UPLOAD_" + photoType + "_" + sdf.format( new Date( System.currentTimeMillis() ) ) + ".jpg";
    }

    public CredentialPhotoAdapter getPhotoViewAdapter() {
        return photoViewAdapter;
    }

    public void submitApplyPartyInfo() {
        // Builds the application from the flow context and either resubmits it in modify mode or
        // picks the next step for a new application.
        final ExpandBusinessContext expandBusinessContext = instanceControl().getFlowContextData( ExpandBusinessContext.class );
        final RegisterContext registerContext = instanceControl().getFlowContextData( RegisterContext.class );
        Map params = new HashMap();
        // Copies matching properties from the flow context into a new request. It then sets the
        // attachments to those of uploaded photos and appends the sign attachment item when
        // present.
        ApplyPartyRequest applyPartyRequest = BeanUtils.copyProperties( ApplyPartyRequest.class, expandBusinessContext );
        applyPartyRequest.setMicroAttachmentItems( getContextMicroAttachmentItems( expandBusinessContext ) );
        if( expandBusinessContext.getSignMicroAttachmentItem() != null ) {
            applyPartyRequest.getMicroAttachmentItems().add( expandBusinessContext.getSignMicroAttachmentItem() );
        }
        // The certificate type is fixed to 01 for every submission.
        applyPartyRequest.setCertType( "01" );
        applyPartyRequest.setSettleAccountCorpFlag( expandBusinessContext.isSettleAccountCorpFlag() );
        // Modify mode resubmits through requestEvidence with the progress dialog shown, and the
        // reply goes to RequestEvidenceCallbackImpl.
        if( expandBusinessContext.isModify() ) {
            EventRequest eventRequest = generateSubmitRequest( this );
            eventRequest.open( "/seb/requestEvidence.action", "submitPartyApplyInfo", EventRequest.Pattern.async );
            eventRequest.callBack( new RequestEvidenceCallbackImpl( this ) );
            params.put( "paraPatyApplyRequest", applyPartyRequest );
            eventRequest.submit( params );
            ProcessDialogUtil.showSafeDialog( this );
        } else {
            // When the register context has the T0 flag on, the expand context flag follows
            // checkT0Open on a form copied from the request. That check is true when any
            // attachment is type 16.
            if( registerContext.isT0SettleFlag() ) {
                if( checkT0Open( BeanUtils.copyProperties( ApplyPartyForm.class, applyPartyRequest ) ) ) {
                    expandBusinessContext.setT0SettleFlag( true );
                } else {
                    expandBusinessContext.setT0SettleFlag( false );
                }
            }
            // Uses the same company-location test as initPhotoWall, but with branch names success
            // and, without a settlement account, success3.
            if( expandBusinessContext.getHasRegisterCampany() || StringUtil.isBlank( expandBusinessContext.getCertificationPlaceAddress() ) || StringUtil.isBlank( expandBusinessContext.getCertificationCityCode() ) ) {
                expandBusinessContext.setIsCompanyLocation( true );
                nextSetup( "success" );
            } else {
                expandBusinessContext.setIsCompanyLocation( false );
                if( isExistsSettleCard() ) {
                    ApplyPartyHelper applyPartyHelper = new ApplyPartyHelper();
                    PartySettleInfo partySettleInfo = (PartySettleInfo) getAppContext().getAttribute( "partySettleInfo" );
                    PartySelfAuthRequest selfAuthRequest = null;
                    if( partySettleInfo != null ) {
                        selfAuthRequest = applyPartyHelper.getPartySelfAuthRequest( expandBusinessContext, partySettleInfo );
                    }
                    EventRequest eventRequest = generateSubmitRequest( this );
                    eventRequest.open( "/seb/selfOpenParty.action", "applyParty", EventRequest.Pattern.async );
                    eventRequest.callBack( new SelfOpenPartyCallbackImpl( this ) );
                    params.put( "paraApplyPartyRequest", selfAuthRequest );
                    eventRequest.submit( params );
                    ProcessDialogUtil.showDialog( this, "加载中..." );
                } else {
                    nextSetup( "success3" );
                }
            }
        }
    }

    public void onApplyParty( PartySelfAuthResponse response ) {
        // A successful self-auth announces the change and refreshes settlement info; the loading
        // dialog stays open until applySuccess closes it. On failure the dialog closes and the
        // server message is shown, or a default text when it is blank.
        if( response.isSuccess() ) {
            notifyPartySettleInfoChangedEvent();
            requestPartySettleInfo();
        } else {
            ProcessDialogUtil.closeDialog();
            PromptDialog promptDialog = new PromptDialog( this, "提示", StringUtil.isNotBlank( response.getRespMsg() ) ? response.getRespMsg() : "提交失败，请稍后再试" );
            promptDialog.show();
        }
    }

    /**
     * 通知结算账户发生变化事件发布
     */
    private void notifyPartySettleInfoChangedEvent() {
        // The event carries a null payload; listeners only learn that settlement info changed.
        EventBusMessage<PartySettleInfo> eventBusMessage = new EventBusMessage<PartySettleInfo>( "event_party_settle_info_changed", null );
        EventBus.getDefault().post( eventBusMessage );
    }

    private void requestPartySettleInfo() {
        // Asks the server for fresh settlement info, and the reply goes to
        // GetPartySettleInfoCallbackImpl.
        EventRequest eventRequest = generateSubmitRequest( this );
        eventRequest.open( "/scm/refreshUserSettleInfo.action", "refreshUserSettleInfo", EventRequest.Pattern.async );
        eventRequest.callBack( new GetPartySettleInfoCallbackImpl( this ) );
        eventRequest.submit();
    }

    public void getSettleInfoSuccess( PartySettleInfo partySettleInfo ) {
        // A null result leaves the stored settlement info in place. Either way the flow finishes.
        if( partySettleInfo != null ) {
            getAppContext().setAttribute( "partySettleInfo", partySettleInfo );
        }
        applySuccess();
    }

    public void getSettleInfoFailed() {
        // A failed refresh still finishes the step, because the party request itself already
        // succeeded.
        applySuccess();
    }

    private void applySuccess() {
        // Closes the loading dialog, clears the stored real-name data, resets the modify flag, and
        // takes branch finish.
        ProcessDialogUtil.closeDialog();
        SebUtil.clearRealNameInfo( this );
        ExpandBusinessContext expandBusinessContext = instanceControl().getFlowContextData( ExpandBusinessContext.class );
        expandBusinessContext.setModify( false );
        nextSetup( "finish" );
    }

    private boolean isExistsSettleCard() {
        // True only when stored settlement info has an account whose usage is 0. A missing
        // attribute or an empty account list gives false.
        PartySettleInfo partySettleInfo = (PartySettleInfo) getAppContext().getAttribute( "partySettleInfo" );
        if( partySettleInfo != null && CollectionUtil.isNotEmpty( partySettleInfo.getAccountInfos() ) ) {
            AccountInfo settleCard = null;
            for ( AccountInfo accountInfo : partySettleInfo.getAccountInfos() ) {
                if( "0".equals( accountInfo.getAccountUsage() ) ) {
                    settleCard = accountInfo;
                    break;
                }
            }
            if( settleCard != null ) {
                return true;
            }
        }
        return false;
    }

    public void onApplyParty( ApplyPartyResponse applyPartyResponse ) {
        // Image files in the photo directory are deleted before the result is checked, so the
        // local copies are gone on both success and failure.
        ProcessDialogUtil.closeDialog();
        File file = new File( getPhotoStorePath() );
        for ( File tem : file.listFiles() ) {
            if( tem.isFile() && ImageUtil.isImageFile( tem.getName() ) ) {
                tem.delete();
            }
        }
        if( applyPartyResponse.isSuccess() ) {
            // On success the modify flag is reset and the flow moves to finish directly through
            // the flow control.
            instanceControl().getFlowContextData( ExpandBusinessContext.class ).setModify( false );
            instanceControl().nextSetup( this, "finish" );
        } else {
            closeDialog();
            // The server message is shown when present, otherwise a default failure text.
            promptDialog = new PromptDialog( this, "提示", StringUtil.isNotBlank( applyPartyResponse.getRespMsg() ) ? applyPartyResponse.getRespMsg() : "提交失败，请稍后再试" );
            promptDialog.show();
        }
    }

    public void onApplyPartyError( String errorMessage ) {
        // The error prompt is not cancelable, so it must be closed through its own button.
        closeDialog();
        promptDialog = new PromptDialog( this, "提示", errorMessage );
        promptDialog.setCancelable( false );
        promptDialog.show();
    }

    private void closeDialog() {
        if( promptDialog != null ) {
            promptDialog.dismiss();
            promptDialog = null;
        }
    }

    public void onUploadSelfOpenPicture( MicroAttachmentItem microAttachmentItem ) {
        // Records a finished upload: the map entry for the returned attachment type gets the item
        // and success status, so submitApplyPartyInfo will include it.
        ExpandBusinessContext expandBusinessContext = instanceControl().getFlowContextData( ExpandBusinessContext.class );
        if( expandBusinessContext == null ) {
            return;
        }
        expandBusinessContext.getCredentialPhotoMap().get( microAttachmentItem.getMicroAttachmentType() ).setMicroAttachmentItem( microAttachmentItem );
        expandBusinessContext.getCredentialPhotoMap().get( microAttachmentItem.getMicroAttachmentType() ).setStatus( PhotoStatus.success );
        // Every grid item of the same type is then marked success and redrawn.
        List<CredentialPhotoModel> models = photoViewAdapter.getPhotoModelList();
        for ( CredentialPhotoModel model : models ) {
            if( model.getPhotoType().equals( microAttachmentItem.getMicroAttachmentType() ) ) {
                uploadSuccess( model, true );
            }
        }
    }

    public void onUploadSelfOpenPictureFailed( String photoType, String errorMsg ) {
        // Marks every grid item of the failed type as error, then replaces any open prompt with a
        // non-cancelable one showing the message.
        List<CredentialPhotoModel> models = photoViewAdapter.getPhotoModelList();
        for ( CredentialPhotoModel model : models ) {
            if( model.getPhotoType().equals( photoType ) ) {
                uploadFaild( model );
            }
        }
        closeDialog();
        promptDialog = new PromptDialog( this, "提示", errorMsg );
        promptDialog.setCancelable( false );
        promptDialog.show();
    }

    /**
     * This uses the app's DCIM directory on external storage. When that is null, it falls back to
     * internal file storage. Only in that fallback is the directory created.
     */
    public String getPhotoStorePath() {
        // shootPhoto and the album copy write into this directory, and
        // onApplyParty(ApplyPartyResponse) deletes image files from it.
        File mediaStorageDir = getExternalFilesDir( Environment.DIRECTORY_DCIM );
        if( null == mediaStorageDir ) {
            mediaStorageDir = this.getFilesDir();
            if( !mediaStorageDir.exists() ) {
                mediaStorageDir.mkdirs();
            }
        }
        return mediaStorageDir.getAbsolutePath();
    }

    private void bugReport( String errorMessage, int requestCode, int resultCode ) {
        // Sends the message with the phone number and both codes to the throwable reporter.
        ExpandBusinessContext expandBusinessContext = instanceControl().getFlowContextData( ExpandBusinessContext.class );
        Map<String, String> map = new HashMap<String, String>();
        map.put( "phoneNumber", expandBusinessContext.getMobile() );
        map.put( "requestCode", String.valueOf( requestCode ) );
        map.put( "resultCode", String.valueOf( resultCode ) );
        throwableReporter.submitError( errorMessage, map );
    }

    public void prepareBanksInfo( String microPartyType ) {
        // Stores the party type on the context, then loads bank lists. D0 takes precedence over
        // T0. The second argument and the agent party id differ between branches, and the T0 and
        // default branches also load the fast-settlement list.
        ExpandBusinessContext expandBusinessContext = instanceControl().getFlowContextData( ExpandBusinessContext.class );
        expandBusinessContext.setMicroPartyType( microPartyType );
        String agentPartyId = expandBusinessContext.getAgentPartyId();
        if( expandBusinessContext.isOpenD0() ) {// 实名认证开通D0
            SebUtil.prepareD0SupportBanksInfo( this, 1, agentPartyId );
        } else if( expandBusinessContext.isT0SettleFlag() ) {// 实名认证开通T0
            SebUtil.prepareT0SupportBanksInfo( this, 1, agentPartyId );
            SebUtil.prepareFastSupportBanksInfo( this, 1 );
        } else {
            SebUtil.prepareT0SupportBanksInfo( this, 2, null );
            SebUtil.prepareFastSupportBanksInfo( this, 1 );
        }
    }

    public void onGetT0ParametersSuccess( T0StlOpenParas t0StlOpenParas ) {
        // The results are kept as application-context attributes under fixed keys, so later steps
        // can read them after this activity is gone.
        getAppContext().setAttribute( "sebT0SettlementParas", t0StlOpenParas );
    }

    public void onGetD0ParametersSuccess( D0StlOpenParas d0StlOpenParas ) {
        getAppContext().setAttribute( "sebD0SettlementParas", d0StlOpenParas );
    }

    public void onGetFastSettlementBankStr( String normalFastSupportBanksStr, String corpFastSupportBanksStr ) {
        getAppContext().setAttribute( "sebPersonalFastBanks", normalFastSupportBanksStr );
        getAppContext().setAttribute( "sebMerchantFastBanks", corpFastSupportBanksStr );
    }

    private boolean checkT0Open( ApplyPartyForm applyPartyForm ) {
        // Returns true when any attachment has type 16, and also when the form or its attachment
        // list is null.
        boolean isOpenT0 = false;
        if( applyPartyForm != null && applyPartyForm.getMicroAttachmentItems() != null ) {
            for ( MicroAttachmentItem item : applyPartyForm.getMicroAttachmentItems() ) {
                if( item.getMicroAttachmentType().equals( "16" ) ) {
                    isOpenT0 = true;
                    break;
                }
            }
        } else {
            isOpenT0 = true;
        }
        return isOpenT0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 判断是否有存储空间相册的权限
     */
    private void requestAlbumPermission() {
        Option option = XPermission.with( this );
        // Asks for both storage permissions; when they are denied, the settings page may be
        // offered because needShowSettingPage is true.
        PermissionRequest permissionRequest = option.runtime().permission( "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE" );
        XPermissionHelper.getInstance().context( this ).option( option ).permissionRequest( permissionRequest ).rationale( new RuntimeRationale() ).needShowSettingPage( true ).callback( new PermissionRequestListener() {
            @Override
            public void onGranted( List<String> permissions ) {
                try {
                    // The start event must precede the picker, so the later photoSelect_success or
                    // photoSelect_failed event pairs with this trace number and start time.
                    publishPhotoDefineEvent( "photoSelect_start", model, true, false );
                    Intent intent = new Intent( Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI );
                    intent.setType( "image/*" );
                    // Album request code is type + 200; for example, type 14 gives 214.
                    startActivityForResult( intent, Integer.parseInt( model.getPhotoType() ) + PHOTO_FROM_ALBUM * 100 );
                } catch( Exception e ) {
                    // Any failure to launch the picker is printed and otherwise ignored, so the
                    // photo stays in its previous state.
                    e.printStackTrace();
                }
            }

            @Override
            public void onCanceled() {
                // A denied album permission only shows a toast, and the photo stays as it was.
                ToastTools.centerToast( CredentialsPhotoActivity.this, "和付需要访问相册权限，执行程序！" );
            }
        } ).requestPermission();
    }

    /**
     * 判断是否有相机权限
     */
    private void requestCameraPermission() {
        Option option = XPermission.with( this );
        // Uses this activity as the callback, so a grant lands in onGranted below, which shoots
        // the photo held in the model field.
        PermissionRequest permissionRequest = option.runtime().permission( Permission.Group.CAMERA );
        XPermissionHelper.getInstance().context( this ).option( option ).permissionRequest( permissionRequest ).rationale( new RuntimeRationale() ).needShowSettingPage( true )
            .callback( this ).requestPermission();
    }

    @Override
    public void onGranted( List<String> permissions ) {
        // Reached after a tap and after returning with request code 13377, so the model field must
        // still hold the tapped photo.
        shootPhoto( model );
    }

    @Override
    public void onCanceled() {
        // A denied camera permission only shows a toast, and the photo stays as it was.
        ToastTools.centerToast( CredentialsPhotoActivity.this, "和付需要相机权限，执行程序！" );
    }
}
