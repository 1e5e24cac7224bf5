/*
 * Caches one message card shown to a logged-in owner, with its display data, its actions and an
 * update time. The main action is kept twice: as a BizAction object in mainAction and as JSON in
 * mainActionJson. Only the JSON field is annotated as a column, under the name mainAction.
 * setMainActionJson also parses the JSON into the object, so a card filled through that setter has
 * its action ready, while setMainAction leaves the JSON alone.
 */
package me.andpay.apos.dao.model;

import java.util.Date;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.ifs.model.BizAction;
import me.andpay.ac.term.api.ifs.model.FormatData;
import me.andpay.ma.sqlite.core.anno.Column;
import me.andpay.ma.sqlite.core.anno.ID;
import me.andpay.ma.sqlite.core.anno.TableName;
import me.andpay.ma.sqlite.core.convert.DateConverter;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;

/**
 * 消息缓存
 */
@TableName(name = "FlowInfoCard", version = 1)
public class FlowInfoCard {

  @ID
  @Column
  private Long id;

  @Column
  private String appScope;  //带上所有者编号

  @Column
  private String owner;     //所有着编号(登录用户)

  @Column
  private Long infoFlowId;  //消息主题

  @Column
  private String bizName; //业务名称

  @Column
  private String title;     //卡片标题

  @Column
  private String iconUrl;

  @Column
  private List<FormatData> formatData;

  @Column
  private Map<String, String> paramsData;

  @Column
  private String templateName;

  @Column
  private String infoHtmlView;

  @Column
  private Integer orderNumber;

  @Column
  private Boolean cover;
  
  @Column
  private String status;

  /**
   * Not annotated as a column; it is filled only by setMainAction or by parsing in
   * setMainActionJson.
   */
  private BizAction mainAction;

  @Column(name = "mainAction")
  private String mainActionJson;

  @Column
  private List<BizAction> flowActions;

  /**
   * This field is public as well as having accessors, and its column goes through DateConverter
   * instead of holding a raw Date.
   */
  @Column(dataConverter = DateConverter.class)
  public Date updateTime;


  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public String getAppScope() {
    return appScope;
  }

  public void setAppScope(String appScope) {
    this.appScope = appScope;
  }

  public String getOwner() {
    return owner;
  }

  public void setOwner(String owner) {
    this.owner = owner;
  }

  public Long getInfoFlowId() {
    return infoFlowId;
  }

  public void setInfoFlowId(Long infoFlowId) {
    this.infoFlowId = infoFlowId;
  }

  public String getBizName() {
    return bizName;
  }

  public void setBizName(String bizName) {
    this.bizName = bizName;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getIconUrl() {
    return iconUrl;
  }

  public void setIconUrl(String iconUrl) {
    this.iconUrl = iconUrl;
  }

  public List<FormatData> getFormatData() {
    return formatData;
  }

  public void setFormatData(List<FormatData> formatData) {
    this.formatData = formatData;
  }

  public Map<String, String> getParamsData() {
    return paramsData;
  }

  public void setParamsData(Map<String, String> paramsData) {
    this.paramsData = paramsData;
  }

  public String getTemplateName() {
    return templateName;
  }

  public void setTemplateName(String templateName) {
    this.templateName = templateName;
  }

  public String getInfoHtmlView() {
    return infoHtmlView;
  }

  public void setInfoHtmlView(String infoHtmlView) {
    this.infoHtmlView = infoHtmlView;
  }

  public Integer getOrderNumber() {
    return orderNumber;
  }

  public void setOrderNumber(Integer orderNumber) {
    this.orderNumber = orderNumber;
  }

  public Boolean getCover() {
    return cover;
  }

  public void setCover(Boolean cover) {
    this.cover = cover;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public BizAction getMainAction() {
    return mainAction;
  }

  /**
   * Changes only the object, and mainActionJson keeps its old text, so set the JSON as well if the
   * new action must be stored.
   */
  public void setMainAction(BizAction mainAction) {
    this.mainAction = mainAction;
  }

  public String getMainActionJson() {
    return mainActionJson;
  }

  public void setMainActionJson(String mainActionJson) {
    // The raw text is assigned before parsing, so it is already set even if the parse below
    // throws.
    this.mainActionJson = mainActionJson;
    // When StringUtil.isNotBlank rejects the text, parsing is skipped and mainAction keeps its
    // earlier value instead of being cleared; for example, setting "" after a valid action leaves
    // the old BizAction in place.
    if(StringUtil.isNotBlank(mainActionJson)) {
      // A new pretty serializer is created on every call, and the JSON must describe a BizAction.
      this.mainAction = JacksonSerializer.newPrettySerializer().deserialize(BizAction.class, mainActionJson);
    }
  }

  public List<BizAction> getFlowActions() {
    return flowActions;
  }

  public void setFlowActions(List<BizAction> flowActions) {
    this.flowActions = flowActions;
  }

  public Date getUpdateTime() {
    return updateTime;
  }

  public void setUpdateTime(Date updateTime) {
    this.updateTime = updateTime;
  }
}
