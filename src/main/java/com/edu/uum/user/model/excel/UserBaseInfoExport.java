/*
 * Serializable export type that declares no fields, so its Lombok-generated accessors, equality
 * and string form carry no data.
 */
package com.edu.uum.user.model.excel;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

@EqualsAndHashCode(callSuper = false)
@Data
public class UserBaseInfoExport implements Serializable {

    private static final long serialVersionUID = -7851552094792734690L;
}
