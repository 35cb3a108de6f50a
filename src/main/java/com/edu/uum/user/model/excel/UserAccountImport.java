/*
 * Serializable import row type that declares no fields of its own, so all its data comes from
 * BaseExcelDto.
 */
package com.edu.uum.user.model.excel;

import com.edu.common.base.dto.BaseExcelDto;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

@EqualsAndHashCode(callSuper = false)
@Data
public class UserAccountImport extends BaseExcelDto
        implements Serializable {

    private static final long serialVersionUID = 6120365818564380777L;
}
