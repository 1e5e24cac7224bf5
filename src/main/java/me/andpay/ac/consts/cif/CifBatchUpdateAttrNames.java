package me.andpay.ac.consts.cif;

/**
 * CIF状态属性名称常量定义
 *
 */
public class CifBatchUpdateAttrNames {

    /** hier code*/
    public static final String HIER_CODE_X = "hierCodeX";
    
    /** hier level*/
    public static final String LEVEL = "level";
    
    /** 合伙人id */
    public static final String PARTY_GRP_ID = "partyGrpId" ;
    
    /** 推荐人上线 */
	public final static String REF_NO = "refNo";
    
 
}
