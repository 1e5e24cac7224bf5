package me.andpay.mobile;

public final class R {
  private R() {
    //No instances.
  }

  public static final class string {

    public static final int app_name = 2131623995;

    private string() {}
  }
}
