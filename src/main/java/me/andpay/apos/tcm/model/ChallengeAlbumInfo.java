/*
 * Records the source of a challenge image: a file path plus an int flag telling whether it came
 * from the photo album. toString prints both fields.
 */
package me.andpay.apos.tcm.model;

public class ChallengeAlbumInfo {

    /**
     * 相册地址
     */
    private String path;
    /**
     * 是否为相册
     */
    private int isAlbum;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * isAlbum is an int rather than a boolean, and nothing here restricts which values it may
     * hold.
     */
    public int getIsAlbum() {
        return isAlbum;
    }

    public void setIsAlbum(int isAlbum) {
        this.isAlbum = isAlbum;
    }

    @Override
    public String toString() {
        return "ChallengeAlbumInfo{" +
                "path='" + path + '\'' +
                ", isAlbum=" + isAlbum +
                '}';
    }
}
