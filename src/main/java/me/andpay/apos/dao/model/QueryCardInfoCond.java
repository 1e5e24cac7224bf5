/*
 * Holds optional filters for querying card records: card type, associations, card-number prefix,
 * names, identify method, track-reading settings, card-number length, issuer and check type. Every
 * field carries a bare @Expression annotation, so none names another parameter or an operator the
 * way the bound fields in other condition classes here do. The class adds only getters and setters
 * to what it inherits from Sorts and holds no logic of its own. Every field is a reference type,
 * so any field never set stays null.
 */
package me.andpay.apos.dao.model;

import me.andpay.ma.sqlite.core.Sorts;
import me.andpay.ma.sqlite.core.anno.Expression;

public class QueryCardInfoCond extends Sorts{
    
    /**
     * id is a boxed Integer rather than int, so it defaults to null instead of 0, and an unset
     * condition can be told apart from an id of 0.
     */
    @Expression
    private Integer id;
    
    //借记卡 贷记卡
    @Expression
    private String cardType;
    
    //所属组织
    @Expression
    private String cardAssoc;
    
    //所属外卡组织
    @Expression
    private String foreignCardAssoc;
    
    //卡BIN
    @Expression
    private String cardNoPrefix;
    
    //卡名称（中文）
    @Expression
    private String nameCn;
    
    //卡名称（英文）
    @Expression
    private String nameEn;
    
    //识别方式
    @Expression
    private String identifyMethod;
    
    //是否支持手工卡号输入
    @Expression
    private Integer allowManual;
    
    //磁道3首位是否读取
    @Expression
    private Integer track3First;
    
    //二磁道偏移量
    @Expression
    private String track2Offset;
    
    //三磁道偏移量
    @Expression
    private String track3Offset;
    
    //设置卡号长度
    @Expression
    private Integer cardNoLength;
    
    //机构号
    @Expression
    private String issuerId;
    
    //校验类别
    @Expression
    private String cardNoCheck;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }



    public String getCardAssoc() {
        return cardAssoc;
    }

    public void setCardAssoc(String cardAssoc) {
        this.cardAssoc = cardAssoc;
    }

    public String getForeignCardAssoc() {
        return foreignCardAssoc;
    }

    public void setForeignCardAssoc(String foreignCardAssoc) {
        this.foreignCardAssoc = foreignCardAssoc;
    }

    public String getCardNoPrefix() {
        return cardNoPrefix;
    }

    public void setCardNoPrefix(String cardNoPrefix) {
        this.cardNoPrefix = cardNoPrefix;
    }

    public String getNameCn() {
        return nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getIdentifyMethod() {
        return identifyMethod;
    }

    public void setIdentifyMethod(String identifyMethod) {
        this.identifyMethod = identifyMethod;
    }

    /**
     * allowManual is an Integer rather than a Boolean, so this flag is given as a number, and
     * null, the default, is distinct from 0.
     */
    public Integer getAllowManual() {
        return allowManual;
    }

    public void setAllowManual(Integer allowManual) {
        this.allowManual = allowManual;
    }

    /**
     * Like allowManual, track3First is a numeric flag that stays null until it is set.
     */
    public Integer getTrack3First() {
        return track3First;
    }

    public void setTrack3First(Integer track3First) {
        this.track3First = track3First;
    }

    /**
     * The track offsets are typed as String although they hold offsets, so callers pass them as
     * text.
     */
    public String getTrack2Offset() {
        return track2Offset;
    }

    public void setTrack2Offset(String track2Offset) {
        this.track2Offset = track2Offset;
    }

    public String getTrack3Offset() {
        return track3Offset;
    }

    public void setTrack3Offset(String track3Offset) {
        this.track3Offset = track3Offset;
    }

    /**
     * Unlike the offsets, cardNoLength is numeric, and null leaves it unset.
     */
    public Integer getCardNoLength() {
        return cardNoLength;
    }

    public void setCardNoLength(Integer cardNoLength) {
        this.cardNoLength = cardNoLength;
    }

    public String getIssuerId() {
        return issuerId;
    }

    public void setIssuerId(String issuerId) {
        this.issuerId = issuerId;
    }

    public String getCardNoCheck() {
        return cardNoCheck;
    }

    public void setCardNoCheck(String cardNoCheck) {
        this.cardNoCheck = cardNoCheck;
    }
    
}
