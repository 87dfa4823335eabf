package com.ab.distrib.dataprovider.domain;

import java.io.Serializable;

/**
 * 品牌类
 * 
 */
public class Bran implements Serializable {
    
}
