/*
 * Reads service_groups.json from the classpath and turns its ssl and simple_ssl arrays of service
 * names into a map from each name to a server URL. getServiceGroup reloads and reparses the file
 * on every call and overwrites the serviceGroups field each time. Any read or parse failure
 * surfaces as a RuntimeException, including a missing file or a missing key.
 */
package me.andpay.ma.rpc;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import me.andpay.ti.util.IOUtil;

public class ServiceGroupLoader {
    private final String SERVICE_GROUP_FILE_NAME = "service_groups.json";
    private String JSONKEY_SLL = "ssl";
    private String JSONKEY_SIMPLE_SSL = "simple_ssl";

    private Map<String,String> serviceGroups;
    private List<String> jsonArrayToList(JSONArray jsonArray){
        List<String> list = new ArrayList<>();

        // Elements are copied in order. A JSONException is rethrown unchecked, which aborts the
        // whole load.
        for(int i=0;i<jsonArray.length();i++){
            try {
                list.add(jsonArray.getString(i));
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        return  list;
    }

    private Map<String,List<String>> loadServiceGroups(){
        InputStream inputStream = null;
        try {
            inputStream = this.getClass().getClassLoader().getResourceAsStream(SERVICE_GROUP_FILE_NAME);
            // Copies the stream in 2 KB chunks until read returns -1. The bytes are then decoded
            // as UTF-8 in one go, so multibyte characters split across chunks stay intact.
            byte[] buffer = new byte[2048];
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            int readCount;
            while ((readCount = inputStream.read(buffer)) != -1){
                output.write(buffer,0,readCount);
            }
            JSONObject serviceGroupFile = new JSONObject(output.toString("utf-8"));
            JSONArray sllServiceGroup = serviceGroupFile.getJSONArray(JSONKEY_SLL);
            JSONArray simpleSLLServiceGroup = serviceGroupFile.getJSONArray(JSONKEY_SIMPLE_SSL);
            Map<String, List<String>> serviceGroups = new HashMap<>();
            serviceGroups.put(JSONKEY_SLL,jsonArrayToList(sllServiceGroup));
            serviceGroups.put(JSONKEY_SIMPLE_SSL,jsonArrayToList(simpleSLLServiceGroup));
            return serviceGroups;
        }catch (Exception e){
            throw new RuntimeException(e);
        }finally {
            // Closes the stream on both the success path and the failure path.
            IOUtil.closeQuietly(inputStream);
        }
    }

    public Map<String, String> getServiceGroup(String clientSSLURL,String simpleSSLURL) {
        serviceGroups = new HashMap<>();
        Map<String, List<String>> rowServiceGroups = loadServiceGroups();
        List<String> sslGroups = rowServiceGroups.get(JSONKEY_SLL);

        // For example, ssl [a, b] and simple_ssl [c] give a→clientSSLURL, b→clientSSLURL,
        // c→simpleSSLURL.
        for(String serviceName : sslGroups){
            serviceGroups.put(serviceName,clientSSLURL);
        }
        List<String> simpleSSLGroups = rowServiceGroups.get(JSONKEY_SIMPLE_SSL);
        // This loop runs second, so a name listed in both arrays ends up with simpleSSLURL.
        for(String serviceName : simpleSSLGroups){
            serviceGroups.put(serviceName,simpleSSLURL);
        }
        return serviceGroups;
    }
}
