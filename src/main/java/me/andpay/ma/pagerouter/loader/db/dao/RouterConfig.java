package me.andpay.ma.pagerouter.loader.db.dao;

import me.andpay.ma.sqlite.core.anno.Column;
import me.andpay.ma.sqlite.core.anno.ID;
import me.andpay.ma.sqlite.core.anno.TableName;

/**
 * A stored route: its url (the key), its JSON config and when the server last changed it
 * ("yyyy-MM-dd HH:mm:ss"). PageRouterDbStore reads the table from one TableName, DbPageRouterConfigLoader
 * from the framework's.
 */
@TableName(name = "RouterConfig", version = 1)
@me.andpay.timobileframework.sqlite.anno.TableName(name = "RouterConfig", version = 1)
public class RouterConfig {

    @ID
    @Column
    private String url;

    @Column
    private String config;

    @Column
    private String updateTime;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
