/*
 * Deletion request for operation records, adding only a serialization version to BaseDeleteDto.
 */
package com.edu.uum.user.model.dto;

import com.edu.common.base.dto.BaseDeleteDto;
import lombok.Data;

import java.io.Serializable;

@Data
public class OperationDeleteDto extends BaseDeleteDto implements Serializable {

    private static final long serialVersionUID = 1022963390199631460L;

}
