/*
 * Plain holder for one custom share icon: its label, bitmaps for enabled and disabled states, and
 * its click listener.
 */
package com.ab.distrib.third.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

/**
 * <p/>
 * Description: 快捷分享自定义图标设置
 */
public class CustomerLogo {
    public String label;
    public Bitmap enableLogo;
    public Bitmap disableLogo;
    public View.OnClickListener listener;
}
