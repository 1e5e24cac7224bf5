/*
 * Singleton registry of business units read from mapping XML files on the classpath; the publisher
 * consults it to decide whether an activity, fragment or view event is published and under which
 * unit. loadMappingXml must run before lookups, or every lookup returns null. Units are grouped by
 * mapping name, and a lookup prefers a unit tied to the running flow before falling back to a unit
 * with no flow.
 */
package me.andpay.timobileframework.publisher.manager;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.TiFlowConfigException;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.publisher.business.BusinessUnit;
import me.andpay.timobileframework.publisher.business.BusinessUnitXmlContentHandler;
import me.andpay.timobileframework.publisher.util.BusinessUnitValidateUtil;
import me.andpay.timobileframework.publisher.util.MappingUtil;
import me.andpay.timobileframework.util.PropertiesUtil;

/**
 * publish拦截端manage
 *
 */
public class PublishInterceptorManager {

    private static final String MAPPING_XML_FOLDER = "mapping/";

    private static final String MODULE_PROPERTIES = MAPPING_XML_FOLDER + "module.properties";

    /**
     * Maps a mapping name to its candidate units in load order; only addBusinessByXmlInputStream
     * writes to it.
     */
    private final Map<String, List<BusinessUnit>> filterMap = new HashMap<String, List<BusinessUnit>>();

    private volatile static PublishInterceptorManager instance;

    private Context context;

    private PublishInterceptorManager() {
        // Captures the application context on the first getInstance call; the shown code uses it
        // only for mapping validation.
        this.context = TiApplication.getContextObject();
    }

    public static PublishInterceptorManager getInstance() {
        if (instance == null) {
            synchronized (PublishInterceptorManager.class) {
                if (instance == null) {
                    instance = new PublishInterceptorManager();
                }
            }
        }
        return instance;
    }

    /**
     * 加载mapping目录下的所有mapping xml
     *
     * @throws TiFlowConfigException
     */
    public void loadMappingXml() throws TiFlowConfigException {
        // mapping/module.properties maps module keys to XML file names under mapping/. A missing,
        // unreadable or empty properties file loads nothing, because load errors are swallowed and
        // empty key sets return early.
        InputStream is = null;
        try {
            is = Thread.currentThread().getContextClassLoader().getResourceAsStream(MODULE_PROPERTIES);
            if (is != null) {
                Properties props = new Properties();
                try {
                    props.load(is);
                } catch (Exception ex) {
                }

                if (props.keySet().isEmpty()) {
                    return;
                }

                Iterator<Object> keyIter = props.keySet().iterator();
                while (keyIter.hasNext()) {
                    String key = keyIter.next().toString();
                    String module = props.getProperty(key);
                    // A listed file that cannot be found is skipped; the module key is passed
                    // along to validation.
                    InputStream moduleIs = Thread.currentThread().getContextClassLoader().getResourceAsStream(MAPPING_XML_FOLDER + module);
                    if (moduleIs != null) {
                        this.addBusinessByXmlInputStream(key, moduleIs);
                    }
                }
            }
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * process Business by XML InputStream
     *
     * @param module
     * @param is
     */
    private void addBusinessByXmlInputStream(String module, InputStream is) {
        BusinessUnitXmlContentHandler buch = null;
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            buch = new BusinessUnitXmlContentHandler();
            // Any parse or I/O failure is rethrown as IllegalStateException, which aborts the rest
            // of loadMappingXml.
            parser.parse(is, buch);

            if (is != null) {
                is.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }

        Map<String, List<BusinessUnit>> businessSetMap = buch.getBusinessUnitMap();

        // When the validateMappingData property is true, a non-blank validation result aborts this
        // module before any of its units are added.
        boolean needValidateMappingData = PropertiesUtil.getBooleanValue("validateMappingData");
        //需要校验mapping
        if (needValidateMappingData) {
            String errorInfo = BusinessUnitValidateUtil.validateBusiness(context, module, businessSetMap);
            if (StringUtil.isNotBlank(errorInfo)) {
                throw new IllegalStateException(errorInfo);
            }
        }

        // Units for a name already loaded by an earlier module are appended to its list, so the
        // earlier module's units come first and are preferred by getBusinessUnit.
        for (String key : businessSetMap.keySet()) {
            if (filterMap.containsKey(key)) {
                filterMap.get(key).addAll(businessSetMap.get(key));
            } else {
                filterMap.put(key, businessSetMap.get(key));
            }
        }
    }

    /**
     * 取带flow条件的activity的businessUnit
     *
     * @param activityName
     * @return
     */
    public BusinessUnit getActivityBusinessUnit(String activityName) {
        return this.getBusinessUnit(activityName);
    }

    /**
     * 取带flow条件的fragment的businessUnit
     *
     * @param activityName
     * @param fragmentName
     * @return
     */
    public BusinessUnit getFragmentBusinessUnit(String activityName, String fragmentName) {
        return this.getBusinessUnit(MappingUtil.getMappingViewName(activityName, fragmentName));
    }

    /**
     * 取带flow条件的view的businessUnit
     *
     * @param activityName
     * @param viewName
     * @return
     */
    public BusinessUnit getViewBusinessUnit(String activityName, String viewName) {
        return this.getBusinessUnit(MappingUtil.getMappingViewName(activityName, viewName));
    }

    /**
     * 1、有flow条件的businessUnit, 如果flow条件符合, 那么取第一个作为返回结果, 否则不符合则往下继续;
     * 2、没有flow条件的businessUnit, 例如在一个flow中的最基本的activity修改需要在另外的flow范围中都有效, 这时候就需要一个基本的BusinessUnit;
     * 3、支持多个BusinessUnit设置相同的flow条件;
     *
     * @param mappingName
     * @return
     */
    private BusinessUnit getBusinessUnit(String mappingName) {
        // Uses two passes: first it looks for the first unit whose flow name equals the current
        // flow, then for the first unit with no flow. Units [A with flow reg, B with no flow] give
        // A inside flow reg and B outside any flow or in another flow; the result is null when
        // neither pass matches.
        if (!filterMap.containsKey(mappingName)) {
            return null;
        }

        List<BusinessUnit> buList = filterMap.get(mappingName);
        for (BusinessUnit businessUnit : buList) {
            if (StringUtil.isNotBlank(businessUnit.getFlowName())) {
                if (TiFlowControlImpl.instanceControl().isInFlow()) {
                    String flowName = TiFlowControlImpl.instanceControl().getCurrentFlowName();
                    if (flowName.equals(businessUnit.getFlowName())) {
                        return businessUnit;
                    }
                }
            }
        }

        for (BusinessUnit businessUnit : buList) {
            if (StringUtil.isBlank(businessUnit.getFlowName())) {
                return businessUnit;
            }
        }

        return null;
    }
}
