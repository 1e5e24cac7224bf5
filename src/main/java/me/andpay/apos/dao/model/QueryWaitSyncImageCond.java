/*
 * Condition for images waiting to sync, with four filters: file name, upload readiness, sync type
 * and image owner. It adds only getters and setters to Sorts.
 */
package me.andpay.apos.dao.model;

import me.andpay.ma.sqlite.core.Sorts;
import me.andpay.ma.sqlite.core.anno.Expression;

public class QueryWaitSyncImageCond extends Sorts {

    @Expression
    private String fileName;

    /**
     * readyUpload is a Boolean, so null is distinct from false and leaves this filter unset.
     */
    @Expression
    private Boolean readyUpload;

    /**
     * syncType is a boxed Integer that stays null until a type is chosen.
     */
    @Expression
    private Integer syncType;

    @Expression
    private String imageOwner;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Boolean getReadyUpload() {
        return readyUpload;
    }

    public void setReadyUpload(Boolean readyUpload) {
        this.readyUpload = readyUpload;
    }

    public Integer getSyncType() {
        return syncType;
    }

    public void setSyncType(Integer syncType) {
        this.syncType = syncType;
    }

    public String getImageOwner() {
        return imageOwner;
    }

    public void setImageOwner(String imageOwner) {
        this.imageOwner = imageOwner;
    }
}
