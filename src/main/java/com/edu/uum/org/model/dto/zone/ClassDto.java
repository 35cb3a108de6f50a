package com.edu.uum.org.model.dto.zone;

import com.edu.common.base.dto.BaseDto;
import com.fasterxml.jackson.annotation.JsonFormat;

import java.time.LocalDate;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 班级参数
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class ClassDto extends BaseDto {

    /**
     * 名称
     */
    private String name;

    /**
     * 编码
     */
    private String code;

    /**
     * 排序序号
     */
    private Integer sn;

    /**
     * 学校id
     */
    private Long schoolId;

    /**
     * 年级id
     */
    private Integer gradeId;

    /**
     * 建班日期
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
    private LocalDate buildDate;
}
