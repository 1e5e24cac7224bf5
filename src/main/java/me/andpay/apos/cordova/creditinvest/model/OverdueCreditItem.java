/*
 * Immutable value describing one overdue stage for display: when it happened, how many days
 * overdue, the stage code and its description, an optional link, an icon resource and whether the
 * stage has been reached. Instances come only from the nested Builder. Its fluent setters each
 * return the builder so calls can be chained, and build copies every field into the private
 * constructor. Fields never set keep Java defaults (null, 0, false), except drawableId, which
 * starts at -1.
 */
package me.andpay.apos.cordova.creditinvest.model;

public class OverdueCreditItem {
    /** 事件发生的时间 如：2017年03月 */
    private String time;
    /** 逾期天数 */
    private int overdueDays;
    /** 逾期阶段 如：C1、M1 */
    private String overdueState;
    /** 逾期阶段说明 */
    private String stateContent;
    /** 扩展uri */
    private String extUri;
    /** 逾期阶段的图标 */
    private int drawableId;
    /** 是否显示链接 */
    private boolean showLink;
    /** 此逾期阶段是否已到达 */
    private boolean stateArrived;
    /** 当前逾期状态是否是到达的 */
    private boolean currentArrived;

    public String getTime() {
        return time;
    }

    public int getOverdueDays() {
        return overdueDays;
    }

    public String getOverdueState() {
        return overdueState;
    }

    public String getStateContent() {
        return stateContent;
    }


    public String getExtUri() {
        return extUri;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public boolean isShowLink() {
        return showLink;
    }

    public boolean isStateArrived() {
        return stateArrived;
    }

    public boolean isCurrentArrived() {
        return currentArrived;
    }


    /**
     * Private, so Builder is the only way to create an item. Each field is copied once, so later
     * changes to the builder do not reach an item already built.
     */
    private OverdueCreditItem(Builder builder) {
        this.time = builder.time;
        this.overdueDays = builder.overdueDays;
        this.overdueState = builder.overdueState;
        this.stateContent = builder.stateContent;
        this.extUri = builder.extUri;
        this.showLink = builder.showLink;
        this.stateArrived = builder.stateArrived;
        this.drawableId = builder.drawableId;
        this.currentArrived = builder.currentArrived;
    }

    /**
     * The builder can be reused. Each build call makes a new item from the current values;
     * changing only time between two builds yields two items that differ only in time.
     */
    public static class Builder {
        private String time;
        private int overdueDays;
        private String overdueState;
        private String stateContent;
        private String extUri;
        /**
         * Starts at -1 rather than 0, so an item built without a drawableId call reports -1.
         */
        private int drawableId = -1;
        private boolean showLink;
        private boolean stateArrived;
        private boolean currentArrived;

        public Builder time(String val) {
            time = val;
            return this;
        }
        public Builder overdueDays(int val) {
            overdueDays = val;
            return this;
        }
        public Builder overdueState(String val) {
            overdueState = val;
            return this;
        }
        public Builder stateContent(String val) {
            stateContent = val;
            return this;
        }
        public Builder extUri(String val) {
            extUri = val;
            return this;
        }
        public Builder drawableId(int val) {
            drawableId = val;
            return this;
        }
        public Builder showLink(boolean val) {
            showLink = val;
            return this;
        }
        public Builder stateArrived(boolean val) {
            stateArrived = val;
            return this;
        }
        public Builder currentArrived(boolean val) {
            currentArrived = val;
            return this;
        }
        /**
         * Performs no checks: null strings, negative day counts and any mix of flags pass through
         * unchanged.
         */
        public OverdueCreditItem build() {
            return new OverdueCreditItem(this);
        }
    }
}
