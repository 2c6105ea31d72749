package com.solrarel.cuebiq;

public final class R {
  public final static class string {
    public final static int cuebiq_appkey = 0x7f060086;
    public final static int cuebiq_sdk_collection = 0x7f060087;
  }
}
