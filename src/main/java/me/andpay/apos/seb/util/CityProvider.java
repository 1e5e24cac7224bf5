/*
 * Turns a district code into a full place name by walking parent codes through DistrictDao,
 * highest ancestor first, and maps a city name back to its national code; every lookup takes the
 * first row returned.
 */
package me.andpay.apos.seb.util;

import java.util.List;
import java.util.Stack;

import me.andpay.apos.dao.DistrictDao;
import me.andpay.apos.dao.model.District;
import me.andpay.apos.dao.model.QueryDistrictCond;
import me.andpay.ti.util.StringUtil;

public class CityProvider {

    /**
     * Row cap per query; only the first row is ever used.
     */
    private static int LIMIT_COUNT = 10;

    /**
     * 根据code获取城市全名
     * 名称中含“市辖”的上级区域不拼入全名
     */
    public static String getFullCityNameFromCode(final DistrictDao districtDao,final String code) {
        Stack<String> nodes = new Stack<String>();
        District cityDistrict = getCityFromCode(districtDao, code);
        if (cityDistrict == null)
            return "";

        nodes.push(cityDistrict.getName());
        while (StringUtil.isNotBlank(cityDistrict.getParentCode())) {
            cityDistrict = getCityFromCode(districtDao, cityDistrict.getParentCode());
            if(cityDistrict==null)
                break;
            // A skipped parent still moves the walk up, because cityDistrict was already replaced,
            // so its own parent is looked up next.
            if(cityDistrict.getName().contains("市辖")){
                continue;
            }
            nodes.push(cityDistrict.getName());
        }
        StringBuffer sb = new StringBuffer();
        // Popping reverses the push order: district, city, province come out as province, city,
        // district, joined with no separator.
        while (!nodes.isEmpty()) {
            String subName = nodes.pop();
            sb.append(subName);
        }
        return sb.toString();
    }

    /**
     * 根据code获取城市类，6位code按国标码查询
     */
    public static District getCityFromCode(final DistrictDao districtDao,final String code) {
        QueryDistrictCond cond = new QueryDistrictCond();
        // A six-character code is matched as a national code, any other length as an internal
        // code; a null code throws.
        if(code.length()==6) {
            cond.setGbCode(code);
        }else{
            cond.setCode(code);
        }
        List<District> cityList = districtDao.query(cond, 0L, LIMIT_COUNT);
        if (cityList == null || cityList.size() == 0)
            return null;
        return cityList.get(0);
    }

    /**
     * 根据城市名从数据库获取国标码
     */
    public static String getCityCode(final DistrictDao districtDao,final String cityName) {
        QueryDistrictCond cond = new QueryDistrictCond();
        cond.setName(cityName);
        List<District> cityList = districtDao.query(cond, 0L, LIMIT_COUNT);
        if (cityList == null || cityList.size() == 0)
            return null;
        return cityList.get(0).getGbCode();
    }
}
