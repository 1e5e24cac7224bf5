/*
 * Attribute names for a batch update of party records: the party id, the group id that selects
 * which records change, and the hierCodeX value.
 */
package me.andpay.ac.consts.ums;

/**
 *修改信息时相关属性名定义
 *
 */
public class UmsBatchUpdateAttrNames {
    /**
     * 用户id
     */
    public static final String PARTY_ID = "partyId";

    /**
     * 所修改的用户列表的查询条件
     */
    public static final String PARTY_GRP_ID = "partyGrpId";

    /**
     * 用户所属直属代理商的HierCodeX
     */
    public static final String HIER_CODE_X = "hierCodeX";

    private UmsBatchUpdateAttrNames() {
    }

}
