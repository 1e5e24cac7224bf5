/*
 * Renders credential photo slots, each bound to a CredentialPhotoModel whose status decides what
 * is drawn over the photo. getView inflates a row once, caches its views in a ViewHolder tag, and
 * then calls showViewByPhotoStatus. That method first loads the model's image through Fresco,
 * trying a local file, then a download URL, then the raw path as a URI. It then sets the hint,
 * progress, result and error views for the current status. The SimpleDraweeView's tag holds the
 * path last loaded into it, which keeps repeated binds from reloading the same image. The owning
 * CredentialsPhotoActivity supplies the inflater context, the resources and the density.
 */
package me.andpay.apos.seb.adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.andpay.ac.term.api.open.MicroAttachmentItem;
import me.andpay.apos.R;
import me.andpay.apos.common.util.DensityUtil;
import me.andpay.apos.seb.activity.CredentialsPhotoActivity;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.apos.seb.model.CredentialPhotoModel;
import me.andpay.ma.module.ModuleManager;
import me.andpay.ma.rpc.api.RpcModule;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.util.PropertiesUtil;

/**
 * 类描述：证件照片adapter
 */
public class CredentialPhotoAdapter extends BaseAdapter {
    /**
     * Slot size in dp. getViewResize converts it to pixels so Fresco can decode near the slot size
     * instead of at full resolution.
     */
    private static final int IMAGE_WIDTH_DP = 140;
    private static final int IMAGE_HEIGHT_DP = 114;

    private CredentialsPhotoActivity activity;

    private List<CredentialPhotoModel> photoModelList;

    public CredentialPhotoAdapter(CredentialsPhotoActivity activity, List<CredentialPhotoModel> photoModelList) {
        this.activity = activity;
        this.photoModelList = photoModelList;
    }

    @Override
    public int getCount() {
        return photoModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return photoModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Read before the holder exists because the new-view branch needs it to build the
        // background hierarchy.
        CredentialPhotoModel model = photoModelList.get(position);
        ViewHolder holder;
        if (convertView == null){
            convertView = LayoutInflater.from(activity).inflate(R.layout.seb_credentials_photo_item_layout, null);
            holder = new ViewHolder();
            holder.photoImage = (SimpleDraweeView) convertView.findViewById(R.id.biz_credentials_photo1_img);
            holder.hintImage = (ImageView) convertView.findViewById(R.id.biz_credentials_photo1_hint_img);
            holder.resultImage = (ImageView) convertView.findViewById(R.id.biz_credentials_photo1_result_img);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar1);
            holder.errorLayout = (RelativeLayout) convertView.findViewById(R.id.biz_credentials_photo1_error_layout);
            holder.errorText = (TextView) convertView.findViewById(R.id.biz_credentials_photo1_error);
            holder.errorProcessText = (TextView) convertView.findViewById(R.id.biz_credentials_photo1_process_hint);
            holder.explainText = (TextView) convertView.findViewById(R.id.com_biz_photo1_explain_txt);
            holder.creditCardText = (TextView) convertView.findViewById(R.id.biz_credentials_photo1_error_text);
            convertView.setTag(holder);
            // The hierarchy is built only when a row view is first inflated, using the model at
            // that position. A recycled view keeps its earlier background until a prepare status
            // rebuilds it.
            createHierarchy(holder.photoImage, model);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        //设置对应的文本说明信息
        holder.explainText.setText(model.getPhotoTitle());
        //更新界面状态
        showViewByPhotoStatus(model, holder);
        return convertView;
    }

    private class ViewHolder{
        public ImageView resultImage; // 指示灯，不同结果展示不同样式
        public ImageView hintImage; // 拍照提示图片
        public SimpleDraweeView photoImage; // 展示图片
        public ProgressBar progressBar; // 状态为进度时，显示的进度条
        public RelativeLayout errorLayout;
        public TextView errorProcessText; //提交失败处理结果方式提示文案
        public TextView errorText; // 提交失败时的提示文案
        public TextView explainText; //对当前证照的描述说明
        public TextView creditCardText;  //拍摄信用卡照时提示文本
    }

