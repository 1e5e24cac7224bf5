package com.BrisaZo.API.Hefu;

public class HardwareSupport {
   private boolean audio;
   private boolean bluetooth;
   private boolean usb;
   private boolean msCard;
   private boolean contactIC;
   private boolean unContactIC;
   private boolean print;
   private boolean screenDisplay;

   public HardwareSupport(boolean _audio, boolean _bluetooth, boolean _usb, boolean _msCard, boolean _contactIC, boolean _unContactIC, boolean _print, boolean _screenDisplay) {
      this.audio = _audio;
      this.bluetooth = _bluetooth;
      this.usb = _usb;
      this.msCard = _msCard;
      this.contactIC = _contactIC;
      this.unContactIC = _unContactIC;
      this.print = _print;
      this.screenDisplay = _screenDisplay;
   }

   public boolean getaudio() {
      return this.audio;
   }

   public boolean getbluetooth() {
      return this.bluetooth;
   }

   public boolean getcontactIC() {
      return this.contactIC;
   }

   public boolean getmsCard() {
      return this.msCard;
   }

   public boolean getprint() {
      return this.print;
   }

   public boolean getscreenDisplay() {
      return this.screenDisplay;
   }

   public boolean getunContactIC() {
      return this.unContactIC;
   }

   public boolean getusb() {
      return this.usb;
   }
}
