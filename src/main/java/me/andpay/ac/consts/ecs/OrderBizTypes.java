/*
 * Two-digit business type codes from "01" to "15" telling how an order came about. Examples
 * include immediate purchase, profit-share purchase, trade-in, combo purchase, gifts and help
 * orders.
 */
package me.andpay.ac.consts.ecs;

/**
 * Codes "05" through "08" are variants within the immediate-buy flow, so code that handles
 * immediate buying may need to check them alongside "01". Code "09" marks gift orders that are not
 * shipped through the normal route.
 */
public class OrderBizTypes {
    /**
     * 立即购买
     */
    public final static String OBT_IMM_BUY = "01";

    /**
     * 分润购买
     */
    public final static String OBT_PTN_BUY = "02";

    /**
     * 老机换新机
     */
    public final static String OBT_OLDER_TO_NEW = "03";

    /**
     * 组合购
     */
    public final static String OBT_HALF_REDEMPTION_BUY ="04";

    /**
     * 立即购业务中匹配商户或匹配Pos失败时购买
     */
    public final static String OBT_IMM_BUY_MATCH_FAILED = "05";

    /**
     * 立即购业务中购买新设备时购买
     */
    public final static String OBT_IMM_BUY_NEW_DEVICE = "06";

    /**
     * 立即购新订单列表需要重新购买时
     */
    public final static String OBT_IMM_BUY_ORDER_LIST = "07";

    /**
     * 立即购业务交易失败可重新购买或换刷卡方式
     */
    public final static String OBT_IMM_BUY_TXN_FAILED = "08";

    /**
     * 赠送订单(该类型订单不从正常渠道发货)
     */
    public final static String OBT_GIFTS = "09";

    /**
     * 订单帮助
     */
    public final static String OBT_ORDER_HELP = "10";

    /**
     * 安享组合购
     */
    public final static String OBT_ORDER_AXF_COMBO = "11";

    /**
     * 白看clover单独购买
     */
    public final static String OBT_AMF_BUY = "12";

    /**
     * oem渠道
     */
    public final static String OBT_DHC_OEM_MEMBER = "13";

    /**
     * 立即买半价即可获得返现
     */
    public final static String OBT_CASH_BACK_BUY = "14";
    /**
     * 单笔订单故障排查
     */
    public final static String OBT_SINGLE_ORDER_HELP = "15";
}
