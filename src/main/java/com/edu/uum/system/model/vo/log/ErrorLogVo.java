/*
 * Error-log entry as returned to clients. It adds the school id and formats the access time for
 * display.
 */
package com.edu.uum.system.model.vo.log;

import com.edu.common.base.vo.BaseVo;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 异常记录
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ErrorLogVo extends BaseVo implements Serializable {

    private static final long serialVersionUID = 7426049178230361957L;

    @ApiModelProperty("学校id")
    private Long schoolId;

    @ApiModelProperty("用户id")
    private String userId;

    @ApiModelProperty("访问ip")
    private String visitIp;

    /**
     * Jackson writes this Date as text in the yyyy-MM-dd HH:mm:ss pattern, always in GMT+8 rather
     * than the server's zone.
     */
    @ApiModelProperty("访问时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date visitTime;

    @ApiModelProperty("访问地址")
    private String visitUrl;

    @ApiModelProperty("异常信息")
    private String errorMsg;
}
