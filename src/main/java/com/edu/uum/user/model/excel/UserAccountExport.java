/*
 * Declares no columns itself, so anything it writes comes from BaseExcelDto.
 */
package com.edu.uum.user.model.excel;

import com.edu.common.base.dto.BaseExcelDto;
import lombok.Data;

import java.io.Serializable;

@Data
public class UserAccountExport extends BaseExcelDto implements Serializable {

    private static final long serialVersionUID = 3952775604958678599L;
}
