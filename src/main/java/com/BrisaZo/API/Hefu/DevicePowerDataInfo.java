package com.BrisaZo.API.Hefu;

import com.BrisaZo.Data.ErrorCode;

public class DevicePowerDataInfo {
   private ErrorCode errorCode;
   private String power;
   private boolean success;
   private boolean isCharging;

   public DevicePowerDataInfo(ErrorCode _errorCode, String _power, boolean _success, boolean _isCharging) {
      this.errorCode = _errorCode;
      this.power = _power;
      this.success = _success;
      this.isCharging = _isCharging;
   }

   public ErrorCode getErrorCode() {
      return this.errorCode;
   }

   public String getPower() {
      return this.power;
   }

   public boolean isCharging() {
      return this.isCharging;
   }

   public boolean isSuccess() {
      return this.success;
   }
}
