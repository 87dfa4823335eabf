package com.ab.distrib.third.onekeyshare;

/**
 * <p/>
 * Description: 快捷分享界面显示风格
 */
public enum OnekeyShareTheme {
    /**
     * Only two styles exist; CLASSIC is declared first, so its ordinal is 0.
     */
    CLASSIC, SKYBLUE
}
