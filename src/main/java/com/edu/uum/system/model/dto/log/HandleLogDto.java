/*
 * Input carrying one operation-log record: who acted, the kind of operation, from which IP, when,
 * at which URL, and the outcome. It mirrors HandleLogVo without the school id.
 */
package com.edu.uum.system.model.dto.log;

import com.edu.common.base.dto.BaseDto;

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
public class HandleLogDto extends BaseDto implements Serializable {

    private static final long serialVersionUID = -3361845297602614208L;

    @ApiModelProperty("用户id")
    private String userId;

    @ApiModelProperty("操作类型")
    private String handleType;

    @ApiModelProperty("访问ip")
    private String visitIp;

    /**
     * Raw Date with no format annotation, unlike visitTime in HandleLogVo.
     */
    @ApiModelProperty("访问时间")
    private Date visitTime;

    @ApiModelProperty("访问结果")
    private String visitResult;

    @ApiModelProperty("访问地址")
    private String visitUrl;
}