    /**
     *
     * 功能描述：创建填充图
     *
     */
    private void createHierarchy(SimpleDraweeView simpleDraweeView, CredentialPhotoModel model) {
        // Adds the model's background drawable only when its resource id is non-zero. With id 0
        // the list stays empty and the hierarchy gets a null background. The list holds at most
        // one drawable.
        List<Drawable> overlays = new ArrayList<>();
        //设置背景
        Resources resources = activity.getResources();
        if(model.getResourceId() != 0){
            overlays.add(resources.getDrawable(model.getResourceId()));
        }

        // 创建证件照片的显示控件
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(activity.getResources())
                .setFadeDuration(300).setBackground(overlays.isEmpty() ? null : overlays.get(0)).build();
        // Swapping in a new hierarchy replaces the drawee's background layer and sets a 300 ms
        // fade for images loaded afterwards.
        simpleDraweeView.setHierarchy(hierarchy);
    }

    /**
     * Runs on every getView. Each status branch sets the visibility of the hint, progress bar,
     * result icon, error layout and credit-card text, so a recycled row does not keep another
     * row's state.
     */
    private void showViewByPhotoStatus(CredentialPhotoModel model, CredentialPhotoAdapter.ViewHolder holder) {
        CredentialPhotoModel.PhotoStatus photoStatus =model.getStatus();
        //先从本地文件加载图片，若文件不存在再从网络获取
       String loadFilePath =  model.getLoadFilePath();
       // Skips loading when this view already shows this exact path. A blank path leaves whatever
       // image the view currently has.
       if(StringUtil.isNotBlank(loadFilePath) && !loadFilePath.equals(holder.photoImage.getTag())){
           Uri uri = null;
           if(new File(loadFilePath).exists()) {
               uri = new Uri.Builder().scheme("file").path(loadFilePath).build();
           }else{
               MicroAttachmentItem microAttachmentItem = model.getMicroAttachmentItem();
               if(microAttachmentItem != null){
                   // The URL is built from the configured app_term_host value with filedw/download
                   // appended directly, then the attachment type, its id under that type, the RPC
                   // session id as token and a fixed bizType. The host value must therefore end
                   // with a slash.
                   String fileFetchUrl = PropertiesUtil.getStringValue("app_term_host");
                   RpcModule rpcModule = ModuleManager.getModule(RpcModule.class);
                   String sessionId = rpcModule.getSessionId();
                   fileFetchUrl = fileFetchUrl + "filedw/download?fileType="+microAttachmentItem.getAttachmentType()+"&fileId="+microAttachmentItem.getIdUnderType()+ "&token=" + sessionId + "&bizType=00";
                   //做url转换
                   uri = Uri.parse(fileFetchUrl);
                }else{
                   // There is no local file and no attachment, so the path string itself is parsed
                   // as a URI. A path that is already a URL string is requested as is.
                   uri = Uri.parse(loadFilePath);
               }
           }
           // Auto-rotate applies the image's orientation metadata. FULL_FETCH as the lowest
           // permitted level lets the request go past the memory and disk caches to the source.
           // The resize keeps decoding near the slot size.
           ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setAutoRotateEnabled(true).setLocalThumbnailPreviewsEnabled(true).setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH).setResizeOptions(getViewResize()).build();
           // Passing the current controller lets Fresco reuse it for this recycled view rather
           // than starting from scratch.
           AbstractDraweeController newController = Fresco.newDraweeControllerBuilder().setImageRequest(request).setOldController(holder.photoImage.getController()).build();
           holder.photoImage.setController(newController);
           // Recorded only after the controller is set, so the guard above matches this path on
           // the next bind.
           holder.photoImage.setTag(loadFilePath);
       }
        switch (photoStatus) {
            // 未上传
            case prepare:
                // 清空上传的图片
                holder.photoImage.setController(null);
                // Clearing the tag lets a later non-prepare bind with the same path pass the guard
                // and load again. Loading runs before this switch, so a prepare row ends with no
                // image even when its model has a path.
                holder.photoImage.setTag(null);
                // Re-applies this model's background, since the view may have been inflated for
                // another model or may have held a loaded image.
                createHierarchy(holder.photoImage, model);
                holder.hintImage.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                holder.resultImage.setVisibility(View.VISIBLE);
                holder.resultImage.setImageResource(R.drawable.com_icon_photo_add_img);

                //拍摄信用卡显示文本说明
                holder.creditCardText.setVisibility(View.GONE);
               // After being hidden just above, the credit-card hint reappears only for photo type
               // "16" when the flow's ExpandBusinessContext reports isOpenD0 as false.
               if(model.getPhotoType().equals("16")){
                   ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
                   boolean isD0Open = expandBusinessContext.isOpenD0();
                   if(!isD0Open) {
                       holder.creditCardText.setVisibility(View.VISIBLE);
                   }

               }
                holder.errorLayout.setVisibility(View.GONE);
                break;

            case progress:
                holder.hintImage.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.resultImage.setVisibility(View.GONE);
                // While uploading, the error layout acts as a tinted banner over the photo, with
                // empty error text and an uploading message.
                holder.errorLayout.setVisibility(View.VISIBLE);
                holder.creditCardText.setVisibility(View.GONE);
                holder.errorLayout.setBackgroundResource(R.color.common_background_7_80per); // 设置背景颜色
                holder.errorText.setText("");
                holder.errorProcessText.setText("正在上传照片");
                break;

            // 上传失败
            case error:
                holder.hintImage.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                holder.resultImage.setVisibility(View.VISIBLE);
                holder.resultImage.setImageResource(R.drawable.com_icon_photo_failure_img);
                holder.errorLayout.setVisibility(View.VISIBLE);
                holder.creditCardText.setVisibility(View.GONE);
                holder.errorLayout.setBackgroundResource(R.color.common_background_7_80per);
                holder.errorText.setText("上传失败");
                holder.errorProcessText.setText("点击重新上传");
                break;

            // 图片不合格
            case patch:
                holder.hintImage.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                holder.resultImage.setVisibility(View.VISIBLE);
                holder.resultImage.setImageResource(R.drawable.com_icon_photo_add_img);
                holder.errorLayout.setVisibility(View.VISIBLE);
                holder.creditCardText.setVisibility(View.GONE);
                // Uses the common_background_5_60per tint, unlike the error case's
                // common_background_7_80per, and keeps the add icon for retaking the photo.
                holder.errorLayout.setBackgroundResource(R.color.common_background_5_60per);
                holder.errorText.setText("未通过审核");
                holder.errorProcessText.setText("点击重新拍照");
                break;

            // 图片通过审检
            case pass:
                // Produces the same views as the success case below: only the check icon over the
                // photo.
                holder.hintImage.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                holder.errorLayout.setVisibility(View.GONE);
                holder.resultImage.setVisibility(View.VISIBLE);
                holder.creditCardText.setVisibility(View.GONE);
                holder.resultImage.setImageResource(R.drawable.com_icon_photo_check_img);
                break;

            // 上传成功
            case success:
                holder.hintImage.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                holder.errorLayout.setVisibility(View.GONE);
                holder.creditCardText.setVisibility(View.GONE);
                holder.resultImage.setVisibility(View.VISIBLE);
                holder.resultImage.setImageResource(R.drawable.com_icon_photo_check_img);
                break;
        }
    }

    public List<CredentialPhotoModel> getPhotoModelList() {
        return photoModelList;
    }

    /**
     * Replaces the list reference only. The caller must still call notifyDataSetChanged for rows
     * to rebind.
     */
    public void setPhotoModelList(List<CredentialPhotoModel> photoModelList) {
        this.photoModelList = photoModelList;
    }

    private ResizeOptions getViewResize(){
        // Both dimensions go through DensityUtil.dip2px with the activity, so the resize follows
        // the screen's density.
        int width = DensityUtil.dip2px(activity, IMAGE_WIDTH_DP);
        int height = DensityUtil.dip2px(activity, IMAGE_HEIGHT_DP);
        return new ResizeOptions(width, height);
    }
}
