/*
 * Deletion request for employ records; it adds nothing to BaseDeleteDto except a serialization
 * version.
 */
package com.edu.uum.user.model.dto;

import com.edu.common.base.dto.BaseDeleteDto;
import lombok.Data;

import java.io.Serializable;

@Data
public class EmployDeleteDto extends BaseDeleteDto implements Serializable {

    private static final long serialVersionUID = -1005269184014929022L;

}
