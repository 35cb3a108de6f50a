package com.edu.common.base.dto;

import java.io.Serializable;

/**
 * Excel 行模型基类
 */
public class BaseExcelDto implements Serializable {
}
