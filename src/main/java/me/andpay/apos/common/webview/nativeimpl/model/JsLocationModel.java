package me.andpay.apos.common.webview.nativeimpl.model;

import me.andpay.ma.lib.location.loc.TiLocation;

public class JsLocationModel {

    private double latitude;

    private double longitude;

    private String address;

    private String province;

    private String city;

    private String district;

    public static JsLocationModel build(TiLocation tiLocation) {
        JsLocationModel model = new JsLocationModel();
        model.setLatitude(tiLocation.getSpecLatitude());
        model.setLongitude(tiLocation.getSpecLongitude());
        model.setAddress(tiLocation.getAddress());
        model.setProvince(tiLocation.getProvince());
        model.setCity(tiLocation.getCity());
        model.setDistrict(tiLocation.getDistrict());
        return model;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
