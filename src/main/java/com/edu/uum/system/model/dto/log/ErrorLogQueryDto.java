/*
 * Query holder for error log listings. It adds no fields, so its filters are only those inherited
 * from BaseQueryDto.
 */
package com.edu.uum.system.model.dto.log;

import com.edu.common.base.dto.BaseQueryDto;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@NoArgsConstructor
@Data
public class ErrorLogQueryDto extends BaseQueryDto implements Serializable {

    private static final long serialVersionUID = 568216028163968433L;

}
