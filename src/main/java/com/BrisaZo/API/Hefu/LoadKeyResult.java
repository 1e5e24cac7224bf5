package com.BrisaZo.API.Hefu;

import com.BrisaZo.Data.ErrorCode;

public class LoadKeyResult {
   private ErrorCode errorCode;
   private boolean success;

   public LoadKeyResult(ErrorCode _errorCode, boolean _success) {
      this.errorCode = _errorCode;
      this.success = _success;
   }

   public ErrorCode geterrcode() {
      return this.errorCode;
   }

   public boolean getsuccess() {
      return this.success;
   }
}
