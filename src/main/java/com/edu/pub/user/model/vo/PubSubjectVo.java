/*
 * One row returned by listSubjectByStageId: a subject's id, name and code, the stage it is listed
 * under, and an image URL for its wrong-answer book.
 */
package com.edu.pub.user.model.vo;

import lombok.Data;

import java.io.Serializable;

/**
 * (公共)学科信息
 */
@Data
public class PubSubjectVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 学科id
     */
    private Long subjectId;

    private String subjectName;

    private String code;

    private Long stageId;

    private String stageName;

    /**
     * 错题本图片地址
     */
    private String wrongBookImageUrl;
}
