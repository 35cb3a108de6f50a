/*
 * Operation-log entry as returned to clients. It matches HandleLogDto plus the school id and a
 * formatted time.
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
 * 操作记录
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class HandleLogVo extends BaseVo implements Serializable {

    private static final long serialVersionUID = 4511203958412779431L;

    @ApiModelProperty("学校id")
    private Long schoolId;

    @ApiModelProperty("用户id")
    private String userId;

    @ApiModelProperty("操作类型")
    private String handleType;

    @ApiModelProperty("访问ip")
    private String visitIp;

    /**
     * Serialized with the pattern yyyy-MM-dd HH:mm:ss in GMT+8, whatever the server's time zone
     * is.
     */
    @ApiModelProperty("访问时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date visitTime;

    @ApiModelProperty("访问结果")
    private String visitResult;

    @ApiModelProperty("访问地址")
    private String visitUrl;
}
