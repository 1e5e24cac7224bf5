/*
 * Provides two-way lookups between short codes and display names for six applicant attributes:
 * relation, education, marriage, housing, job role and company size. Each attribute has a
 * code-to-name map and a name-to-code map, and both are filled once in the static initializer
 * before any getter can run. Code-to-name getters return an empty string for blank or unknown
 * codes. Name-to-code getters return null in those cases, so a caller can show a name directly but
 * must null-check a code it gets back.
 */
package me.andpay.apos.fln.helper;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ti.util.StringUtil;

public class PartyAdditionInfoHelper {
    
/**
 * Keyed by relation code; the map below holds the same pairs reversed, so adding or renaming an
 * entry means editing both maps or the two directions stop agreeing.
 */
private static Map<String,String> relationType2NameMap = new HashMap<String,String>();
    
    private static Map<String,String> relationName2TypeMap = new HashMap<String,String>();
    
    private static Map<String,String> educationType2NameMap = new HashMap<String,String>();
    
    private static Map<String,String> educationName2TypeMap = new HashMap<String,String>();
    
    private static Map<String,String> marriageType2NameMap = new HashMap<String,String>();
    
    private static Map<String,String> marriageName2TypeMap = new HashMap<String,String>();
    
    private static Map<String,String> houseType2NameMap = new HashMap<String,String>();
    
    private static Map<String,String> houseName2TypeMap = new HashMap<String,String>();
    
    private static Map<String,String> jobType2NameMap = new HashMap<String,String>();
    
    private static Map<String,String> jobName2TypeMap = new HashMap<String,String>();
    
    private static Map<String,String> scaleType2NameMap = new HashMap<String,String>();
    
    private static Map<String,String> scaleName2TypeMap = new HashMap<String,String>();
    
    static{
        // Codes are only unique within one attribute: "M" is both a relation code and an education
        // code, and "C" is both a relation and a housing code. A lookup must therefore use the map
        // for the right attribute.
        relationType2NameMap.put("F", "父亲");
        relationType2NameMap.put("M", "母亲");
        relationType2NameMap.put("SP", "配偶");//爱人
        relationType2NameMap.put("S", "兄弟姐妹");
        relationType2NameMap.put("C", "子女");
        relationType2NameMap.put("CG", "同事");
        relationType2NameMap.put("CM", "同学");
        relationType2NameMap.put("FR", "朋友");
        relationType2NameMap.put("O", "其他亲属");
        
        relationName2TypeMap.put("父亲", "F");
        relationName2TypeMap.put("母亲", "M");
        relationName2TypeMap.put("配偶", "SP");//爱人
        relationName2TypeMap.put("兄弟姐妹", "S");
        relationName2TypeMap.put("子女", "C");
        relationName2TypeMap.put("同事", "CG");
        relationName2TypeMap.put("同学", "CM");
        relationName2TypeMap.put("朋友", "FR");
        relationName2TypeMap.put("其他亲属", "O");
        
        educationType2NameMap.put("U", "本科及以上");
        educationType2NameMap.put("V", "专科");
        educationType2NameMap.put("H", "高中或中专");
        educationType2NameMap.put("M", "初中");
        
        educationName2TypeMap.put("本科及以上", "U");
        educationName2TypeMap.put("专科", "V");
        educationName2TypeMap.put("高中或中专", "H");
        educationName2TypeMap.put("初中", "M");
        
        marriageType2NameMap.put("N", "未婚");
        marriageType2NameMap.put("MWC", "已婚有子女");
        marriageType2NameMap.put("MOC", "已婚无子女");
        marriageType2NameMap.put("D", "离异");
        marriageType2NameMap.put("O", "其他");
        
        marriageName2TypeMap.put("未婚", "N");
        marriageName2TypeMap.put("已婚有子女", "MWC");
        marriageName2TypeMap.put("已婚无子女", "MOC");
        marriageName2TypeMap.put("离异", "D");
        marriageName2TypeMap.put("其他", "O");
        
        houseType2NameMap.put("R", "亲属产权");
        houseType2NameMap.put("C", "单位宿舍");//单位宿舍
        houseType2NameMap.put("N", "无按揭自置");
        houseType2NameMap.put("L", "按揭自置");
        houseType2NameMap.put("RE", "租用");
        
        houseName2TypeMap.put("亲属产权", "R");
        houseName2TypeMap.put("单位宿舍", "C");//单位宿舍
        houseName2TypeMap.put("无按揭自置", "N");
        houseName2TypeMap.put("按揭自置", "L");
        houseName2TypeMap.put("租用", "RE");
        
        jobType2NameMap.put("O", "上班族");
        jobType2NameMap.put("B", "企业法人");
        jobType2NameMap.put("P", "个体经营者");
        
        jobName2TypeMap.put("上班族", "O");
        jobName2TypeMap.put("企业法人", "B");
        jobName2TypeMap.put("个体经营者", "P");
        
        // Size codes use underscores while names use hyphens, so "1_5" maps to "1-5人"; "50_" is
        // the open-ended top band.
        scaleType2NameMap.put("1_5", "1-5人");
        scaleType2NameMap.put("6_10", "6-10人");
        scaleType2NameMap.put("10_20", "10-20人");
        scaleType2NameMap.put("20_50", "20-50人");
        scaleType2NameMap.put("50_", "50人以上");
        
        scaleName2TypeMap.put("1-5人", "1_5");
        scaleName2TypeMap.put("6-10人", "6_10");
        scaleName2TypeMap.put("10-20人", "10_20");
        scaleName2TypeMap.put("20-50人", "20_50");
        scaleName2TypeMap.put("50人以上", "50_");
    }
    
