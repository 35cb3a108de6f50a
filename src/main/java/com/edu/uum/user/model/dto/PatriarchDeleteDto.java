/*
 * Deletion request for patriarch records; it declares no fields besides the serialization version,
 * so all request data comes from BaseDeleteDto.
 */
package com.edu.uum.user.model.dto;

import com.edu.common.base.dto.BaseDeleteDto;
import lombok.Data;

import java.io.Serializable;

@Data
public class PatriarchDeleteDto extends BaseDeleteDto implements Serializable {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 5292328382453223529L;

}
