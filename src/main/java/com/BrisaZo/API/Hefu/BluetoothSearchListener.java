package com.BrisaZo.API.Hefu;

import java.util.List;

public interface BluetoothSearchListener {
   void completeSearch(List<BtDevInfo> lstDev);

   void discoverOneDevice(String devName, String devAddr);
}
