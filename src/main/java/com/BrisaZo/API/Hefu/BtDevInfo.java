package com.BrisaZo.API.Hefu;

public class BtDevInfo {
   public String devname;
   public String devaddr;

   public BtDevInfo(String _devname, String _devaddr) {
      this.devname = _devname;
      this.devaddr = _devaddr;
   }

   public void Setdevaddr(String _devaddr) {
      this.devaddr = _devaddr;
   }

   public void devname(String _devname) {
      this.devname = _devname;
   }

   public String getdevaddr() {
      return this.devaddr;
   }

   public String getdevname() {
      return this.devname;
   }
}
