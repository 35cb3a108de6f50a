/*
 * Deletion request for officials records; it takes every field from BaseDeleteDto and declares
 * only a serialization version.
 */
package com.edu.uum.user.model.dto;

import com.edu.common.base.dto.BaseDeleteDto;
import lombok.Data;

import java.io.Serializable;

@Data
public class OfficialsDeleteDto extends BaseDeleteDto implements Serializable {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1477797066955737893L;

}
