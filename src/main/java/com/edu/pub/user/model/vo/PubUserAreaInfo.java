/*
 * Code and name pairs for a user's province, city and county; the county pair uses the country
 * prefix in its field names.
 */
package com.edu.pub.user.model.vo;

import lombok.Data;

import java.io.Serializable;

/**
 * (公共)用户所在区域：省、市、区县(country)的编码与名称
 */
@Data
public class PubUserAreaInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String provinceCode;

    private String provinceName;

    private String cityCode;

    private String cityName;

    /**
     * 区县编码
     */
    private String countryCode;

    /**
     * 区县名称
     */
    private String countryName;
}