    /**
     * Name-to-code direction: blank input (per StringUtil.isBlank) and names not in the map both
     * give null. For example "配偶" gives "SP", while an unlisted name gives null.
     */
    public static String getRelationTypeFromName(String name){
        if(StringUtil.isBlank(name)){
            return null;
        }
        if(relationName2TypeMap.containsKey(name)) {
	        return relationName2TypeMap.get(name);
	    }
	    return null;
    }
    /**
     * Code-to-name direction returns "" rather than null, so the result can go straight into text.
     * "SP" gives "配偶", and an unknown code such as "X" gives "".
     */
    public static String getRelationNameFromType(String relationType){
        if(StringUtil.isBlank(relationType)) return "";

        if(relationType2NameMap.containsKey(relationType)) {
	        return relationType2NameMap.get(relationType);
	    }
	    return "";
    }
    
    public static String getEducationTypeFromName(String name){
        if(StringUtil.isBlank(name)){
            return null;
        }        
        if(educationName2TypeMap.containsKey(name)) {
	        return educationName2TypeMap.get(name);
	    }
	    return null;
    }
    /**
     * The parameter holds an education code such as "U", not a relation code; lookup and fallbacks
     * work as in the relation getters.
     */
    public static String getEducationNameFromType(String relationType){
        if(StringUtil.isBlank(relationType)) return "";
        if(educationType2NameMap.containsKey(relationType)) {
	        return educationType2NameMap.get(relationType);
	    }
	    return "";
    }
    
    /**
     * Returns null for blank or unknown names; "已婚有子女" gives "MWC".
     */
    public static String getMarriageTypeFromName(String name){
        if(StringUtil.isBlank(name)){
            return null;
        }
        if(marriageName2TypeMap.containsKey(name)) {
	        return marriageName2TypeMap.get(name);
	    }
	    return null;
    }
    /**
     * Returns "" for blank or unknown codes; "MOC" gives "已婚无子女".
     */
    public static String getMarriageNameFromType(String relationType){
        if(StringUtil.isBlank(relationType)) return "";
        if(marriageType2NameMap.containsKey(relationType)) {
	        return marriageType2NameMap.get(relationType);
	    }
	    return "";
    }
    
    /**
     * Returns null for blank or unknown names; "租用" gives "RE".
     */
    public static String getHouseTypeFromName(String name){
        if(StringUtil.isBlank(name)){
            return null;
        }
        if(houseName2TypeMap.containsKey(name)) {
	        return houseName2TypeMap.get(name);
	    }
	    return null;
    }
    /**
     * Returns "" for blank or unknown codes; "L" gives "按揭自置".
     */
    public static String getHouseNameFromType(String relationType){
        if(StringUtil.isBlank(relationType)) return "";
        if(houseType2NameMap.containsKey(relationType)) {
	        return houseType2NameMap.get(relationType);
	    }
	    return "";
    }
    
    /**
     * Returns null for blank or unknown names; "个体经营者" gives "P".
     */
    public static String getJobTypeFromName(String name){
        if(StringUtil.isBlank(name)){
            return null;
        }
        if(jobName2TypeMap.containsKey(name)) {
	        return jobName2TypeMap.get(name);
	    }
	    return null;
    }
    /**
     * Returns "" for blank or unknown codes; "B" gives "企业法人".
     */
    public static String getJobNameFromType(String relationType){
        if(StringUtil.isBlank(relationType)) return "";
        if(jobType2NameMap.containsKey(relationType)) {
	        return jobType2NameMap.get(relationType);
	    }
	    return "";
    }

    /**
     * The name must match exactly, including the "人" suffix and hyphen. "6-10人" gives "6_10", but
     * "6-10" gives null.
     */
    public static String getScaleTypeFromName(String name){
        if(StringUtil.isBlank(name)){
            return null;
        }
        if(scaleName2TypeMap.containsKey(name)) {
	        return scaleName2TypeMap.get(name);
	    }
	    return null;
    }
    /**
     * Returns "" for blank or unknown codes; "50_" gives "50人以上".
     */
    public static String getScaleNameFromType(String relationType){
        if(StringUtil.isBlank(relationType)) return "";
        if(scaleType2NameMap.containsKey(relationType)) {
	        return scaleType2NameMap.get(relationType);
	    }
	    return "";
    }

}
