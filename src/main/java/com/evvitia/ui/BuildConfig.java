package com.evvitia.ui;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evvitia.ui";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "豌豆荚";
  public static final int VERSION_CODE = 166;
  public static final String VERSION_NAME = "3.5.12";
  public static final boolean USE_DOMAIN = true;
  public static final String DEFAULT_DOMAIN_URL = "http://domain.newsappapi.example/api/domains.json";
  public static final String DEFAULT_SERVER = "http://app3.newsapp.example/";
  public static final String DEFAULT_IMG_SERVER = "img.newsapp.example";
  public static final String DEFAULT_KEY_DOMAIN = "newsapp.example";
  public static final boolean Q_DEBUG = false;
  public static final String Q_Launch = "default";
  public static final String UPDATE = "http://newsapp.example/app/apks/version";
  public static final String ABOUT = "app3/homes/aboutus";
  public static final String AGREEMENT = "http://www.newsapp.example/app/users/agreement";
  public static final String RATE = "market://details?id=com.evvitia.ui";
  public static final String RATE_DEFAULT = "http://www.wandoujia.com/apps/com.evvitia.ui";
  public static final String TWITTER = "https://mobile.twitter.com/NewsAppExample";
  public static final String WEIBO = "http://m.weibo.cn/u/1000000000";
}
