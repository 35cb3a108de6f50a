package com.edu.uum.system.model.entity.edu;

import com.edu.common.base.entity.BaseEntity;
import lombok.Data;

/**
 * 学段学科映射
 */
@Data
public class StageSubject extends BaseEntity{

    /**
     * Has no table annotation, unlike the other mapping entities here.
     */
    private Long stageId;

    private Long subjectId;

    public StageSubject(Long stageId, Long subjectId){
        this.stageId = stageId;
        this.subjectId = subjectId;
    }

    public StageSubject(){

    }

}
