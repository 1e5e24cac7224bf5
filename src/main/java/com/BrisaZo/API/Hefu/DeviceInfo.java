package com.BrisaZo.API.Hefu;

import com.BrisaZo.Utils.ByteUtils;

public class DeviceInfo {
   public static int DEVICE_STAT_INIT_OVER = 0;
   public static int DEVICE_STAT_INIT_NONE = 255;
   private String ksn;
   private int initstat;
   private int datakeystat;
   private int pinkeystat;
   private String AppVer;
   private String Udid;
   private Integer devicestat;
   private String FirmwareVer;
   private HardwareSupport hwsupport;
   private int MacKInit;

   public DeviceInfo(String _ksn, int _initstat, int _pinkeystat, int _datakeystat, String _AppVer, String _devid, int _devstat, int _macInit, String _FirmwareVer, HardwareSupport _hwsupport) {
      this.ksn = _ksn;
      this.initstat = _initstat;
      this.pinkeystat = _pinkeystat;
      this.datakeystat = _datakeystat;
      this.AppVer = _AppVer;
      this.Udid = _devid;
      this.devicestat = _devstat;
      this.FirmwareVer = _FirmwareVer;
      this.hwsupport = _hwsupport;
      this.MacKInit = _macInit;
   }

   public DeviceInfo(byte[] _op) {
      this.ksn = ByteUtils.Byte2String(_op, 9, 17);
      this.initstat = _op[17];
      this.datakeystat = _op[18];
      this.pinkeystat = _op[19];
      this.AppVer = ByteUtils.Byte2String(_op, 20, 36);
      this.Udid = ByteUtils.Byte2String(_op, 36, 46);
      this.devicestat = Integer.valueOf(_op[46]);
      this.FirmwareVer = ByteUtils.Byte2String(_op, 47, 63);
   }

   public String getAppVer() {
      return this.AppVer;
   }

   public String getFirmwareVer() {
      return this.FirmwareVer;
   }

   public HardwareSupport getHardwareSupport() {
      return this.hwsupport;
   }

   public String getKSN() {
      return this.ksn;
   }

   public int getMacKInit() {
      return this.MacKInit;
   }

   public int getPinkeystat() {
      return this.pinkeystat;
   }

   public String getUdid() {
      return this.Udid;
   }

   public int getdatakeystat() {
      return this.datakeystat;
   }

   public int getdevicestat() {
      return this.devicestat;
   }

   public int getinitstat() {
      return this.initstat;
   }

   public int getpinkeystat() {
      return this.pinkeystat;
   }
}
