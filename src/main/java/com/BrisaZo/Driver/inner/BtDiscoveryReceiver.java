/*
 * Handles Bluetooth discovery broadcasts for a BluetoothSearcher. Each found device is recorded
 * once, keyed by address, and reported to the search listener. When discovery finishes, the
 * collected list is handed to the listener, then cleared, and this receiver is unregistered from
 * the searcher's context.
 */
package com.BrisaZo.Driver.inner;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.BrisaZo.API.Hefu.BtDevInfo;

import java.util.Iterator;

class BtDiscoveryReceiver extends BroadcastReceiver
{
  /**
   * Searcher whose device list, listener, context and receiver field this receiver reads and
   * updates; it must be set before any broadcast arrives.
   */
  BluetoothSearcher scanner;

  @Override
  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();

    if ("android.bluetooth.device.action.FOUND".equals(action))
    {
      BluetoothDevice dev = (BluetoothDevice)intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
      BtDevInfo info = new BtDevInfo(dev.getName(), dev.getAddress());

      // skip devices that were already reported in this search
      for (Iterator localIterator = this.scanner.devices.iterator(); localIterator.hasNext(); ) { BtDevInfo d = (BtDevInfo)localIterator.next();
        if (info.getdevaddr().equals(d.getdevaddr()))
          return;
      }
      this.scanner.devices.add(info);
      this.scanner.searchListener.discoverOneDevice(dev.getName(), dev.getAddress());
    }
    else if ("android.bluetooth.adapter.action.DISCOVERY_FINISHED".equals(action))
    {
      this.scanner.searchListener.completeSearch(this.scanner.devices);
      // Cleared only after completeSearch has been called, so the next search starts with no
      // remembered addresses.
      this.scanner.devices.clear();
      // The field is nulled after unregistering, so a repeated finish broadcast does not
      // unregister a second time.
      if (this.scanner.receiver != null)
      {
        this.scanner.context.unregisterReceiver(this.scanner.receiver);
        this.scanner.receiver = null;
      }
    }
  }
}
